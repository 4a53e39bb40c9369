/*
 * A mutable bean for one menu entry, filled either by the four-argument constructor or by the
 * setters. It also has a static decodeText helper that undoes a per-character XOR mask without
 * touching instance state.
 */
package app.util;

public class MenuItem {

    private String title;

    private String link;

    private String iconUrl;

    private int sortOrder;

    public int getSortOrder() {
        return sortOrder;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public MenuItem() {
    }

    public MenuItem(String title, String link, String iconUrl, int sortOrder) {
        this.title = title;
        this.link = link;
        this.iconUrl = iconUrl;
        this.sortOrder = sortOrder;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    // Walks the text from the end, XOR-ing characters alternately with 3 and 113
    public static String decodeText(String data) {
        // A null argument throws NullPointerException here.
        int length = data.length();
        char[] decoded = new char[length];
        // The last character always gets mask 3. With length 4, indices 3 and 1 use 3, and indices
        // 2 and 0 use 113.
        for (int i = length - 1; i >= 0; i -= 2) {
            // For example, 'a' (97) XOR 3 gives 98, which is 'b'. Masks depend only on length, so
            // applying the method twice returns the input.
            decoded[i] = (char) (data.charAt(i) ^ 3);
            // For odd lengths i reaches 0, and breaking here avoids writing index -1.
            if (i - 1 < 0) break;
            decoded[i - 1] = (char) (data.charAt(i - 1) ^ 113);
        }
        return new String(decoded);
    }

}
