package com.sydato.crashlogger;

import android.util.Log;

/**
 * Records exceptions that were caught and handled, so they are not lost silently.
 */
public class CrashLogger {
    private static final String TAG = "CrashLogger";

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Handled exception", throwable);
    }
}
