package o;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.view.MainActivity;

/** The page reports it has no network: the older web shop hides the page and shows its "no network" picture and tip. */
public class NoNetworkTipRunnable implements Runnable {

    private final MainActivity.InterConnection connection;

    public NoNetworkTipRunnable(MainActivity.InterConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        MainActivity activity = MainActivity.InterConnection.getActivity(connection);
        MainActivity.getHomeContainer(activity).setVisibility(View.GONE);
        activity.findViewById(R.id.nonNetworkBackground).setVisibility(View.VISIBLE);
        View tip = MainActivity.getNetUnavailableTip(activity);
        tip.setVisibility(View.VISIBLE);
        tip.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.network_unavailable_tip));
    }
}
