package com.sydato.util.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Minimal placeholder written by the identity branch while f2's router is pending: an app link
 * becomes a view Intent kept inside the app. f2's UriLauncher replaces this file.
 */
public class UriLauncher {

    public static Intent getIntent(String uri, Context context) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(context.getPackageName());
    }

    public static void launch(String uri, Context context) {
        context.startActivity(getIntent(uri, context));
    }
}
