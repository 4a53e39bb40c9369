/*
 * Models one tag drawn over a video: its text, colours, rotation, scale, position stored as
 * fractions of the parent view, stacking order, and a visible window given as a start plus a
 * length. The create factory turns a BfTagInfoVO record into an instance, picking the TagLinkageVO
 * subclass for goods and review types. makeTagInfo turns an instance back into a BfTagInfoVO,
 * rebuilding the end time as start plus interval. The defaultTextTag and defaultLinkageTag
 * factories build fresh tags for editing, and the real-position helpers convert between the stored
 * fractions and pixel positions inside a parent View.
 */
package zenridor.beauty.vo;

import android.graphics.PointF;
import android.view.View;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenridor.beauty.common.CmStr;
import zenridor.beauty.player.MediaTime;
import zenridor.beauty.type.StoryType;
import zenridor.beauty.type.TagType;

public class TagDataVO implements Serializable
{
    /**
     * The default factories below read DEF_BACK_COLOR and DEF_TEXT_COLOR, so changing them changes
     * every newly built text and linkage tag.
     */
    public static final String DEF_TEXT_COLOR = "#FFFFFF";
    public static final String DEF_BACK_COLOR = "#1F1F1F";
    public static final int DEF_TEXT_SIZE = 15;

    public static final String DEF_COLOR_BLACK_1F = "#1F1F1F";
    public static final String DEF_COLOR_WHITE = "#FFFFFF";

    /**
     * Stacking order, copied to and from the zPos field of BfTagInfoVO.
     */
    private int Zorder;
    private String text;
    private String textColor;
    private String bgColor;
    private float rotate;
    private float textScale;
    /**
     * Position as a fraction of the parent width and height, so 0.5 means the middle;
     * getRealPosX/Y multiply it by the parent size, and setRealCenterXY stores the tag view's
     * centre here.
     */
    private float posX;
    private float posY;

    /**
     * The tag shows from startTimestamp for timeInterval; the end is not kept here, and
     * makeTagInfo rebuilds it as start plus interval.
     */
    private int startTimestamp;
    private int timeInterval;

    private TagType tagType = TagType.TEXT;
    private StoryType storyType;
    private String entryId;
    /**
     * Both stay null until set; addNickInfo creates the map on first use, but getNickMap and
     * getLinks may return null.
     */
    private Map<String, BfUserInfoVO> mapNicks = null;
    private List<BfUserInfoVO> links = null;

    public TagDataVO()
    {
    }
    public TagDataVO(TagType tagType)
    {
        this.tagType = tagType;
    }

    /**
     * Builds a tag from a server record. A GOODS or REVIEW type gets a TagLinkageVO instead of a
     * plain tag, and the same check later guards the cast, so both conditions must change
     * together.
     */
    public static TagDataVO create(BfTagInfoVO data)
    {
        TagDataVO dataVO = new TagDataVO();

        TagType tagType = TagType.toType(data.getObjType());
        if (tagType == TagType.GOODS || tagType == TagType.REVIEW)
        {
            dataVO = new TagLinkageVO();
        }

        dataVO.setTagType(tagType);
        dataVO.setText(data.getObjId());
        dataVO.setBgColor(data.getBgColor());
        dataVO.setTextColor(data.getFontColor());

        // A non-positive font size becomes 1, so fontSize 0 or -2 both yield textScale 1.
        float fontSize = data.getFontSize() <= 0 ? 1 : data.getFontSize();
        dataVO.setTextScale(fontSize);

        dataVO.setRotate(data.getAngle());
        // Positions above 1 fall back to the centre: xPos 1.3 becomes 0.5, while 1.0 and anything
        // smaller are kept as given.
        dataVO.setPosX(data.getxPos() > 1 ? 0.5f : data.getxPos());
        dataVO.setPosY(data.getyPos() > 1 ? 0.5f : data.getyPos());
        dataVO.setZorder(data.getzPos());

        dataVO.setStartTimestamp(MediaTime.parseTime(data.getStartVodTime()));
        // Stored as a length: a start that parses to 3000 and an end that parses to 8000 give an
        // interval of 5000.
        dataVO.setTimeInterval(MediaTime.parseTime(data.getEndVodTime()) - dataVO.getStartTimestamp());

        dataVO.setLinks(data.getLinks());

        // The link-specific setup runs after the shared setters; setLinkUrl must follow
        // setDataFromTagInfo, because the latter resets linkUrl to an empty string.
        if (tagType == TagType.GOODS || tagType == TagType.REVIEW)
        {
            TagLinkageVO linkVO = (TagLinkageVO)dataVO;
            linkVO.setMappingVO(data.makeMappingVO());
            linkVO.setDataFromTagInfo(data);
            linkVO.setLinkUrl(data.getObjUrlPath());
        }

        return dataVO;
    }
    /**
     * Blank text tag at the top-left corner with default colours, scale 1 and an interval of 10;
     * the overload below differs only in taking the interval as an argument.
     */
    public static TagDataVO defaultTextTag(int zOrder, int startTimestamp)
    {
        TagDataVO dataVO = new TagDataVO();

        dataVO.setRotate(0);
        dataVO.setText("");
        dataVO.setBgColor(TagDataVO.DEF_BACK_COLOR);
        dataVO.setTextColor(TagDataVO.DEF_TEXT_COLOR);
        dataVO.setTextScale(1.0f);
        dataVO.setPosX(0);
        dataVO.setPosY(0);

        dataVO.setZorder(zOrder);
        dataVO.setStartTimestamp(startTimestamp);
        dataVO.setTimeInterval(10);

        return dataVO;
    }
    public static TagDataVO defaultTextTag(int zOrder, int startTimestamp, int timeInterval)
    {
        TagDataVO dataVO = new TagDataVO();

        dataVO.setRotate(0);
        dataVO.setText("");
        dataVO.setBgColor(TagDataVO.DEF_BACK_COLOR);
        dataVO.setTextColor(TagDataVO.DEF_TEXT_COLOR);
        dataVO.setTextScale(1.0f);
        dataVO.setPosX(0);
        dataVO.setPosY(0);

        dataVO.setZorder(zOrder);
        dataVO.setStartTimestamp(startTimestamp);
        dataVO.setTimeInterval(timeInterval);

        return dataVO;
    }

    /**
     * Builds an editable linkage tag from the registration data. The REG point is copied without
     * conversion into fields that are read as fractions, so it should already have been converted
     * with pointToRelativeXY; with no point the tag sits at 0,0.
     */
    public static TagDataVO defaultLinkageTag(int zOrder, TagLinkageREG REG)
    {
        TagLinkageVO dataVO = new TagLinkageVO();

        dataVO.setRotate(0);
        dataVO.setText("");
        dataVO.setBgColor(TagDataVO.DEF_BACK_COLOR);
        dataVO.setTextColor(TagDataVO.DEF_TEXT_COLOR);
        dataVO.setTextScale(1.0f);
        dataVO.setPosX(0);
        dataVO.setPosY(0);

        dataVO.setZorder(zOrder);
        dataVO.setStartTimestamp(REG.getStartTimestamp());
        dataVO.setTimeInterval(REG.getTimeInterval());

        PointF point = REG.getPoint();
        if (point != null) {
            dataVO.setPosX(point.x);
            dataVO.setPosY(point.y);
        }
        else {
            dataVO.setPosX(0);
            dataVO.setPosY(0);
        }

        dataVO.setMappingVO(REG.getMappingVO());
        // Marks the tag as being edited; tags built by create keep the default false.
        dataVO.setEditMode(true);

        return dataVO;
    }

    /**
     * Reverse of create: writes the fields into a new BfTagInfoVO, with text as objId and the end
     * time as start plus interval, passing each string through CmStr.toStr.
     */
    public BfTagInfoVO makeTagInfo()
    {
        BfTagInfoVO tagInfo = new BfTagInfoVO();
        tagInfo.setObjType(CmStr.toStr(getTagType()));
        tagInfo.setObjId(CmStr.toStr(getText()));

        tagInfo.setxPos(getPosX());
        tagInfo.setyPos(getPosY());
        tagInfo.setzPos(getZorder());
        // The cast drops the fraction, so a rotation of 45.7 is stored as 45.
        tagInfo.setAngle(((int)getRotate()));
        tagInfo.setFontSize(getTextScale());

        tagInfo.setFontColor(CmStr.toStr(getTextColor()));
        tagInfo.setBgColor(CmStr.toStr(getBgColor()));

        tagInfo.setStartVodTime( MediaTime.makeTimeString(getStartTimestamp()) );
        tagInfo.setEndVodTime( MediaTime.makeTimeString(getStartTimestamp() + getTimeInterval()) );

        return tagInfo;
    }

    /**
     * True for null, empty or spaces-only text such as "   "; only the space character is removed,
     * so a tab alone counts as non-empty.
     */
    public boolean isTextEmpty()
    {
        if (text == null) return true;

        if (text.isEmpty()) return true;

        String tmp = text.replace(" ", "");

        return tmp.isEmpty();
    }

    public int getZorder()
    {
        return Zorder;
    }

    public void setZorder(int zorder)
    {
        this.Zorder = zorder;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public String getTextColor()
    {
        return textColor;
    }

    public void setTextColor(String textColor)
    {
        this.textColor = textColor;
    }

    public String getBgColor()
    {
        return bgColor;
    }

    public void setBgColor(String bgColor)
    {
        this.bgColor = bgColor;
    }

    public float getRotate()
    {
        return rotate;
    }

    public void setRotate(float rotate)
    {
        this.rotate = rotate;
    }

    public float getTextScale()
    {
        return textScale;
    }

    public void setTextScale(float textScale)
    {
        this.textScale = textScale;
    }

    /**
     * Scale relative to a base width: textScale 1.5 with baseWidth 20 gives 30.
     */
    public float getScaleByBaseWidth(float baseWidth)
    {
        return textScale * baseWidth;
    }

    public float getPosX()
    {
        return posX;
    }

    public void setPosX(float posX)
    {
        this.posX = posX;
    }

    public float getPosY()
    {
        return posY;
    }

    public void setPosY(float posY)
    {
        this.posY = posY;
    }

    /**
     * Converts the stored fraction to pixels, truncating: posX 0.25 in a 1080-wide parent gives
     * 270. The parent must already be laid out, since a width of 0 gives 0.
     */
    public int getRealPosX(View parentView)
    {
        int width = parentView.getWidth();
        return (int)( posX * width );
    }

    public int getRealPosY(View parentView)
    {
        int height = parentView.getHeight();
        return (int)( posY * height );
    }

    /**
     * Stores the centre of tagView as fractions of the parent, the inverse of getRealPosX/Y. With
     * translationX 100, measured width 200 and parent width 1000, the centre is 200 and posX
     * becomes 0.2. The half size uses integer division, so an odd width of 201 also adds 100.
     */
    public void setRealCenterXY(View parentView, View tagView)
    {
        float realX = tagView.getTranslationX();
        float realY = tagView.getTranslationY();

        int realWidth = tagView.getMeasuredWidth();
        int realHeight = tagView.getMeasuredHeight();

        float centerX = realX + (realWidth / 2);
        float centerY = realY + (realHeight / 2);

        posX = centerX / parentView.getWidth();
        posY = centerY / parentView.getHeight();
    }

    public int getStartTimestamp()
    {
        return startTimestamp;
    }

    public void setStartTimestamp(int startTimestamp)
    {
        this.startTimestamp = startTimestamp;
    }

    public int getTimeInterval()
    {
        return timeInterval;
    }

    public void setTimeInterval(int timeInterval)
    {
        this.timeInterval = timeInterval;
    }

    public TagType getTagType()
    {
        return tagType;
    }

    public void setTagType(TagType tagType)
    {
        this.tagType = tagType;
    }

    public StoryType getStoryType()
    {
        return storyType;
    }

    public void setStoryType(StoryType storyType)
    {
        this.storyType = storyType;
    }

    public String getEntryId()
    {
        return entryId;
    }

    public void setEntryId(String entryId)
    {
        this.entryId = entryId;
    }

    public List<BfUserInfoVO> getLinks()
    {
        return links;
    }

    public void setLinks(List<BfUserInfoVO> links)
    {
        this.links = links;
    }

    public Map<String, BfUserInfoVO> getNickMap()
    {
        return mapNicks;
    }

    public void setNickMap(Map<String, BfUserInfoVO> mapNicks)
    {
        this.mapNicks = mapNicks;
    }
    /**
     * Creates the map on the first call; adding the same nick again replaces its earlier user
     * info.
     */
    public void addNickInfo(String nick, BfUserInfoVO userInfo)
    {
        if (mapNicks == null) mapNicks = new HashMap<>();

        mapNicks.put(nick, userInfo);
    }
}
