package com.sydato.persistence.buildType;

import android.content.Context;

import com.sydato.persistence.R;

/**
 * Flags of the build type, read from bool resources so each build sets them in its resources.
 */
public class Build {

    /**
     * The normal store build, as opposed to a standalone (single-guide) build.
     */
    public static boolean isNormal(Context context) {
        return context.getResources().getBoolean(R.bool.build_normal);
    }

    public static boolean isStandalone(Context context) {
        return context.getResources().getBoolean(R.bool.build_standalone);
    }

    public static boolean isLoginEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.build_login_enabled);
    }

    public static boolean isSocialLinkingEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.build_social_linking_enabled);
    }

    /**
     * The message shown when a link opens something this build does not support.
     */
    public static String getStringModNotSupported(Context context) {
        return context.getString(R.string.MOD_NOT_SUPPORTED);
    }
}
