/*
 * Builds the intent action strings the app uses and maps web URLs to one of them. Each action
 * method appends a fixed suffix to the calling app's package name, logs the result through
 * OLog.pntlog and returns it, so the strings differ from one installed package to another.
 * getAction chooses an action by testing the URL against base URLs from ECConstants.uriManager in
 * a fixed order. The is…Domain predicates make the same prefix tests one base at a time and return
 * false for a null URL.
 */
package ixnodex.osd.common.pntsdk;

import android.content.Context;

import androidx.annotation.Nullable;

import com.melrorix.dfs.ec.common.ECConstants;

import ixnodex.common.setting.OLog;

/**
 * Holds only static methods and keeps no state, so every call rebuilds its string and writes one
 * more log line.
 */
public final class ActionManager {

    // ----------------------------------- Service ---------------------------------------------------

    // 서비스 시작 전달
    public static String startbroadcastaction(Context context) {
        // For a package name of com.example.app this yields com.example.app.PNTSERVICE.START, so
        // the sender and the receiver of an action must both build it from the same package name
        // to match.
        String action = context.getPackageName() + ".PNTSERVICE.START";
        OLog.pntlog("action/" + action);
        return action;
    }

    // 서비스 종료 전달
    public static String endbroadcastaction(Context context) {
        String action = context.getPackageName() + ".PNTSERVICE.END";
        OLog.pntlog("action/" + action);
        return action;
    }

    // Geofence 관심 영역 내 진입
    public static String geofenceenterbroadcastaction(Context context) {
        String action = context.getPackageName() + ".PNTSERVICE.GEOFENCE_ENTER";
        OLog.pntlog("action/" + action);
        return action;
    }

    // Geofence 관심 영역 외부 이탈 전달
    public static String geofenceleavebroadcastaction(Context context) {
        String action = context.getPackageName() + ".PNTSERVICE.GEOFENCE_LEAVE";
        OLog.pntlog("action/" + action);
        return action;
    }

    // Branch 관심영역 변경 완료
    public static String branchchangecompletebroadcastaction(Context context) {
        String action = context.getPackageName() + ".PNTSERVICE.BRANCH_CHANGE_COMPLETE";
        OLog.pntlog("action/" + action);
        return action;
    }


    // ----------------------------------- Push ---------------------------------------------------

    // 푸시 On/Off
    public static String pushserviceaction(Context context) {
        // Push actions use an underscore suffix with no PNTSERVICE segment, so they read like
        // <package>.PUSHSERVICE_ONOFF rather than <package>.PNTSERVICE.X.
        String action = context.getPackageName() + ".PUSHSERVICE_ONOFF";
        OLog.pntlog("action/" + action);
        return action;
    }

    // 푸시 설정
    public static String pushserviceactionset(Context context) {
        String action = context.getPackageName() + ".PUSHSERVICE_SET";
        OLog.pntlog("action/" + action);
        return action;
    }

    // 푸시 로그인
    public static String pushserviceactionlogin(Context context) {
        String action = context.getPackageName() + ".PUSHSERVICE_LOGIN";
        OLog.pntlog("action/" + action);
        return action;
    }

    // 푸시 로그아웃
    public static String pushserviceactionlogout(Context context) {
        String action = context.getPackageName() + ".PUSHSERVICE_LOGOUT";
        OLog.pntlog("action/" + action);
        return action;
    }

    // 푸시 메시지 읽음
    public static String pushserviceactionreadMsg(Context context) {
        String action = context.getPackageName() + ".PUSHSERVICE_READMSG";
        OLog.pntlog("action/" + action);
        return action;
    }


    // ----------------------------------- QuickMenu ---------------------------------------------------

    // 퀵메뉴 화면 전환
    public static String quickmenuspot(Context context) {
        String action = context.getPackageName() + ".QUICKMENU_SPOT";
        OLog.pntlog("action/" + action);
        return action;
    }

    public static String quickmenusrewards(Context context) {
        String action = context.getPackageName() + ".QUICKMENU_SREWARDS";
        OLog.pntlog("action/" + action);
        return action;
    }

    public static String quickmenutv(Context context) {
        String action = context.getPackageName() + ".QUICKMENU_TV";
        OLog.pntlog("action/" + action);
        return action;
    }

    public static String quickmenushillatalk(Context context) {
        String action = context.getPackageName() + ".QUICKMENU_SHILLATALK";
        OLog.pntlog("action/" + action);
        return action;
    }

    public static String quickmenucs(Context context) {
        String action = context.getPackageName() + ".QUICKMENU_CS";
        OLog.pntlog("action/" + action);
        return action;
    }

    public static String quickmenulalatrip(Context context) {
        String action = context.getPackageName() + ".QUICKMENU_LALATRIP";
        OLog.pntlog("action/" + action);
        return action;
    }

    // Second's
    public static String quickmenusecondaction(Context context) {
        // Quick menu actions differ only in what follows QUICKMENU, and intent filters compare
        // whole action strings, so QUICKMENU and QUICKMENU_SECONDS are separate actions.
        String action = context.getPackageName() + ".QUICKMENU_SECONDS";
        OLog.pntlog("action/" + action);
        return action;
    }

    public static String quickmenuaction(Context context) {
        String action = context.getPackageName() + ".QUICKMENU";
        OLog.pntlog("action/" + action);
        return action;
    }

    // ----------------------------------- App Launch ---------------------------------------------------

    public static String landingactivityaction(Context context) {
        String action = context.getPackageName() + ".LANDINGACTIVITY";
        OLog.pntlog("action/" + action);
        return action;
    }

    // OSD 화면 (Activity_OSD)
    public static String osdactivityaction(Context context) {
        String action = context.getPackageName() + ".OSDACTIVITY";
        OLog.pntlog("action/" + action);
        return action;
    }

    public static String notibroadcastreceiveraction(Context context) {
        String action = context.getPackageName() + ".NOTIBROADCASTRECEIVER";
        OLog.pntlog("action/" + action);
        return action;
    }

    // ----------------------------------- 결제 Ready ---------------------------------------------------

    // 결제 준비
    public static String paymentreadyaction(Context context) {
        String action = context.getPackageName() + ".PAYMENTREADY";
        OLog.pntlog("action/" + action);
        return action;
    }

    // ----------------------------------- 페이지 전환 Ready ---------------------------------------------------

    // 페이지 Change
    public static String pagechageaction(Context context) {
        String action = context.getPackageName() + ".MAINPAGECHANGE";
        OLog.pntlog("action/" + action);
        return action;
    }

    public static String gateScreen(Context context) {
        String action = context.getPackageName() + ".GATE_SCREEN";
        OLog.pntlog("action/" + action);
        return action;
    }

    // ----------------------------------- 쇼핑도우 컨트롤 ---------------------------------------------------
    public static String ecaction(Context context) {
        // getAction returns this EC_MAIN action for URLs under the ecBaseUrl, tpBaseUrl, trBaseUrl
        // and tvBaseUrl bases, so several URL families share one receiver action.
        String action = context.getPackageName() + ".EC_MAIN";
        OLog.pntlog("action/" + action);
        return action;
    }

    // URL 도메인에 맞는 action 반환, 해당 없으면 null
    @Nullable
    public static String getAction(Context context, String url) {
        // Branches are tested from top to bottom and the first matching prefix wins. The url must
        // be non-null because startsWith is called on it directly, unlike in the predicates below.
        // The first branch rejects any URL that contains /comm/kr anywhere, so
        // ecBaseUrl()+"/comm/kr/x" skips it and is caught by the last branch, which still returns
        // ecaction. By contrast, ecBaseUrl()+"/a?r=/comm/kr" fails both branches and ends as null
        // unless another base prefix matches it.
        if (url.startsWith(ECConstants.uriManager.ecBaseUrl()) && !url.contains("/comm/kr")) {
            return ecaction(context);
        } else if (url.startsWith(ECConstants.uriManager.tpBaseUrl())) {
            return ecaction(context);
        } else if (url.startsWith(ECConstants.uriManager.trBaseUrl())) {
            return ecaction(context);
        } else if (url.startsWith(ECConstants.uriManager.csBaseUrl())) {
            // Only the csBaseUrl, spBaseUrl and srBaseUrl bases map to dedicated quick menu
            // actions, and every other match yields ecaction.
            return quickmenucs(context);
        } else if (url.startsWith(ECConstants.uriManager.spBaseUrl())) {
            return quickmenuspot(context);
        } else if (url.startsWith(ECConstants.uriManager.srBaseUrl())) {
            return quickmenusrewards(context);
        } else if (url.startsWith(ECConstants.uriManager.tvBaseUrl())) {
            return ecaction(context);
        } else if (url.startsWith(ECConstants.uriManager.ecBaseUrl() + "/comm/kr")) {
            return ecaction(context);
        }
        // Reached when the URL matches none of the tested bases, for example a URL under lvBaseUrl
        // only, which has no action here.
        return null;
    }

    /**
     * Accepts URLs under the ec base that do not contain /comm/kr. isCommDomain accepts those that
     * start with the base plus /comm/kr, so a /comm/kr that appears later in the path leaves a URL
     * out of both.
     */
    public static boolean isMallDomain(String url) {
        return url != null && url.startsWith(ECConstants.uriManager.ecBaseUrl()) && !url.contains("/comm/kr");
    }

    public static boolean isCommDomain(String url) {
        return url != null && url.startsWith(ECConstants.uriManager.ecBaseUrl() + "/comm/kr");
    }

    public static boolean isTippingDomain(String url) {
        return url != null && url.startsWith(ECConstants.uriManager.tpBaseUrl());
    }

    public static boolean isTvDomain(String url) {
        return url != null && url.startsWith(ECConstants.uriManager.tvBaseUrl());
    }

    public static boolean isTripDomain(String url) {
        return url != null && url.startsWith(ECConstants.uriManager.trBaseUrl());
    }

    public static boolean isCsDomain(String url) {
        return url != null && url.startsWith(ECConstants.uriManager.csBaseUrl());
    }

    public static boolean isSpotDomain(String url) {
        return url != null && url.startsWith(ECConstants.uriManager.spBaseUrl());
    }

    public static boolean isSRewardDomain(String url) {
        return url != null && url.startsWith(ECConstants.uriManager.srBaseUrl());
    }

    /**
     * Accepts every URL under the ec base, so it is true whenever isMallDomain or isCommDomain is
     * true.
     */
    public static boolean isGlobalMallDomain(String url) {
        return url != null && url.startsWith(ECConstants.uriManager.ecBaseUrl());
    }

    public static boolean isLaViewDomain(String url) {
        return url != null && url.startsWith(ECConstants.uriManager.lvBaseUrl());
    }

    /**
     * Stops at the first check that returns true and also covers lvBaseUrl, which getAction does
     * not map; a null URL gives false because each predicate tests for null first.
     */
    public static boolean isMelrorixDomain(String url) {
        return isGlobalMallDomain(url) ||
                isMallDomain(url) ||
                isCommDomain(url) ||
                isTippingDomain(url) ||
                isTvDomain(url) ||
                isTripDomain(url) ||
                isCsDomain(url) ||
                isSpotDomain(url) || isSRewardDomain(url) || isLaViewDomain(url);
    }

}
