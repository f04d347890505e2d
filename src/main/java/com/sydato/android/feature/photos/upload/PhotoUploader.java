package com.sydato.android.feature.photos.upload;

import android.app.Activity;
import android.content.Intent;

import com.sydato.android.feed.CreatePostActivity;

/**
 * Adds a photo to an album: the user picks an image in another app, then writes its caption and
 * tags in CreatePostActivity, which uploads it.
 */
public class PhotoUploader {

    public static final int PICK_PHOTO_REQUEST_CODE = 12;

    private final long albumId;

    /** An album id of -1 leaves the album to be chosen with the photo. */
    public PhotoUploader(long albumId) {
        this.albumId = albumId;
    }

    /** Starts the image pick; finishOnPick closes the starting screen once it is started. */
    public void uploadPhoto(Activity activity, boolean finishOnPick) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(pick, PICK_PHOTO_REQUEST_CODE);
        if (finishOnPick) {
            activity.finish();
        }
    }

    /**
     * A picked image opens CreatePostActivity for it, carrying the extras of the result (the
     * post so far) on; the screen that asked is then done.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        if (requestCode != PICK_PHOTO_REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Intent post = new Intent(activity, CreatePostActivity.class);
        if (data.getExtras() != null) {
            post.putExtras(data.getExtras());
        }
        post.putExtra("image_uri", data.getData().toString());
        post.putExtra("photo_upload", true);
        if (albumId != -1) {
            post.putExtra("album_id", albumId);
        }
        activity.startActivity(post);
        activity.finish();
    }
}
