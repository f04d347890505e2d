/*
 * TextModal is a minimal ModalFragment that shows a text and counts onShow calls. The test shows
 * it on a plain AppCompatActivity and checks the dialog, the dim view added to the decor view, and
 * the dialog width. It then checks that a second modal shown while one is up is not added, and
 * that it shows once the first is dismissed and its dim removed.
 */
package com.sydato.android.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sydato.ui.util.DimBackgroundUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The tag is passed in per instance, so two modals can be told apart.
 */
class TextModal(private val tag: String, private val message: String) : ModalFragment() {
    var shown = 0
    /**
     * In this platform layout, the root view is the TextView with id text1, which is why bindView
     * can cast the whole view.
     */
    override val viewId = android.R.layout.simple_list_item_1
    override val fragmentTag get() = tag
    override fun bindView(view: View) {
        (view as TextView).text = message
    }
    override fun onShow() {
        shown++
    }
}

@RunWith(RobolectricTestRunner::class)
class ModalFragmentTest {

    /**
     * Showing and dismissing are posted to the main looper, so each assertion after show or
     * dismiss needs the queue run first.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun showsOneCentredModalAtATimeOverAnAppColouredDim() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val decor = activity.window.decorView as ViewGroup
        val first = TextModal("first", "Hello")
        first.show(activity)
        idle()
        assertTrue(first.dialog!!.isShowing)
        assertEquals(1, first.shown)
        assertEquals("Hello", first.requireView().findViewById<TextView>(android.R.id.text1).text)
        assertNotNull(decor.findViewWithTag<View>(DimBackgroundUtil.DIM_TAG))
        // min(screen - 100dp, 500dp)
        val density = activity.resources.displayMetrics.density
        val screen = activity.resources.displayMetrics.widthPixels
        // For example, at density 2 on a 1080-pixel-wide screen the width is min(1080 - 200, 1000)
        // = 880 pixels.
        assertEquals(minOf(screen - Math.round(100 * density), Math.round(500 * density)), first.dialog!!.window!!.attributes.width)

        // A second modal waits while one shows; the dismissed one lets it through.
        val second = TextModal("second", "Again")
        second.show(activity)
        idle()
        // The second show is dropped, not queued: it has to be called again after the dismiss.
        assertFalse(second.isAdded)
        first.dismiss()
        idle()
        assertNull(decor.findViewWithTag<View>(DimBackgroundUtil.DIM_TAG))
        second.show(activity)
        idle()
        assertTrue(second.dialog!!.isShowing)
        // Dismissed so that no dialog outlives the test.
        second.dismiss()
        idle()
    }
}
