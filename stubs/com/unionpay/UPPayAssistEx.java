/*
 * Stand-in for the UnionPay payment plugin's entry point (com.unionpay.UPPayAssistEx), which no registry serves.
 * Pay services get a plain stand-in here: no UnionPay wallet or plugin is installed, so nothing is ever paid.
 */
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
    /** The answer startPay gives when the payment plugin is not installed. */
    public static final int PLUGIN_NOT_FOUND = -1;

    public static boolean checkWalletInstalled(Context context) {
        return false;
    }

    /** Starts a payment with the order's transaction number; with no plugin installed none starts. */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }

    /** Would open the plugin's install page; there is none to install. */
    public static void installUPPayPlugin(Context context) {
    }
}
