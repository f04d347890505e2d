/*
 * Builds a tappable background for a View from a fill color, an optional border, a corner radius
 * and a ripple color, then installs it. The base shape is the caller's ShapeDrawableWithBorder,
 * else the second layer of a caller's LayerDrawable, else a new rectangle. From Lollipop on, this
 * shape is wrapped in a RippleDrawable; on older versions a StateListDrawable shows a pressed copy
 * with a darkened or lightened fill. The value -1 means "not given" for rippleColor, radius and
 * borderWidth.
 */
package com.sydato.ui.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;

import com.sydato.ui.R;
import com.sydato.ui.component.ShapeDrawableWithBorder;

public class RippleUtil {
    /**
     * The given shape or layer drawable is recolored in place and reused rather than copied, so
     * the caller's instance ends up with the new colors.
     */
    private static Drawable getBackgroundCompat(Context context, ShapeDrawableWithBorder shapeDrawableWithBorder, LayerDrawable layerDrawable, int fillColor, int borderColor, int rippleColor, float radius, int borderWidth, float alpha) {
        Drawable backgroundDrawable = null;

        // As an int color, -1 is also opaque white, so white cannot be requested as a ripple
        // color; it is replaced by a translucent black for bright fills or a translucent white for
        // dark ones.
        if (rippleColor == -1) {
            rippleColor = context.getResources().getColor(ColorUtil.isBright(fillColor) ? R.color.mostly_trans_black : R.color.half_trans_white);
        }

        if (alpha != 1) {
            fillColor = ColorUtil.adjustAlpha(fillColor, alpha);
            borderColor = ColorUtil.adjustAlpha(borderColor, alpha);
            rippleColor = ColorUtil.adjustAlpha(rippleColor, alpha);
        }

        if (shapeDrawableWithBorder != null) {
            shapeDrawableWithBorder.getPaint().setColor(fillColor);
            if (borderWidth != -1) {
                shapeDrawableWithBorder.setStrokeWidth(borderWidth);
                shapeDrawableWithBorder.setStrokeColor(borderColor);
            }

            backgroundDrawable = shapeDrawableWithBorder;
        } else if (layerDrawable != null) {
            // Layer index 1 must exist and be a ShapeDrawableWithBorder, or this cast fails; only
            // that layer is recolored.
            ShapeDrawableWithBorder border = (ShapeDrawableWithBorder)layerDrawable.getDrawable(1);
            border.getPaint().setColor(fillColor);
            if (borderWidth != -1) {
                border.setStrokeWidth(borderWidth);
                border.setStrokeColor(borderColor);
            }
            backgroundDrawable = layerDrawable;
        } else {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);

            if (radius != -1) {
                gradientDrawable.setCornerRadius(radius);
            }

            gradientDrawable.setColor(fillColor);
            if (borderWidth != -1) {
                gradientDrawable.setStroke(borderWidth, borderColor);
            }

            backgroundDrawable = gradientDrawable;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The mask is the caller's ShapeDrawableWithBorder, so in the layer and gradient cases
            // the ripple gets a null mask.
            return new RippleDrawable(ColorStateList.valueOf(rippleColor), backgroundDrawable, shapeDrawableWithBorder);
        } else {
            StateListDrawable stateListDrawable = new StateListDrawable();
            // newDrawable shares state with the background, and mutate() below gives the copy its
            // own state so that recoloring it leaves the normal drawable unchanged. A copy of a
            // LayerDrawable matches neither type checked below and keeps the normal colors when
            // pressed.
            Drawable pressedDrawable = backgroundDrawable.getConstantState().newDrawable();

            float amount = context.getResources().getDimension(R.dimen.button_pressed_lighten_darken_amount);

            int darkenColor = ColorUtil.darkenColorByAmount(fillColor, amount, true);
            int lightenColor = ColorUtil.lightenColorByAmount(fillColor, amount, true);

            // the pressed state gets its color by hand: the fill color darkened when bright, lightened otherwise
            if (pressedDrawable instanceof ShapeDrawable) {
                Paint paint = ((ShapeDrawable) pressedDrawable.mutate()).getPaint();
                paint.setColor(ColorUtil.isBright(fillColor) ? darkenColor : lightenColor);
            } else if (pressedDrawable instanceof GradientDrawable) {
                ((GradientDrawable) pressedDrawable.mutate()).setColor(ColorUtil.isBright(fillColor) ? darkenColor : lightenColor);
            }
            // The pressed entry must come first: a StateListDrawable picks the first matching
            // state set, and the empty set added next matches every state.
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            stateListDrawable.addState(new int[]{}, backgroundDrawable);
            return stateListDrawable;
        }
    }

    public static void setBackgroundCompat(View view, int fillColor, int borderColor, int rippleColor, float radius, int borderWidth) {
        setBackgroundCompat(view, null, null, fillColor, borderColor, rippleColor, radius, borderWidth, 1f);
    }

    /**
     * The border color is set to the fill color, but with borderWidth -1 the border is left
     * untouched; the same holds for the LayerDrawable overload below.
     */
    public static void setBackgroundCompat(View view, ShapeDrawableWithBorder background, int fillColor, int rippleColor) {
        setBackgroundCompat(view, background, null, fillColor, fillColor, rippleColor, -1f, -1, 1f);
    }

    public static void setBackgroundCompat(View view, LayerDrawable background, int fillColor, int rippleColor) {
        setBackgroundCompat(view, null, background, fillColor, fillColor, rippleColor, -1f, -1, 1f);
    }

    /**
     * Resources are looked up through the view's context; before Lollipop the older
     * setBackgroundDrawable call installs the result.
     */
    public static void setBackgroundCompat(View view, ShapeDrawableWithBorder shapeDrawableWithBorder, LayerDrawable layerDrawable, int fillColor, int borderColor, int rippleColor, float radius, int borderWidth, float alpha) {
        Drawable backgroundDrawable = getBackgroundCompat(view.getContext(), shapeDrawableWithBorder, layerDrawable, fillColor, borderColor, rippleColor, radius, borderWidth, alpha);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setBackground(backgroundDrawable);
        } else {
            view.setBackgroundDrawable(backgroundDrawable);
        }
    }
}
