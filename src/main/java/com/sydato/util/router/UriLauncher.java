package com.sydato.util.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's deep links (gb://...) and other URIs. A gb:// link goes to the app's own screen
 * whose manifest intent filter matches it; any other URI to the app that handles it.
 */
public class UriLauncher {
    private static final String APP_SCHEME = "gb";

    public static Intent getIntent(String uri, Context context) {
        Uri parsed = Uri.parse(uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, parsed);
        if (APP_SCHEME.equals(parsed.getScheme())) {
            intent.setPackage(context.getPackageName());
        }
        return intent;
    }

    /** Throws ActivityNotFoundException when nothing handles the URI. */
    public static void launch(String uri, Context context) {
        Intent intent = getIntent(uri, context);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
