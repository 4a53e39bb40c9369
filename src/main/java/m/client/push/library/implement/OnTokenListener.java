package m.client.push.library.implement;

/** Gets the FCM token once it is known (null when none could be had). */
public interface OnTokenListener {
    void onCompleted(String token);
}
