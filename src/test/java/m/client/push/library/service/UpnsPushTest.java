package m.client.push.library.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.gun0912.tedpermission.provider.TedPermissionProvider;
import com.melrorix.dfs.ec.common.ECPreferences;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.zenridor.melrorixCnMobile.SplashActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import m.client.push.library.utils.PushUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.LooperMode;

import app.util.KeyValue2;
import stubserver.StubServer;

/**
 * UPNS push: registration with the receiver server as the splash starts it, the MQTT connection to the broker the
 * server names, and pushes (MQTT and FCM) that become notifications whose tap confirms the read. The splash registers
 * only with a permission whose name is hidden (""): it is granted here, as the start grants it with
 * -Dapp.hiddenPermission=granted.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UpnsPushTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureRunning();
    }

    /**
     * What an earlier launch left (consent given, permission pages done, the app exempted from battery optimisation;
     * the hidden power service name "" fetches the power service, as the real name does on a device) and the
     * permissions granted.
     */
    @Before
    public void setUp() {
        Map<String, Object> fetchers =
                ReflectionHelpers.getStaticField(android.app.SystemServiceRegistry.class, "SYSTEM_SERVICE_FETCHERS");
        fetchers.put("", fetchers.get(Context.POWER_SERVICE));
        Application app = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app);
        }
        TedPermissionProvider.context = app;
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, "");
        ECPreferences.put(app, "PRIVACY_POLICY_AGREE", true);
        SPUtil.setSharedPreference(app, KeyValue2.decodeXor(""), true);
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
    }

    /** The service registry outlives the test: the hidden name fetches nothing again. */
    @After
    public void tearDown() {
        Map<String, Object> fetchers =
                ReflectionHelpers.getStaticField(android.app.SystemServiceRegistry.class, "SYSTEM_SERVICE_FETCHERS");
        fetchers.remove("");
    }

    /** The push client keeps its connection in statics, as in a device's process: each test starts without one. */
    @Before
    @After
    public void disconnect() throws Exception {
        UPNSJobService.stop();
        UPNSJobService.instance = null;
        UPNSJobService.lastReconnectTime = 0;
        ReflectionHelpers.setStaticField(UPNSJobService.class, "mContext", null);
        ReflectionHelpers.setStaticField(UPNSJobService.class, "mIsGetServerConfig", false);
        UPNSJobService.mMqttClientId = "";
    }

    /** Runs the main looper (its clock moves on) until the condition holds; background work goes on meanwhile. */
    private static void waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 20 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static boolean connected() {
        return UPNSJobService.mConnection != null && UPNSJobService.mConnection.isConnected();
    }

    private static Notification notificationWith(Application app, String text) {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                return n;
            }
        }
        return null;
    }

    /** Starts the app from the launcher; the notification permission screen it may open is run as the system runs it. */
    private static void launch() {
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (next != null && next.getComponent() != null
                && next.getComponent().getClassName().equals(TedPermissionActivity.class.getName())) {
            Robolectric.buildActivity(TedPermissionActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        }
    }

    /**
     * Time to wait for a connection: the registration's answer and the server config each start one, on threads of
     * their own, so on a slow machine two connections with one client id can meet at the broker, which may drop both; the
     * app then retries after up to 60 s (PushConstants.RETRY_INTERVAL_CNT3), as on a device.
     */
    private static final int CONNECT_SECONDS = 75;

    /** Launches the app, which registers the device, and waits for its connection to the broker. */
    private static String registerAndConnect(Application app) throws InterruptedException {
        launch();
        waitFor(() -> !PushUtils.getStringFromStorage("UPNS_PSID", app).isEmpty() && connected(), CONNECT_SECONDS);
        return PushUtils.getStringFromStorage("UPNS_PSID", app);
    }

    @Test
    public void splashRegistrationStoresPsidAndNextStartConnectsWithIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        String psid = registerAndConnect(app);

        assertTrue(psid.startsWith("PSID"));
        assertEquals("tcp://upns.storefront.example:1883", PushUtils.getStringFromStorage("UPNS_SERVER_URL", app));
        assertTrue(PushUtils.isDoneRegisterService(app, "UPNS"));

        // next start: the connection is gone, the splash connects again with the stored psid
        UPNSJobService.stop();
        UPNSJobService.instance = null;
        assertFalse(connected());
        launch();
        waitFor(UpnsPushTest::connected, CONNECT_SECONDS);
        assertEquals(psid, UPNSJobService.mMqttClientId);
    }

    @Test
    public void mqttPushBecomesNotificationAndTapConfirmsRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String psid = registerAndConnect(app);
        // the subscription follows the connection by 3.5 s
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        String message = "{\"PSID\":\"" + psid + "\",\"aps\":{\"alert\":\"Spring sale starts now\"},"
                + "\"mps\":{\"seqno\":\"501\",\"sender\":\"EC\",\"senddate\":\"20240301100000\",\"db_in\":\"Y\"}}";
        HttpURLConnection c = (HttpURLConnection) new URL("https://upns.storefront.example/__stubserver/push")
                .openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(message.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());

        waitFor(() -> notificationWith(app, "Spring sale starts now") != null, 20);

        notificationWith(app, "Spring sale starts now").contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("JSON").contains("\"seqno\":\"501\""));
    }

    @Test
    public void fcmMessageReachesPushMessagingManagerAndIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GCMIntentService service = Robolectric.buildService(GCMIntentService.class).create().get();

        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("message", "{\"aps\":{\"alert\":\"Your coupon is ready\"},\"mps\":{\"appid\":\""
                        + app.getPackageName() + "\",\"seqno\":\"77\"}}")
                .addData("SEQNO", "77")
                .build());

        waitFor(() -> notificationWith(app, "Your coupon is ready") != null, 5);
    }
}
