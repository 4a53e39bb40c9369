/*
 * Plain data holder for a place tag: its name, stacking order, angle, tag size, colours, position
 * relative to the view, and start and end play times as strings, with no logic beyond getters and
 * setters.
 */
package zenridor.beauty.vo;

public class TagPlaceVO
{
    private String ptagName;

    /**
     * Stacking order and rotation are whole numbers here, whereas TagDataVO keeps rotation as a
     * float.
     */
    private int ptagZpos;

    private int ptagAngle;

    // tag 크기
    private int fontSize;

    /**
     * Colours are kept as strings, as in TagDataVO, whose defaults use the "#RRGGBB" form.
     */
    private String fontColor;

    private String bgColor;

    // 상대 좌표 (view로부터 상대적 거리임 )
    private float ptagXpos;
    private float ptagYpos;

    /**
     * The play window is kept as start and end strings, not as a start plus a length as in
     * TagDataVO.
     */
    private String startVodTime;

    private String endVodTime;

    public String getPtagName()
    {
        return ptagName;
    }
    public void setPtagName(String ptagName)
    {
        this.ptagName = ptagName;
    }

    public int getPtagZpos()
    {
        return ptagZpos;
    }
    public void setPtagZpos(int ptagZpos)
    {
        this.ptagZpos = ptagZpos;
    }

    public float getPtagXpos()
    {
        return ptagXpos;
    }
    public void setPtagXpos(float ptagXpos)
    {
        this.ptagXpos = ptagXpos;
    }

    public float getPtagYpos()
    {
        return ptagYpos;
    }
    public void setPtagYpos(float ptagYpos)
    {
        this.ptagYpos = ptagYpos;
    }

    public int getPtagAngle()
    {
        return ptagAngle;
    }
    public void setPtagAngle(int ptagAngle)
    {
        this.ptagAngle = ptagAngle;
    }

    public int getFontSize()
    {
        return fontSize;
    }
    public void setFontSize(int fontSize)
    {
        this.fontSize = fontSize;
    }

    public String getFontColor()
    {
        return fontColor;
    }
    public void setFontColor(String fontColor)
    {
        this.fontColor = fontColor;
    }

    public String getBgColor()
    {
        return bgColor;
    }
    public void setBgColor(String bgColor)
    {
        this.bgColor = bgColor;
    }

    public String getStartVodTime()
    {
        return startVodTime;
    }
    public void setStartVodTime(String startVodTime)
    {
        this.startVodTime = startVodTime;
    }

    public String getEndVodTime()
    {
        return endVodTime;
    }
    public void setEndVodTime(String endVodTime)
    {
        this.endVodTime = endVodTime;
    }
}
