package zenridor.beauty.webview;

import java.io.Serializable;

/**
 * What FragmentLoginWebview does after the login page answers: type 1 = an action on a story
 * (mode, contentId; the result goes out as a broadcast when broadcast is set), 2 = add a wish
 * goods (prdId), 3 = login only.
 */
public class WebApiParam implements Serializable {
    private final int type;
    private String mode;
    private String contentId;
    private String prdId;
    private boolean broadcast;

    public WebApiParam(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getPrdId() {
        return prdId;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public boolean isBroadcast() {
        return broadcast;
    }

    public void setBroadcast(boolean broadcast) {
        this.broadcast = broadcast;
    }
}
