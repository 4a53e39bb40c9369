/*
 * Sends app log messages both to the local Logger and to Firebase Crashlytics. A static flag, true
 * by default, decides whether messages reach Crashlytics, so logging works before
 * setCollectionEnabled is ever called. setCollectionEnabled updates that flag and the Firebase
 * collection setting together, and it also registers a listener that routes FirebaseLogManager
 * messages into logInfo. That route exists only after the first setCollectionEnabled call.
 */
package app.util;

import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melrorix.dfs.ec.common.util.FirebaseLogManager;
import com.melrorix.dfs.ec.common.util.Logger;


/*
 * 크래시리틱스 로그 구현
 * */
public class CrashlyticsLog {

    /**
     * Shared by every logging method through recordToCrashlytics; changing it affects later calls
     * only.
     */
    private static boolean crashlyticsEnabled = true;

    // 로그 수집 설정
    public static void setCollectionEnabled(boolean enabled) {
        crashlyticsEnabled = enabled;
        Logger.ww(
                XorStringDecoder.decode(""),
                new StringBuilder().insert(0, XorStringDecoder.decode("")).append(enabled).toString()
        );
        // Keeps Firebase's own collection setting in step with the local flag, so both gates open
        // or close together.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled);
        // This runs on every call, so each call registers the listener again.
        FirebaseLogManager.setListener(message -> logFromListener(message));
    }

    //로그 메시지 정보 체크 후 로그 기록
    public static void logInfo(String message) {
        if (!TextUtils.isEmpty(message)) {
            // Inserting an empty string at position 0 adds nothing, so formattedMessage equals
            // message.
            String formattedMessage = new StringBuilder().insert(0, "").append(message).toString();
            Logger.ii(XorStringDecoder.decode(""), formattedMessage);
            recordToCrashlytics(formattedMessage);
        }
    }

    // Crashlytics에 로그 전송
    private static void recordToCrashlytics(String message) {
        // The empty check repeats the callers' check so this method also holds if called from
        // elsewhere.
        if (crashlyticsEnabled && !TextUtils.isEmpty(message)) {
            FirebaseCrashlytics.getInstance().log(message);
        }
    }

    // verbose 레벨 로그
    public static void logVerboseAlt(String message) {
        if (!TextUtils.isEmpty(message)) {
            // The verbose message is built from a prefix that is inserted first and the caller's
            // text that is appended after it.
            String formattedMessage = new StringBuilder().insert(0, XorStringDecoder.decode("")).append(message).toString();
            Logger.vv(XorStringDecoder.decode(""), formattedMessage);
            recordToCrashlytics(formattedMessage);
        }
    }

    // 리스너 메시지 체크 후 로그 기록
    private static void logFromListener(String message) {
        if (!TextUtils.isEmpty(message)) {
            // logInfo repeats this emptiness check, so empty listener messages are dropped at this
            // point either way.
            logInfo(message);
        }
    }

    // verbose 레벨 로그
    public static void logVerbose(String message) {
        // The body matches logVerboseAlt line for line in this code.
        if (!TextUtils.isEmpty(message)) {
            String formattedMessage = new StringBuilder().insert(0, XorStringDecoder.decode("")).append(message).toString();
            Logger.vv(XorStringDecoder.decode(""), formattedMessage);
            recordToCrashlytics(formattedMessage);
        }
    }
}
