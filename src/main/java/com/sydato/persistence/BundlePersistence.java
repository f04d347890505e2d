package com.sydato.persistence;

import android.content.Context;

import java.io.File;

/**
 * The bundle files of an open guide, kept in {@link Persistence#BUNDLE_PERSISTENCE} by guide id.
 */
public class BundlePersistence {

    private final Context context;

    public BundlePersistence(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The image's file in the guide's bundle, or null when the bundle does not hold it.
     */
    public File getImageAsFile(String productIdentifier, String imagePath) {
        if (imagePath == null) {
            return null;
        }
        File file = GuideBundleFactory.get(productIdentifier, context).getFile(imagePath);
        return file.isFile() ? file : null;
    }
}
