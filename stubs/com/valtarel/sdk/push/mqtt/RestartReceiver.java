// Stand-in for the APMS SDK's MQTT restarter (vendor SDK, not served): (re)starts the private MQTT service while the
// private channel is on (apms_mqtt_flag "Y") and the SDK is not halted.
package com.valtarel.sdk.push.mqtt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valtarel.sdk.common.util.APMSUtil;

public class RestartReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("Y".equals(APMSUtil.getMQTTFlag(context)) && !"Y".equals(APMSUtil.getSDKLockFlag(context))) {
            context.startService(new Intent(context, MQTTService.class));
        }
    }
}
