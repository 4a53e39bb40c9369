package zenridor.beauty.dialog;

/**
 * One row of DialogListPopup: a code for the caller and the text shown.
 */
public class DialogListItem {
    private final String code;
    private final String text;

    public DialogListItem(String code, String text) {
        this.code = code;
        this.text = text;
    }

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
