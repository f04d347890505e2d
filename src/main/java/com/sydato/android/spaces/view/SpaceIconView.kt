package com.sydato.android.spaces.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.sydato.models.Subspace

/**
 * A space's icon: the first letter of its name on the layout's round background.
 */
class SpaceIconView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
    }

    fun setSpace(space: Subspace) {
        text = space.name?.trim()?.take(1)?.uppercase() ?: ""
    }
}
