/*
 * True when the device declares any camera as a system feature, whether front, back or external.
 */
package com.sydato.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class CameraUtil {

    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
