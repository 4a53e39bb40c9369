package com.zenridor.melrorixCnMobile.util;

import com.melrorix.dfs.ec.common.util.Logger;

/** Logs a message under the name of the screen class that reports it. */
public class MelrorixLogger {

    public static void log(Class<?> cls, String msg) {
        Logger.d(cls.getSimpleName(), msg);
    }
}
