/*
 * A divider filled with the keyline colour. Its height is always 1 px whatever the height spec
 * says.
 */
package com.sydato.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sydato.android.R;

/**
 * A 1 px divider.
 */
public class Keyline extends View {

    public Keyline(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ContextCompat.getColor(context, R.color.row_keyline));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the spec's size for any mode, so wrap_content in a 360 px parent still gives
        // 360×1.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 1);
    }
}
