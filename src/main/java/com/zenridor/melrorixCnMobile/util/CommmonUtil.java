package com.zenridor.melrorixCnMobile.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Small helpers shared by the push screens: fetching a push image off the main thread and the network check.
 */
public class CommmonUtil {

    /** The image arrived: msg.obj holds the Bitmap. */
    public static final int MSG_BITMAP = 900;
    /** The server answered but the data is no image. */
    public static final int MSG_NOT_IMAGE = 901;
    /** The image could not be fetched (bad address, network error). */
    public static final int MSG_FAILED = 902;

    /** Downloads the image at imageUrl on a worker thread and posts the result to handler (900, 901 or 902). */
    public static void getbitmap(final String imageUrl, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain(handler);
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(imageUrl).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    InputStream in = connection.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    if (bitmap != null) {
                        msg.what = MSG_BITMAP;
                        msg.obj = bitmap;
                    } else {
                        msg.what = MSG_NOT_IMAGE;
                    }
                } catch (Exception e) {
                    msg.what = MSG_FAILED;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    /** True when the device has a connected network. */
    public static boolean isNetworkAvailable2(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
