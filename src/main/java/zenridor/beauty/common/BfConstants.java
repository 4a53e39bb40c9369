/*
 * Gathers shared constants: JSON keys for generic object fields, integer request codes, permission
 * request codes, a result code and action name strings. Every integer constant in this class has a
 * distinct value. This matters wherever codes from different groups are compared against the same
 * value.
 */
package zenridor.beauty.common;

public class BfConstants {
    /**
     * Keys of the generic objId, objName and objValue fields under which entries carry id, title,
     * nickname, profile, content, image path and shop info.
     */
    public static final String JSON_KEY_ID = "objId";
    public static final String JSON_KEY_TITLE = "objName";
    public static final String JSON_KEY_NICKNAME = "objValue1";
    public static final String JSON_KEY_PROFILE = "objValue2";
    public static final String JSON_KEY_CONTENT = "objValue4";
    public static final String JSON_KEY_IMGPATH = "objValue5";
    public static final String JSON_KEY_MYSHOPINFO = "objValue6";


    /**
     * Request codes for editors, pickers, web views and posting screens. They rise from 1 to 20,
     * with 14, 18 and 19 left unassigned.
     */
    public static final int REQ_TEXT_EDITOR = 1;
    public static final int REQ_SELECT_PICTURE = 2;
    public static final int REQ_MULTIPLE_PICTURE = 3;
    public static final int REQ_SELECT_VIDEO = 4;
    public static final int REQ_PHOTO_EDITOR = 5;
    public static final int REQ_PHOTO_CROP = 6;
    public static final int REQ_PHOTO_WEBVIEW = 7;
    public static final int REQ_POPUP_WEBVIEW = 8;
    public static final int REQ_GOODS_WEBVIEW = 9;
    public static final int REQ_REVIEW_WEBVIEW = 10;
    public static final int REQ_VIDEO_EDITOR = 11;
    public static final int REQ_VIDEO_DOWNLOAD = 12;
    public static final int REQ_STORY_POSTING = 13;
    public static final int REQ_STORY_MENU = 15;
    public static final int REQ_STORY_EDIT = 16;
    public static final int REQ_STORY_POPUP = 17;
    public static final int REQ_LIST_ORDER = 20;

    /**
     * Variants of the picture and video picker requests, declared out of numeric order: 51, 52 and
     * 53.
     */
    public static final int REQ_MULTIPLE_PICTURE_EX = 52;
    public static final int REQ_SELECT_PICTURE_EX = 51;
    public static final int REQ_SELECT_VIDEO_EX = 53;

    public static final int REQ_REPLY_WEBVIEW = 54;
    public static final int REQ_REPLY_UPDATE = 55;

    /**
     * Permission request codes (21 to 24). They sit next to REQ_LIST_ORDER (20) and must not reuse
     * any of the other codes.
     */
    public static final int REQ_PERMISSION_READ_STORAGE = 21;
    public static final int REQ_PERMISSION_WRITE_STORAGE = 22;
    public static final int REQ_PERMISSION_CAMERA = 23;
    public static final int REQ_PERMISSION_RECORD = 24;

    public static final int RESULT_AGREE_YN = 56;

    /**
     * String names for the reply, wish and etc actions, the insert and delete operations and the
     * result action.
     */
    public static class Action {

        public static final String SHOW_REPLY_ACTION = "showReplyAction";
        public static final String UPDATE_WISH_ACTION = "saveWishAction";
        public static final String UPDATE_ETC_ACTION = "updateEtcAction";
        public static final String ACTION_INSERT = "INSERT";
        public static final String ACTION_DELETE = "DELETE";
        public static final String RES_ACTION = "RESULT_ACTION";
    }
}
