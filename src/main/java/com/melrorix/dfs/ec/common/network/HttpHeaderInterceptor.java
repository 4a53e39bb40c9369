/*
 * Connects OkHttp requests to the WebView cookie store. Before each request it attaches the
 * cookies stored for the host and a fixed User-Agent. After the response it writes every
 * Set-Cookie header back to the store and flushes it, so web pages and API calls share one cookie
 * jar.
 */
package com.melrorix.dfs.ec.common.network;

import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHeaderInterceptor implements Interceptor {
    private static final String TAG = HttpHeaderInterceptor.class.getSimpleName();

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request originRequest = chain.request();

        CookieManager cm = CookieManager.getInstance();
        String cookies = "";
        try {
            String cookieUrl = originRequest.url().host();
            // Cookies are looked up by host only, not by the full URL.
            cookies = cm.getCookie(cookieUrl);
            // A missing cookie string becomes "", so the Cookie header is always added, even when
            // empty.
            if (TextUtils.isEmpty(cookies)) {
                cookies = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // header() replaces any User-Agent, while addHeader keeps a Cookie header already on the
        // request.
        Request newRequest = originRequest.newBuilder()
                .header("User-Agent", "Android StoreAppCN StoreApp cdn-cn-access-key:<CDN_ACCESS_KEY>")
                .addHeader("Cookie", cookies)
                .method(originRequest.method(), originRequest.body())
                .build();

        Response response = chain.proceed(newRequest);

        if (!response.headers("Set-Cookie").isEmpty()) {
            List<String> cookieList = response.headers("Set-Cookie");
            for(String c: cookieList) {
                // Stored under the full request URL, one call per header.
                cm.setCookie(originRequest.url().toString(), c);
            }
            // Writes the new cookies to persistent storage right away.
            cm.flush();
        }
        return response;
    }
}
