package com.ixnodex.vto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.TextView;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.zenridor.melrorixCnMobile.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The try-on screen as the beauty pages open it: the product's colours from the VTO API, or the end screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VtoActivityTest {

    @BeforeClass
    public static void server() {
        stubserver.StubServer.ensureRunning();
    }

    @Test
    public void showsTheProductsColours() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VtoActivity.class)
                .putExtra("REQUEST_TYPE", 1).putExtra("productCode", "8800000000011").putExtra("storeCode", "CN01");
        VtoActivity vto = Robolectric.buildActivity(VtoActivity.class, intent).setup().get();

        RecyclerView colours = vto.findViewById(R.id.lstSelectColor);
        for (int i = 0; i < 50 && colours.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // the API answered with the product's colours: the screen set up its colour lists and the try-on view
        assertNotNull(colours.getAdapter());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutAProductShowsTheEndScreen() {
        VtoActivity vto = Robolectric.buildActivity(VtoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VtoActivity.class)).setup().get();

        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(vto.getString(R.string.vto_termination),
                ((TextView) popup.findViewById(android.R.id.message)).getText().toString());
    }
}
