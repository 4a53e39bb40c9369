/*
 * Builds Retrofit service proxies for one base URL, with Gson conversion and RxJava2 call
 * adapters. Two OkHttpClient instances are cached in static fields and shared by every instance:
 * the quick one has a 10-second read timeout and the normal one 30 seconds. Both add the cookie
 * and User-Agent interceptor, then a logging interceptor set to log nothing.
 */
package com.melrorix.dfs.ec.common.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MelrorixClient<T> {
    public static final String TAG = MelrorixClient.class.getSimpleName();

    private Context context;
    private String baseUrl;

    /**
     * Static, so the first client built for each kind is reused by all instances, including
     * subclasses that override the interceptor factories.
     */
    private static OkHttpClient normalHttpClient = null;
    private static OkHttpClient quickHttpClient = null;

    public MelrorixClient(Context context, String baseUrl) {
        this.context = context;
        // Retrofit rejects a base URL without a trailing slash, so "api/v1" becomes "api/v1/".
        if (!baseUrl.endsWith("/")) {
            this.baseUrl = baseUrl + "/";
        } else {
            this.baseUrl = baseUrl;
        }
    }

    protected Gson createGsonConverter() {
        // Lenient parsing accepts loosely formed JSON.
        return new GsonBuilder()
                .setLenient()
                .create();
    }

    protected OkHttpClient createHttpClient(boolean isQuickClient) {
        OkHttpClient httpClient;
        // A cached client is returned before any builder runs, so timeouts and interceptors are
        // fixed at first use.
        if (isQuickClient && quickHttpClient != null) return quickHttpClient;
        if (!isQuickClient && normalHttpClient != null) return normalHttpClient;

        // Connect is one minute and write is 15 seconds for both kinds.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(1L, TimeUnit.MINUTES)
                .readTimeout(isQuickClient ? 10L : 30L, TimeUnit.SECONDS)
                .writeTimeout(15L, TimeUnit.SECONDS)
                .addInterceptor(createHttpHeaderInterceptor())
                .addInterceptor(createHttpLoggingIntercepter())
                .build();

        if (isQuickClient) {
            quickHttpClient = httpClient;
        } else {
            normalHttpClient = httpClient;
        }

        return httpClient;
    }

    protected HttpHeaderInterceptor createHttpHeaderInterceptor() {
        return new HttpHeaderInterceptor();
    }

    protected HttpLoggingInterceptor createHttpLoggingIntercepter() {
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
        // Level NONE means this interceptor logs nothing.
        HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.NONE;
        logger.setLevel(logLevel);

        return logger;
    }

    protected RequestInfoInterceptor createRequestInfoInterceptor() {
        return new RequestInfoInterceptor();
    }

    public T getClient(Class<? extends T> clientClass) {
        return getClient(clientClass, false);
    }

    /**
     * A new Retrofit instance is built on each call, but the OkHttpClient is shared.
     */
    public T getClient(Class<? extends T> clientClass, boolean isQuickClient) {
        OkHttpClient httpClient = createHttpClient(isQuickClient);

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(createGsonConverter()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(clientClass);
    }
}
