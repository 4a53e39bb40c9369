package ixnodex.osd.common.zxing.ec;

import android.content.Intent;

/**
 * Hands the EC scanner's result to the screen that registered for it (the main screen or the
 * wholesale screen), which opens the code's search page.
 */
public class CommunicationBetweenActivity {

    private static CommunicationBetweenActivity instance;

    private OnCustomStateListener listener;

    public interface OnCustomStateListener {
        void onCaptureActivityResult(Intent data);
    }

    public static synchronized CommunicationBetweenActivity getInstance() {
        if (instance == null) {
            instance = new CommunicationBetweenActivity();
        }
        return instance;
    }

    public void setListener(OnCustomStateListener listener) {
        this.listener = listener;
    }

    /** Passes the scanner's result on to the registered screen, if any. */
    public void onCaptureActivityResult(Intent data) {
        if (listener != null) {
            listener.onCaptureActivityResult(data);
        }
    }
}
