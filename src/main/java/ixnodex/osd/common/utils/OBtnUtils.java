/*
 * Throttles clicks with a shared flag: a callback runs only while the flag is set, and each run
 * clears it and posts a reset after the delay, so clicks inside that window are dropped.
 */
package ixnodex.osd.common.utils;

import android.os.Handler;

import java.util.concurrent.Callable;

import ixnodex.common.setting.OLog;

/* 버튼을 중복으로 클릭할 경우 이를 막기위한 유틸 클래스 */
public class OBtnUtils {
    private static boolean isDelayClick = true;
    /**
     * Created at class load, so it posts to the looper of the thread that first uses this class.
     */
    private static final Handler handler = new Handler();

    private static final Runnable runnable = () -> resetDelayClick();

    private static void resetDelayClick() {
        isDelayClick = true;
    }

    private static void setDelay(long delay) {
        if (isDelayClick) {
            isDelayClick = false;

            handler.postDelayed(runnable, delay);
        }
    }

    public static void setDelayClick(Callable<Boolean> callback) {
        setDelayClick(700, callback);
    }

    /**
     * A failing callback is logged and still starts the delay; with the 700 ms default, a click
     * 300 ms later is ignored and one at 800 ms runs.
     */
    public static void setDelayClick(long delay, Callable<Boolean> callback) {
        if (isDelayClick) {
            try {
                callback.call();
            } catch (Exception e) {
                OLog.e(e.getMessage());
            }
        }

        setDelay(delay);
    }

}
