/*
 * Describes one video entry: its object id, path and thumbnails, the source platform, a selection
 * flag and an index.
 */
package zenridor.beauty.vo;

public class BfVodInfoVO extends BfApiBaseVO {
    private String objId;
    private String objPath;
    private String objThumbnail;

    private String platform;       //플랫폼 구분 (‘B’:라라TV)
    private String thumbPath;

    /**
     * Defaults to false until setCheck is called.
     */
    private boolean isCheck;

    /**
     * Starts at -1 rather than 0, so an entry that was never given an index can be told apart from
     * one at index 0.
     */
    private int indexCheck = -1;

    public int getIndexCheck() {
        return indexCheck;
    }

    public String getObjId() {
        return objId;
    }

    public String getObjPath() {
        return objPath;
    }

    public String getObjThumbnail() {
        return objThumbnail;
    }

    public String getPlatform() {
        return platform;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isLaLaTV(){
        // Comparing from the literal makes this null-safe: a null platform gives false instead of
        // throwing. The match is case-sensitive, so "b" also gives false.
        return "B".equals(platform);
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setIndexCheck(int indexCheck) {
        this.indexCheck = indexCheck;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public void setObjPath(String objPath) {
        this.objPath = objPath;
    }

    public void setObjThumbnail(String objThumbnail) {
        this.objThumbnail = objThumbnail;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }
}
