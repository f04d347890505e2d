/*
 * Builds Retrofit API proxies that share one Gson for JSON conversion. newApi targets the host it
 * is given, while newBuilderApi targets the API host from Settings, read through the context
 * stored by init.
 */
package com.sydato.rest.rest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.sydato.rest.Settings;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitProvider {

    private static final Gson GSON = new Gson();
    private static Context context;

    private RetrofitProvider() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Gson getGson() {
        return GSON;
    }

    /**
     * Builds a new Retrofit on every call, so the host is read again each time. Retrofit's baseUrl
     * throws IllegalArgumentException for a URL that does not end in "/".
     */
    public static <T> T newApi(Class<T> api, String host) {
        return new Retrofit.Builder()
                .baseUrl(host)
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // Callbacks on the main thread, as Retrofit does by itself only on a device.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(api);
    }

    /**
     * init must have run first, because Settings reads the host preference through the stored
     * context.
     */
    public static <T> T newBuilderApi(Class<T> api) {
        return newApi(api, Settings.getAPIHost(context));
    }
}
