package com.sydato.android.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sydato.crashlogger.CrashLogger;
import com.sydato.module_common.activity.ObservableActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Changes a profile picture: the user picks an image in another app, a crop app cuts it square
 * into a file of this app, and the listener gets that file. Without a crop app the picked image
 * is copied to the file as it is.
 */
public class ProfileImagesEditor {

    public static final int PICK_REQUEST_CODE = 41;
    public static final int CROP_REQUEST_CODE = 42;
    private static final String CROP_FILE_KEY = "profileImagesEditorCropFile";
    private static final String CROP_ACTION = "com.android.camera.action.CROP";

    public interface Listener {
        void onAvatarSet(File file);

        void onPickStarted();

        void onPickDone();

        void onCropStarted();

        void onCropDone();
    }

    private final ObservableActivity activity;
    private Listener listener;
    private File cropFile;

    public ProfileImagesEditor(ObservableActivity activity) {
        this.activity = activity;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void onAvatarClicked() {
        listener.onPickStarted();
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(pick, PICK_REQUEST_CODE);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(CROP_FILE_KEY)) {
            cropFile = new File(savedInstanceState.getString(CROP_FILE_KEY));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (cropFile != null) {
            outState.putString(CROP_FILE_KEY, cropFile.getPath());
        }
    }

    /** True when the result was one of the editor's requests. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_REQUEST_CODE) {
            listener.onPickDone();
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                crop(data.getData());
            }
            return true;
        }
        if (requestCode == CROP_REQUEST_CODE) {
            listener.onCropDone();
            if (resultCode == Activity.RESULT_OK && cropFile != null) {
                listener.onAvatarSet(cropFile);
            }
            return true;
        }
        return false;
    }

    private void crop(Uri picked) {
        cropFile = new File(activity.getCacheDir(), "avatar-" + System.currentTimeMillis() + ".jpg");
        Intent crop = new Intent(CROP_ACTION)
                .setDataAndType(picked, "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putExtra("crop", "true")
                .putExtra("aspectX", 1)
                .putExtra("aspectY", 1)
                .putExtra("output", Uri.fromFile(cropFile));
        if (crop.resolveActivity(activity.getPackageManager()) != null) {
            listener.onCropStarted();
            activity.startActivityForResult(crop, CROP_REQUEST_CODE);
            return;
        }
        try (InputStream in = activity.getContentResolver().openInputStream(picked);
             OutputStream out = new FileOutputStream(cropFile)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            listener.onAvatarSet(cropFile);
        } catch (IOException | NullPointerException e) {
            CrashLogger.logException(e);
        }
    }
}
