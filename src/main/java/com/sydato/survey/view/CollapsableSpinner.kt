package com.sydato.survey.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner

/**
 * A spinner whose open drop-down its card can close: onDetachedFromWindow, which dismisses the
 * drop-down, is public.
 */
class CollapsableSpinner(context: Context, attrs: AttributeSet) : AppCompatSpinner(context, attrs) {

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
