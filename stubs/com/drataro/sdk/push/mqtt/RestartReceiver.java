// Stand-in for the PMS SDK's MQTT restarter (vendor SDK, not served). This app takes PMS pushes through Baidu push
// and the org.mosquitto.android.mqtt.MSGRECVD broadcast; the SDK's own MQTT service is not part of it, so a restart
// request ("MQTT.FORCE_START") is only logged.
package com.drataro.sdk.push.mqtt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drataro.sdk.common.util.CLog;

public class RestartReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        CLog.i("MQTT restart requested: " + intent.getAction());
    }
}
