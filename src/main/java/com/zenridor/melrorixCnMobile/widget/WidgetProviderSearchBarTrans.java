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
    private int[] appWidgetIds;
    private WidgetSearchTxtRes searchTxtRes;
    private WeakRefHandler handler;
    // Loads the search terms in the background and asks the handler to redraw the widgets
    private Runnable requestSearchTxt = new Runnable() {
        @Override
        public void run() {
            HPRequest HPRequest = new HPRequest(com.zenridor.melrorixCnMobile.widget.WidgetProviderSearchBarTrans.getContext(com.zenridor.melrorixCnMobile.widget.WidgetProviderSearchBarTrans.this));
            try {
                WidgetProviderSearchBarTrans.setSearchTxtRes(com.zenridor.melrorixCnMobile.widget.WidgetProviderSearchBarTrans.this, HPRequest.getWidgetSearchTxtThread());
                if (WidgetProviderSearchBarTrans.getHandler(com.zenridor.melrorixCnMobile.widget.WidgetProviderSearchBarTrans.this) != null) {
                    WidgetProviderSearchBarTrans.getHandler(com.zenridor.melrorixCnMobile.widget.WidgetProviderSearchBarTrans.this).sendEmptyMessage(1000);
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
                int[] iArr = this.appWidgetIds;
                if (i >= iArr.length) {
                    return;
                }
                updateWidget(this.context, this.appWidgetManager, iArr[i]);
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
        this.handler = new WeakRefHandler(this);
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] iArr) {
        Context context2 = context;
        AppWidgetManager appWidgetManager2 = appWidgetManager;
        super.onUpdate(context2, appWidgetManager2, iArr);
        this.context = context2;
        this.appWidgetManager = appWidgetManager2;
        this.appWidgetIds = iArr;
        new Thread(this.requestSearchTxt).start();
        int[] widgetIds = appWidgetManager2.getAppWidgetIds(new ComponentName(context2, getClass()));
        for (int i = 0; i < widgetIds.length; i++) {
            Logger.i(MessageCodes.decodeXor(""), PaymentUtil.decodeLiteral("") + widgetIds[i]);
            updateWidget(context2, appWidgetManager2, widgetIds[i]);
        }
    }

    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int i) {
        RemoteViews remoteViews;
        String str;
        Logger.i(MessageCodes.decodeXor(""), PaymentUtil.decodeLiteral("") + i + MessageCodes.decodeXor(""));
        RemoteViews views = new RemoteViews(this.context.getPackageName(), R.layout.widget_search_bar_trans);
        if (this.searchTxtRes != null && this.searchTxtRes.getArrSearchTxt().size() > 0) {
            views.removeAllViews(R.id.mViewFlipper);
            for (int i3 = 0; i3 < this.searchTxtRes.getArrSearchTxt().size(); i3++) {
                try {
                    remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.widget_search_bar_trans_txt_item);
                    remoteViews.setTextViewText(R.id.mSearchTxtRank, String.valueOf(i3 + 1));
                    remoteViews.setTextViewText(R.id.mSearchTxt, (CharSequence) this.searchTxtRes.getArrSearchTxt().get(i3));
                    views.addView(R.id.mViewFlipper, remoteViews);
                    Intent intent = new Intent(this.context, Main.class);
                    if ("".equals(this.searchTxtRes.getArrSearchTxt().get(i3))) {
                        str = URLEncoder.encode(ECConstants.uriManager.URL_EC_SEARCH_MAIN, PaymentUtil.decodeLiteral(""));
                    } else {
                        str = URLEncoder.encode(ECConstants.uriManager.URL_EC_SEARCH_RESULT + ((String) this.searchTxtRes.getArrSearchTxt().get(i3)), MessageCodes.decodeXor(""));
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.insert(0, PaymentUtil.decodeLiteral(""));
                    sb.append(str);
                    intent.setData(Uri.parse(sb.toString()));
                    remoteViews.setOnClickPendingIntent(R.id.mSearchTxtParent, PendingIntent.getActivity(this.context, 0, intent, CommonUtil.getPendingIntentFlag(0)));
                } catch (Exception e) {
                    Logger.e(MessageCodes.decodeXor(""), PaymentUtil.decodeLiteral("") + e.getMessage());
                }
            }
        }
        try {
            Intent intent2 = new Intent(context, Main.class);
            intent2.setData(Uri.parse(MessageCodes.decodeXor("")));
            views.setOnClickPendingIntent(R.id.mRootLayout, PendingIntent.getActivity(context, 0, intent2, CommonUtil.getPendingIntentFlag(0)));
        } catch (Exception e2) {
            Logger.e(PaymentUtil.decodeLiteral(""), MessageCodes.decodeXor("") + e2.getMessage());
        }
        try {
            Intent intent3 = new Intent(context, Main.class);
            String encode = URLEncoder.encode(ECConstants.uriManager.URL_EC_SEARCH_MAIN, PaymentUtil.decodeLiteral(""));
            StringBuilder sb2 = new StringBuilder();
            sb2.insert(0, MessageCodes.decodeXor(""));
            sb2.append(encode);
            intent3.setData(Uri.parse(sb2.toString()));
            views.setOnClickPendingIntent(R.id.mSearchTxtBtn, PendingIntent.getActivity(context, 0, intent3, CommonUtil.getPendingIntentFlag(0)));
        } catch (Exception e3) {
            Logger.e(PaymentUtil.decodeLiteral(""), MessageCodes.decodeXor("") + e3.getMessage());
        }
        try {
            Intent intent4 = new Intent(context, Main.class);
            intent4.setData(Uri.parse(PaymentUtil.decodeLiteral("")));
            views.setOnClickPendingIntent(R.id.mSearchVoiceBtn, PendingIntent.getActivity(context, 0, intent4, CommonUtil.getPendingIntentFlag(0)));
        } catch (Exception e4) {
            Logger.e(MessageCodes.decodeXor(""), PaymentUtil.decodeLiteral("") + e4.getMessage());
        }
        appWidgetManager.updateAppWidget(i, views);
    }

    public static Context getContext(WidgetProviderSearchBarTrans widgetProviderSearchBarTrans) {
        return widgetProviderSearchBarTrans.context;
    }

    public static WidgetSearchTxtRes setSearchTxtRes(WidgetProviderSearchBarTrans widgetProviderSearchBarTrans, WidgetSearchTxtRes widgetSearchTxtRes) {
        widgetProviderSearchBarTrans.searchTxtRes = widgetSearchTxtRes;
        return widgetSearchTxtRes;
    }

    public static WeakRefHandler getHandler(WidgetProviderSearchBarTrans widgetProviderSearchBarTrans) {
        return widgetProviderSearchBarTrans.handler;
    }
}
