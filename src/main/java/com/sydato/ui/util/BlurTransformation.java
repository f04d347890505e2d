package com.sydato.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.sydato.crashlogger.CrashLogger;
import com.squareup.picasso.Transformation;

/**
 * With no explicit size, the bitmap is scaled down before blurring, so the blur works on fewer
 * pixels.
 */
public class BlurTransformation implements Transformation {
    private static final float BLUR_RADIUS = 7.5f;
    private static final float BITMAP_SCALE = 0.4f;

    private float bitmapScale = BITMAP_SCALE;
    private float blurRadius = BLUR_RADIUS;

    private int width = 0;
    private int height = 0;

    private Context context;

    public BlurTransformation(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Unlike the other constructors, this one keeps the context exactly as passed in.
     */
    public BlurTransformation(Context context, float bitmapScale, float blurRadius) {
        this.context = context;
        this.bitmapScale = bitmapScale;
        this.blurRadius = blurRadius;
    }

    public BlurTransformation(Context context, int width, int height) {
        this.context = context.getApplicationContext();
        this.width = width;
        this.height = height;
    }

    public BlurTransformation(Context context, int width, int height, float bitmapScale, float blurRadius) {
        this.context = context.getApplicationContext();
        this.width = width;
        this.height = height;
        this.bitmapScale = bitmapScale;
        this.blurRadius = blurRadius;
    }

    @Override
    public String key() {
        // A fixed target size is part of the key, so instances that differ only in it give
        // different keys. Without one (see transform) width and height play no part.
        return "blur,scale:" + bitmapScale + ",radius:" + blurRadius
                + (width > 0 && height > 0 ? ",size:" + width + "x" + height : "");
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // A fixed size applies only when both dimensions are positive. Otherwise the source is
        // scaled, e.g. 1000x600 at 0.4 gives 400x240.
        final boolean specificSize = width > 0 && height > 0;
        int width = Math.round(specificSize ? this.width : source.getWidth() * bitmapScale);
        int height = Math.round(specificSize ? this.height : source.getHeight() * bitmapScale);

        RenderScript rs;
        try {
            rs = RenderScript.create(context);
        } catch (RuntimeException e) {
            CrashLogger.logException(e);
            // The source comes back unblurred and not recycled.
            return source;
        }
        Bitmap inputBitmap = Bitmap.createScaledBitmap(source, width, height, false);
        // createScaledBitmap can return the source itself. Recycling it then would destroy the
        // bitmap about to be blurred.
        if (inputBitmap != source) {
            source.recycle();
        }
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), inputBitmap.getConfig());

        // Intrinsic Gaussian blur filter
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        Allocation input = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation output = Allocation.createFromBitmap(rs, outputBitmap);
        // The intrinsic blur accepts radii greater than 0 and up to 25.
        theIntrinsic.setRadius(blurRadius);
        theIntrinsic.setInput(input);
        theIntrinsic.forEach(output);
        output.copyTo(outputBitmap);
        input.destroy();
        output.destroy();
        theIntrinsic.destroy();
        rs.destroy();

        // On success the source is always recycled, either here or above, and only the new bitmap
        // survives. The output is always a bitmap of its own, so the blur never writes over its
        // input.
        if (inputBitmap != outputBitmap) {
            inputBitmap.recycle();
        }
        return outputBitmap;
    }
}
