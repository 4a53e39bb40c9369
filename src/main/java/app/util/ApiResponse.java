/*
 * Holds the fields of one server reply (flags, texts, codes, paging and an uploaded file's key and
 * type) as a plain mutable bean filled through setters. Page and size arrive as text through
 * setPaging and become numbers only when getPage or getSize reads them. A second group of getters
 * reads the same fields under posting-item names, so one object can stand for either kind of data.
 * The static decode method turns an XOR-masked string back into text and needs no instance state.
 */
package app.util;

public class ApiResponse {
    /**
     * Starts false and only setSuccess changes it, so a reply that was never marked reads as a
     * failure; isActive returns this same flag.
     */
    private boolean success = false;

    private String url;

    private String sessionId;

    private String title;
    private String message;

    /**
     * Also read back by getType, so setting a result code also sets the item kind.
     */
    private int resultCode;
    private String resultData;

    /**
     * Kept as raw text and written together by setPaging; each call to getPage or getSize parses
     * the text again rather than caching a number.
     */
    private String pageText;
    private String sizeText;
    private long timestamp = 0;
    /**
     * Starts as an empty string, so getErrorMessage returns "" rather than null until
     * setErrorMessage is called.
     */
    private String errorMessage = "";
    private String userName;
    // the server's key of an uploaded photo/video and the name it was uploaded under (posting review)
    private String fileKey;
    private String mimeType;

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getUserName() {
        return userName;
    }

    public String getUrl() {
        return url;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    public int getResultCode() {
        return resultCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResultData() {
        return resultData;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A null pageText gives 0; otherwise Integer.valueOf parses it and the result is unboxed, so
     * "3" gives 3 and non-numeric text such as "abc" throws NumberFormatException.
     */
    public int getPage() {
        if(pageText != null) {
            return Integer.valueOf(pageText);
        } else return 0;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    /**
     * Replaces both texts at once; passing null for either makes the matching getter return 0
     * again.
     */
    public void setPaging(String page, String size) {
        this.pageText = page;
        this.sizeText = size;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getSize() {
        if(sizeText != null) {
            return Integer.valueOf(sizeText);
        } else return 0;
    }

    public boolean isSuccess() {
        return success;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    // Decodes a string by XOR-ing its characters, from the last one backwards, alternately with 8 and 0x71
    // A posting item read by JsonUtils: its kind is kept in resultCode, its text in title, its photo path in message,
    // its icon in url, its shown flag in success, its value in resultData and its size in page / size.
    public int getType() {
        return resultCode;
    }

    public String getText() {
        return title;
    }

    public String getPhotoUrl() {
        return message;
    }

    public String getIcon() {
        return url;
    }

    public boolean isActive() {
        return success;
    }

    public String getValue() {
        return resultData;
    }

    /**
     * Width and height reuse the paging fields: after setPaging("640", "480"), getWidth returns
     * 640 and getHeight returns 480.
     */
    public int getWidth() {
        return getPage();
    }

    public int getHeight() {
        return getSize();
    }

    /**
     * The mask depends on a character's distance from the end, not the start: for a 3-character
     * input, index 2 and index 0 are XOR-ed with 8 and index 1 with 0x71, while for 2 characters,
     * index 1 gets 8 and index 0 gets 0x71. For example, 'A' (65) XOR 8 gives 'I' (73). An empty
     * input skips the loop and returns "", and a null input throws.
     */
    public static String decode(String encoded) {
        int length = encoded.length();
        char[] decoded = new char[length];
        int index = length - 1;
        while(index >= 0) {
            decoded[index] = (char) (encoded.charAt(index) ^ 8);
            int next = index - 1;
            // Odd lengths end here, because the last pass handles index 0 with mask 8 and has no
            // partner; even lengths end through the loop condition once index drops below 0.
            if(next < 0) break;
            decoded[next] = (char) (encoded.charAt(next) ^ 0x71);
            index = next - 1;
        }
        return new String(decoded);
    }
}
