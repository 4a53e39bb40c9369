package com.melrorix.dfs.ec.common.previewexoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.melrorix.dfs.ec.common.previewexoplayer.exoplayerutil.ExoplayerPreviewTimeBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** The preview frame over a scrubbed time bar fades in on show and out on hide. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PreviewAnimatorTest {

    private static void idleFor(long millis) {
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** The user scrubs again while the last preview is still fading out: the preview shows again. */
    @Test
    public void previewShowsWhenScrubbedAgainDuringItsFadeOut() {
        // frames come as the clock goes, so a fade takes its time
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        ExoplayerPreviewTimeBar bar = new ExoplayerPreviewTimeBar(activity, null);
        FrameLayout frame = new FrameLayout(activity);
        parent.addView(bar, 300, 20);
        parent.addView(frame, 60, 40);
        activity.setContentView(parent);
        idleFor(100);
        PreviewAnimatorImpl animator = new PreviewAnimatorImpl(parent, bar, bar, frame, null);

        animator.show();
        idleFor(300);
        animator.hide();
        idleFor(200);
        assertTrue("fading out: " + frame.getAlpha(), frame.getAlpha() > 0f && frame.getAlpha() < 1f);
        animator.show();
        idleFor(400);

        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(1f, frame.getAlpha(), 0.01f);
    }
}
