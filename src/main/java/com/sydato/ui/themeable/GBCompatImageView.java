package com.sydato.ui.themeable;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * The app's image view (vector drawables through AppCompat).
 */
public class GBCompatImageView extends AppCompatImageView {

    public GBCompatImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
