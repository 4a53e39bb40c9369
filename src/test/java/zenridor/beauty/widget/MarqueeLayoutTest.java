package zenridor.beauty.widget;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The marquee moves its two children across its parent. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MarqueeLayoutTest {

    @Test
    public void marqueeShownWithTwoChildrenMoves() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(activity);
        // as a layout file makes it: the two children, then the end of the inflation
        MarqueeLayout marquee = new MarqueeLayout(activity);
        marquee.addView(new View(activity), 100, 30);
        marquee.addView(new View(activity), 100, 30);
        marquee.onFinishInflate();
        parent.addView(marquee, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 30));
        activity.setContentView(parent);

        // the timer's first run comes after a second
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        int margin = ((LinearLayout.LayoutParams) marquee.getLayoutParams()).leftMargin;
        parent.removeView(marquee);
        assertTrue("left margin " + margin, margin > 0 && margin < 500);
    }
}
