/*
 * Holds one content record as plain mutable fields, with a getter and setter for each field. Four
 * extra getters return the same fields as getResultCode, getTitle, getSubtitle and getImageUrl.
 * Setting a field through either name therefore changes what both getters report. The static
 * decodeXor does not touch instance state.
 */
package app.util;

public class ContentItem {
    /**
     * resultCode, timestamp, sessionId and count start as 0, 0, an empty string and 0. The other
     * string fields stay null until they are set.
     */
    private int resultCode = 0;
    private long timestamp = 0;
    private String sessionId = "";
    private int count = 0;
    private String title;
    private String subtitle;
    private String description;
    private String category;
    private String imageUrl;
    private String link;

    public ContentItem() {
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getCount() {
        return count;
    }

    public String getDescription() {
        return description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory() {
        return category;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Sets every field except count, so count stays 0 unless setCount is called afterwards.
     */
    public ContentItem(int resultCode, String title, String subtitle, String imageUrl, String description, String category, String link, long timestamp, String sessionId) {
        this.resultCode = resultCode;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.description = description;
        this.category = category;
        this.link = link;
        this.timestamp = timestamp;
        this.sessionId = sessionId;
    }

    // Alternating XOR keys, counted from the last character
    // An option entry read by JsonUtils: its kind is kept in resultCode, its two titles in title / subtitle and its
    // photo in imageUrl.
    public int getListType() {
        return resultCode;
    }

    /**
     * Reads the same field as getTitle, and getTitleKr reads the same field as getSubtitle.
     */
    public String getTitleEn() {
        return title;
    }

    public String getTitleKr() {
        return subtitle;
    }

    public String getPhotoUrl() {
        return imageUrl;
    }

    /**
     * Each character is XORed with 0x1b when its distance from the end is even and with 0x1c when
     * it is odd. For a three-character input, indexes 2 and 0 use 0x1b and index 1 uses 0x1c, so
     * an 'A' (0x41) in the last position becomes 'Z' (0x5a). Applying the method twice gives back
     * the input, and an empty input gives an empty string.
     */
    public static String decodeXor(String input) {
        int len = input.length();
        char[] out = new char[len];
        for (int i = len - 1; i >= 0; i--) {
            out[i] = (char)(input.charAt(i) ^ (((len - 1 - i) % 2 == 0) ? 0x1b : 0x1c));
        }
        return new String(out);
    }
}
