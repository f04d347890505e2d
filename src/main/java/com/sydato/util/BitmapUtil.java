/*
 * Decodes an image from a content URI with up to three openings of its stream. The first reads
 * only the size, the second decodes a copy sampled down by a power of two, and the third reads the
 * EXIF orientation. The sampled bitmap is then scaled to fit maxSize and rotated in a single
 * createBitmap step.
 */
package com.sydato.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loading pictures at a bounded size.
 */
public class BitmapUtil {

    /**
     * The image at the URI, no side longer than maxSize and turned upright by its EXIF
     * orientation; null when it cannot be decoded.
     */
    public static Bitmap getCorrectlyOrientedImage(Context context, Uri uri, int maxSize) throws FileNotFoundException {
        // With inJustDecodeBounds only outWidth and outHeight are filled. Data that is not an
        // image leaves them non-positive, and the method returns null before decoding.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(context, uri, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while the longest side still reaches maxSize at the next size.
        // For 4000x3000 with maxSize 1000: 4000/2 gives 2, 4000/4 = 1000 gives 4, and 4000/8 = 500
        // stops the loop. The decoded copy is 1000x750, never below maxSize on its longest side.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSize) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(context, uri, options);
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // Never above 1, so images are only ever shrunk. For the 1000x750 case above, 1000/1000
        // gives 1.
        float scale = Math.min(1f, (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        matrix.postScale(scale, scale);
        matrix.postRotate(rotation(context, uri));
        // The matrix is the identity only when no scaling and no rotation apply. In that case the
        // decoded bitmap is returned without a copy.
        if (scale == 1f && matrix.isIdentity()) {
            return bitmap;
        }
        // Passing true filters the scaled pixels for a smoother result.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * FileNotFoundException from openInputStream passes up to the caller unchanged.
     */
    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws FileNotFoundException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            try {
                // The NullPointerException case covers openInputStream returning null, which
                // ContentResolver allows.
                in.close();
            } catch (IOException | NullPointerException ignored) {
            }
        }
    }

    /**
     * Returns 0 for a normal orientation, for any other orientation value such as a mirrored one,
     * and when the stream cannot be read. In those cases the image is only scaled, not turned.
     */
    private static int rotation(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
