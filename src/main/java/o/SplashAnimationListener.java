package o;

import android.view.View;
import android.view.animation.Animation;

import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.view.MainActivity;

/** The older web shop's splash picture has been shown: it goes away and the shop opens its home page (the Home tab). */
public class SplashAnimationListener implements Animation.AnimationListener {

    private final MainActivity activity;

    public SplashAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        MainActivity.getSplashImage(activity).setVisibility(View.GONE);
        activity.findViewById(R.id.homepage).performClick();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
