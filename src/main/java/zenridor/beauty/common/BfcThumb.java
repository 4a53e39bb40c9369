/*
 * Rewrites remote media paths between input and output storage locations using only string
 * replacement. A single static flag, set through setUseAwsInputBucket, makes photoPath and
 * videoPath return their argument unchanged; isInputBucketPath and thumbnailPath ignore it.
 * thumbnailPath first strips a known size suffix. It then builds either a video thumbnail file
 * name or an image path with width and height appended.
 */
package zenridor.beauty.common;

/**
 * 썸네일 / 이미지 / 비디오 경로 생성
 */
public class BfcThumb {

    public static final String K_AWS_IMG_BUCKET = "image-input";
    public static final String K_AWS_IMG_OUT_BUCKET = "image-output";

    public static final String K_AWS_VOD_BUCKET = "input";
    public static final String K_AWS_VOD_OUT_BUCKET = "output";
    public static final String K_AWS_VOD_THUMBNAIL_OUT_BUCKET = "thumb-output";
    public static final String AWS_MOV_THUMBNAIL_DEFAULT_FILE_PATH = "000020-thumbnail-00001.png";

    public static final String AWS_MOV_THUMBNAIL_292_FILE_PATH = "000050-thumbnail-00001.png";
    public static final String AWS_MOV_THUMBNAIL_360_FILE_PATH = "000040-thumbnail-00001.png";
    public static final String AWS_MOV_THUMBNAIL_600_FILE_PATH = "000030-thumbnail-00001.png";
    public static final String AWS_MOV_THUMBNAIL_720_FILE_PATH = "000020-thumbnail-00001.png";
    public static final String AWS_MOV_THUMBNAIL_900_FILE_PATH = "100070-thumb-00001.png";

    /**
     * Shared by every caller in the process and false until setUseAwsInputBucket is called.
     */
    private static boolean mUseInputBucket = false;

    public static boolean isInputBucketPath(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        // Plain substring test, so the bucket name matches anywhere in the path, including inside
        // a file name.
        return path.contains(K_AWS_IMG_BUCKET);
    }

    /**
     * 사진 경로 변환
     * @param path
     * @return
     */
    public static String photoPath(String path) {
        if (mUseInputBucket) {
            return path;
        }

        if (path == null) {
            return null;
        }
        // replaceAll takes a regex, but the bucket name has no metacharacters, so each literal
        // occurrence is swapped: "a/image-input/p.jpg" becomes "a/image-output/p.jpg".
        return path.replaceAll(K_AWS_IMG_BUCKET, K_AWS_IMG_OUT_BUCKET);
    }
    /**
     * 비디오 경로 변환
     * @param path
     * @param pos  000010
     * @return
     */
    public static String videoPath(String path, String pos) {
        if (mUseInputBucket) {
            return path;
        }

        try {
            if (CmStr.isEmpty(pos)) {
                pos = "000010";
            }
            // Only the first "input" (the bucket) is replaced; it also matches inside "image-input". Example:
            // ".../input/v.mov" with an empty pos becomes ".../output/v-000010.mp4".
            path = path.replaceFirst(K_AWS_VOD_BUCKET, K_AWS_VOD_OUT_BUCKET);
            // With no dot, lastIndexOf gives -1 and substring throws. The catch then returns the
            // path with only the bucket already replaced; a null path likewise comes back null.
            int pos0 = path.lastIndexOf(".");
            path = path.substring(0, pos0) + "-" + pos + ".mp4";
        } catch (Throwable e) {
        }

        return path;
    }
    /**
     * 썸네일 경로 변환
     * @param path      경로
     * @param oriWidth  오리지널 폭
     * @param oriHeight 오리지널 높이
     * @param input     입력경로사용여부 - 경로에 input 이 있으면 무시됨
     * @return
     */
    public static String thumbnailPath(String path, String oriWidth, String oriHeight, boolean input) {
        String pathTemp = "";
        // 기존 크기 접미어(4848/9292 등) 삭제
        pathTemp = path.replaceAll("(4848|9292|210210|292200|360360|720690|900900)[.]", ".");

        try {
            // input 값 변경여부
            Boolean fg = pathTemp.contains("input");
            // Any "input" in the path, including "image-input", forces the thumbnail branch
            // whatever the caller passed.
            if (fg == true) input = true;

            String width = "210";
            String height = "210";
            // Only the exact string "0" keeps the default of 210.
            if (!"0".equals(oriWidth)) {
                width = oriWidth;
            }
            if (!"0".equals(oriHeight)) {
                height = oriHeight;
            }
            if (input == true) {                         // 썸네일 이미지 input 사용시
                // Example: ".../input/v.mov" with width "360" becomes
                // ".../thumb-output/v-000040-thumbnail-00001.png".
                String thumbPath = pathTemp.replaceFirst(K_AWS_VOD_BUCKET, K_AWS_VOD_THUMBNAIL_OUT_BUCKET);
                if ("900".equals(width)) {
                    return thumbPath.substring(0, thumbPath.lastIndexOf(".")) + "-" + AWS_MOV_THUMBNAIL_900_FILE_PATH;
                } else if ("720".equals(width)) {
                    return thumbPath.substring(0, thumbPath.lastIndexOf(".")) + "-" + AWS_MOV_THUMBNAIL_720_FILE_PATH;
                } else if ("600".equals(width)) {
                    return thumbPath.substring(0, thumbPath.lastIndexOf(".")) + "-" + AWS_MOV_THUMBNAIL_600_FILE_PATH;
                } else if ("360".equals(width)) {
                    return thumbPath.substring(0, thumbPath.lastIndexOf(".")) + "-" + AWS_MOV_THUMBNAIL_360_FILE_PATH;
                } else if ("292".equals(width)) {
                    return thumbPath.substring(0, thumbPath.lastIndexOf(".")) + "-" + AWS_MOV_THUMBNAIL_292_FILE_PATH;
                } else {
                    return thumbPath.substring(0, thumbPath.lastIndexOf(".")) + "-" + AWS_MOV_THUMBNAIL_DEFAULT_FILE_PATH;
                }
            } else {                                    // 원본 이미지
                // A width of "-" returns the bucket-renamed path with no size suffix.
                if ("-".equals(width)) {
                    return pathTemp.replaceAll(K_AWS_IMG_BUCKET, K_AWS_IMG_OUT_BUCKET);
                }
                String nPath = pathTemp.replaceAll(K_AWS_IMG_BUCKET, K_AWS_IMG_OUT_BUCKET);
                int pos0 = nPath.lastIndexOf(".");
                // The width and height are inserted before the last dot, so "a/x/p.jpg" with "0"
                // and "0" becomes "a/x/p210210.jpg". A path without a dot throws and falls back to
                // the original path.
                return nPath.substring(0, pos0) + width + height + nPath.substring(nPath.lastIndexOf("."));
            }
        } catch (Throwable e) {
            return path;
        }
    }

    /**
     * 사용 버킷 설정 - true : input, false:output
     * @param flag   사용 버킷
     */
    public static void setUseAwsInputBucket(boolean flag) {
        // Only later calls see the new value.
        mUseInputBucket = flag;
    }
}
