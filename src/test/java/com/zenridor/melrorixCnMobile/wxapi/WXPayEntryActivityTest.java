/*
 * Robolectric tests for the WeChat pay callback screen: a pay response placed in the intent's
 * extras is reported as a toast ending in "not paid", and an intent without one makes the screen
 * finish at once.
 */
package com.zenridor.melrorixCnMobile.wxapi;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** WeChat's pay callback screen: it reports the answer (unpaid here), or closes when there is none. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WXPayEntryActivityTest {

    @Test
    public void reportsTheUnpaidAnswer() {
        Bundle extras = new Bundle();
        // A new PayResp writes its default fields into the bundle, which the screen reports as not
        // paid.
        new PayResp().toBundle(extras);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras);

        Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();

        // The toast text is checked only at its end, so any prefix the screen adds is allowed.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("not paid"));
    }

    @Test
    public void closesWithoutAnAnswer() {
        // An intent with no response extras: the screen has nothing to report and must finish.
        WXPayEntryActivity screen = Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)).setup().get();
        assertTrue(screen.isFinishing());
    }
}
