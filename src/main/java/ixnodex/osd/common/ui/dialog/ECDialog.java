/*
 * Builds and shows a full-screen service-agreement popup that keys and back presses cannot close.
 * Its two terms rows open web pages through ECUtil. Each row chooses between two fixed URLs by
 * comparing the app's package name with a fixed one. The OK and cancel buttons hand the dialog to
 * the OnConfirmClickListener, which must be set before either is tapped. Each call to
 * showSmartStoreAgreePopup creates a new Dialog.
 */
package ixnodex.osd.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.melrorix.dfs.ec.common.ECUtil;

import ixnodex.osd.common.R;

public class ECDialog {

    /**
     * Both buttons call into this listener, so set it before showing the popup.
     */
    private OnConfirmClickListener onConfirmClickListener;

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public void showSmartStoreAgreePopup(final Context context){
        final Dialog dialog = new Dialog(context);
        // The no-title feature has to be requested before setContentView, as Android requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_smart_store_service_agree);
        // Makes the window fill the screen and swallows key events.
        setDialogSize(dialog);

        Button       btnOk              = (Button) dialog.findViewById(R.id.btn_ok);
        Button       btnCancel          = (Button) dialog.findViewById(R.id.btn_cancel);

        RelativeLayout locationTermsOfUse = (RelativeLayout) dialog.findViewById(R.id.location_terms_of_use);
        RelativeLayout privacyTermsOfUse = (RelativeLayout) dialog.findViewById(R.id.privacy_terms_of_use);

        locationTermsOfUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The package-name comparison chooses between the two terms URLs.
                String locationTermsUrl = "com.zenridor.melrorixCnMobile".equals(context.getPackageName()) ?
                        "http://m.store.example/estore/kr/zh/info/term":
                        "http://m.store.example/estore/kr/ko/info/term";
                ECUtil.openNewWindowWeb(context, locationTermsUrl );
            }
        });

        privacyTermsOfUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String privacyTermsUrl = "com.zenridor.melrorixCnMobile".equals(context.getPackageName()) ?
                        "https://m.store.example/osd/kr/zh/privacy_cn.jsp":
                        "https://m.store.example/osd/kr/ko/privacy_kr.jsp";
                ECUtil.openNewWindowWeb(context, privacyTermsUrl );
            }
        });



        // Neither button dismisses the dialog itself; the dialog is passed to the listener
        // instead.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onConfirmClickListener.onClickPositiveBtn(dialog);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onConfirmClickListener.onClickNagativeBtn(dialog);
            }
        });

        // Together with the key listener, this leaves only the two buttons as a way out.
        dialog.setCancelable( false );
        dialog.show();

    }

    private static void setDialogSize( Dialog dialog )
    {
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width      = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height     = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.getWindow().setAttributes(layoutParams);
        // Installed here, so the dialog sized by this method also ignores hardware keys.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event ) {
                return true;// consume every key event, including back
            }
        });
    }

    /**
     * Callbacks for the two buttons; each receives the popup dialog.
     */
    public interface OnConfirmClickListener {
        void onClickPositiveBtn(DialogInterface dialog);
        void onClickNagativeBtn(DialogInterface dialog);
    }

}
