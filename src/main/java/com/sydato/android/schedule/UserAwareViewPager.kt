package com.sydato.android.schedule

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that knows whether the user is touching it, so a page change can be told apart as
 * the user's own.
 */
class UserAwareViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    var userTouching = false
        private set

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> userTouching = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> userTouching = false
        }
        return super.dispatchTouchEvent(ev)
    }
}
