package com.sydato.util.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sydato.android.app.activity.guide.container.ContainerActivity;
import com.sydato.android.home.guide_download.DownloadExtras;
import com.sydato.android.home.guide_download.FetchGuideDetailsActivity;
import com.sydato.persistence.guideset.GuideSet;

import java.util.List;

/**
 * Opens the app's deep links (gb://...) and other URIs. A gb:// link goes to the app's own screen
 * whose manifest intent filter matches it (gb://guide/&lt;id&gt; to the screen its guide's state
 * picks); any other URI to the app that handles it.
 */
public class UriLauncher {
    private static final String APP_SCHEME = "gb";

    public static Intent getIntent(String uri, Context context) {
        Uri parsed = Uri.parse(uri);
        Intent guideIntent = getGuideIntent(parsed, context);
        if (guideIntent != null) {
            return guideIntent;
        }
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

    /**
     * gb://guide/&lt;id&gt; opens the guide's container when the guide is downloaded, else its
     * details to download it, tagged as a download from a link. Null for any other URI.
     */
    private static Intent getGuideIntent(Uri uri, Context context) {
        List<String> segments = uri.getPathSegments();
        if (!APP_SCHEME.equals(uri.getScheme()) || !"guide".equals(uri.getHost()) || segments.size() != 1
                || !TextUtils.isDigitsOnly(segments.get(0))) {
            return null;
        }
        int guideId = Integer.parseInt(segments.get(0));
        if (GuideSet.get().getDownloadedWithId(guideId) == null) {
            return FetchGuideDetailsActivity.Companion.makeIntent(context, guideId, new DownloadExtras("link"));
        }
        return new Intent(Intent.ACTION_VIEW, uri, context, ContainerActivity.class);
    }
}
