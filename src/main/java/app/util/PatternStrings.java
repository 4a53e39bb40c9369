package app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * What a page fetched for a link post says about itself: its title (message), its description (data), the links it
 * names for itself (og:url, canonical) and its HTML.
 */
public class PatternStrings {
    private final String message;
    private final String data;
    private final List<String> links;
    private final String html;

    public PatternStrings(String message, String data, List<String> links, String html) {
        this.message = message;
        this.data = data;
        this.links = links == null ? new ArrayList<>() : links;
        this.html = html == null ? "" : html;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public List<String> getLinks() {
        return links;
    }

    public String getHtml() {
        return html;
    }
}
