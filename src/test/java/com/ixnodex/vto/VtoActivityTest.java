/*
 * Drives VtoActivity under Robolectric with a paused main looper, against the stub server. A
 * shared helper starts the screen for one product with camera permission and pumps the looper
 * until the colour list has an adapter. Two tests build on that helper: one checks that no dialog
 * came up, and the other puts a bitmap in the preview, taps Save and reads the confirmation
 * dialog. A third test starts the screen with an empty intent and expects the end-screen dialog.
 */
package com.ixnodex.vto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.melrorix.dfs.ec.common.ECUtil;
import com.zenridor.melrorixCnMobile.R;

import ixnodex.osd.common.activity.OsdScreenTest;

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
        // Runs once before any test in the class, so every request the screen makes below comes
        // after StubServer.ensureRunning has been called.
        stubserver.StubServer.ensureRunning();
    }

    @Test
    public void showsTheProductsColours() throws Exception {
        VtoActivity vto = startWithTheProductsColours();
        // the API answered with the product's colours: the screen set up its colour lists and the try-on view
        assertNotNull(((RecyclerView) vto.findViewById(R.id.lstSelectColor)).getAdapter());
        // Having no dialog at all means the screen raised neither an error popup nor the end
        // screen while the colours loaded.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Save writes the taken preview to the gallery through MediaStore and says so. */
    @Test
    public void savesThePreviewToTheGallery() throws Exception {
        VtoActivity vto = startWithTheProductsColours();
        // The storage permission is granted before Save is tapped, and which permission that is
        // comes from ECUtil.getStoragePermission(), so the test follows the app's own choice.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ECUtil.getStoragePermission());
        ((ImageView) vto.findViewById(R.id.imgPhotoPreview)).setImageBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));

        vto.findViewById(R.id.btnSavePreview).performClick();
        OsdScreenTest.answerPermissionScreens();

        // The latest dialog is the one Save opened, and its standard message view must hold the
        // saved text.
        assertEquals(vto.getString(R.string.vto_saved_message),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    private static VtoActivity startWithTheProductsColours() throws InterruptedException {
        // Granting the camera permission up front means the screen starts with it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VtoActivity.class)
                .putExtra("REQUEST_TYPE", 1).putExtra("productCode", "8800000000011").putExtra("storeCode", "CN01");
        // setup() runs create, start, resume and the first layout, and the colour request it
        // starts is answered later.
        VtoActivity vto = Robolectric.buildActivity(VtoActivity.class, intent).setup().get();

        RecyclerView colours = vto.findViewById(R.id.lstSelectColor);
        // Polls at most 50 times, each round advancing the paused looper 100 ms and sleeping 100
        // ms of real time so the network answer can arrive, which is about 5 s of each at most. It
        // returns even if the adapter never came, so the failure shows up in the caller's asserts.
        for (int i = 0; i < 50 && colours.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        return vto;
    }

    @Test
    public void withoutAProductShowsTheEndScreen() {
        // The intent carries no extras and so no product code, which means the screen must show
        // its end dialog instead of loading colours.
        VtoActivity vto = Robolectric.buildActivity(VtoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VtoActivity.class)).setup().get();

        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(vto.getString(R.string.vto_termination),
                ((TextView) popup.findViewById(android.R.id.message)).getText().toString());
    }
}
