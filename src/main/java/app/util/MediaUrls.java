package app.util;

/** Path parts of uploaded media: a video's thumbnail sits beside it, under the thumbnail folder, as a JPEG. */
public class MediaUrls {
    public static final String VIDEO_SEGMENT = "/video/";
    public static final String THUMBNAIL_SEGMENT = "/thumbnail/";
    public static final String THUMBNAIL_EXTENSION = ".jpg";
}
