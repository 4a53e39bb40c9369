package o;

import com.melrorix.dfs.ec.common.util.Logger;
import com.zenridor.melrorixCnMobile.view.MainActivity;

/** The app-check server (AppProtect) has answered: noted in the log on the main thread. */
public class VerifyResultRunnable implements Runnable {

    private final MainActivity.AppProtectTask task;

    public VerifyResultRunnable(MainActivity.AppProtectTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Logger.d(MainActivity.class.getSimpleName(), "app check answered");
    }
}
