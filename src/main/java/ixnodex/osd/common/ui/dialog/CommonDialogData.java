/*
 * Holds the texts and the cancelable flag that a dialog is built from; all fields are public and
 * can still be changed after construction.
 */
package ixnodex.osd.common.ui.dialog;

public class CommonDialogData {
    public String title;
    public String msg;
    public String submit;
    public String cancel;
    public boolean cancelable;

    public CommonDialogData( String title, String msg, String submit, String cancel, boolean cancelable ) {
        this.title = title;
        this.msg = msg;
        this.submit = submit;
        this.cancel = cancel;
        this.cancelable = cancelable;
    }
}
