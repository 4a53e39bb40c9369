/*
 * Carries what is picked when registering a link tag: the mapping data, a touch point and a time
 * window, which TagDataVO.defaultLinkageTag copies into a new TagLinkageVO.
 */
package zenridor.beauty.vo;

import android.graphics.PointF;
import android.view.View;

/*
    [태그 등록] 링크 버튼 선택시 사용 데이타
 */
public class TagLinkageREG
{
    private TagMappingVO mappingVO;
    private PointF point = null;          // 동영상의 좌표값 저장(절대 좌표(x,y)임)
    private int startTimestamp;
    private int timeInterval;

    public TagLinkageREG() {
    }

    public TagLinkageREG(TagMappingVO mappingVO) {
        this.mappingVO = mappingVO;
    }
    /**
     * Converts the stored absolute point in place to fractions of the parent, so 540,960 in a 1080
     * by 1920 view becomes 0.5,0.5. Calling it twice divides twice, and with no point it does
     * nothing.
     */
    public void pointToRelativeXY(View parent) {
        if (point == null) {
            return ;
        }
        point.x = point.x / parent.getWidth();
        point.y = point.y / parent.getHeight();
    }

    public TagMappingVO getMappingVO() {
        return mappingVO;
    }

    public void setMappingVO(TagMappingVO mappingVO) {
        this.mappingVO = mappingVO;
    }

    public PointF getPoint() {
        return point;
    }

    public void setPoint(PointF point) {
        this.point = point;
    }

    /**
     * Requires a point to have been set, unlike the setters, which create one on demand.
     */
    public float getPointX() {
        return point.x;
    }
    public void setPointX(float x) {
        if (point == null) {
            point = new PointF();
        }
        point.x = x;
    }

    public float getPointY() {
        return point.y;
    }
    public void setPointY(float y) {
        if (point == null) {
            point = new PointF();
        }
        point.y = y;
    }

    public int getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(int startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }
}
