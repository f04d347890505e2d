/*
 * Opens the sign-up fork screen as soon as it is created, then finishes. Callers start it with
 * makeIntent, which puts the space uid under EXTRA_SPACE_UID.
 */
package com.sydato.android.spaces;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sydato.android.registration.SignUpForkActivity;
import com.sydato.module_common.activity.GuidebookActivity;

/**
 * The sign-in a gated space asks for before anything else; it leads on to sign-in.
 */
public class SSOLoginSplashActivity extends GuidebookActivity {

    public static final String EXTRA_SPACE_UID = "space_uid";

    public static Intent makeIntent(Context context, String spaceUid) {
        return new Intent(context, SSOLoginSplashActivity.class).putExtra(EXTRA_SPACE_UID, spaceUid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(SignUpForkActivity.getIntent(this));
        // Finishing right after the start means pressing back from sign-up skips this screen.
        finish();
    }
}
