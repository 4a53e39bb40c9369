package com.melrorix.dfs.ec.common.data;

/**
 * One GNB menu entry: its slot in the menu, its title and the page it opens.
 */
public class GnbMenuItem {
    private int position;
    private String text;
    private String link;

    public GnbMenuItem(int position, String text, String link) {
        this.position = position;
        this.text = text;
        this.link = link;
    }

    public int getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }
}
