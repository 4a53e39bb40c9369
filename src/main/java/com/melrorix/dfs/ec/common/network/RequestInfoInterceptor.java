/*
 * Logs the URL, method and headers of each request at info level, then passes on a rebuilt copy
 * with the same method and body.
 */
package com.melrorix.dfs.ec.common.network;

import androidx.annotation.NonNull;

import com.melrorix.dfs.ec.common.util.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestInfoInterceptor implements Interceptor {
    private static final String TAG = RequestInfoInterceptor.class.getSimpleName();

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request originRequest = chain.request();

        Logger.i(TAG, ">>> request.url :" + originRequest.url().toString() + ", method :" + originRequest.method());
        Logger.i(TAG, ">>> request header :\n" + originRequest.headers());

        // The rebuilt request keeps the original method, body, URL and headers.
        Request newRequest = originRequest.newBuilder()
                .method(originRequest.method(), originRequest.body())
                .build();

        return chain.proceed(newRequest);
    }
}
