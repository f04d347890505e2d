package com.sydato.android.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;

public class PermissionsUtil {

    public static final int CAMERA_REQUEST_CODE = 1;

    public static boolean hasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether every permission of a request was granted (false when the request was cancelled). */
    public static boolean requestedPermissionGranted(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the camera. When the system would explain, or explain is true, the message is shown
     * first and the request follows its OK.
     */
    public static void showCameraRequest(Activity activity, @StringRes int message, boolean explain) {
        if (explain || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> requestCamera(activity))
                    .show();
        } else {
            requestCamera(activity);
        }
    }

    public static final int CALENDAR_REQUEST_CODE = 50;

    public static boolean hasCalendarPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for reading and writing the calendar; the fragment gets the answer in
     * onRequestPermissionsResult with {@link #CALENDAR_REQUEST_CODE}.
     */
    public static void showCalendarRequest(Fragment fragment) {
        fragment.requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, CALENDAR_REQUEST_CODE);
    }

    private static void requestCamera(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
    }

    public static final int READ_STORAGE_REQUEST_CODE = 10;
    public static final int CAMERA_PICTURE_REQUEST_CODE = 30;

    public static boolean hasReadStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void showReadExternalStoragePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_STORAGE_REQUEST_CODE);
    }

    /** Asks for the camera to take a picture; the answer comes back with CAMERA_PICTURE_REQUEST_CODE. */
    public static void showCameraRequest(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_PICTURE_REQUEST_CODE);
    }
}
