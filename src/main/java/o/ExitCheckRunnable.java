package o;

import com.zenridor.melrorixCnMobile.view.MainActivity;

/**
 * Back on the older web shop's first page (run on its own thread): the second press within two seconds closes the shop;
 * the first shows the "press again" toast (message 800) and the count is cleared two seconds later.
 */
public class ExitCheckRunnable implements Runnable {

    private static final long EXIT_INTERVAL_MS = 2000;

    private final MainActivity activity;

    public ExitCheckRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (MainActivity.getClickCount(activity) >= 2) {
            activity.runOnUiThread(activity::finish);
            return;
        }
        MainActivity.MainHandler handler = MainActivity.getHandler(activity);
        if (handler != null) {
            handler.sendEmptyMessage(800);
        }
        try {
            Thread.sleep(EXIT_INTERVAL_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        MainActivity.resetClickCount(activity);
    }
}
