/*
 * Pairs the common dialog texts with a View to carry as custom dialog content; the view is stored
 * exactly as given.
 */
package ixnodex.osd.common.ui.dialog;

import android.view.View;

public class DataInfalterDialog extends CommonDialogData {

    public View innerView;

    public DataInfalterDialog( String title, String msg, String submit, String cancel, boolean cancelable,
                    View innerView ) {
        super( title, msg, submit, cancel, cancelable );
        this.innerView = innerView;
    }

}
