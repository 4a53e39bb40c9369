package com.melrorix.dfs.ec.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The NetFUNNEL waiting dialog: shown over a screen, its stop button closes it while no wait has begun. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NetfunnelDialogTest {

    @Test
    public void stopBeforeAnyWaitClosesTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NetfunnelDialog dialog = NetfunnelDialog.Show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btnNetfunnelStop).performClick();
        assertFalse(dialog.isShowing());
    }
}
