// Stand-in for the APMS SDK's API client (vendor SDK, not served): posts the request's JSON to the APMS server
// (string resource apms_api_url + the API name, e.g. "deviceCert.m") on a background thread, and hands the answer's
// "code" ("000" = success) and JSON to the callback on the main thread; a failed call answers code "-1".
package com.valtarel.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valtarel.sdk.common.util.APMSUtil;
import com.valtarel.sdk.common.util.CLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class APIManager {

    public interface APICallback {
        void response(String code, JSONObject json);
    }

    private final Context mContext;

    public APIManager(Context context) {
        mContext = context;
    }

    public void call(final String api, final JSONObject body, final APICallback callback) {
        final String url = APMSUtil.getApiUrl(mContext) + api;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String code = "-1";
                JSONObject json = new JSONObject();
                try {
                    JSONObject request = body == null ? new JSONObject() : body;
                    request.put("appKey", APMSUtil.getApplicationKey(mContext));
                    json = new JSONObject(post(url, request.toString()));
                    code = json.optString("code", "-1");
                } catch (Exception e) {
                    CLog.e(api + " failed: " + e);
                }
                final String c = code;
                final JSONObject j = json;
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.response(c, j);
                        }
                    });
                }
            }
        }, "apms-api").start();
    }

    private static String post(String url, String json) throws Exception {
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream os = conn.getOutputStream()) {
                os.write(out);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) > 0) {
                    buf.write(b, 0, n);
                }
                return buf.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }
}
