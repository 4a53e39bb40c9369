package com.zenridor.melrorixCnMobile.privatepush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.util.ActionKeys;

/**
 * Receives the private (non-public notification) push action while the splash runs and hands the push's bundle to
 * the main screen, as the splash does for a private push it was opened with.
 */
public class PrivatePushActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle pushBundle = intent.getExtras();
        if (pushBundle == null || pushBundle.isEmpty()) {
            return;
        }
        ActionKeys.handlePushBundle(pushBundle, context);
    }
}
