package com.sydato.android.app.activity.guide;

import android.content.Intent;

import com.sydato.util.Util1;

public class Util {

    /** The extra as a long (a number, or a number given as text), or -1 when it is missing. */
    public static long getLong(Intent intent, String key) {
        return Util1.getLong(key, intent.getExtras());
    }
}
