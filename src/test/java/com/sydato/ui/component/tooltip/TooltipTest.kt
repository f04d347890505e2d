/*
 * Drives Tooltip under Robolectric's paused main looper, where delayed shows run only when idle
 * advances the clock. The activity hosts a 200 by 100 anchor centred in a FrameLayout. The tooltip
 * helper gives each tooltip a click listener that records the clicked view and a handler whose
 * shouldShow answer the test picks. The tests check when the balloon and its pulse window appear,
 * where the balloon sits for each position, and that a click, a cancel or a veto leaves neither
 * showing.
 */
package com.sydato.ui.component.tooltip

import android.graphics.Rect
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sydato.ui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TooltipTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val anchor = View(activity)
    private var clicked: View? = null

    init {
        activity.setContentView(FrameLayout(activity).apply { addView(anchor, FrameLayout.LayoutParams(200, 100, Gravity.CENTER)) })
        // Runs what the main looper has queued, such as the first layout, so the anchor has a size
        // and a screen position before any tooltip is placed against it.
        idle(0)
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun tooltip(position: Tooltip.Position, show: Boolean = true) = Tooltip(activity, anchor, android.R.string.ok,
        R.color.callout_bgd, R.color.callout_text, R.color.badge_bgd, position, activity,
        object : TooltipHandler { override fun shouldShow() = show }, View.OnClickListener { clicked = it })

    /**
     * Reaches the pulse's window through its private field named popup, so the tests can check
     * isShowing on it.
     */
    private fun pulseWindow(tooltip: Tooltip) =
        PulsePopup::class.java.getDeclaredField("popup").apply { isAccessible = true }.get(tooltip.pulsePopup) as PopupWindow

    /**
     * Screen rectangle from getLocationOnScreen plus the view's size; for example, a 200 by 100
     * view at (440, 300) gives Rect(440, 300, 640, 400).
     */
    private fun bounds(view: View) = IntArray(2).let { view.getLocationOnScreen(it); Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    @Test
    fun balloonShowsAnEqualGapAwayOnEachSideWithThePulseAndCancelStopsBoth() {
        val gaps = Tooltip.Position.values().map { position ->
            val tooltip = tooltip(position)
            tooltip.show(100)
            // With show(100), 50 ms is too early and the balloon must still be null; after another
            // 100 ms, 150 in all, it must exist.
            idle(50)
            assertNull(tooltip.balloon)
            idle(100)
            val balloon = tooltip.balloon!!
            assertTrue(balloon.isShowing)
            assertTrue(pulseWindow(tooltip).isShowing)
            val b = bounds(balloon.getContentView())
            val a = bounds(anchor)
            tooltip.cancel()
            idle(0)
            assertFalse(balloon.isShowing)
            assertFalse(pulseWindow(tooltip).isShowing)
            // Each gap runs from the anchor edge that faces the balloon to the balloon's nearest
            // edge, so a positive value means the two do not overlap. All four gaps must be
            // positive and equal.
            when (position) {
                Tooltip.Position.POSITION_ABOVE -> a.top - b.bottom
                Tooltip.Position.POSITION_BELOW -> b.top - a.bottom
                Tooltip.Position.POSITION_LEFT_TO -> a.left - b.right
                Tooltip.Position.POSITION_RIGHT_TO -> b.left - a.right
            }
        }
        assertTrue(gaps[0] > 0)
        assertEquals(listOf(gaps[0], gaps[0], gaps[0], gaps[0]), gaps)
    }

    /**
     * Depth-first search from the given view for the first view that has a click listener, or null
     * when none has one.
     */
    private fun clickable(view: View): View? = if (view.hasOnClickListeners()) view
        else (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { clickable(group.getChildAt(it)) } }

    @Test
    fun aClickReachesTheListenerWithTheBodyAndDismisses() {
        val tooltip = tooltip(Tooltip.Position.POSITION_BELOW)
        tooltip.show(0)
        idle(0)
        val balloon = tooltip.balloon!!
        // The balloon's view that listens for clicks.
        clickable(balloon.getContentView().rootView)!!.performClick()
        idle(0)
        // The listener receives the clicked view, which the test expects to be a ViewGroup whose
        // R.id.text shows the android.R.string.ok text as OK.
        assertEquals("OK", (clicked as android.view.ViewGroup).findViewById<TextView>(R.id.text).text.toString())
        assertFalse(balloon.isShowing)
        assertFalse(pulseWindow(tooltip).isShowing)
    }

    @Test
    fun vetoedOrCancelledTooltipsNeverShow() {
        val vetoed = tooltip(Tooltip.Position.POSITION_BELOW, show = false)
        vetoed.show(0)
        val cancelled = tooltip(Tooltip.Position.POSITION_ABOVE)
        cancelled.show(100)
        // The cancel comes before the 100 ms delay ends, and 200 ms of idling then gives any show
        // that survived it time to run, yet both balloons must stay null.
        cancelled.cancel()
        idle(200)
        assertNull(vetoed.balloon)
        assertNull(cancelled.balloon)
    }
}
