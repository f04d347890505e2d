package com.sydato.android.identity.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout
import com.sydato.android.identity.util.IdentityPagerAdapter

/**
 * Shows one of its adapter's pages at a time, stacked in place. The shown page hears
 * onPageVisible while the activity is resumed and onPageHidden when it goes away or the activity
 * pauses.
 */
class IdentityStackViewPager(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    interface IdentityPage {
        fun onPageVisible()
        fun onPageHidden()
    }

    private var resumed = false
    private var page = 0

    var currentPage: Int
        get() = page
        set(value) {
            if (value == page) {
                return
            }
            if (resumed) {
                getPage(page)?.onPageHidden()
            }
            page = value
            showCurrentPage()
            if (resumed) {
                getPage(page)?.onPageVisible()
            }
        }

    /**
     * Replaces the pages. The current page index is kept when the new adapter has it.
     */
    fun setAdapter(adapter: IdentityPagerAdapter) {
        if (resumed) {
            getPage(currentPage)?.onPageHidden()
        }
        removeAllViews()
        for (position in 0 until adapter.count) {
            addView(adapter.instantiatePage(this, position))
        }
        if (page >= childCount) {
            page = 0
        }
        showCurrentPage()
        if (resumed) {
            getPage(currentPage)?.onPageVisible()
        }
    }

    fun onPause() {
        if (resumed) {
            resumed = false
            getPage(currentPage)?.onPageHidden()
        }
    }

    fun onResume() {
        if (!resumed) {
            resumed = true
            getPage(currentPage)?.onPageVisible()
        }
    }

    /**
     * Every page gets the insets, shown or not.
     */
    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        for (i in 0 until childCount) {
            getChildAt(i).dispatchApplyWindowInsets(insets)
        }
        return insets
    }

    private fun getPage(position: Int): IdentityPage? = getChildAt(position) as? IdentityPage

    private fun showCurrentPage() {
        for (i in 0 until childCount) {
            getChildAt(i).visibility = if (i == currentPage) View.VISIBLE else View.GONE
        }
    }
}
