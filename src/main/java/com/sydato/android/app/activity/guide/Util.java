package com.sydato.android.app.activity.guide;

import android.content.Intent;

public class Util {

    /** The extra as a long (a number, or a number given as text), or -1 when it is missing. */
    public static long getLong(Intent intent, String key) {
        return com.sydato.util.Util.getLong(key, intent.getExtras());
    }
}
