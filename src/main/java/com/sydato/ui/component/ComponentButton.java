package com.sydato.ui.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatButton;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.sydato.ui.R;
import com.sydato.ui.util.ColorUtil;

/**
 * The design-system button: a rounded fill with a border and a ripple, each with a normal and a
 * selected colour. The style's own background stays until a fill colour is set and
 * refreshBackground builds the themed one.
 */
public class ComponentButton extends AppCompatButton {
    // Boxed so "not set" is null; no initialisers, since TextView's constructor may call
    // setTextColor before they would run.
    protected Integer color;
    protected Integer colorSelected;
    protected Integer borderColor;
    protected Integer borderColorSelected;
    protected Integer textColor;
    protected Integer textColorSelected;
    protected Integer drawableColor;
    protected Integer drawableColorSelected;
    protected Integer rippleColor;
    protected Integer rippleColorSelected;

    public ComponentButton(Context context) {
        super(context);
    }

    public ComponentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComponentButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private CircularProgressDrawable progress;

    /** Shows (or removes) a spinner at the button's end while its work runs. */
    public void setLoading(boolean loading, boolean animate) {
        if (progress != null) {
            progress.stop();
            progress = null;
        }
        if (loading) {
            progress = new CircularProgressDrawable(getContext());
            progress.setStrokeWidth(getTextSize() / 8);
            progress.setCenterRadius(getTextSize() / 2);
            progress.setBounds(0, 0, (int) getTextSize() * 3 / 2, (int) getTextSize() * 3 / 2);
            if (animate) {
                progress.start();
            }
        }
        setCompoundDrawables(null, null, progress, null);
    }

    /** Fill colour; shown after refreshBackground. */
    public void setColor(@ColorInt int color) {
        this.color = color;
    }

    /** Border colour; shown after refreshBackground. */
    public void setBorderColor(@ColorInt int borderColor) {
        this.borderColor = borderColor;
    }

    @Override
    public void setTextColor(@ColorInt int color) {
        textColor = color;
        applyTextColors();
    }

    /**
     * Rebuilds the background from the fill, border and ripple colours, and the text and
     * compound-drawable colours. Selected colours that are not set follow the normal ones; a
     * border that is not set follows the fill; a ripple that is not set is dark on a bright fill
     * and light on a dark one.
     */
    public void refreshBackground() {
        applyTextColors();
        if (drawableColor != null) {
            setCompoundDrawableTintList(stateList(drawableColor, drawableColorSelected));
        }
        if (color == null) {
            return;
        }
        int fill = color;
        int fillSelected = orElse(colorSelected, fill);
        int border = orElse(borderColor, fill);
        int borderSelected = orElse(borderColorSelected, border);
        int ripple = orElse(rippleColor, defaultRipple(fill));
        int rippleSelected = orElse(rippleColorSelected, orElse(rippleColor, defaultRipple(fillSelected)));

        StateListDrawable content = new StateListDrawable();
        content.addState(new int[]{android.R.attr.state_selected}, shape(fillSelected, borderSelected));
        content.addState(new int[]{}, shape(fill, border));
        setBackground(new RippleDrawable(stateList(ripple, rippleSelected), content, null));
    }

    private void applyTextColors() {
        if (textColor != null) {
            super.setTextColor(stateList(textColor, textColorSelected));
        }
    }

    private GradientDrawable shape(int fill, int border) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(getResources().getDimension(R.dimen.button_corner_radius));
        shape.setColor(fill);
        shape.setStroke(getResources().getDimensionPixelSize(R.dimen.button_border_width), border);
        return shape;
    }

    private int defaultRipple(int fill) {
        return getResources().getColor(ColorUtil.isBright(fill) ? R.color.mostly_trans_black : R.color.half_trans_white);
    }

    private static ColorStateList stateList(int normal, Integer selected) {
        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{orElse(selected, normal), normal});
    }

    private static int orElse(Integer value, int fallback) {
        return value != null ? value : fallback;
    }
}
