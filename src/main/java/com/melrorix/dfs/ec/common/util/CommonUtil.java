/*
 * Static helpers for intents and UI contexts. They choose PendingIntent mutability flags, launch
 * intent: scheme URIs or fall back to the store page when nothing can handle them, check whether a
 * Context can still show UI, and show a short toast. isProcessIntent reports launch failures
 * through showMessage, which does nothing for a null context.
 */
package com.melrorix.dfs.ec.common.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

public class CommonUtil {
    /**
     * On API 23 and above, adds FLAG_IMMUTABLE when the caller chose neither mutability flag; an
     * explicit FLAG_MUTABLE or FLAG_IMMUTABLE is kept as given. Example: FLAG_UPDATE_CURRENT
     * becomes FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE, while on older APIs the flags come back
     * unchanged.
     */
    static public int getPendingIntentFlag(int flags) {
        int intentFlag = flags;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((intentFlag & PendingIntent.FLAG_MUTABLE) == 0
                    && (intentFlag & PendingIntent.FLAG_IMMUTABLE) == 0) {
                intentFlag |= PendingIntent.FLAG_IMMUTABLE;
            }
        }

        return intentFlag;
    }

    /**
     * Intent 처리
     *
     * @param context 컨텍스트
     * @param URI_INTENT Intent 문자열
     * @return boolean  처리 여부 리턴
     */
    public static boolean isProcessIntent(Context context, String URI_INTENT) {
        // The result says whether the string was an intent URI that this method consumed, not
        // whether an app started. Any string starting with "intent" yields true, even when parsing
        // fails or only the message is shown; null and all other strings yield false.
        if (URI_INTENT == null) {
            return false;
        }

        if (URI_INTENT.startsWith("intent")) {
            boolean bApp = false;

            if (context == null) {
                Logger.e("INTENT", URI_INTENT + ":context is null");
                // A null context still returns true, without starting anything and without the
                // no-application message.
                return true;
            }

            try {
                Intent intent = Intent.parseUri(URI_INTENT, Intent.URI_INTENT_SCHEME);;
                if (intent == null) {
                    Logger.e("INTENT", "URI_INTENT is INVALID :: " + URI_INTENT);
                } else {
                    // When no activity resolves and the URI names a package, the store details
                    // page for that package opens instead; without a package nothing starts and
                    // bApp stays false.
                    if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                        String packagename = intent.getPackage();
                        if (packagename != null) {
                            Uri uri = Uri.parse("market://details?id=" + packagename);
                            intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            bApp = true;
                            Logger.i("INTENT", "URI_INTENT Start Market :: " + URI_INTENT);
                        }
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // BROWSABLE 카테고리로 제한하고, 지정된 컴포넌트/셀렉터는 제거
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);

                        context.startActivity(intent);
                        bApp = true;
                        Logger.i("INTENT", "URI_INTENT Start Intent :: " + URI_INTENT);
                    }
                }
            } catch (Exception e) {
                // Exceptions from parseUri or startActivity end up here and leave bApp false, so
                // the no-application message follows.
                Logger.e("INTENT", "ERROR :: " + URI_INTENT + ":" + e.getMessage());
            }

            // Every path inside the try that starts no activity reaches this toast; context is
            // known to be non-null here, so the message is shown.
            if (bApp == false) {
                Logger.i("INTENT", "URI_INTENT no Application :: " + URI_INTENT);
                String message = "처리할 애플리케이션이 없습니다.";
                showMessage(context, message);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Activity Context 유효성 검사
     *
     * @param context 컨텍스트
     * @return boolean  true : valid, false : invalid
     */
    public static boolean isValidContext(Context context) {
        // Only a null context or a finishing Activity counts as invalid; any other Context, such
        // as an application context, is reported valid.
        boolean bIsValidContext = true;
        if( context == null ) {
            bIsValidContext = false;
        } else {
            if (context instanceof Activity) {
                Activity act = (Activity) context;
                if (act.isFinishing()) {
                    // Invalid.
                    bIsValidContext = false;
                } else {
                    // Valid.
                }
            } else {
                // Valid.
            }
        }
        return bIsValidContext;
    }

    public static void showMessage(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

}
