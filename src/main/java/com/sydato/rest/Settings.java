package com.sydato.rest;

import android.content.Context;
import android.preference.PreferenceManager;

import com.sydato.android.R;

/**
 * The API host: the "api_host" preference, or R.string.api_host when it is unset.
 */
public final class Settings {

    public static final String API_HOST_KEY = "api_host";

    private Settings() {
    }

    public static String getAPIHost(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(API_HOST_KEY, context.getString(R.string.api_host));
    }
}
