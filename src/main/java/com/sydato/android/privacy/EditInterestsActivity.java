package com.sydato.android.privacy;

import android.content.Context;
import android.content.Intent;

import com.sydato.android.R;
import com.sydato.android.app.activity.WebViewActivity;
import com.sydato.rest.Settings;

/**
 * The topics the user is interested in, a page of the app's API host.
 */
public class EditInterestsActivity extends WebViewActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, EditInterestsActivity.class)
                .putExtra(EXTRA_URL, Settings.getAPIHost(context) + "account/interests/")
                .putExtra(EXTRA_TITLE, context.getString(R.string.EDIT_INTERESTS)));
    }
}
