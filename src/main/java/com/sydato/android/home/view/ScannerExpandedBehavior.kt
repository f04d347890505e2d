package com.sydato.android.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.sydato.android.R

/**
 * For a view beside the home scanner: hides it while the scanner is expanded (the scanner's tag
 * R.id.scannerExpanded) and shows it again when the scanner collapses.
 */
class ScannerExpandedBehavior(context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<View>(context, attrs) {

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View) = dependency.id == R.id.scanner

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        val expanded = dependency.getTag(R.id.scannerExpanded) == true
        child.alpha = if (expanded) 0f else 1f
        child.isEnabled = !expanded
        return false
    }
}
