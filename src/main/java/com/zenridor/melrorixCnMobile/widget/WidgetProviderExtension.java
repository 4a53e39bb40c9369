/*
 * Renders a home-screen app widget and redraws it once a list of search texts arrives from the
 * network. onReceive creates a WeakRefHandler before the base class dispatches to onUpdate.
 * onUpdate stores the context, manager and ids in fields, starts loadTask on a new thread, and at
 * once draws every widget of this provider with whatever search list is already held. When the
 * fetch succeeds, loadTask posts message 1000, and handleMessage redraws the stored ids through
 * the same updateWidget. updateWidget builds one RemoteViews with ranked search entries, a
 * background alpha, three text fields and click intents that open Main or ActivityConfigWidget.
 */
package com.zenridor.melrorixCnMobile.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.widget.RemoteViews;

import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.protocol.HPRequest;
import com.melrorix.dfs.ec.common.protocol.POSTException;
import com.melrorix.dfs.ec.common.protocol.data.WidgetSearchTxtRes;
import com.melrorix.dfs.ec.common.protocol.network.RequestException;
import com.melrorix.dfs.ec.common.util.CommonUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.util.handler.WeakRefHandler;
import com.zenridor.melrorixCnMobile.Main;
import com.zenridor.melrorixCnMobile.R;

import java.net.URLEncoder;

import com.zenridor.melrorixCnMobile.util.LoginDTO;

/**
 * Implements IOnHandlerMessage so the WeakRefHandler can call back handleMessage with the message
 * that loadTask sends.
 */
public class WidgetProviderExtension extends AppWidgetProvider  implements IOnHandlerMessage{
    private static final String LOG_TAG = LoginDTO.decodeXor("");
    private static final String WIDGET_TAG = LoginDTO.decodeXor("");
    private static final String PROVIDER_TAG = LoginDTO.decodeXor("");
    /**
     * Set in onUpdate and read by loadTask and updateWidget; updateWidget needs it set before it
     * runs, because it takes the package name from it.
     */
    private Context appContext;
    /**
     * Replaced on every broadcast in onReceive; loadTask checks it for null before posting, so a
     * run with no handler only stores the result.
     */
    private WeakRefHandler handler;
    private AppWidgetManager appWidgetManager;
    /**
     * Holds the ids passed to the latest onUpdate; handleMessage redraws only these, while
     * onUpdate itself draws every id the manager reports for this provider.
     */
    private int[] widgetIds;
    /**
     * Written on the loader thread and read by updateWidget; while it is null or empty, the
     * flipper gets no entries.
     */
    private WidgetSearchTxtRes searchTxtRes;

    /**
     * Runs off the calling thread because getWidgetSearchTxtThread makes a network request. On
     * RequestException or POSTException nothing is posted, so the widgets keep what onUpdate drew.
     */
    private Runnable loadTask = new Runnable() {
        public void run() {
            HPRequest req = new HPRequest(appContext);

            try {
                searchTxtRes = req.getWidgetSearchTxtThread();
                if ( handler != null ){
                    // 1000 is the only code handleMessage acts on; it triggers the redraw that
                    // shows the new list.
                    handler.sendEmptyMessage(1000);
                }
            } catch (RequestException e) {
            } catch (POSTException e) {
            }
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.i(LoginDTO.decodeXor(""), LoginDTO.decodeXor(""));
        // Created here, ahead of super.onReceive, so the handler exists by the time onUpdate
        // starts the loader thread.
        handler = new WeakRefHandler(this);
        super.onReceive(context, intent);
    }

    @Override
    public void onEnabled(Context context) {
        Logger.i(LoginDTO.decodeXor(""), LoginDTO.decodeXor(""));
        super.onEnabled(context);
    }

    @Override
    public void onDisabled(Context context) {
        Logger.i(LoginDTO.decodeXor(""), LoginDTO.decodeXor(""));
        super.onDisabled(context);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        Logger.i(LoginDTO.decodeXor(""), LoginDTO.decodeXor("") + appWidgetIds);
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // Saved so that handleMessage, which runs later and gets only a Message, has a context,
        // manager and ids to redraw with.
        appContext = context;
        this.appWidgetManager = appWidgetManager;
        widgetIds = appWidgetIds;

        // 1. 데이터 로드
        Thread thread = new Thread(loadTask);
        // The thread is started but not awaited: the draw below uses the previous searchTxtRes, if
        // any, and the message from loadTask brings the second draw.
        thread.start();

        // 2. 위젯 업데이트
        ComponentName thisWidget = new ComponentName(context, getClass());
        // Asks the manager for all ids of this provider class instead of using only appWidgetIds,
        // so every placed instance is drawn.
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

        for (int i = 0; i < allWidgetIds.length; i++) {
            Logger.i(LoginDTO.decodeXor(""), LoginDTO.decodeXor("") + allWidgetIds[i]);
            updateWidget(context, appWidgetManager, allWidgetIds[i]);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                // 3. 데이터 바인딩 및 터치이벤트와 인텐트를 연결
                Logger.i(LoginDTO.decodeXor(""), LoginDTO.decodeXor(""));
                for (int i = 0; i < widgetIds.length; i++){
                    updateWidget(appContext, appWidgetManager, widgetIds[i]);
                }
                break;
            default:
        }
    }

    /**
     * Builds the whole view tree for one widget and pushes it with updateAppWidget at the end.
     * Each click binding sits in its own try block, so one failing intent is logged and the rest
     * of the widget still updates.
     */
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId) {
        Logger.i(LoginDTO.decodeXor(""), LoginDTO.decodeXor("") + widgetId + LoginDTO.decodeXor(""));
        // An empty string is the default when the preference is missing, and the later branch on
        // userId compares against it.
        String userId 		= SPUtil.getSharedPreference(context, LoginDTO.decodeXor(""), "");
        String pointCount 	= LoginDTO.decodeXor("");
        String storeText	= LoginDTO.decodeXor("");
        String couponCount	= LoginDTO.decodeXor("");

        RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(),
                R.layout.widget_extension);

        // Clears the flipper first, so the entries added below are its only children.
        remoteViews.removeAllViews(R.id.mViewFlipper);
        // Entry i shows rank i + 1, so a list of three entries is shown as 1, 2 and 3.
        if ( searchTxtRes != null && searchTxtRes.getArrSearchTxt().size() > 0 ){
            for (int i = 0; i < searchTxtRes.getArrSearchTxt().size(); i++){
                try {
                    // Each entry is its own nested RemoteViews with its own click intent, so
                    // tapping an entry opens the URL built from that entry's text.
                    RemoteViews widgetView = new RemoteViews(appContext.getPackageName(), R.layout.widget_extension_txt_item);
                    widgetView.setTextViewText(R.id.mSearchTxtRank, String.valueOf(i + 1));
                    widgetView.setTextViewText(R.id.mSearchTxt, searchTxtRes.getArrSearchTxt().get(i));

                    remoteViews.addView(R.id.mViewFlipper, widgetView);

                    Intent intentWeb = new Intent(appContext, Main.class);
                    String strUrl = "";
                    // An empty entry gets the base path plus a fixed suffix; any other entry has
                    // its text appended after that suffix.
                    if ( "".equals(searchTxtRes.getArrSearchTxt().get(i)) ){
                        strUrl = ECConstants.uriManager.ecBasePathUrl() + LoginDTO.decodeXor("");
                    }
                    else{
                        strUrl = ECConstants.uriManager.ecBasePathUrl() + LoginDTO.decodeXor("") + searchTxtRes.getArrSearchTxt().get(i);
                    }

                    // The whole URL is encoded, not only the entry text, so it can sit as a single
                    // value inside the data URI built next.
                    strUrl = URLEncoder.encode(strUrl, LoginDTO.decodeXor(""));
                    intentWeb.setData(Uri.parse(LoginDTO.decodeXor("") + strUrl));
                    // Every Main intent here uses request code 0; they still map to separate
                    // PendingIntents because their data URIs differ, and data takes part in
                    // Intent.filterEquals.
                    PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 0, intentWeb, CommonUtil.getPendingIntentFlag(0));
                    widgetView.setOnClickPendingIntent(R.id.mSearchTxtParent, pendingIntent);

                } catch ( Exception e) {
                    Logger.e(LoginDTO.decodeXor(""), LoginDTO.decodeXor("") + e.getMessage());
                }
            }
        }

        // 투명도
        int progress = SPUtil.getIntSharedPreference(appContext, LoginDTO.decodeXor(""), 0);

        // Maps the saved percentage to an alpha byte: for 50, range is 50, rangeVal 0.5 and alpha
        // round(127.5) = 128, hex 80. For 0, alpha is 255 (FF); for 100 it is 0. Between 0 and
        // 100, a higher setting gives a more transparent background.
        int range = (progress == 100) ? 0 : (100 - progress);
        // Rounds the fraction to two decimals before it is scaled to 0..255.
        double rangeVal = Math.round((range / 100f) * 100.0) / 100.0;
        int alpha = (int) Math.round(rangeVal * 255.0);
        String alphaHex = Integer.toHexString(alpha).toUpperCase();

        // toHexString drops leading zeros, so values below 16 come back as one digit. For 96,
        // range 4 gives alpha 10 and hex A, and padding makes it two digits for the color string.
        if (alphaHex.length() == 1) {
            alphaHex = LoginDTO.decodeXor("") + alphaHex;
        }

        String colorHex = LoginDTO.decodeXor("") + alphaHex + LoginDTO.decodeXor("");
        int colorBackground = Color.parseColor(colorHex);
        // setInt calls a one-int setter on mBackground by its method name, here with the parsed
        // color.
        remoteViews.setInt(R.id.mBackground, LoginDTO.decodeXor(""), colorBackground);


        // An empty userId means no id is stored; either branch sets mPoint, mCoupon and mStar, so
        // each redraw overwrites all three.
        if ("".equals(userId)) {
            pointCount = LoginDTO.decodeXor("");
            couponCount = LoginDTO.decodeXor("");
            storeText = LoginDTO.decodeXor("");

            remoteViews.setTextViewText(R.id.mPoint, pointCount);    // 마일리지
            remoteViews.setTextViewText(R.id.mCoupon, couponCount);    // 쿠폰
            remoteViews.setTextViewText(R.id.mStar, storeText);       // stars
        } else {
            remoteViews.setTextViewText(R.id.mPoint, pointCount);
            remoteViews.setTextViewText(R.id.mCoupon, couponCount);
            remoteViews.setTextViewText(R.id.mStar, storeText);
        }


        // The logo and push icons open Main with a fixed data URI and carry no encoded URL.
        try {
            Intent intent = new Intent(context, Main.class);
            intent.setData(Uri.parse(LoginDTO.decodeXor("")));

            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    0, intent, CommonUtil.getPendingIntentFlag(0));

            remoteViews.setOnClickPendingIntent(R.id.mLogo, pendingIntent);
        } catch (Exception e) {
            Logger.e(LoginDTO.decodeXor(""), LoginDTO.decodeXor("") + e.getMessage());
        }

        try {
            Intent intent = new Intent(context, Main.class);
            intent.setData(Uri.parse(LoginDTO.decodeXor("")));
            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    0, intent, CommonUtil.getPendingIntentFlag(0));

            remoteViews.setOnClickPendingIntent(R.id.mPush, pendingIntent);

        } catch (Exception e) {
            Logger.e(LoginDTO.decodeXor(""), LoginDTO.decodeXor("") + e.getMessage());
        }

        try {
            Intent intent = new Intent(context, ActivityConfigWidget.class);
            intent.putExtra(LoginDTO.decodeXor(""), widgetId);

            // Extras are not part of Intent.filterEquals, so widgetId serves as the request code
            // to keep one PendingIntent per widget, and FLAG_UPDATE_CURRENT refreshes the
            // widget-id extra when that PendingIntent already exists.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, widgetId,
                    intent, CommonUtil.getPendingIntentFlag(PendingIntent.FLAG_UPDATE_CURRENT));

            remoteViews.setOnClickPendingIntent(R.id.mSetting, pendingIntent);
        } catch (Exception e) {
            Logger.e(LoginDTO.decodeXor(""), LoginDTO.decodeXor("") + e.getMessage());
        }

        try {
            Intent intent = new Intent(context, Main.class);
            // This link and the other URL-constant links below follow one pattern: take the
            // constant, encode it whole, then append it to a fixed prefix to form Main's data URI.
            String strUrl = ECConstants.uriManager.URL_EC_CART;
            strUrl = URLEncoder.encode(strUrl, LoginDTO.decodeXor(""));
            intent.setData(Uri.parse(LoginDTO.decodeXor("") + strUrl));

            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    0, intent, CommonUtil.getPendingIntentFlag(0));

            remoteViews.setOnClickPendingIntent(R.id.mExtensionBasket, pendingIntent);
        } catch (Exception e) {
            Logger.e(LoginDTO.decodeXor(""), LoginDTO.decodeXor("") + e.getMessage());
        }

        try {
            Intent intent = new Intent(context, Main.class);
            String strUrl = ECConstants.uriManager.URL_EC_MYSHILLA_WISH;
            strUrl = URLEncoder.encode(strUrl, LoginDTO.decodeXor(""));
            intent.setData(Uri.parse(LoginDTO.decodeXor("") + strUrl));

            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    0, intent, CommonUtil.getPendingIntentFlag(0));

            remoteViews.setOnClickPendingIntent(R.id.mExtensionWishList, pendingIntent);
        } catch (Exception e) {
            Logger.e(LoginDTO.decodeXor(""), LoginDTO.decodeXor("") + e.getMessage());
        }

        try {
            Intent intent = new Intent(context, Main.class);
            // Builds its URL from the base path, like the flipper entries do, rather than from a
            // URL constant.
            String strUrl = ECConstants.uriManager.ecBasePathUrl() + LoginDTO.decodeXor("");
            strUrl = URLEncoder.encode(strUrl, LoginDTO.decodeXor(""));
            intent.setData(Uri.parse(LoginDTO.decodeXor("") + strUrl));

            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    0, intent, CommonUtil.getPendingIntentFlag(0));

            remoteViews.setOnClickPendingIntent(R.id.mExtensionSearchTxt, pendingIntent);
        } catch (Exception e) {
            Logger.e(LoginDTO.decodeXor(""), LoginDTO.decodeXor("") + e.getMessage());
        }

        try {
            Intent intent = new Intent(context, Main.class);
            intent.setData(Uri.parse(LoginDTO.decodeXor("")));

            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    0, intent, CommonUtil.getPendingIntentFlag(0));

            remoteViews.setOnClickPendingIntent(R.id.mExtensionSearchVoice, pendingIntent);
        } catch (Exception e) {
            Logger.e(LoginDTO.decodeXor(""), LoginDTO.decodeXor("") + e.getMessage());
        }

        try {
            Intent intent = new Intent(context, Main.class);
            String strUrl = ECConstants.uriManager.URL_EC_LOGIN;
            strUrl = URLEncoder.encode(strUrl, LoginDTO.decodeXor(""));
            intent.setData(Uri.parse(LoginDTO.decodeXor("") + strUrl));

            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    0, intent, CommonUtil.getPendingIntentFlag(0));

            remoteViews.setOnClickPendingIntent(R.id.mLogin, pendingIntent);
        } catch (Exception e) {
            Logger.e(LoginDTO.decodeXor(""), LoginDTO.decodeXor("") + e.getMessage());
        }


        try {
            Intent intent = new Intent(context, Main.class);
            String strUrl = ECConstants.uriManager.URL_EC_MYSHILLA_MILEAGE;
            strUrl = URLEncoder.encode(strUrl, LoginDTO.decodeXor(""));
            intent.setData(Uri.parse(LoginDTO.decodeXor("") + strUrl));

            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    0, intent, CommonUtil.getPendingIntentFlag(0));

            remoteViews.setOnClickPendingIntent(R.id.mMileageBtn, pendingIntent);
        } catch (Exception e) {
            Logger.e(LoginDTO.decodeXor(""), LoginDTO.decodeXor("") + e.getMessage());
        }

        try {
            Intent intent = new Intent(context, Main.class);
            String strUrl = ECConstants.uriManager.URL_EC_MYSHILLA_COUPON;
            strUrl = URLEncoder.encode(strUrl, LoginDTO.decodeXor(""));
            intent.setData(Uri.parse(LoginDTO.decodeXor("") + strUrl));

            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    0, intent, CommonUtil.getPendingIntentFlag(0));

            remoteViews.setOnClickPendingIntent(R.id.mCouponBtn, pendingIntent);
        } catch (Exception e) {
            Logger.e(LoginDTO.decodeXor(""), LoginDTO.decodeXor("") + e.getMessage());
        }

        // After this last binding, remoteViews goes to updateAppWidget, which replaces the
        // widget's current layout with this one.
        try {
            Intent intent = new Intent(context, Main.class);
            String strUrl = ECConstants.uriManager.URL_EC_MYSHILLA_STAR;
            strUrl = URLEncoder.encode(strUrl, LoginDTO.decodeXor(""));
            intent.setData(Uri.parse(LoginDTO.decodeXor("") + strUrl));

            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    0, intent, CommonUtil.getPendingIntentFlag(0));

            remoteViews.setOnClickPendingIntent(R.id.mStarBtn, pendingIntent);
        } catch (Exception e) {
            Logger.e(LoginDTO.decodeXor(""), LoginDTO.decodeXor("") + e.getMessage());
        }

        // 최종적으로 AppWidgetManager 에 RemoteViews 를 업데이트한다.
        appWidgetManager.updateAppWidget(widgetId, remoteViews);
    }

}
