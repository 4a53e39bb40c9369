package com.zenridor.melrorixCnMobile.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shares a link (title, description, thumbnail) to a WeChat chat through the WeChat OpenSDK, registered with the app's id.
 */
public class WXShareManager {

    private static final int THUMB_SIZE = 150;
    private static WXShareManager instance;

    private final IWXAPI api;

    private WXShareManager(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        api.registerApp(appId);
    }

    public static synchronized WXShareManager getInstance(Context context, String appId) {
        if (instance == null) {
            instance = new WXShareManager(context, appId);
        }
        return instance;
    }

    /** True when the WeChat app is on the device. */
    public boolean isAppInstalled() {
        return api.isWXAppInstalled();
    }

    /** Sends the page at url to a WeChat chat, with the bitmap (if any) as its thumbnail. */
    public boolean sendLinkMessage(String title, String description, String url, Bitmap bitmap) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = description;
        if (bitmap != null) {
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
            message.thumbData = out.toByteArray();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }
}
