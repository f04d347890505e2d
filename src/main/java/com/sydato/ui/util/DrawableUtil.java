/*
 * Tints drawables and inflates vector drawables. A drawable can be given as a resource id or an
 * object, and a colour as a colour resource or a packed int. The colour-resource overloads resolve
 * the colour with ContextCompat.getColor and then call tint(Drawable, int) or tintColorInt, where
 * the tinting is done.
 */
package com.sydato.ui.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public class DrawableUtil {

    public static Drawable tint(Context context, @DrawableRes int drawable, @ColorRes int color) {
        return tintColorInt(context, drawable, ContextCompat.getColor(context, color));
    }

    public static Drawable tint(Context context, Drawable drawable, @ColorRes int color) {
        return tint(drawable, ContextCompat.getColor(context, color));
    }

    public static Drawable tint(Drawable drawable, @ColorInt int color) {
        // mutate() has to come before the tint. Drawables loaded from the same resource share
        // their constant state, so without it the tint would also show on every other use of that
        // resource.
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }

    public static Drawable tintColorInt(Context context, @DrawableRes int drawable, @ColorInt int color) {
        // AppCompatResources loads vector drawables even on API levels with no native vector
        // support. The mutate-then-wrap order matches tint(Drawable, int).
        Drawable tinted = DrawableCompat.wrap(AppCompatResources.getDrawable(context, drawable).mutate());
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }

    /**
     * The vector drawable resource, inflated as a VectorDrawableCompat.
     */
    public static VectorDrawableCompat createVectorDrawable(Context context, @DrawableRes int drawable) {
        // The context's theme is passed so that theme attributes referenced in the vector resolve.
        return VectorDrawableCompat.create(context.getResources(), drawable, context.getTheme());
    }
}
