/*
 * Holds one video story's editing state and converts it to and from the server's BfFileInfoVO.
 * create copies paths, layout width, duration and tags from a file info. makeFileInfo builds a new
 * file info from the current fields, so a round trip keeps those values. The duration is kept in
 * milliseconds but passed to and from the server as whole seconds in text form.
 */
package zenridor.beauty.vo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import zenridor.beauty.common.CmStr;

/**
 * 동영상 스토리 data vo: the video, its cover thumbnail and its timed tags.
 */
public class VideoDataVO implements Serializable {
    private String videoPath;          // local video file
    private String filePath;           // server video path (when editing a posted story)
    private String thumbPathUrl;       // server thumbnail path
    private String localThumbPath;     // chosen cover image
    private String autoExtractedThumb; // cover extracted from the video
    private long videoDuration;        // ms
    private List<TagDataVO> dataTagList;
    private int layoutWidth;

    public static VideoDataVO create(BfFileInfoVO fileInfo) {
        VideoDataVO vo = new VideoDataVO();
        // A null file info gives an empty object whose tag list is null. Otherwise the code below
        // builds a non-null list, which may be empty.
        if (fileInfo == null) return vo;
        vo.videoPath = fileInfo.getLocalPath();
        vo.filePath = fileInfo.getFilePath();
        vo.thumbPathUrl = fileInfo.getThumbnailPath();
        vo.localThumbPath = fileInfo.getLocalThumbPath();
        vo.layoutWidth = fileInfo.getLayoutWidth();
        // Play time arrives as seconds in text: CmStr.toInt reads "12" or "12.7" as 12, giving
        // 12000 ms, and blank or unreadable text as 0. Multiplying by 1000L does the product in
        // long.
        vo.videoDuration = CmStr.toInt(fileInfo.getVodPlayTime()) * 1000L;
        List<TagDataVO> tags = new ArrayList<>();
        if (fileInfo.getObjs() != null) {
            for (BfTagInfoVO info : fileInfo.getObjs()) {
                // Each server tag is converted to a TagDataVO, keeping its order.
                tags.add(TagDataVO.create(info));
            }
        }
        vo.dataTagList = tags;
        return vo;
    }

    public BfFileInfoVO makeFileInfo() {
        // autoExtractedThumb is not copied; only the chosen localThumbPath goes into the file
        // info.
        BfFileInfoVO info = new BfFileInfoVO();
        info.setLocalPath(videoPath);
        info.setFilePath(filePath);
        info.setThumbnailPath(thumbPathUrl);
        info.setLocalThumbPath(localThumbPath);
        info.setLayoutWidth(layoutWidth);
        // Milliseconds go back as whole seconds, so 12500 ms is sent as "12".
        info.setVodPlayTime(String.valueOf(videoDuration / 1000));
        List<BfTagInfoVO> objs = new ArrayList<>();
        // A null tag list, as after videoClear or a create from null, gives an empty objs list
        // rather than null.
        if (dataTagList != null) {
            for (TagDataVO tag : dataTagList) {
                objs.add(tag.makeTagInfo());
            }
        }
        info.setObjs(objs);
        return info;
    }

    public boolean isExistLocalThumbPath() {
        // True only when a path is set and the file is still on disk, so a deleted cover counts as
        // absent.
        return !CmStr.isEmpty(localThumbPath) && new File(localThumbPath).exists();
    }

    /** Drops the video (and its cover and tags); the story keeps no video. */
    public void videoClear() {
        videoPath = null;
        filePath = null;
        thumbPathUrl = null;
        localThumbPath = null;
        autoExtractedThumb = null;
        videoDuration = 0;
        // layoutWidth is not reset, so the layout size survives clearing the video.
        dataTagList = null;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getThumbPathUrl() {
        return thumbPathUrl;
    }

    public String getLocalThumbPath() {
        return localThumbPath;
    }

    public void setLocalThumbPath(String localThumbPath) {
        this.localThumbPath = localThumbPath;
    }

    public String getAutoExtractedThumb() {
        return autoExtractedThumb;
    }

    public void setAutoExtractedThumb(String autoExtractedThumb) {
        this.autoExtractedThumb = autoExtractedThumb;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public List<TagDataVO> getDataTagList() {
        return dataTagList;
    }

    public void setDataTagList(List<TagDataVO> dataTagList) {
        this.dataTagList = dataTagList;
    }

    public int getLayoutWidth() {
        return layoutWidth;
    }

    public void setLayoutWidth(int layoutWidth) {
        this.layoutWidth = layoutWidth;
    }
}
