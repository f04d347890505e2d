package com.sydato.rest;

import android.content.Context;

import com.sydato.rest.rest.RetrofitProvider;

/**
 * Retrofit APIs on the app's API host.
 */
public class ApiUtil {

    public static <T> T newApi(Context context, Class<T> api) {
        return RetrofitProvider.newApi(api, Settings.getAPIHost(context));
    }
}
