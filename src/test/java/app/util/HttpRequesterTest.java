package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.melrorix.dfs.ec.common.ECConstants;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The TP posting screens' requests: the answer reaches their MessageHandler as a parsed map. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HttpRequesterTest {

    @BeforeClass
    public static void server() {
        stubserver.StubServer.ensureRunning();
    }

    @Test
    public void answerReachesTheHandlerParsed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] result = new String[1];
        MessageHandler task = new MessageHandler(activity) {
            @Override
            public void process() {
                result[0] = JsonUtils.getString(hm, "result");
            }
        };

        HttpRequester.getInstanceWithActivity(activity).request(activity, task,
                ECConstants.uriManager.ecApiBasePathUrl() + "/bestSearchWord", 0, 0, null, "", false, true);
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("0000", result[0]);
    }
}
