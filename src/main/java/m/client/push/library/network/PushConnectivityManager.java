/*
 * Reports whether the device has an active network that is connected. It uses the system
 * connectivity service, looked up once when the object is built; a null context leaves no service,
 * and isConnected then answers false.
 */
package m.client.push.library.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Whether the device has a connected network. */
public class PushConnectivityManager {

    private final ConnectivityManager connectivityManager;

    public PushConnectivityManager(Context context) {
        connectivityManager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isConnected(Context context) {
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // No active network yields null info, which counts as disconnected.
        return info != null && info.isConnected();
    }
}
