/*
 * Extends ComponentButton with setters for its normal and selected colours. Each setter stores the
 * value and then calls refreshBackground, so every single call rebuilds the drawables. Setting
 * several colours in a row therefore rebuilds once per setter. The three constructors only pass
 * their arguments on to ComponentButton's matching ones.
 */
package com.sydato.ui.themeable;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;

import com.sydato.ui.component.ComponentButton;

/**
 * A ComponentButton whose colour setters take effect at once: each rebuilds the background, text
 * and drawable colours for the normal and selected states.
 */
public class GBComponentButton extends ComponentButton {

    public GBComponentButton(Context context) {
        super(context);
    }

    public GBComponentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GBComponentButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The value goes through the superclass setter first, so the rebuild that follows sees it.
     */
    @Override
    public void setColor(@ColorInt int color) {
        super.setColor(color);
        refreshBackground();
    }

    /**
     * The selected-state fields are inherited from ComponentButton. This setter and the ones below
     * write them directly, then rebuild.
     */
    public void setColorSelected(@ColorInt int colorSelected) {
        this.colorSelected = colorSelected;
        refreshBackground();
    }

    @Override
    public void setBorderColor(@ColorInt int borderColor) {
        super.setBorderColor(borderColor);
        refreshBackground();
    }

    public void setBorderColorSelected(@ColorInt int borderColorSelected) {
        this.borderColorSelected = borderColorSelected;
        refreshBackground();
    }

    public void setTextColorSelected(@ColorInt int textColorSelected) {
        this.textColorSelected = textColorSelected;
        refreshBackground();
    }

    public void setDrawableColor(@ColorInt int drawableColor) {
        this.drawableColor = drawableColor;
        refreshBackground();
    }

    public void setDrawableColorSelected(@ColorInt int drawableColorSelected) {
        this.drawableColorSelected = drawableColorSelected;
        refreshBackground();
    }

    public void setRippleColor(@ColorInt int rippleColor) {
        this.rippleColor = rippleColor;
        refreshBackground();
    }

    public void setRippleColorSelected(@ColorInt int rippleColorSelected) {
        this.rippleColorSelected = rippleColorSelected;
        refreshBackground();
    }
}
