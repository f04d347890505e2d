/*
 * True on Lollipop (API 21) and later, where views support elevation.
 */
package com.sydato.ui.util;

import android.os.Build;

public class SdkUtil {

    public static boolean supportsElevation() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
