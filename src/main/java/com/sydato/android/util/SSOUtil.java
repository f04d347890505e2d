package com.sydato.android.util;

import android.app.Activity;
import android.content.Context;

import com.sydato.android.registration.SignUpForkActivity;

/**
 * Sends a user whose session the server no longer accepts to sign in again.
 */
public class SSOUtil {

    private static final SSOUtil INSTANCE = new SSOUtil();

    public static SSOUtil getInstance() {
        return INSTANCE;
    }

    /**
     * For a 401 (not signed in) starts sign-in for a result with the request code; true when it
     * did.
     */
    public boolean checkAndInitiateSSOLogin(int httpCode, Activity activity, Context context, int requestCode) {
        if (httpCode != 401) {
            return false;
        }
        activity.startActivityForResult(SignUpForkActivity.getIntent(context), requestCode);
        return true;
    }
}
