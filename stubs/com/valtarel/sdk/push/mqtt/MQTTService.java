// Stand-in for the APMS SDK's private MQTT service (vendor SDK, not served). The private channel is off in this
// app (string resource apms_mqtt_flag "N"), so the service only runs until it is stopped; pushes of that channel
// reach PushReceiver as the org.mosquitto.android.mqtt.MSGRECVD broadcast.
package com.valtarel.sdk.push.mqtt;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MQTTService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
