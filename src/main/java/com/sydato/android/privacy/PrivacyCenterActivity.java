/*
 * Opens the privacy center web page in the shared web view screen, at the configured API host plus
 * a fixed path.
 */
package com.sydato.android.privacy;

import android.content.Context;
import android.content.Intent;

import com.sydato.android.R;
import com.sydato.android.app.activity.WebViewActivity;
import com.sydato.rest.Settings;

/**
 * The user's privacy settings, a page of the app's API host.
 */
public class PrivacyCenterActivity extends WebViewActivity {

    public static void start(Context context) {
        // The URL and the title go in as extras, under keys inherited from WebViewActivity.
        context.startActivity(new Intent(context, PrivacyCenterActivity.class)
                .putExtra(EXTRA_URL, Settings.getAPIHost(context) + "account/privacy-center/")
                .putExtra(EXTRA_TITLE, context.getString(R.string.PRIVACY_CENTER)));
    }
}
