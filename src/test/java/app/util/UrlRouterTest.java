/*
 * Starts Main through its EC_MAIN action under Robolectric with a paused looper, then calls
 * UrlRouter.dispatch directly and checks the result codes and the latest toast.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieSyncManager;

import com.zenridor.melrorixCnMobile.Main;
import com.zenridor.melrorixCnMobile.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

/** The main screen's URL router: a link without a command warns, one it does not know is refused. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UrlRouterTest {

    @BeforeClass
    public static void server() {
        // Runs once, before any test in the class.
        stubserver.StubServer.ensureRunning();
    }

    @Test
    public void emptyCommandWarnsAndUnknownCommandFails() {
        // CookieSyncManager.getInstance throws unless createInstance has run first.
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
        // Initializing the default Firebase app twice throws, so it is done only when none exists
        // yet.
        if (com.google.firebase.FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            com.google.firebase.FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        }
        Main main = Robolectric.buildActivity(Main.class,
                new Intent(RuntimeEnvironment.getApplication().getPackageName() + ".EC_MAIN")).setup().get();
        // With a paused looper, work posted during setup runs only when the looper is advanced;
        // one second lets it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        UrlRouter router = new UrlRouter(main);

        assertEquals(UrlRouter.RESULT_NONE, router.dispatch(null, "app://", "", new HashMap<>()));
        // Read right after the dispatch, so the toast is the one it showed.
        assertEquals(main.getString(R.string.msg_webview_warning), ShadowToast.getTextOfLatestToast());
        assertEquals(UrlRouter.RESULT_FAILURE, router.dispatch(null, "app://nothing", "nothing", new HashMap<>()));
    }
}
