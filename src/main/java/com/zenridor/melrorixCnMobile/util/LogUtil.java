package com.zenridor.melrorixCnMobile.util;

import com.melrorix.dfs.ec.common.util.Logger;

/** Info log of the push screens, through the app's logger. */
public class LogUtil {

    private static final String TAG = "MELRORIX";

    public static void i(String msg) {
        Logger.i(TAG, msg);
    }
}
