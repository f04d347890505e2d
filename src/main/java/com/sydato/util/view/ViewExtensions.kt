package com.sydato.util.view

import android.view.View
import com.sydato.ui.util.LayoutUtil

/**
 * Runs the action once, after the view's next layout pass.
 */
fun View.afterLayout(action: () -> Unit) {
    LayoutUtil.afterLayout(this) { action() }
}
