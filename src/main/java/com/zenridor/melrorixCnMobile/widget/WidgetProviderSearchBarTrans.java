/*
 * Drives a second search-bar widget with the same flow as WidgetProviderSearchBar, but it inflates
 * the widget_search_bar_trans layouts and takes its string literals from PaymentUtil.decodeLiteral
 * and MessageCodes.decodeXor. onUpdate records the context, manager and ids, starts a worker
 * thread for the ranked search terms and draws each widget immediately from the terms it already
 * holds. A successful fetch stores the result and sends message 1000 to the handler made in
 * onReceive; handleMessage then rebuilds the recorded widgets. Taps on items and buttons launch
 * Main with a data URI holding a URL-encoded target page.
 */
package com.zenridor.melrorixCnMobile.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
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
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.util.handler.WeakRefHandler;
import com.zenridor.melrorixCnMobile.Main;
import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.util.PaymentUtil;

import java.net.URLEncoder;

import app.util.MessageCodes;

public class WidgetProviderSearchBarTrans extends AppWidgetProvider implements IOnHandlerMessage {
    private static final String ENCODING = PaymentUtil.decodeLiteral("");
    private static final String TAG = MessageCodes.decodeXor("");
    private static final String VOICE_SEARCH_URI = PaymentUtil.decodeLiteral("");
    private Context context;
    private AppWidgetManager appWidgetManager;
    /**
     * Set by onUpdate and used by handleMessage, which redraws exactly these ids once the fetch
     * returns.
     */
    private int[] appWidgetIds;
    /**
     * Null until the first successful fetch; afterwards it holds the last good result, since a
     * failed request leaves it unchanged.
     */
    private WidgetSearchTxtRes searchTxtRes;
    /**
     * Replaced in onReceive on every broadcast, before any lifecycle callback runs.
     */
    private WeakRefHandler handler;
    // Loads the search terms in the background and asks the handler to redraw the widgets
    private Runnable requestSearchTxt = new Runnable() {
        @Override
        public void run() {
            // Reads the context saved in onUpdate, which assigns that field before it starts this
            // thread.
            HPRequest request = new HPRequest(WidgetProviderSearchBarTrans.getContext(WidgetProviderSearchBarTrans.this));
            // Request errors are swallowed with no message sent, so the widgets keep showing
            // whatever was drawn before.
            try {
                WidgetProviderSearchBarTrans.setSearchTxtRes(WidgetProviderSearchBarTrans.this, request.getWidgetSearchTxtThread());
                if (WidgetProviderSearchBarTrans.getHandler(WidgetProviderSearchBarTrans.this) != null) {
                    WidgetProviderSearchBarTrans.getHandler(WidgetProviderSearchBarTrans.this).sendEmptyMessage(1000);
                }
            } catch (RequestException | POSTException unused) {
            }
        }
    };

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1000) {
            Logger.i(MessageCodes.decodeXor(""), PaymentUtil.decodeLiteral(""));
            int i = 0;
            while (true) {
                // Walks the ids saved by the last onUpdate, using the fields rather than fresh
                // arguments.
                int[] widgetIds = this.appWidgetIds;
                if (i >= widgetIds.length) {
                    return;
                }
                updateWidget(this.context, this.appWidgetManager, widgetIds[i]);
                i++;
            }
        }
    }

    @Override
    public void onDeleted(Context context, int[] iArr) {
        Logger.i(PaymentUtil.decodeLiteral(""), MessageCodes.decodeXor("") + iArr);
        super.onDeleted(context, iArr);
    }

    @Override
    public void onDisabled(Context context) {
        Logger.i(MessageCodes.decodeXor(""), PaymentUtil.decodeLiteral(""));
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        Logger.i(MessageCodes.decodeXor(""), PaymentUtil.decodeLiteral(""));
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.i(PaymentUtil.decodeLiteral(""), MessageCodes.decodeXor(""));
        // Made before super.onReceive so the handler is in place when the dispatch reaches
        // onUpdate and starts the fetch.
        this.handler = new WeakRefHandler(this);
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The field assignments below must come before the thread starts, since the runnable reads
        // context from them.
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.appWidgetIds = appWidgetIds;
        // Started before the draw loop, so this first pass normally uses the previous result or
        // none at all.
        new Thread(this.requestSearchTxt).start();
        // Covers every placed instance of this provider, looked up from the manager rather than
        // taken from the argument.
        int[] widgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, getClass()));
        for (int i = 0; i < widgetIds.length; i++) {
            Logger.i(MessageCodes.decodeXor(""), PaymentUtil.decodeLiteral("") + widgetIds[i]);
            updateWidget(context, appWidgetManager, widgetIds[i]);
        }
    }

    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews remoteViews;
        String encodedUrl;
        Logger.i(MessageCodes.decodeXor(""), PaymentUtil.decodeLiteral("") + appWidgetId + MessageCodes.decodeXor(""));
        // A new view tree per call; nothing from an earlier draw carries over except what the
        // layout itself holds.
        RemoteViews views = new RemoteViews(this.context.getPackageName(), R.layout.widget_search_bar_trans);
        // Item views and their click targets are only built when the last fetch returned at least
        // one term.
        if (this.searchTxtRes != null && this.searchTxtRes.getArrSearchTxt().size() > 0) {
            // Emptying the flipper first keeps items from piling up across redraws.
            views.removeAllViews(R.id.mViewFlipper);
            for (int i = 0; i < this.searchTxtRes.getArrSearchTxt().size(); i++) {
                try {
                    remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.widget_search_bar_trans_txt_item);
                    // Shows a one-based rank, e.g. index 0 is labelled "1" and index 4 is labelled
                    // "5".
                    remoteViews.setTextViewText(R.id.mSearchTxtRank, String.valueOf(i + 1));
                    remoteViews.setTextViewText(R.id.mSearchTxt, this.searchTxtRes.getArrSearchTxt().get(i));
                    views.addView(R.id.mViewFlipper, remoteViews);
                    Intent intent = new Intent(this.context, Main.class);
                    // A blank term leads to the search main page rather than to the result URL
                    // with nothing appended.
                    if ("".equals(this.searchTxtRes.getArrSearchTxt().get(i))) {
                        encodedUrl = URLEncoder.encode(ECConstants.uriManager.URL_EC_SEARCH_MAIN, PaymentUtil.decodeLiteral(""));
                    } else {
                        // The term is appended raw and the full URL is encoded once, so e.g. "a&b"
                        // in a term arrives as "a%26b" inside the encoded URL.
                        encodedUrl = URLEncoder.encode(ECConstants.uriManager.URL_EC_SEARCH_RESULT + this.searchTxtRes.getArrSearchTxt().get(i), MessageCodes.decodeXor(""));
                    }
                    StringBuilder sb = new StringBuilder();
                    // Puts the decoded prefix ahead of the encoded URL to form the URI handed to
                    // Main.
                    sb.insert(0, PaymentUtil.decodeLiteral(""));
                    sb.append(encodedUrl);
                    intent.setData(Uri.parse(sb.toString()));
                    // All pending intents share request code 0 and the Main component; the data
                    // URI is what keeps them apart, so two items with the same URI map to one
                    // PendingIntent.
                    remoteViews.setOnClickPendingIntent(R.id.mSearchTxtParent, PendingIntent.getActivity(this.context, 0, intent, CommonUtil.getPendingIntentFlag(0)));
                } catch (Exception e) {
                    // An error on one item is logged and the remaining terms are still processed.
                    Logger.e(MessageCodes.decodeXor(""), PaymentUtil.decodeLiteral("") + e.getMessage());
                }
            }
        }
        // The root layout opens Main with a fixed decoded URI.
        try {
            Intent intent = new Intent(context, Main.class);
            intent.setData(Uri.parse(MessageCodes.decodeXor("")));
            views.setOnClickPendingIntent(R.id.mRootLayout, PendingIntent.getActivity(context, 0, intent, CommonUtil.getPendingIntentFlag(0)));
        } catch (Exception e) {
            Logger.e(PaymentUtil.decodeLiteral(""), MessageCodes.decodeXor("") + e.getMessage());
        }
        // The search button is wired to the search main page on every draw, independent of the
        // fetched terms.
        try {
            Intent intent = new Intent(context, Main.class);
            String encode = URLEncoder.encode(ECConstants.uriManager.URL_EC_SEARCH_MAIN, PaymentUtil.decodeLiteral(""));
            StringBuilder sb = new StringBuilder();
            sb.insert(0, MessageCodes.decodeXor(""));
            sb.append(encode);
            intent.setData(Uri.parse(sb.toString()));
            views.setOnClickPendingIntent(R.id.mSearchTxtBtn, PendingIntent.getActivity(context, 0, intent, CommonUtil.getPendingIntentFlag(0)));
        } catch (Exception e) {
            Logger.e(PaymentUtil.decodeLiteral(""), MessageCodes.decodeXor("") + e.getMessage());
        }
        // Each fixed target is wrapped separately, so a failure here still leaves the root and
        // search button wired.
        try {
            Intent intent = new Intent(context, Main.class);
            intent.setData(Uri.parse(PaymentUtil.decodeLiteral("")));
            views.setOnClickPendingIntent(R.id.mSearchVoiceBtn, PendingIntent.getActivity(context, 0, intent, CommonUtil.getPendingIntentFlag(0)));
        } catch (Exception e) {
            Logger.e(MessageCodes.decodeXor(""), PaymentUtil.decodeLiteral("") + e.getMessage());
        }
        // Sends the finished views for this id, replacing what the widget showed before.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    public static Context getContext(WidgetProviderSearchBarTrans widgetProviderSearchBarTrans) {
        return widgetProviderSearchBarTrans.context;
    }

    /**
     * Returns the value it stores, which lets the runnable set the field through a static call.
     */
    public static WidgetSearchTxtRes setSearchTxtRes(WidgetProviderSearchBarTrans widgetProviderSearchBarTrans, WidgetSearchTxtRes widgetSearchTxtRes) {
        widgetProviderSearchBarTrans.searchTxtRes = widgetSearchTxtRes;
        return widgetSearchTxtRes;
    }

    public static WeakRefHandler getHandler(WidgetProviderSearchBarTrans widgetProviderSearchBarTrans) {
        return widgetProviderSearchBarTrans.handler;
    }
}
