package o;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenridor.melrorixCnMobile.util.CommmonUtil;
import com.zenridor.melrorixCnMobile.view.MainActivity;

/** Network changes while the older web shop is open: the "no network" tip shows while no network is connected. */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    private final MainActivity activity;

    public ConnectionChangeReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        View tip = MainActivity.getNetUnavailableTip(activity);
        if (tip != null) {
            tip.setVisibility(CommmonUtil.isNetworkAvailable2(context) ? View.GONE : View.VISIBLE);
        }
    }
}
