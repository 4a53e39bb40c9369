package apprunner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The start: runs the app under Robolectric as Android would. By default it launches the manifest's launcher;
 * -Dapp.start=<activity class> (with -Dapp.action, -Dapp.extras="k=v,k2=v2") starts a named component instead;
 * -Dapp.hiddenService=<service name> is the system service that a hidden service name fetches;
 * the system's permission dialog allows what is asked (-Dapp.permissions=deny denies it).
 * It follows started activities (explicit or by intent filter), hands results back to the caller, and runs the
 * steps of -Dapp.script, separated by ';':
 * click:X, longclick:X (X = view id name or visible text), type:X=text (X = id name or hint), back, wait:ms,
 * js:method|arg|arg (calls a @JavascriptInterface method registered on the shown WebView, as the page would),
 * broadcast:ACTION|k=v|k=v, shot:name (PNG under target/app-run), dump, menu:Title (options menu),
 * scan:TEXT / scan:FORMAT:TEXT / scan:noise (one camera frame to the shown capture screen), link:URL (the shown page
 * follows a link), widget:<provider class> (placed as a home screen does), seek:X=N (drags a SeekBar to N),
 * pick:<image file> (the waiting gallery or camera hands it back; the camera's pictures show it), speech:TEXT /
 * speech:error:N (the recogniser hears TEXT or fails), notification:N or notification:Title (taps it in the shade),
 * beacon:UUID|major|minor|rssi (an iBeacon comes in range of the app's LE scans).
 * Extras take int:, long:, bool:, double:, bytes:.
 * After each step it prints the activity, its fragments and the visible texts and ids.
 * Not a test of its own: surefire runs it only when named, e.g.
 * mvn -q test -Dtest=AppRunner -Dapp.script="wait:3000; shot:splash"
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {Device.DeviceContext.class, Device.DeviceReceiver.class,
        Device.DeviceActivity.class, AppRunner.RealTabHost.class, AppRunner.RealTabSpec.class,
        AppRunner.PhoneCamera.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppRunner {
    private final Deque<Entry> stack = new ArrayDeque<>();
    /** The WebView's JavaBridge thread: one looper thread for the page's calls, for the whole run. */
    private android.os.HandlerThread javaBridge;
    private final File shots = new File(System.getProperty("app.shots", "target/app-run"));
    private int shotNo;

    /** Android's own TabHost and TabSpec: Robolectric's shadows keep the tabs to themselves and build no tab views. */
    @org.robolectric.annotation.Implements(android.widget.TabHost.class)
    public static class RealTabHost extends org.robolectric.shadows.ShadowViewGroup {
    }

    @org.robolectric.annotation.Implements(android.widget.TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    @Test
    public void run() throws Exception {
        startServer();
        Application app = RuntimeEnvironment.getApplication();
        installProviders(app);
        // on a device the first WebView lets CookieSyncManager.getInstance() work; Robolectric's WebView doesn't
        android.webkit.CookieSyncManager.createInstance(app);
        if (!System.getProperty("app.hiddenService", "").isEmpty()) {
            hiddenService(System.getProperty("app.hiddenService"));
        }
        if ("granted".equals(System.getProperty("app.hiddenPermission"))) {
            // a hidden permission name is "" here: -Dapp.hiddenPermission=granted grants it, as the hidden name is on a device
            shadowOf(app).grantPermissions("");
        }
        Device.setUp(app);
        // each activity gets a context of its own whose outer context is the activity, as on a device
        System.setProperty("robolectric.createActivityContexts", "true");
        Intent first;
        String start = System.getProperty("app.start", "");
        if (start.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            first = main.setClassName(app, found.get(0).activityInfo.name);
        } else {
            first = new Intent().setClassName(app, start);
        }
        if (!System.getProperty("app.action", "").isEmpty()) {
            first.setAction(System.getProperty("app.action"));
        }
        putExtras(first, System.getProperty("app.extras", "").split(","));
        push(first, -1);
        settle();
        print("start");
        for (String raw : System.getProperty("app.script", "").split(";")) {
            String step = raw.trim();
            if (step.isEmpty()) {
                continue;
            }
            if (stack.isEmpty()) {
                System.out.println("-- the app's last activity has finished; the remaining steps are not run");
                break;
            }
            step(step);
            settle();
            frame();
            print(step);
        }
    }

    /** The server stand-in, when the test class path has it. */
    private static void startServer() {
        try {
            Class.forName("stubserver.StubServer").getMethod("ensureRunning").invoke(null);
        } catch (ClassNotFoundException e) {
            System.out.println("(no server stand-in on the class path)");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates the manifest's content providers, as Android does when the app's process starts. */
    private static void installProviders(Application app) throws Exception {
        android.content.pm.PackageInfo info = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS);
        if (info.providers == null) {
            return;
        }
        for (android.content.pm.ProviderInfo p : info.providers) {
            Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(android.content.ContentProvider.class)).create(p);
        }
    }

    /**
     * The code's hidden strings decode to "" here, so getSystemService(<hidden name>) asks for the service "".
     * -Dapp.hiddenService=power lets that name fetch the named service, as the hidden name does on a device.
     */
    private static void hiddenService(String name) {
        java.util.Map<String, Object> fetchers =
                ReflectionHelpers.getStaticField(android.app.SystemServiceRegistry.class, "SYSTEM_SERVICE_FETCHERS");
        fetchers.put("", fetchers.get(name));
    }

    private void step(String step) throws Exception {
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1).trim() : "";
        switch (verb) {
            case "click":
                click(find(arg));
                break;
            case "longclick":
                find(arg).performLongClick();
                break;
            case "type": {
                View v = find(arg.substring(0, arg.indexOf('=')));
                ((EditText) v).setText(arg.substring(arg.indexOf('=') + 1));
                break;
            }
            case "back":
                if (!leavePick()) {
                    back();
                }
                break;
            case "wait":
                waitFor(Long.parseLong(arg));
                break;
            case "js":
                js(arg.split("\\|", -1));
                break;
            case "broadcast": {
                String[] parts = arg.split("\\|");
                Intent intent = new Intent(parts[0]).setPackage(RuntimeEnvironment.getApplication().getPackageName());
                putExtras(intent, java.util.Arrays.copyOfRange(parts, 1, parts.length));
                RuntimeEnvironment.getApplication().sendBroadcast(intent);
                break;
            }
            case "reboot": {
                // the phone shuts down with the shown screen going to the background; the boot's work runs with no
                // screen shown (until the services it starts settle: a second with no change, at most 10 s), then the
                // screen comes back
                Entry shown = stack.peek();
                shown.controller.pause().stop();
                Device.reboot(RuntimeEnvironment.getApplication());
                long booted = System.currentTimeMillis();
                long changed = 0;
                while (System.currentTimeMillis() - booted < 10000 && (changed == 0 || System.currentTimeMillis() - changed < 1000)) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    if (settle()) {
                        changed = System.currentTimeMillis();
                    }
                }
                if (stack.peek() == shown && !shown.activity().isFinishing()) {
                    shown.controller.restart().resume();
                }
                break;
            }
            case "shot":
                shot(arg);
                break;
            case "dump":
                break;
            case "scan":
                scan(arg);
                break;
            case "menu":
                menu(arg);
                break;
            case "link":
                link(arg);
                break;
            case "beacon":
                Device.beacon(arg);
                break;
            case "widget":
                widget(arg);
                break;
            case "seek":
                seek(find(arg.substring(0, arg.indexOf('='))), Integer.parseInt(arg.substring(arg.indexOf('=') + 1).trim()));
                break;
            case "pick":
                pick(new File(arg));
                break;
            case "speech":
                speech(arg);
                break;
            case "notification":
                notification(arg);
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    private static void putExtras(Intent intent, String[] pairs) {
        for (String pair : pairs) {
            if (pair.contains("=")) {
                putExtra(intent, pair.substring(0, pair.indexOf('=')).trim(), pair.substring(pair.indexOf('=') + 1).trim());
            }
        }
    }

    /** A typed value: int:2, long:2, bool:true, double:1.5, bytes:text (its UTF-8); anything else is a string. */
    private static void putExtra(Intent intent, String key, String value) {
        String type = value.contains(":") ? value.substring(0, value.indexOf(':')) : "";
        String v = value.substring(value.indexOf(':') + 1);
        switch (type) {
            case "int":
                intent.putExtra(key, Integer.parseInt(v));
                break;
            case "long":
                intent.putExtra(key, Long.parseLong(v));
                break;
            case "bool":
                intent.putExtra(key, Boolean.parseBoolean(v));
                break;
            case "double":
                intent.putExtra(key, Double.parseDouble(v));
                break;
            case "bytes":
                intent.putExtra(key, v.getBytes(java.nio.charset.StandardCharsets.UTF_8));
                break;
            default:
                intent.putExtra(key, value);
        }
    }

    // ---- activities ----

    private void push(Intent intent, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()) && !stack.isEmpty()) {
                answerPermissions(stack.peek().activity(), intent, requestCode);
                return;
            }
            if (info == null && requestCode >= 0 && !stack.isEmpty() && pickRequest(intent, requestCode)) {
                return;
            }
            if (info == null) {
                // A screen outside the app (system settings, a browser): the user comes back from it with Back.
                System.out.println("-- outside the app: " + intent + (requestCode >= 0 ? ", back with RESULT_CANCELED" : ""));
                if (requestCode >= 0 && !stack.isEmpty()) {
                    shadowOf(stack.peek().activity()).callOnActivityResult(requestCode, Activity.RESULT_CANCELED, null);
                }
                return;
            }
            ActivityInfo ai = info.activityInfo;
            component = new ComponentName(ai.packageName, ai.name);
        }
        component = aliasTarget(component);
        if (reuse(intent, component)) {
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("!! activity class not in the build: " + component.getClassName());
            return;
        }
        if (!stack.isEmpty()) {
            stack.peek().controller.pause();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.push(new Entry(c, requestCode));
        c.setup();
        System.out.println(">> started " + cls.getName() + (requestCode >= 0 ? " for result " + requestCode : ""));
    }

    /** The system's permission dialog: the user allows (or, with -Dapp.permissions=deny, denies) what was asked. */
    private static void answerPermissions(Activity activity, Intent request, int requestCode) {
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        boolean grant = !"deny".equals(System.getProperty("app.permissions"));
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, grant ? android.content.pm.PackageManager.PERMISSION_GRANTED
                : android.content.pm.PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        System.out.println("-- permission dialog: " + (grant ? "allowed " : "denied ") + java.util.Arrays.toString(names));
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchActivityResult",
                ReflectionHelpers.ClassParameter.from(String.class, "@android:requestPermissions:"),
                ReflectionHelpers.ClassParameter.from(int.class, requestCode),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, data),
                ReflectionHelpers.ClassParameter.from(String.class, "permission dialog"));
    }

    /** Idles the main looper, starts what was started, pops what finished and hands its result back; true if anything changed. */
    private boolean settle() {
        for (int round = 0; round < 50; round++) {
            idle();
            boolean changed = Device.settle();
            Entry top = stack.peek();
            if (top != null) {
                ShadowActivity.IntentForResult next = shadowOf(top.activity()).getNextStartedActivityForResult();
                if (next != null) {
                    Entry caller = top;
                    push(next.intent, next.requestCode);
                    // a permission dialog or a screen outside the app, answered at once, leaves the caller running
                    if (stack.peek() != caller && !caller.activity().isFinishing()) {
                        caller.controller.stop();
                    }
                    changed = true;
                }
            }
            List<Entry> entries = new ArrayList<>(stack);
            for (int i = 0; i < entries.size(); i++) {
                if (Device.finishedAffinity(entries.get(i).activity())) {
                    for (Entry below : entries.subList(i + 1, entries.size())) {
                        below.activity().finish();
                    }
                }
            }
            for (Entry e : entries) {
                if (e.activity().isFinishing() || e.activity().isDestroyed()) {
                    pop(e);
                    changed = true;
                }
            }
            if (!changed) {
                return round > 0;
            }
        }
        return true;
    }

    private void pop(Entry e) {
        boolean wasTop = stack.peek() == e;
        stack.remove(e);
        ShadowActivity shadow = shadowOf(e.activity());
        if (!e.activity().isDestroyed()) {
            e.controller.pause().stop().destroy();
        }
        System.out.println("<< finished " + e.activity().getClass().getName());
        if (shadow.getResultIntent() != null) {
            System.out.println("   its result " + shadow.getResultCode() + ": " + shadow.getResultIntent().getExtras());
        }
        if (configuring.containsKey(e)) {
            configured(configuring.remove(e), shadow.getResultCode());
        }
        Entry below = stack.peek();
        if (wasTop && below != null && !below.activity().isFinishing()) {
            if (e.requestCode >= 0) {
                shadowOf(below.activity()).callOnActivityResult(e.requestCode, shadow.getResultCode(), shadow.getResultIntent());
            }
            below.controller.restart().resume();
        }
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private void waitFor(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            frame();
            settle();
        }
    }

    private Bitmap frameBitmap;

    /** The shown windows draw a frame, as a screen does as time passes: what moves on in a draw (a smooth scroll, a view animation) does. */
    private void frame() {
        for (View root : roots()) {
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                if (frameBitmap == null || frameBitmap.getWidth() < root.getWidth() || frameBitmap.getHeight() < root.getHeight()) {
                    frameBitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                }
                root.draw(new Canvas(frameBitmap));
            }
        }
    }

    private void back() {
        List<View> roots = roots();
        View top = roots.get(roots.size() - 1);
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    // ---- views ----

    /** The shown windows of the top activity: its decor first, then its dialogs and popups. */
    private List<View> roots() {
        List<View> out = new ArrayList<>();
        if (stack.isEmpty()) {
            return out;
        }
        View decor = stack.peek().activity().getWindow().getDecorView();
        out.add(decor);
        WindowManagerGlobal wmg = WindowManagerGlobal.getInstance();
        for (String name : wmg.getViewRootNames()) {
            View root = wmg.getRootView(name);
            if (root != null && root != decor && root.isShown() && root.getContext() != null
                    && isOf(root, stack.peek().activity())) {
                place(root, decor);
                out.add(root);
            }
        }
        return out;
    }

    /**
     * Places a window on the screen as the window manager does: its size at its gravity and offsets in the display
     * (a dialog centred, a popup at its place), so that its views' screen places, taps and shots are where a phone
     * shows them.
     */
    private static void place(View root, View decor) {
        Object info = ReflectionHelpers.getField(root, "mAttachInfo");
        if (info == null || !(root.getLayoutParams() instanceof android.view.WindowManager.LayoutParams)) {
            return;
        }
        android.view.WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) root.getLayoutParams();
        android.graphics.Rect frame = new android.graphics.Rect();
        android.view.Gravity.apply(lp.gravity, root.getWidth(), root.getHeight(),
                new android.graphics.Rect(0, 0, decor.getWidth(), decor.getHeight()), lp.x, lp.y, frame);
        ReflectionHelpers.setField(info, "mWindowLeft", frame.left);
        ReflectionHelpers.setField(info, "mWindowTop", frame.top);
    }

    private static boolean isOf(View root, Activity activity) {
        android.content.Context c = root.getContext();
        while (c instanceof android.content.ContextWrapper) {
            if (c == activity) {
                return true;
            }
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return false;
    }

    private View find(String key) {
        Activity top = stack.peek().activity();
        int id = key.startsWith("#") ? Integer.decode(key.substring(1))
                : top.getResources().getIdentifier(key, "id", top.getPackageName());
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = id != 0 ? byId(roots.get(i), id) : null;
            if (v == null) {
                v = byText(roots.get(i), key);
            }
            if (v != null) {
                return v;
            }
        }
        throw new IllegalStateException("no view shown with id or text '" + key + "'");
    }

    private static View byText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = byText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (text.contentEquals(t.getText()) || (t.getHint() != null && text.contentEquals(t.getHint()))) {
                return v;
            }
        }
        if (v.getContentDescription() != null && text.contentEquals(v.getContentDescription())) {
            return v;
        }
        return null;
    }

    /**
     * The shown view with the id: the first in the window, or a later one drawn over its place (on top of it). Views
     * within the window come first; one outside it (scrolled or moved away) only where none is within.
     */
    private static View byId(View root, int id) {
        List<View> shown = new ArrayList<>();
        withId(root, id, shown);
        android.graphics.Rect window = onScreen(root);
        List<View> inWindow = new ArrayList<>();
        for (View v : shown) {
            if (android.graphics.Rect.intersects(window, onScreen(v))) {
                inWindow.add(v);
            }
        }
        if (!inWindow.isEmpty()) {
            shown = inWindow;
        }
        View pick = null;
        for (View v : shown) {
            if (pick == null || android.graphics.Rect.intersects(onScreen(pick), onScreen(v))) {
                pick = v;
            }
        }
        return pick;
    }

    private static void withId(View v, int id, List<View> out) {
        if (v.isShown() && v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                withId(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    private static android.graphics.Rect onScreen(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return new android.graphics.Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    private static WebView webView(View v) {
        if (v instanceof WebView && v.isShown()) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** The WebView of the topmost window that shows one. */
    private WebView shownWebView() {
        List<View> roots = roots();
        WebView web = null;
        for (int i = roots.size() - 1; i >= 0 && web == null; i--) {
            web = webView(roots.get(i));
        }
        if (web == null) {
            throw new IllegalStateException("no WebView shown");
        }
        return web;
    }

    /** Calls a bridge method on the JavaBridge thread, as a page's script would. */
    private void js(String[] call) throws Exception {
        WebView web = shownWebView();
        Object target = null;
        Method method = null;
        java.util.Map<String, Object> bridges = ReflectionHelpers.getField(shadowOf(web), "javascriptInterfaces");
        for (Object bridge : bridges.values()) {
            for (Method m : bridge.getClass().getMethods()) {
                if (m.getName().equals(call[0]) && m.getParameterCount() == call.length - 1
                        && m.isAnnotationPresent(JavascriptInterface.class)) {
                    target = bridge;
                    method = m;
                }
            }
        }
        if (method == null) {
            throw new IllegalStateException("no bridge method " + call[0] + " with " + (call.length - 1) + " arguments");
        }
        Object[] args = new Object[call.length - 1];
        Class<?>[] types = method.getParameterTypes();
        for (int i = 0; i < args.length; i++) {
            String a = call[i + 1];
            args[i] = types[i] == int.class ? Integer.parseInt(a) : types[i] == boolean.class ? Boolean.parseBoolean(a)
                    : types[i] == long.class ? Long.parseLong(a) : a;
        }
        final Object bridge = target;
        final Method m = method;
        m.setAccessible(true);
        Throwable[] failure = new Throwable[1];
        boolean[] done = new boolean[1];
        // a page's calls arrive on the WebView's JavaBridge thread, which has a looper
        if (javaBridge == null) {
            javaBridge = new android.os.HandlerThread("JavaBridge");
            javaBridge.start();
        }
        new android.os.Handler(javaBridge.getLooper()).post(() -> {
            try {
                Object r = m.invoke(bridge, args);
                System.out.println("js " + m.getName() + " -> " + r);
            } catch (ReflectiveOperationException e) {
                failure[0] = e.getCause() != null ? e.getCause() : e;
            } finally {
                done[0] = true;
            }
        });
        while (!done[0]) {
            idle();
            Thread.sleep(20);
        }
        if (failure[0] != null) {
            throw new IllegalStateException("bridge call failed", failure[0]);
        }
    }

    // ---- a finger, the menu key, the camera, a page's links, the home screen ----

    /**
     * A finger's tap at the centre of v (scrolled into sight first, as a person does): touch down and up there on its
     * window, which hands the touch to the topmost view at that point that takes it, as Android does (a covered view
     * gets nothing; a list row that takes none is the list's item click). The tap takes the pressed-state time. The
     * topmost window there takes it: one lying over the point, or a touch-modal one (a dialog) wherever it lands.
     */
    private void click(View v) {
        List<View> roots = roots();
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        int sx = at[0] + v.getWidth() / 2;
        int sy = at[1] + v.getHeight() / 2;
        View window = v.getRootView();
        for (int i = roots.size() - 1; i >= 0 && roots.get(i) != window; i--) {
            ViewGroup.LayoutParams lp = roots.get(i).getLayoutParams();
            int flags = lp instanceof android.view.WindowManager.LayoutParams ? ((android.view.WindowManager.LayoutParams) lp).flags : 0;
            boolean modal = (flags & (android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0;
            if ((flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0
                    && (modal || onScreen(roots.get(i)).contains(sx, sy))) {
                window = roots.get(i);
                break;
            }
        }
        window.getLocationOnScreen(at);
        float x = sx - at[0];
        float y = sy - at[1];
        long now = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 80, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getPressedStateDuration()));
    }

    /** The menu key, then a tap on the options-menu item titled title. */
    private void menu(String title) {
        Activity top = stack.peek().activity();
        android.view.Menu menu = new android.widget.PopupMenu(top, top.getWindow().getDecorView()).getMenu();
        top.onCreatePanelMenu(android.view.Window.FEATURE_OPTIONS_PANEL, menu);
        top.onPreparePanel(android.view.Window.FEATURE_OPTIONS_PANEL, null, menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible() && title.contentEquals(String.valueOf(menu.getItem(i).getTitle()))) {
                top.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, menu.getItem(i));
                return;
            }
        }
        throw new IllegalStateException("no options-menu item '" + title + "'");
    }

    /**
     * The camera of the shown capture screen: its preview surface comes up (the holder's callbacks), then the camera
     * hands one NV21 preview frame to the preview callback waiting for it. what: TEXT (a QR code), FORMAT:TEXT (a ZXing
     * format, e.g. ean13:8800000000011) or noise (nothing readable).
     */
    @SuppressWarnings("deprecation")
    private void scan(String what) throws Exception {
        android.view.SurfaceView preview = null;
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0 && preview == null; i--) {
            preview = surfaceView(roots.get(i));
        }
        if (preview == null) {
            throw new IllegalStateException("no camera preview shown");
        }
        org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (android.view.SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            if (surfaced.add(callback)) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, android.graphics.PixelFormat.OPAQUE, preview.getWidth(), preview.getHeight());
            }
        }
        idle();
        android.hardware.Camera camera = camera(stack.peek().activity(), holder, 3);
        if (camera == null || !shadowOf(camera).isPreviewing()) {
            throw new IllegalStateException("the screen's camera is not previewing on its surface");
        }
        android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame(what, size.width, size.height));
        System.out.println("-- camera frame " + size.width + "x" + size.height + ": " + what);
    }

    /** Callbacks already told that their surface is there (a surface comes up once). */
    private final java.util.Set<Object> surfaced = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    private static android.view.SurfaceView surfaceView(View v) {
        if (v instanceof android.view.SurfaceView && v.isShown()) {
            return (android.view.SurfaceView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.view.SurfaceView s = surfaceView(((ViewGroup) v).getChildAt(i));
                if (s != null) {
                    return s;
                }
            }
        }
        return null;
    }

    /** The open camera showing its preview on holder, held by o or by what o holds (depth levels). */
    @SuppressWarnings("deprecation")
    private static android.hardware.Camera camera(Object o, android.view.SurfaceHolder holder, int depth) throws IllegalAccessException {
        if (o instanceof android.hardware.Camera) {
            android.hardware.Camera c = (android.hardware.Camera) o;
            return shadowOf(c).getPreviewDisplay() == holder && !shadowOf(c).isReleased() ? c : null;
        }
        if (o == null || depth == 0 || o.getClass().getName().startsWith("java") || o instanceof View) {
            return null;
        }
        for (Class<?> k = o.getClass(); k != null && !k.getName().startsWith("android."); k = k.getSuperclass()) {
            for (java.lang.reflect.Field f : k.getDeclaredFields()) {
                if (!java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    android.hardware.Camera c = camera(f.get(o), holder, depth - 1);
                    if (c != null) {
                        return c;
                    }
                }
            }
        }
        return null;
    }

    /** An NV21 frame (grey chroma) of the code drawn by ZXing's encoder on white, or of noise. */
    private static byte[] frame(String what, int w, int h) throws Exception {
        byte[] frame = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0x80);
        if (what.equals("noise")) {
            new java.util.Random(13).nextBytes(frame);
            return frame;
        }
        java.util.Arrays.fill(frame, 0, w * h, (byte) 0xFF);
        com.google.zxing.BarcodeFormat format = com.google.zxing.BarcodeFormat.QR_CODE;
        String text = what;
        for (com.google.zxing.BarcodeFormat f : com.google.zxing.BarcodeFormat.values()) {
            if (what.contains(":") && f.name().replace("_", "").equalsIgnoreCase(what.substring(0, what.indexOf(':')))) {
                format = f;
                text = what.substring(what.indexOf(':') + 1);
            }
        }
        boolean square = format == com.google.zxing.BarcodeFormat.QR_CODE || format == com.google.zxing.BarcodeFormat.DATA_MATRIX
                || format == com.google.zxing.BarcodeFormat.AZTEC;
        int cw = square ? Math.min(w, h) * 3 / 4 : w * 3 / 4;
        int ch = square ? cw : h / 3;
        com.google.zxing.common.BitMatrix code = new com.google.zxing.MultiFormatWriter().encode(text, format, cw, ch);
        int x0 = (w - code.getWidth()) / 2;
        int y0 = (h - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    frame[(y0 + y) * w + x0 + x] = 0;
                }
            }
        }
        return frame;
    }

    /** The shown page follows a link to url: its WebViewClient decides, and a page it doesn't take over starts loading. */
    private void link(String url) {
        WebView web = shownWebView();
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        android.net.Uri uri = android.net.Uri.parse(url);
        android.webkit.WebResourceRequest request = new android.webkit.WebResourceRequest() {
            @Override public android.net.Uri getUrl() { return uri; }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
        String before = shadowOf(web).getLastLoadedUrl();
        boolean taken = client != null && client.shouldOverrideUrlLoading(web, request);
        String loads = !taken ? url : shadowOf(web).getLastLoadedUrl() != before ? shadowOf(web).getLastLoadedUrl() : null;
        System.out.println("-- link " + url + (taken ? ": taken by the app" : "") + (loads != null ? ", the page loads " + loads : ""));
        if (!taken) {
            web.loadUrl(url);
        }
        if (loads != null && client != null) {
            client.onPageStarted(web, loads, null);
            client.onPageFinished(web, loads);
        }
    }

    /** Widgets placed on the home screen: id -> provider. */
    private final java.util.Map<Integer, ComponentName> widgets = new java.util.TreeMap<>();

    private int widgetIds;

    /** Configure activities that the home screen waits for: their entry -> the new widget's id. */
    private final java.util.Map<Entry, Integer> configuring = new java.util.HashMap<>();

    /**
     * Places the widget of provider as a home screen does: binds a new id to it and sends it APPWIDGET_UPDATE; where
     * its info names a configure activity, starts that first (APPWIDGET_CONFIGURE with the id) and waits for its result.
     */
    private void widget(String provider) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        android.appwidget.AppWidgetManager manager = android.appwidget.AppWidgetManager.getInstance(app);
        ComponentName cn = new ComponentName(app, provider);
        int id = ++widgetIds; // a home screen's ids are never used again
        shadowOf(manager).setAllowedToBindAppWidgets(true);
        if (!manager.bindAppWidgetIdIfAllowed(id, cn)) {
            throw new IllegalStateException("widget not bound: " + provider);
        }
        widgets.put(id, cn);
        android.content.res.XmlResourceParser info = app.getResources().getXml(app.getPackageManager().getReceiverInfo(cn,
                android.content.pm.PackageManager.GET_META_DATA).metaData.getInt(android.appwidget.AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
        while (info.next() != org.xmlpull.v1.XmlPullParser.START_TAG) {
            // to the appwidget-provider element
        }
        String configure = info.getAttributeValue("http://schemas.android.com/apk/res/android", "configure");
        if (configure != null) {
            push(new Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClassName(app, configure)
                    .putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, id), -1);
            configuring.put(stack.peek(), id);
            return;
        }
        configured(id, Activity.RESULT_OK);
    }

    /** The home screen keeps the widget (APPWIDGET_UPDATE sent with its id) on RESULT_OK, else deletes its id. */
    private void configured(int id, int result) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName cn = widgets.get(id);
        if (result != Activity.RESULT_OK) {
            widgets.remove(id);
            ReflectionHelpers.<java.util.Map<Integer, ?>>getField(shadowOf(android.appwidget.AppWidgetManager.getInstance(app)), "widgetInfos").remove(id);
            System.out.println("-- widget " + id + " not placed: its configure activity answered " + result);
            app.sendBroadcast(new Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_DELETED).setComponent(cn)
                    .putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, id));
            return;
        }
        Intent update = new Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(cn)
                .putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id});
        app.sendBroadcast(update);
    }

    private void printWidgets(StringBuilder out) {
        android.appwidget.AppWidgetManager manager = android.appwidget.AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        for (java.util.Map.Entry<Integer, ComponentName> w : widgets.entrySet()) {
            View v = shadowOf(manager).getViewFor(w.getKey());
            out.append("widget ").append(w.getKey()).append(' ').append(w.getValue().getShortClassName()).append('\n');
            if (v != null) {
                views(v, "  ", out);
            }
        }
    }

    // ---- a slider, the gallery and the camera, the recogniser, the notification shade ----

    /** A finger drags the SeekBar's thumb to progress: down on the thumb, a move to the spot of progress, up there. */
    private static void seek(View v, int progress) {
        android.widget.SeekBar bar = (android.widget.SeekBar) v;
        int width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float range = bar.getMax() - bar.getMin();
        float from = bar.getPaddingLeft() + width * (bar.getProgress() - bar.getMin()) / range;
        float to = bar.getPaddingLeft() + width * (progress - bar.getMin()) / range;
        float y = bar.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, from, y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 150, android.view.MotionEvent.ACTION_UP, to, y, 0));
        System.out.println("-- seek " + name(bar) + " dragged to " + bar.getProgress());
    }

    /** The image that the gallery or the camera hands back (pick:), and the image request waiting for it. */
    static File picked;
    private Entry pickCaller;
    private Intent pickRequest;
    private int pickCode;

    /**
     * An image request that no app here takes (a gallery pick or content request for images, a camera capture, a
     * chooser of them) waits, its caller stopped under it, until pick: hands it an image or back leaves it.
     */
    private boolean pickRequest(Intent intent, int requestCode) {
        Intent target = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class) : intent;
        String action = target == null ? "" : String.valueOf(target.getAction());
        String type = target == null ? null : target.getType();
        boolean images = type != null ? type.startsWith("image/") || type.startsWith("*/")
                : target != null && (target.getData() == null || target.getData().toString().contains("images"));
        if (!android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(action) && !(images
                && java.util.Arrays.asList(Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT, Intent.ACTION_OPEN_DOCUMENT).contains(action))) {
            return false;
        }
        pickCaller = stack.peek();
        pickRequest = target;
        pickCode = requestCode;
        pickCaller.controller.pause().stop();
        System.out.println("-- outside the app: " + intent + ", waits for pick:<image file> (back leaves it)");
        return true;
    }

    /** The user picks image in the waiting gallery (a file Uri) or takes it with the camera (written to its output Uri). */
    private void pick(File image) throws Exception {
        if (!image.isFile()) {
            throw new IllegalArgumentException("no image file " + image);
        }
        picked = image;
        if (pickCaller == null) {
            System.out.println("-- picked " + image + ": no image request waits; the camera takes it");
            return;
        }
        Intent data = new Intent().setData(android.net.Uri.fromFile(image.getAbsoluteFile()));
        if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(pickRequest.getAction())) {
            android.net.Uri out = pickRequest.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT, android.net.Uri.class);
            data = out != null ? null : new Intent().putExtra("data", android.graphics.BitmapFactory.decodeFile(image.getPath()));
            if (out != null) {
                try (java.io.OutputStream os = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(out)) {
                    java.nio.file.Files.copy(image.toPath(), os);
                }
            }
        }
        System.out.println("-- picked " + image + " for " + pickRequest);
        answerPick(Activity.RESULT_OK, data);
    }

    private boolean leavePick() {
        if (pickCaller == null) {
            return false;
        }
        System.out.println("-- back from " + pickRequest + ": RESULT_CANCELED");
        answerPick(Activity.RESULT_CANCELED, null);
        return true;
    }

    private void answerPick(int result, Intent data) {
        Entry caller = pickCaller;
        pickCaller = null;
        if (caller == stack.peek()) {
            shadowOf(caller.activity()).callOnActivityResult(pickCode, result, data);
            caller.controller.restart().resume();
        }
    }

    /**
     * A phone's cameras, a back (0) and a front one (1), take JPEG pictures unless set otherwise; takePicture hands
     * the JPEG callback the image last picked (pick:) or a plain grey frame of the preview size.
     */
    @org.robolectric.annotation.Implements(android.hardware.Camera.class)
    @SuppressWarnings("deprecation")
    public static class PhoneCamera extends org.robolectric.shadows.ShadowCamera {
        @org.robolectric.annotation.RealObject private android.hardware.Camera real;

        @org.robolectric.annotation.Implementation
        protected static int getNumberOfCameras() {
            return 2;
        }

        @org.robolectric.annotation.Implementation
        protected static void getCameraInfo(int id, android.hardware.Camera.CameraInfo info) {
            info.facing = id;
            info.orientation = id == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90;
        }

        @Override
        @org.robolectric.annotation.Implementation
        protected android.hardware.Camera.Parameters getParameters() {
            android.hardware.Camera.Parameters parameters = super.getParameters();
            if (parameters.get("picture-format") == null) {
                parameters.setPictureFormat(android.graphics.ImageFormat.JPEG);
            }
            return parameters;
        }

        @Override
        @org.robolectric.annotation.Implementation
        protected void takePicture(android.hardware.Camera.ShutterCallback shutter, android.hardware.Camera.PictureCallback raw,
                android.hardware.Camera.PictureCallback jpeg) {
            if (shutter != null) {
                shutter.onShutter();
            }
            if (raw != null) {
                raw.onPictureTaken(null, real);
            }
            android.hardware.Camera.Size size = getParameters().getPreviewSize();
            Bitmap picture = picked != null ? android.graphics.BitmapFactory.decodeFile(picked.getPath())
                    : Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
            if (picked == null) {
                picture.eraseColor(Color.GRAY);
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            if (jpeg != null) {
                jpeg.onPictureTaken(out.toByteArray(), real);
            }
        }
    }

    /** The shown screen's recogniser hears text (speech:TEXT) or fails (speech:error:N), as it tells its listener on a phone. */
    private static void speech(String what) {
        android.speech.SpeechRecognizer recognizer = org.robolectric.shadows.ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        if (recognizer == null || shadowOf(recognizer).isDestroyed() || shadowOf(recognizer).getLastRecognizerIntent() == null) {
            throw new IllegalStateException("no speech recogniser listening");
        }
        android.speech.RecognitionListener listener =
                ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(shadowOf(recognizer), "getState"), "recognitionListener");
        System.out.println("-- speech: " + what);
        if (what.startsWith("error:")) {
            listener.onError(Integer.parseInt(what.substring("error:".length())));
            return;
        }
        listener.onReadyForSpeech(new android.os.Bundle());
        idle();
        listener.onBeginningOfSpeech();
        idle();
        listener.onEndOfSpeech();
        idle();
        android.os.Bundle results = new android.os.Bundle();
        results.putStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of(what)));
        results.putFloatArray(android.speech.SpeechRecognizer.CONFIDENCE_SCORES, new float[] {0.9f});
        listener.onResults(results);
    }

    /** The shade's notifications (tag|id) in the order they came, numbered so in the print. */
    private final List<String> shade = new ArrayList<>();

    private List<android.service.notification.StatusBarNotification> shade() {
        android.app.NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class);
        List<android.service.notification.StatusBarNotification> posted = new ArrayList<>(List.of(nm.getActiveNotifications()));
        posted.sort(java.util.Comparator.comparingLong(n -> n.getNotification().when));
        List<String> keys = new ArrayList<>();
        for (android.service.notification.StatusBarNotification n : posted) {
            keys.add(n.getTag() + "|" + n.getId());
        }
        shade.retainAll(keys);
        for (String key : keys) {
            if (!shade.contains(key)) {
                shade.add(key);
            }
        }
        posted.sort(java.util.Comparator.comparingInt(n -> shade.indexOf(n.getTag() + "|" + n.getId())));
        return posted;
    }

    private void printShade(StringBuilder out) {
        List<android.service.notification.StatusBarNotification> posted = shade();
        for (int i = 0; i < posted.size(); i++) {
            android.os.Bundle extras = posted.get(i).getNotification().extras;
            out.append("notification ").append(i + 1).append(": ").append(extras.getCharSequence(android.app.Notification.EXTRA_TITLE))
                    .append(" / ").append(extras.getCharSequence(android.app.Notification.EXTRA_TEXT)).append('\n');
        }
    }

    /** A tap on the shade's notification N (as numbered in the print) or titled so: its content intent is sent. */
    private void notification(String which) throws Exception {
        List<android.service.notification.StatusBarNotification> posted = shade();
        android.service.notification.StatusBarNotification tapped = null;
        for (int i = 0; i < posted.size(); i++) {
            CharSequence title = posted.get(i).getNotification().extras.getCharSequence(android.app.Notification.EXTRA_TITLE);
            if (which.equals(String.valueOf(i + 1)) || which.contentEquals(String.valueOf(title))) {
                tapped = posted.get(i);
                break;
            }
        }
        if (tapped == null || tapped.getNotification().contentIntent == null) {
            throw new IllegalStateException("no notification " + which + " with a tap action in the shade");
        }
        System.out.println("-- tap on notification " + which + ": " + tapped.getNotification().contentIntent);
        // the shade's send asks for no result (-1); Robolectric's public send starts an activity as for result 0
        ReflectionHelpers.callInstanceMethod(shadowOf(tapped.getNotification().contentIntent), "send",
                ReflectionHelpers.ClassParameter.from(android.content.Context.class, RuntimeEnvironment.getApplication()),
                ReflectionHelpers.ClassParameter.from(int.class, 0), ReflectionHelpers.ClassParameter.from(Intent.class, null),
                ReflectionHelpers.ClassParameter.from(android.app.PendingIntent.OnFinished.class, null),
                ReflectionHelpers.ClassParameter.from(android.os.Handler.class, null), ReflectionHelpers.ClassParameter.from(String.class, null),
                ReflectionHelpers.ClassParameter.from(android.os.Bundle.class, null), ReflectionHelpers.ClassParameter.from(int.class, -1));
        if ((tapped.getNotification().flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) {
            RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class).cancel(tapped.getTag(), tapped.getId());
        }
    }

    /** An activity-alias starts its target activity. */
    private static ComponentName aliasTarget(ComponentName component) {
        try {
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0);
            return info.targetActivity == null ? component : new ComponentName(component.getPackageName(), info.targetActivity);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return component;
        }
    }

    /**
     * As Android's task: a running activity of component that is asked again (launchMode singleTop on top, singleTask
     * or singleInstance anywhere, FLAG_ACTIVITY_SINGLE_TOP on top, FLAG_ACTIVITY_CLEAR_TOP anywhere) gets the intent in
     * onNewIntent, the activities above it finishing; under CLEAR_TOP alone it finishes too and a new one starts.
     * FLAG_ACTIVITY_REORDER_TO_FRONT (without CLEAR_TOP) moves it to the top, the others staying, and hands it the intent.
     */
    private boolean reuse(Intent intent, ComponentName component) {
        int mode;
        try {
            mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0).launchMode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
        boolean singleTop = mode == ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        boolean task = mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        boolean clearTop = task || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        boolean reorder = !clearTop && (intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0;
        Entry running = null;
        for (Entry e : stack) {
            if (e.activity().getClass().getName().equals(component.getClassName()) && !e.activity().isFinishing()) {
                running = e;
                break;
            }
        }
        if (running == null || (running != stack.peek() ? !clearTop && !reorder : !singleTop && !clearTop && !reorder)) {
            return false;
        }
        boolean wasTop = running == stack.peek();
        if (reorder && !wasTop) {
            // REORDER_TO_FRONT: it leaves its place and goes on top; the one shown goes to the background
            stack.peek().controller.pause();
            stack.remove(running);
            stack.push(running);
        }
        while (stack.peek() != running) {
            Entry above = stack.pop();
            above.activity().finish();
            above.controller.pause().stop().destroy();
            System.out.println("<< finished " + above.activity().getClass().getName());
        }
        if (!singleTop && !task && !reorder) {
            stack.pop();
            running.activity().finish();
            running.controller.pause().stop().destroy();
            System.out.println("<< finished " + running.activity().getClass().getName());
            return false;
        }
        if (wasTop) {
            running.controller.pause().newIntent(intent).resume();
        } else {
            running.controller.newIntent(intent).restart().resume();
        }
        System.out.println(">> new intent for " + component.getClassName() + ": " + intent);
        return true;
    }

    // ---- output ----

    private void print(String step) {
        StringBuilder out = new StringBuilder("\n== after " + step + " ==\n");
        if (stack.isEmpty()) {
            System.out.println(out.append("(no activity)"));
            return;
        }
        Activity top = stack.peek().activity();
        out.append("activity: ").append(top.getClass().getName()).append(" \"").append(top.getTitle()).append("\"\n");
        if (top instanceof FragmentActivity) {
            fragments(((FragmentActivity) top).getSupportFragmentManager().getFragments(), "  ", out);
        }
        for (View root : roots()) {
            out.append("window ").append(root.getClass().getSimpleName()).append('\n');
            views(root, "  ", out);
        }
        printWidgets(out);
        printShade(out);
        System.out.println(out);
    }

    private static void fragments(List<Fragment> list, String indent, StringBuilder out) {
        for (Fragment f : list) {
            if (f.isAdded()) {
                out.append(indent).append("fragment: ").append(f.getClass().getName()).append(f.isVisible() ? "" : " (hidden)").append('\n');
                fragments(f.getChildFragmentManager().getFragments(), indent + "  ", out);
            }
        }
    }

    private static void views(View v, String indent, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = v.getId() != View.NO_ID && v.getId() > 0 ? name(v) : null;
        String text = null;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            text = t.getText().length() > 0 ? "\"" + t.getText() + "\"" : t.getHint() != null ? "hint \"" + t.getHint() + "\"" : null;
        }
        if (v instanceof WebView) {
            text = "web " + ((WebView) v).getUrl();
        }
        if (v instanceof android.widget.SeekBar) {
            text = "at " + ((android.widget.SeekBar) v).getProgress() + " of " + ((android.widget.SeekBar) v).getMax();
        }
        String next = indent;
        if (id != null || text != null) {
            out.append(indent).append(v.getClass().getSimpleName());
            if (id != null) {
                out.append(" #").append(id);
            }
            if (text != null) {
                out.append(' ').append(text.replace('\n', ' '));
            }
            out.append('\n');
            next = indent + "  ";
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                views(g.getChildAt(i), next, out);
            }
        }
    }

    private static String name(View v) {
        if (v.getId() >>> 24 == 0) {
            return "0x" + Integer.toHexString(v.getId()); // an id made in code
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "0x" + Integer.toHexString(v.getId());
        }
    }

    private void shot(String name) throws Exception {
        List<View> roots = roots();
        View decor = roots.get(0);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (View root : roots.subList(1, roots.size())) {
            canvas.drawColor(0x99000000);
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        shots.mkdirs();
        File file = new File(shots, String.format("%02d-%s.png", ++shotNo, name));
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("shot " + file.getPath());
    }
}
