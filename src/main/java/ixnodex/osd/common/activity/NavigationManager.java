/*
 * Builds explicit launch Intents for the app's screens and starts them from the calling context,
 * as static helpers with no shared state. Each launcher gets its target action string from
 * ActionManager, or uses a capture or settings class directly. It then attaches extras such as a
 * landing URL, a menu index ("go_menu_index"), a tip flag, a gate timestamp and a tracking
 * parameter, and starts the screen. It finishes the caller when asked. The quick-menu launchers do
 * this inside a callback handed to OBtnUtils.setDelayClick, while the push, gate, scanner and
 * landing helpers start at once. Many paths cast the context to Activity, and failures are caught
 * and shown as the readyMenu toast or only logged.
 */
package ixnodex.osd.common.activity;

import static com.melrorix.dfs.ec.common.ECTracking.LOG_TAG;
import static com.melrorix.dfs.ec.common.ECTracking.TRACK_CD_GATE;
import static com.melrorix.dfs.ec.common.ECTracking.TRACK_CD_QUICK;
import static com.melrorix.dfs.ec.common.ECTracking.TRACK_PARAMETER;
import static com.melrorix.dfs.ec.common.ECTracking.makeParameter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.Logger;

import ixnodex.common.setting.APP_Constants;
import ixnodex.common.setting.OLog;
import ixnodex.osd.common.R;
import ixnodex.osd.common.pntsdk.ActionManager;
import ixnodex.osd.common.utils.OBtnUtils;
import ixnodex.osd.common.zxing.Activity_Capture;
import ixnodex.osd.common.zxing.ec.CaptureActivity;

/**
 * There are no fields, so nothing is carried between calls and every method can be called from any
 * thread that may start activities. Receiving screens read the extras by these exact key strings,
 * so a key changed here must match what the receiver reads.
 */
@SuppressLint("InlinedApi")
public class NavigationManager {

    /**
     * 현재 페이지라고 알려주는 메소드
     */
    public static void currentPage(Context context) {
        // Needs only a Context, not an Activity, because it just reads a string resource and shows
        // a short toast.
        Toast.makeText(context, context.getResources().getString(R.string.menu_currentpage), Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * 메뉴가 준비 중이라고 알려주는 메소드
     */
    public static void readyMenu(Context context) {
        // The fallback shown by most quick-menu catch blocks. A non-Activity context
        // (ClassCastException on the cast) or an action no installed activity handles
        // (ActivityNotFoundException) both surface to the user as this toast.
        Toast.makeText(context, context.getResources().getString(R.string.menu_ready), Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the second quick-menu action with an optional landing URL, store-derived country code
     * and tracking parameter. The work runs inside the callback passed to OBtnUtils.setDelayClick,
     * so the launch happens when that helper invokes it, not necessarily before this method
     * returns.
     */
    public static void QuickMenuComm(Context context, boolean showclose, String landingpage, int storetype, String trackcode) {

        // The callback returns true whether the launch succeeded or was caught below.
        OBtnUtils.setDelayClick(() -> {
            try {
                Intent i = new Intent(ActionManager.quickmenusecondaction(context));
                // setFlags replaces all flags with SINGLE_TOP, so an instance of the target
                // already on top receives the intent instead of a second copy being stacked.
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (!TextUtils.isEmpty(landingpage)) {
                    i.putExtra("URL", landingpage);
                }

                // Zero or negative store types add no "Country" extra. A positive type is mapped,
                // for example storetype 4 gives 71 and the extra "71"; an unmapped positive type
                // such as 1 still sends "0".
                if (storetype > 0) {
                    int orgcode = getStoreInfoLandingPageOrgCode(storetype);
                    i.putExtra("Country", String.valueOf(orgcode));
                }

                // Tracking is attached only when the caller will be closed and a code exists. If
                // trackcode equals TRACK_CD_QUICK, the parameter is makeParameter(TRACK_CD_QUICK,
                // ""). Any other code, say "G01", gives makeParameter(TRACK_CD_GATE, "G01").
                if (showclose && !TextUtils.isEmpty(trackcode)) {
                    String param;
                    if (TRACK_CD_QUICK.equals(trackcode)) {
                        param = makeParameter(TRACK_CD_QUICK, "");
                    } else {
                        param = makeParameter(TRACK_CD_GATE, trackcode);
                    }
                    i.putExtra(TRACK_PARAMETER, param);
                    Logger.i(LOG_TAG, "Comm Intent Param = " + param);
                }

                ((Activity) context).startActivity(i);
                // finish comes after startActivity so the launch is issued from a live activity;
                // with showclose false the caller stays in the back stack.
                if (showclose) {
                    ((Activity) context).finish();
                }
            } catch (Exception e) {
                // Shows the toast first, then prints the stack trace and logs the message to both
                // loggers.
                readyMenu(context);
                e.printStackTrace();
                Logger.d("navigationManager", "error : " + e.getMessage());
                OLog.e(e.getMessage());
            }
            return true;
        });
    }

    /**
     * Same flow as QuickMenuComm but targets the CS action and has no store-type code.
     */
    public static void QuickMenuCs(Context context, boolean showclose, String landingpage, String trackcode) {

        OBtnUtils.setDelayClick(() -> {
            try {
                Intent i = new Intent(ActionManager.quickmenucs(context));
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (!TextUtils.isEmpty(landingpage)) {
                    i.putExtra("URL", landingpage);
                }

                // As in QuickMenuComm, a track code is ignored unless showclose is true.
                if (showclose && !TextUtils.isEmpty(trackcode)) {
                    String param;
                    if (TRACK_CD_QUICK.equals(trackcode)) {
                        param = makeParameter(TRACK_CD_QUICK, "");
                    } else {
                        param = makeParameter(TRACK_CD_GATE, trackcode);
                    }
                    i.putExtra(TRACK_PARAMETER, param);
                    Logger.i(LOG_TAG, "CS Intent Param = " + param);
                }

                ((Activity) context).startActivity(i);
                if (showclose) {
                    ((Activity) context).finish();
                }
            } catch (Exception e) {
                readyMenu(context);
                e.printStackTrace();
                Logger.d("navigationManager", "error : " + e.getMessage());
                OLog.e(e.getMessage());
            }
            return true;
        });
    }

    /**
     * Opens the EC action on menu index 1. "gateClick" mirrors showclose, so the receiver learns
     * whether the caller was closed.
     */
    public static void QuickMenuEC(Context context, boolean showclose, String landingpage, String trackcode) {
        OBtnUtils.setDelayClick(() -> {
            try {
                Intent i = new Intent(ActionManager.ecaction(context));
                // addFlags here gives the same result as setFlags elsewhere, because a freshly
                // built Intent carries no flags yet.
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.putExtra("go_menu_index", 1);
                i.putExtra("gateClick", showclose);

                boolean isTipping = false;
                if (!TextUtils.isEmpty(landingpage)) {
                    i.putExtra("gate_banner_url", landingpage);

                    // Both substrings are needed because "m-dev-tipping" does not contain
                    // "m-tipping" (the "v" precedes "-tipping"). For example, a URL with
                    // "/m-dev-tipping/" sets isTipping only through the second test.
                    if (landingpage.contains("m-tipping") || landingpage.contains("m-dev-tipping")) {
                        isTipping = true;
                    }
                }

                if (showclose && !TextUtils.isEmpty(trackcode)) {
                    String param;
                    if (TRACK_CD_QUICK.equals(trackcode)) {
                        param = makeParameter(TRACK_CD_QUICK, "");
                    } else {
                        param = makeParameter(TRACK_CD_GATE, trackcode);
                    }
                    i.putExtra(TRACK_PARAMETER, param);
                    Logger.i(LOG_TAG, "EC Intent Param = " + param);
                }

                // Always written, so the receiver gets false when landingpage is empty or lacks
                // either marker.
                i.putExtra("isTipping", isTipping);
                // Wall-clock milliseconds taken when the callback runs, not when QuickMenuEC was
                // called.
                i.putExtra("gateTime", System.currentTimeMillis());
                ((Activity) context).startActivity(i);
                if (showclose) {
                    ((Activity) context).finish();
                }
            } catch (Exception e) {
                // Unlike the CS and Comm launchers, this catch logs only through OLog, with no
                // stack trace.
                readyMenu(context);
                OLog.e(e.getMessage());
            }
            return true;
        });

    }

    /**
     * Variant where altMenu picks menu index 5 over 1. "gateClick" and an empty "from" are sent
     * only when landingpage is empty; with a landing page, gateClick is not sent whatever
     * showclose is.
     */
    public static void QuickMenuEC(Context context, boolean showclose, boolean altMenu, String landingpage, String trackcode) {
        OBtnUtils.setDelayClick(() -> {
            try {
                Intent i = new Intent(ActionManager.ecaction(context));
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (altMenu) {
                    i.putExtra("go_menu_index", 5);
                } else {
                    i.putExtra("go_menu_index", 1);
                }

                if (!TextUtils.isEmpty(landingpage)) {
                    i.putExtra("gate_banner_url", landingpage);
                    // Same tipping-marker test as the four-argument form, written with the
                    // branches inverted: both markers absent gives false.
                    if (!landingpage.contains("m-tipping") && !landingpage.contains("m-dev-tipping")) {
                        i.putExtra("isTipping", false);
                    } else {
                        i.putExtra("isTipping", true);
                    }
                } else {
                    // With no landing page the receiver gets gateClick true, an empty "from" and
                    // isTipping false.
                    i.putExtra("gateClick", true);
                    i.putExtra("from", "");
                    i.putExtra("isTipping", false);
                }

                if (showclose && !TextUtils.isEmpty(trackcode)) {
                    String param;
                    if (TRACK_CD_QUICK.equals(trackcode)) {
                        param = makeParameter(TRACK_CD_QUICK, "");
                    } else {
                        param = makeParameter(TRACK_CD_GATE, trackcode);
                    }
                    i.putExtra(TRACK_PARAMETER, param);
                    Logger.i(LOG_TAG, "EC Intent Param = " + param);
                }

                i.putExtra("gateTime", System.currentTimeMillis());
                ((Activity) context).startActivity(i);
                if (showclose) {
                    ((Activity) context).finish();
                }
            } catch (Exception e) {
                readyMenu(context);
                OLog.e(e.getMessage());
            }
            return true;
        });
    }

    /**
     * Always finishes the caller and sends only the "shillaspot" flag, with no URL or tracking.
     */
    public static void QuickMenuMelrorixSpot(Context context) {
        OBtnUtils.setDelayClick(() -> {
            try {
                Intent i = new Intent(ActionManager.quickmenuspot(context));
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.putExtra("shillaspot", true);

                ((Activity) context).startActivity(i);
                ((Activity) context).finish();
            } catch (Exception e) {
                readyMenu(context);
                e.printStackTrace();
                Logger.d("navigationManager", "error : " + e.getMessage());
                OLog.e(e.getMessage());
            }
            return true;
        });

    }

    /**
     * Same shape as QuickMenuComm for the spot action: optional URL, tracking only when showclose
     * is true, and the caller finished only when showclose is true.
     */
    public static void QuickMenuMelrorixSpot(Context context, boolean showclose, String landingpage, String trackcode) {

        OBtnUtils.setDelayClick(() -> {
            try {
                Intent i = new Intent(ActionManager.quickmenuspot(context));
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (!TextUtils.isEmpty(landingpage)) {
                    i.putExtra("URL", landingpage);
                }

                if (showclose && !TextUtils.isEmpty(trackcode)) {
                    String param;
                    if (TRACK_CD_QUICK.equals(trackcode)) {
                        param = makeParameter(TRACK_CD_QUICK, "");
                    } else {
                        param = makeParameter(TRACK_CD_GATE, trackcode);
                    }
                    i.putExtra(TRACK_PARAMETER, param);
                    Logger.i(LOG_TAG, "SPOT Intent Param = " + param);
                }

                ((Activity) context).startActivity(i);
                if (showclose) {
                    ((Activity) context).finish();
                }
            } catch (Exception e) {
                readyMenu(context);
                e.printStackTrace();
                Logger.d("navigationManager", "error : " + e.getMessage());
                OLog.e(e.getMessage());
            }
            return true;
        });

    }

    /**
     * When ECUtil.isKr is true this only logs and starts nothing. Otherwise it starts the gate
     * action without flags and leaves the caller open.
     */
    public static void goGateScreen(Context context) {
        try {
            if (ECUtil.isKr(context)) {
                Logger.d("navigationManager", "KR - GoGateScreen");
            } else {
                Logger.d("navigationManager", "GoGateScreen");
                Intent intent = new Intent(ActionManager.gateScreen(context));
                ((Activity) context).startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            OLog.e(e.getMessage());
        }
    }

    /**
     * Same KR rule as goGateScreen, but adds "fromSplash" true so the gate screen can tell it was
     * opened at launch.
     */
    public static void launchGateScreen(Context context) {
        try {
            if (ECUtil.isKr(context)) {
                Logger.d("navigationManager", "KR - LaunchGateScreen");
            } else {
                Logger.d("navigationManager", "LaunchGateScreen");
                Activity activity = (Activity) context;
                Intent intent = new Intent(ActionManager.gateScreen(context));
                intent.putExtra("fromSplash", true);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            OLog.e(e.getMessage());
        }
    }

    /**
     * Argument order (landingpage, showclose, trackcode) differs from most sibling launchers, so
     * swapping arguments at a call site still compiles only when types line up.
     */
    public static void QuickMenuLaLaTrip(Context context, String landingpage, boolean showclose, String trackcode) {
        OBtnUtils.setDelayClick(() -> {
            try {
                Intent i = new Intent(ActionManager.quickmenulalatrip(context));
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (!TextUtils.isEmpty(landingpage)) {
                    i.putExtra("URL", landingpage);
                }

                if (showclose && !TextUtils.isEmpty(trackcode)) {
                    String param;
                    if (TRACK_CD_QUICK.equals(trackcode)) {
                        param = makeParameter(TRACK_CD_QUICK, "");
                    } else {
                        param = makeParameter(TRACK_CD_GATE, trackcode);
                    }
                    i.putExtra(TRACK_PARAMETER, param);
                    Logger.i(LOG_TAG, "Trip Intent Param = " + param);
                }

                ((Activity) context).startActivity(i);
                if (showclose) {
                    ((Activity) context).finish();
                }
            } catch (Exception e) {
                readyMenu(context);
                e.printStackTrace();
                Logger.d("navigationManager", "error : " + e.getMessage());
                OLog.e(e.getMessage());
            }
            return true;
        });
    }

    /**
     * Defaults to no landing page and showclose false, so the caller stays open; tracking is still
     * sent.
     */
    public static void QuickMenuSRewards(Context context, String trackcode) {
        QuickMenuSRewards(context, null, trackcode, false);
    }

    /**
     * Defaults to no landing page; the three-string-looking overloads differ only in parameter
     * meaning, so the second argument here is a track code.
     */
    public static void QuickMenuSRewards(Context context, String trackcode, boolean showclose) {
        QuickMenuSRewards(context, null, trackcode, showclose);
    }

    /**
     * "srw" and "EXTRA_LANDING_PAGE" are always true. Unlike QuickMenuComm, the tracking parameter
     * is added whenever trackcode is non-empty, regardless of showclose.
     */
    public static void QuickMenuSRewards(Context context, String landingpage, String trackcode, boolean showclose) {
        OBtnUtils.setDelayClick(() -> {
            try {
                Intent i = new Intent(ActionManager.quickmenusrewards(context));
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                i.putExtra("srw", true);
                i.putExtra("EXTRA_LANDING_PAGE", true);

                if (!TextUtils.isEmpty(landingpage)) {
                    i.putExtra("URL", landingpage);
                }

                if (!TextUtils.isEmpty(trackcode)) {
                    String param;
                    if (TRACK_CD_QUICK.equals(trackcode)) {
                        param = makeParameter(TRACK_CD_QUICK, "");
                    } else {
                        param = makeParameter(TRACK_CD_GATE, trackcode);
                    }
                    i.putExtra(TRACK_PARAMETER, param);
                    Logger.i(LOG_TAG, "SRewards Intent Param = " + param);

                    // Only the quick code also sets "EXTRA_EXCLUDE". A gate code such as "G01"
                    // sends the tracking parameter without it.
                    if (TRACK_CD_QUICK.equals(trackcode)) {
                        i.putExtra("EXTRA_EXCLUDE", true);
                    }
                }

                ((Activity) context).startActivity(i);
                if (showclose) {
                    ((Activity) context).finish();
                }
            } catch (Exception e) {
                readyMenu(context);
                e.printStackTrace();
                Logger.d("navigationManager", "error : " + e.getMessage());
                OLog.e(e.getMessage());
            }
            return true;
        });

    }

    /**
     * Defaults showclose to true, so the caller is finished and gateClick is true.
     */
    public static void QuickMenuTP(Context context, String landingpage, String trackcode) {
        QuickMenuTP(context, landingpage, trackcode, true);
    }

    /**
     * Opens the EC action on menu index 2 with isTipping always true.
     */
    public static void QuickMenuTP(Context context, String landingpage, String trackcode, boolean showclose) {
        OBtnUtils.setDelayClick(() -> {
            try {
                Intent i = new Intent(ActionManager.ecaction(context));
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.putExtra("go_menu_index", 2);
                i.putExtra("gateClick", showclose);
                // Only null is skipped here, so an empty string is still sent as gate_banner_url,
                // unlike the TextUtils.isEmpty checks in the other launchers.
                if (landingpage != null) {
                    i.putExtra("gate_banner_url", landingpage);
                }
                i.putExtra("isTipping", true);

                // Tracking is added whenever a code exists, independent of showclose.
                if (!TextUtils.isEmpty(trackcode)) {
                    String param;
                    if (TRACK_CD_QUICK.equals(trackcode)) {
                        param = makeParameter(TRACK_CD_QUICK, "");
                    } else {
                        param = makeParameter(TRACK_CD_GATE, trackcode);
                    }
                    i.putExtra(TRACK_PARAMETER, param);
                    Logger.i(LOG_TAG, "TP Intent Param = " + param);
                }

                i.putExtra("gateTime", System.currentTimeMillis());
                ((Activity) context).startActivity(i);
                if (showclose) {
                    ((Activity) context).finish();
                }
            } catch (Exception e) {
                readyMenu(context);
                OLog.e(e.getMessage());
            }
            return true;
        });
    }

    /**
     * Opens the quick-menu screen for a result under APP_Constants.REQUEST_QUICKMENU, so the
     * choice comes back to the caller's onActivityResult.
     */
    public static void quickMenu(Context context, int tag) {
        OBtnUtils.setDelayClick(() -> {
            try {
                Intent i = new Intent(ActionManager.quickmenuaction(context));
                // The caller's tag is passed as "currentquickmenuindex" so the quick menu can mark
                // the current entry.
                i.putExtra("currentquickmenuindex", tag);
                ((Activity) context).startActivityForResult(i, APP_Constants.REQUEST_QUICKMENU);
            } catch (Exception e) {
                // Failure is only logged; no toast is shown, unlike the other quick-menu
                // launchers.
                OLog.e(e.getMessage());
            }
            return true;
        });
    }

    /**
     * Passes storetype 0 and a null trackcode, so neither "Country" nor tracking is added and the
     * caller stays open.
     */
    public static void quickMenuComm(Context context, String landingpage) {
        QuickMenuComm(context, false, landingpage, 0, null);
    }

    /**
     * Launches the screen matching the tag picked in the quick menu and always finishes the
     * caller.
     */
    public static void quickMenuClose(Context context, int selectedTag) {
        OBtnUtils.setDelayClick(() -> {
            Activity activity = (Activity) context;
            Intent i;
            // Tags 1 and 2 open the EC action on the menu index of the same number. Only the final
            // branch below runs inside a try.
            if (selectedTag == 1) {
                i = new Intent(ActionManager.ecaction(context));
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.putExtra("go_menu_index", 1);
                activity.startActivity(i);
                activity.finish();
            } else if (selectedTag == 2) {
                i = new Intent(ActionManager.ecaction(context));
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.putExtra("go_menu_index", 2);
                activity.startActivity(i);
                activity.finish();
            } else {
                // Any other tag, such as 0 or 3, opens the second quick-menu action.
                String actionvalue = ActionManager.quickmenusecondaction(context);
                try {
                    Intent intent = new Intent(actionvalue);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                } catch (Exception e) {
                    readyMenu(context);
                    e.printStackTrace();
                    Logger.d("navigationManager", "error : " + e.getMessage());
                    OLog.e(e.getMessage());
                }
            }
            return true;
        });
    }

    public static void quickMenuSRewards(Context context, String str) {
        OBtnUtils.setDelayClick(() -> {
            try {
                Intent intent = new Intent(ActionManager.quickmenusrewards(context));
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (str.contains("http")) {
                    intent.putExtra("URL", str);
                } else {
                    intent.putExtra("from", str);
                }
                ((Activity) context).startActivity(intent);
            } catch (Exception e) {
                readyMenu(context);
                e.printStackTrace();
                Logger.d("navigationManager", "error : " + e.getMessage());
                OLog.e(e.getMessage());
            }
            return true;
        });
    }

    /**
     * showclose picks menu index 6 over 2, yet the caller is finished in both cases and gateClick
     * is always true.
     */
    public static void quickMenuTP(Context context, boolean showclose, String trackcode) {
        OBtnUtils.setDelayClick(() -> {
            try {
                Intent i = new Intent(ActionManager.ecaction(context));
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (showclose) {
                    i.putExtra("go_menu_index", 6);
                } else {
                    i.putExtra("go_menu_index", 2);
                }
                i.putExtra("gateClick", true);
                i.putExtra("from", "");
                i.putExtra("isTipping", true);

                if (!TextUtils.isEmpty(trackcode)) {
                    String param;
                    if (TRACK_CD_QUICK.equals(trackcode)) {
                        param = makeParameter(TRACK_CD_QUICK, "");
                    } else {
                        param = makeParameter(TRACK_CD_GATE, trackcode);
                    }
                    i.putExtra(TRACK_PARAMETER, param);
                    Logger.i(LOG_TAG, "TP Intent Param = " + param);
                }

                i.putExtra("gateTime", System.currentTimeMillis());
                ((Activity) context).startActivity(i);
                ((Activity) context).finish();
            } catch (Exception e) {
                readyMenu(context);
                OLog.e(e.getMessage());
            }
            return true;
        });
    }

    /**
     * Tracking is added whenever a code exists, and the caller is always finished.
     */
    public static void quickMenuMelrorixTalk(Context context, String landingpage, String trackcode) {
        OBtnUtils.setDelayClick(() -> {
            try {
                Intent i = new Intent(ActionManager.quickmenushillatalk(context));
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (!TextUtils.isEmpty(landingpage)) {
                    i.putExtra("URL", landingpage);
                }

                if (!TextUtils.isEmpty(trackcode)) {
                    String param;
                    if (TRACK_CD_QUICK.equals(trackcode)) {
                        param = makeParameter(TRACK_CD_QUICK, "");
                    } else {
                        param = makeParameter(TRACK_CD_GATE, trackcode);
                    }
                    i.putExtra(TRACK_PARAMETER, param);
                    Logger.i(LOG_TAG, "Talk Intent Param = " + param);
                }

                ((Activity) context).startActivity(i);
                ((Activity) context).finish();
            } catch (Exception e) {
                readyMenu(context);
                e.printStackTrace();
                Logger.d("navigationManager", "error : " + e.getMessage());
                OLog.e(e.getMessage());
            }
            return true;
        });
    }

    /**
     * pagePosition is only logged; navigation is exactly goGateScreen, including the KR no-op.
     */
    public static void goGatePage(Context context, int pagePosition) {
        Logger.d("navigationManager", "GoGatePage :: " + pagePosition);
        goGateScreen(context);
    }

    /**
     * Returns true only if startActivityForResult returned without throwing. The scanned result
     * arrives later in onActivityResult under APP_Constants.REQUEST_SCAN, with "howpage" 3.
     */
    public static boolean moveECBarQPCode(Context context) {
        boolean result = false;
        try {
            Activity activity = (Activity) context;
            Intent i = new Intent(context, CaptureActivity.class);
            i.putExtra("howpage", 3);
            activity.startActivityForResult(i, APP_Constants.REQUEST_SCAN);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("navigationManager", "error : " + e.getMessage());
        }
        return result;
    }

    public static void moveMainFromPush(Context context, Bundle bundle, boolean istipping) {
        try {
            // The action is resolved from the application instance rather than the passed context;
            // the context is used only to start the intent.
            Intent i = new Intent(ActionManager.ecaction(OApplication.getInstance()));
            // The whole push Bundle travels under "PUSH" for the receiver to unpack.
            i.putExtra("PUSH", bundle);
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // A tip push opens menu index 2 with isTipping true; any other push opens index 1.
            if (istipping) {
                i.putExtra("isTipping", true);
                i.putExtra("go_menu_index", 2);
            } else {
                i.putExtra("isTipping", false);
                i.putExtra("go_menu_index", 1);
            }
            // Starts through Context without an Activity cast and never finishes the caller.
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("navigationManager", "error : " + e.getMessage());
            OLog.e(e.getMessage());
        }
    }

    /**
     * isTalk picks CS menu index 10 over 2; the push Bundle goes under "PUSH".
     */
    public static void moveCsFromPush(Context context, Bundle bundle, boolean isTalk) {
        try {
            Intent i = new Intent(ActionManager.quickmenucs(context));
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.putExtra("PUSH", bundle);
            if (isTalk) {
                i.putExtra("go_menu_index", 10);
            } else {
                i.putExtra("go_menu_index", 2);
            }
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("navigationManager", "error : " + e.getMessage());
            OLog.e(e.getMessage());
        }
    }

    /**
     * Sends only the push Bundle, with no menu index.
     */
    public static void moveTvFromPush(Context context, Bundle bundle) {
        try {
            Intent i = new Intent(ActionManager.quickmenutv(context));
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.putExtra("PUSH", bundle);

            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("navigationManager", "error : " + e.getMessage());
            OLog.e(e.getMessage());
        }
    }

    /**
     * Fixed menu index 8; unlike the other push helpers it casts to Activity, so a non-Activity
     * context ends in the catch.
     */
    public static void moveMelrorixTalkPush(Context context, Bundle bundle) {
        try {
            Intent i = new Intent(ActionManager.quickmenushillatalk(context));
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.putExtra("PUSH", bundle);
            i.putExtra("go_menu_index", 8);
            ((Activity) context).startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("navigationManager", "error : " + e.getMessage());
            OLog.e(e.getMessage());
        }
    }

    /**
     * Fixed menu index 11, started through Context without a cast.
     */
    public static void moveSpotFromPush(Context context, Bundle bundle) {
        try {
            Intent i = new Intent(ActionManager.quickmenuspot(context));
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.putExtra("PUSH", bundle);
            i.putExtra("go_menu_index", 11);
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("navigationManager", "error : " + e.getMessage());
            OLog.e(e.getMessage());
        }
    }

    /**
     * isMyMelrorix chooses menu index 7 over 2.
     */
    public static void moveSRewardsFromPush(Context context, Bundle bundle, boolean isMyMelrorix) {
        // The push Bundle goes under "PUSH" and the caller is left open.
        try {
            Intent i = new Intent(ActionManager.quickmenusrewards(context));
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.putExtra("PUSH", bundle);
            if (isMyMelrorix) {
                i.putExtra("go_menu_index", 7);
            } else {
                i.putExtra("go_menu_index", 2);
            }
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("navigationManager", "error : " + e.getMessage());
            OLog.e(e.getMessage());
        }
    }

    /**
     * Short forms of the quick menus (the quick menu screen, the gate page and the OSD settings).
     */
    public static void quickMenuEC(Context context, boolean showclose) {
        // Empty strings mean no banner URL, isTipping false and no tracking.
        QuickMenuEC(context, showclose, "", "");
    }

    public static void quickMenuEC(Context context, boolean showclose, String landingpage) {
        QuickMenuEC(context, showclose, landingpage, "");
    }

    public static void quickMenuTP(Context context, boolean showclose) {
        // An empty track code skips the tracking parameter; the menu index still follows
        // showclose.
        quickMenuTP(context, showclose, "");
    }

    public static void quickMenuComm(Context context) {
        // Null landing page and store type 0, so only the bare action is launched and the caller
        // stays open.
        QuickMenuComm(context, false, null, 0, null);
    }

    public static void quickMenuComm(Context context, int storetype) {
        // The store type is turned into a "Country" extra through getStoreInfoLandingPageOrgCode
        // when it is positive.
        QuickMenuComm(context, false, null, storetype, null);
    }

    public static void quickMenuSRewards(Context context) {
        // All optional parts are null and showclose is false, so only "srw" and
        // "EXTRA_LANDING_PAGE" are sent.
        QuickMenuSRewards(context, null, null, false);
    }

    /**
     * The OSD screen (action osdactivityaction); the caller is finished.
     */
    public static void quickMenuOSD(Context context) {
        OBtnUtils.setDelayClick(() -> {
            try {
                Intent i = new Intent(ActionManager.osdactivityaction(context));
                // With CLEAR_TOP plus SINGLE_TOP, an existing instance in the task is brought
                // forward. The activities above it are cleared and it receives this intent instead
                // of being recreated.
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ((Activity) context).startActivity(i);
                ((Activity) context).finish();
            } catch (Exception e) {
                readyMenu(context);
                OLog.e(e.getMessage());
            }
            return true;
        });
    }

    /**
     * The landing page of a push or notification, over the OSD screen (result 30592 reloads it).
     */
    public static void moveLanding(Context context, Intent intent) {
        try {
            Intent i = new Intent(ActionManager.landingactivityaction(context));
            // The three landing extras are copied from the incoming intent; any that are absent
            // arrive as null.
            i.putExtra("landingpage_type", intent.getStringExtra("landingpage_type"));
            i.putExtra("landingpage_title", intent.getStringExtra("landingpage_title"));
            i.putExtra("landingpage_url", intent.getStringExtra("landingpage_url"));
            ((Activity) context).startActivityForResult(i, APP_Constants.REQUEST_LANDING);
        } catch (Exception e) {
            OLog.e(e.getMessage());
        }
    }

    /**
     * The OSD product page of a scanned code.
     */
    public static String moveBarCodeUrl(String product, String productId, String mastercode, String memType) {
        // Each null argument becomes "" before Uri.encode percent-escapes it. For example,
        // productId "P1", product null, mastercode "M" and memType "A" give defaultUrl() +
        // "/product/productDetail.jsp?mscProductId=P1&barcode=&masterCode=M&memType=A".
        return OApplication.getInstance().defaultUrl() + "/product/productDetail.jsp"
                + "?mscProductId=" + Uri.encode(productId == null ? "" : productId)
                + "&barcode=" + Uri.encode(product == null ? "" : product)
                + "&masterCode=" + Uri.encode(mastercode == null ? "" : mastercode)
                + "&memType=" + Uri.encode(memType == null ? "" : memType);
    }

    /**
     * The OSD product scanner (result 30583, howpage 3).
     */
    public static void moveBarQPCode(Context context) {
        try {
            // Same "howpage" and request code as moveECBarQPCode but a different capture class, so
            // both scans return under APP_Constants.REQUEST_SCAN.
            Intent i = new Intent(context, Activity_Capture.class);
            i.putExtra("howpage", 3);
            ((Activity) context).startActivityForResult(i, APP_Constants.REQUEST_SCAN);
        } catch (Exception e) {
            OLog.e(e.getMessage());
        }
    }

    /**
     * The OSD coupon scanner (result 30583, howpage 2); the coupon type comes back with the result.
     */
    public static void moveCuponCode(Context context, String coupontype) {
        try {
            Intent i = new Intent(context, Activity_Capture.class);
            i.putExtra("howpage", 2);
            // coupontype is sent as given, null included.
            i.putExtra("coupontype", coupontype);
            ((Activity) context).startActivityForResult(i, APP_Constants.REQUEST_SCAN);
        } catch (Exception e) {
            OLog.e(e.getMessage());
        }
    }

    /**
     * The EC page where a store member becomes an online member; the OSD screen stays open.
     */
    public static void moveEcExchangemember(Context context) {
        // showclose false and an empty track code, so gateClick is false, no tracking is sent and
        // the caller stays open.
        QuickMenuEC(context, false, ECConstants.uriManager.ecBasePathUrl() + "/member/exchangeMember", "");
    }

    /**
     * The EC page where the member updates their details; the OSD screen stays open.
     */
    public static void moveEcUserupdate(Context context) {
        // Same call pattern as moveEcExchangemember with a different path under the EC base URL.
        QuickMenuEC(context, false, ECConstants.uriManager.ecBasePathUrl() + "/member/modifyMember", "");
    }

    /**
     * The OSD settings screen.
     */
    public static void moveSetting(Context context) {
        try {
            Intent i = new Intent(context, Activity_Setting.class);
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so
            // it is added only in that case.
            if (!(context instanceof Activity)) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(i);
        } catch (Exception e) {
            OLog.e(e.getMessage());
        }
    }

    /**
     * 매장 타입을 랜딩 페이지용 코드로 변환하는 메소드 (해당 없으면 0)
     */
    private static int getStoreInfoLandingPageOrgCode(int storetype) {
        // Maps store types to landing-page codes, for example 3 to 70 and 6 to 83. Types 1, 7 or
        // any other value give 0.
        switch (storetype) {
            case 4:
                return 71;
            case 3:
                return 70;
            case 6:
                return 83;
            case 5:
                return 82;
            case 2:
                return 80;
            default:
                return 0;
        }
    }
}
