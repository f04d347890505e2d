package com.sydato.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;

import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
    /**
     * Get a ColorDrawable for use as an image placeholder.
     */
    public static ColorDrawable getPlaceholderDrawable(Context context, int colorResId) {
        // A null context yields a white placeholder.
        int color = Color.WHITE;
        if (context != null) {
            color = context.getResources().getColor(colorResId);
        }
        return getPlaceholderDrawable(color);
    }

    public static ColorDrawable getPlaceholderDrawable(Context context, int colorResId, int darkenFactorResId) {
        int color = Color.WHITE;
        if (context != null) {
            // Get the image placeholder color
            TypedValue typedValue = new TypedValue();
            // darkenFactorResId is the resource id of a float value, used as the darkening factor
            // for the color.
            context.getResources().getValue(darkenFactorResId, typedValue, true);
            float darkenFactor = typedValue.getFloat();

            color = ColorUtil.darken(context.getResources().getColor(colorResId), darkenFactor);
        }
        return getPlaceholderDrawable(color);
    }

    public static ColorDrawable getPlaceholderDrawable(int color) {
        return new ColorDrawable(color);
    }

    public interface ImageUriListener {
        public void onFinished(Uri uri);
    }

    /**
     * A null listener means nothing is loaded. The listener is called once, with null when the
     * image could not be loaded or stored.
     */
    public static void loadUriFromImageUrl(final Context context, String imageUrl, final ImageUriListener imageUriListener) {
        if (imageUriListener == null) {
            return;
        }

        if (context == null || TextUtils.isEmpty(imageUrl)) {
            imageUriListener.onFinished(null);
        } else {
            Picasso.with(context)
                    .load(imageUrl)
                    .into(new Target() {
                        @Override
                        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                            imageUriListener.onFinished(getLocalBitmapUri(context, bitmap));
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            imageUriListener.onFinished(null);
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            // The load has only started; the listener hears of its end above.
                        }
                    });
        }
    }

    public static Uri getLocalBitmapUri(Context context, Bitmap bitmap){
        Uri uri = null;
        // Store image to disk, and get its URI
        try {
            // Names differ only by millisecond, so two saves in the same millisecond write the
            // same file. Files are never removed here.
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value has no effect.
            boolean compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();

            if (compressed) {
                uri = Uri.fromFile(file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return uri;
    }
}
