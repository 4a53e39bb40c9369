package m.client.push.library.service;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import m.client.push.library.PushMessagingManager;

/** The FCM service of the push client: messages, new tokens and the app's removal go to PushMessagingManager. */
public class GCMIntentService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        PushMessagingManager.getInstance().messageReceived(this, remoteMessage);
    }

    @Override
    public void onNewToken(String token) {
        PushMessagingManager.getInstance().newToken(this);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        PushMessagingManager.getInstance().taskRemoved(this, rootIntent);
    }
}
