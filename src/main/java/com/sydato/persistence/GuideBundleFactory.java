package com.sydato.persistence;

import android.content.Context;

import java.io.File;

/**
 * The bundle of a guide, by its product identifier: the folder bundles/&lt;productIdentifier&gt; of
 * the app's files.
 */
public class GuideBundleFactory {

    public static GuideBundle get(String productIdentifier, Context context) {
        return new GuideBundle(new File(new File(context.getFilesDir(), "bundles"), productIdentifier));
    }
}
