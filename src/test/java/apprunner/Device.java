package apprunner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The start's device beside the activities: the phone's radios (Bluetooth LE on, a connected Wi-Fi network), the
 * app's own services (created and started as started, bound with their own binders) and the context that a
 * registered receiver is handed (the one it was registered on, e.g. its activity).
 */
public final class Device {
    /** The app's running services, by component. Touched on the main looper only. */
    private static final Map<ComponentName, Service> running = new LinkedHashMap<>();
    private static final Set<ComponentName> started = new LinkedHashSet<>();
    private static final Map<ComponentName, Integer> lastStartId = new LinkedHashMap<>();
    private static final Map<ComponentName, IBinder> binders = new LinkedHashMap<>();
    private static final List<Binding> bindings = new ArrayList<>();
    private static int startIds;
    /** Receivers unregistered by the app: a device delivers them nothing that was still on its way. */
    private static final Set<BroadcastReceiver> unregistered =
            java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());
    private static final Set<android.app.Notification> shown =
            java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    private static final class Binding {
        final ComponentName component;
        final Intent intent;
        final ServiceConnection connection;
        final int flags;
        boolean connected;

        Binding(ComponentName component, Intent intent, ServiceConnection connection, int flags) {
            this.component = component;
            this.intent = intent;
            this.connection = connection;
            this.flags = flags;
        }
    }

    private Device() {
    }

    /** The phone the app is made for: Bluetooth LE with the adapter on, and on a connected Wi-Fi network. */
    static void setUp(Application app) {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // a phone's player prepares and plays any source (Robolectric's needs media info for each, else prepare fails)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        // Robolectric's cookie store is a plain list that network threads reading at once break: one safe across threads
        android.webkit.CookieManager cookies = android.webkit.CookieManager.getInstance();
        ReflectionHelpers.setField(cookies, "store", new java.util.concurrent.CopyOnWriteArrayList<>(
                ReflectionHelpers.<List<?>>getField(cookies, "store")));
        foreground(app, null);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityResumed(Activity a) { foreground(app, a); }
            @Override public void onActivityPaused(Activity a) { foreground(app, null); }
            @Override public void onActivityCreated(Activity a, Bundle state) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle state) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
    }

    /**
     * What ActivityManager reports of the app's task and process: in front with its activity on top while one of its
     * activities is resumed, else behind (its task not among the running ones in front).
     */
    private static void foreground(Application app, Activity resumed) {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (resumed != null) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = resumed.getComponentName();
            task.numActivities = 1;
            tasks.add(task);
        }
        shadowOf(am).setTasks(tasks);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(),
                android.os.Process.myPid(), new String[] {app.getPackageName()});
        process.importance = resumed != null ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(java.util.Collections.singletonList(process));
    }

    /** The app's service an intent names (explicitly or by its filter), or null for any other. */
    private static ComponentName component(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        if (info == null || info.serviceInfo == null || !app.getPackageName().equals(info.serviceInfo.packageName)) {
            return null;
        }
        return new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
    }

    /** Creates, starts and stops what the app started and stopped since the last call; true if anything was. */
    static boolean settle() {
        ShadowApplication shadow = shadowOf(RuntimeEnvironment.getApplication());
        boolean changed = false;
        for (Intent intent = shadow.getNextStartedService(); intent != null; intent = shadow.getNextStartedService()) {
            ComponentName c = component(intent);
            if (c != null) {
                Service s = create(c, intent);
                started.add(c);
                lastStartId.put(c, ++startIds);
                System.out.println("-- service started " + c.getClassName());
                s.onStartCommand(intent, 0, startIds);
                changed = true;
            }
        }
        for (Intent intent = shadow.getNextStoppedService(); intent != null; intent = shadow.getNextStoppedService()) {
            ComponentName c = component(intent);
            if (c != null && running.containsKey(c)) {
                changed |= stop(c, false);
            }
        }
        for (Map.Entry<ComponentName, Service> e : new ArrayList<>(running.entrySet())) {
            org.robolectric.shadows.ShadowService s = shadowOf(e.getValue());
            Integer last = lastStartId.get(e.getKey());
            if (s.isStoppedBySelf() && (s.getStopSelfId() == 0 || Integer.valueOf(s.getStopSelfId()).equals(last))) {
                changed |= stop(e.getKey(), false);
            }
        }
        notifications();
        return changed | beacons();
    }

    /** iBeacons in range (beacon: step), by advertisement; each LE scan of the app hears each once while it runs. */
    private static final Map<String, byte[]> beacons = new LinkedHashMap<>();
    private static final Map<Object, Set<String>> heard = new java.util.IdentityHashMap<>();

    /** An iBeacon UUID|major|minor|rssi comes in range: the Bluetooth stack reports its advertisement to the app's scans. */
    static void beacon(String spec) {
        String[] p = spec.split("\\|");
        byte[] b = iBeacon(p[0].trim(), Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim()));
        String key = String.format("%02X:%02X:%02X:%02X:%02X:%02X %s", b[25], b[26], b[27], b[28], b[9], b[10], spec.trim());
        beacons.keySet().removeIf(k -> k.startsWith(key.substring(0, 17))); // the same beacon at another strength
        beacons.put(key, b);
        System.out.println("-- beacon in range " + spec);
        if (!beacons()) {
            System.out.println("   no LE scan of the app runs now; the next one hears it");
        }
    }

    /** An iBeacon advertisement: flags, then Apple's manufacturer data with uuid, major, minor, tx power. */
    public static byte[] iBeacon(String uuid, int major, int minor) {
        byte[] b = new byte[30];
        byte[] head = {0x02, 0x01, 0x06, 0x1A, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15};
        System.arraycopy(head, 0, b, 0, head.length);
        String hex = uuid.replace("-", "");
        for (int i = 0; i < 16; i++) {
            b[9 + i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        b[25] = (byte) (major >> 8);
        b[26] = (byte) major;
        b[27] = (byte) (minor >> 8);
        b[28] = (byte) minor;
        b[29] = (byte) -59; // the measured power at 1 m
        return b;
    }

    /** Reports each beacon in range to the app's running LE scans that have not heard it; true if any did. */
    private static boolean beacons() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (beacons.isEmpty() || adapter.getBluetoothLeScanner() == null) {
            return false; // none in range, or Bluetooth off
        }
        List<Object> scans = new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks());
        scans.addAll(shadowOf(adapter).getLeScanCallbacks());
        heard.keySet().retainAll(scans);
        boolean told = false;
        for (Object scan : scans) {
            for (Map.Entry<String, byte[]> beacon : beacons.entrySet()) {
                if (heard.computeIfAbsent(scan, k -> new LinkedHashSet<>()).add(beacon.getKey())) {
                    android.bluetooth.BluetoothDevice device = adapter.getRemoteDevice(beacon.getKey().substring(0, 17));
                    int rssi = Integer.parseInt(beacon.getKey().substring(beacon.getKey().lastIndexOf('|') + 1).trim());
                    if (scan instanceof android.bluetooth.le.ScanCallback) {
                        ((android.bluetooth.le.ScanCallback) scan).onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                                new android.bluetooth.le.ScanResult(device, android.bluetooth.le.ScanRecord.parseFromBytes(beacon.getValue()),
                                        rssi, android.os.SystemClock.elapsedRealtimeNanos()));
                    } else {
                        ((BluetoothAdapter.LeScanCallback) scan).onLeScan(device, rssi, beacon.getValue());
                    }
                    System.out.println("-- an LE scan of the app hears the beacon " + beacon.getKey());
                    told = true;
                }
            }
        }
        return told;
    }

    private static Service create(ComponentName c, Intent intent) {
        Service s = running.get(c);
        if (s == null) {
            org.robolectric.android.controller.ServiceController<? extends Service> controller;
            try {
                controller = Robolectric.buildService(Class.forName(c.getClassName()).asSubclass(Service.class), intent);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("service class not in the build: " + c.getClassName(), e);
            }
            s = controller.get();
            running.put(c, s);
            // not controller.create(): it idles the main looper after onCreate, before the waiting bindings connect
            s.onCreate();
            System.out.println("-- service created " + c.getClassName());
            runningServices();
        }
        connect(c);
        return s;
    }

    /** A stopped service is destroyed unless a binding with BIND_AUTO_CREATE keeps it; its clients are told. */
    private static boolean stop(ComponentName c, boolean ending) {
        started.remove(c);
        for (Binding b : bindings) {
            if (!ending && b.component.equals(c) && (b.flags & Context.BIND_AUTO_CREATE) != 0) {
                return false;
            }
        }
        Service s = running.remove(c);
        binders.remove(c);
        s.onDestroy();
        System.out.println("-- service destroyed " + c.getClassName());
        runningServices();
        for (Binding b : new ArrayList<>(bindings)) {
            if (b.component.equals(c) && b.connected) {
                b.connected = false;
                b.connection.onServiceDisconnected(c);
            }
        }
        return true;
    }

    /** The device restarts: the app's services end and their clients are let go; then the boot broadcast is sent. */
    static void reboot(Application app) {
        for (ComponentName c : new ArrayList<>(running.keySet())) {
            stop(c, true);
        }
        bindings.clear();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
    }

    /** Hands the service's own binder to the bindings that wait for it. */
    private static void connect(ComponentName c) {
        Service s = running.get(c);
        for (Binding b : new ArrayList<>(bindings)) {
            if (s != null && b.component.equals(c) && !b.connected && bindings.contains(b)) {
                IBinder binder = binders.containsKey(c) ? binders.get(c) : s.onBind(b.intent);
                binders.put(c, binder);
                b.connected = true;
                b.connection.onServiceConnected(c, binder);
            }
        }
    }

    /** Prints the notifications posted since the last call, as the status bar shows them. */
    private static void notifications() {
        android.app.NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class);
        for (android.app.Notification n : shadowOf(nm).getAllNotifications()) {
            if (shown.add(n)) {
                System.out.println("-- notification: " + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                        + " / " + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
            }
        }
    }

    /** What ActivityManager.getRunningServices reports. */
    private static void runningServices() {
        List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
        for (ComponentName c : running.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = c;
            info.started = started.contains(c);
            list.add(info);
        }
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(list);
    }

    /** bindService for one of the app's services: connects when the service runs (created here with BIND_AUTO_CREATE). */
    private static boolean bind(Intent intent, ServiceConnection connection, int flags) {
        ComponentName c = component(intent);
        if (c == null) {
            return false;
        }
        Binding b = new Binding(c, new Intent(intent), connection, flags);
        new Handler(Looper.getMainLooper()).post(() -> {
            bindings.add(b);
            if ((flags & Context.BIND_AUTO_CREATE) != 0) {
                create(c, b.intent);
            } else {
                connect(c);
            }
        });
        return true;
    }

    private static void unbind(ServiceConnection connection) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Binding b : new ArrayList<>(bindings)) {
                if (b.connection == connection) {
                    bindings.remove(b);
                    if (running.containsKey(b.component) && !started.contains(b.component)) {
                        stop(b.component, false);
                    }
                }
            }
        });
    }

    /**
     * The context a registered receiver is handed: the outer context of the one it was registered on; null for a
     * receiver that has been unregistered since.
     */
    private static Context receiverContext(BroadcastReceiver receiver, Context sender) {
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.broadcastReceiver == receiver && w.context != null
                    && ShadowContextImpl.CLASS_NAME.equals(w.context.getClass().getName())) {
                return ReflectionHelpers.callInstanceMethod(w.context, "getOuterContext");
            }
            if (w.broadcastReceiver == receiver) {
                return sender;
            }
        }
        return unregistered.contains(receiver) ? null : sender;
    }

    /**
     * True for the manifest's receiver of component c: declared there, and the first of its class registered (the
     * environment registers the manifest's receivers before the app runs).
     */
    private static boolean manifestReceiver(BroadcastReceiver receiver, ComponentName c) {
        try {
            RuntimeEnvironment.getApplication().getPackageManager().getReceiverInfo(c, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.broadcastReceiver.getClass().getName().equals(c.getClassName())) {
                return w.broadcastReceiver == receiver;
            }
        }
        return false;
    }

    /** The app's ContextImpl: binds to the app's own services. */
    @Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
    public static class DeviceContext extends ShadowContextImpl {
        @Override
        @Implementation
        protected boolean bindService(Intent service, ServiceConnection conn, int flags) {
            return bind(service, conn, flags) || super.bindService(service, conn, flags);
        }

        @Override
        @Implementation
        protected boolean bindService(Intent service, int flags, Executor executor, ServiceConnection conn) {
            return bind(service, conn, flags) || super.bindService(service, flags, executor, conn);
        }

        @Override
        @Implementation
        protected void unbindService(ServiceConnection conn) {
            unbind(conn);
            super.unbindService(conn);
        }

        @Override
        @Implementation
        protected void unregisterReceiver(BroadcastReceiver receiver) {
            super.unregisterReceiver(receiver);
            unregistered.add(receiver);
        }
    }

    /** Activities that called finishAffinity(): the start finishes those below them in the task as well. */
    private static final Set<Activity> affinityFinished =
            java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    /** True once for an activity that called finishAffinity() since. */
    static boolean finishedAffinity(Activity activity) {
        return affinityFinished.remove(activity);
    }

    /** finishAffinity() finishes the activity and those below it in its task (Robolectric's finishes it alone). */
    @Implements(Activity.class)
    public static class DeviceActivity extends org.robolectric.shadows.ShadowActivity {
        @RealObject private Activity activity;

        @Override
        @Implementation
        protected void finishAffinity() {
            super.finishAffinity();
            affinityFinished.add(activity);
        }
    }

    /** A registered receiver gets the context it was registered on (an activity's own), as on a device. */
    @Implements(BroadcastReceiver.class)
    public static class DeviceReceiver extends ShadowBroadcastReceiver {
        @RealObject private BroadcastReceiver real;

        @Override
        public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
            Context to = receiverContext(real, context);
            // a broadcast naming a component reaches the manifest's receiver of that class alone, never one the app
            // registered (Robolectric hands it to every filter's match too)
            if (intent.getComponent() != null && !manifestReceiver(real, intent.getComponent())) {
                return;
            }
            if (to != null) {
                super.onReceive(to, intent, abort);
            }
        }
    }
}
