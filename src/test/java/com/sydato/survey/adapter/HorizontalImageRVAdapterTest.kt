/*
 * Builds the adapter into a real horizontal RecyclerView under Robolectric and checks deletes. A
 * tap on the second thumbnail's delete view must report that photo only, and in viewing mode the
 * delete view is expected to be GONE.
 */
package com.sydato.survey.adapter

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydato.survey.R
import com.sydato.survey.model.Media
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** An answer's photos as thumbnails, each with a delete button unless only viewed. */
@RunWith(RobolectricTestRunner::class)
class HorizontalImageRVAdapterTest {

    /**
     * Each delete the adapter reports is appended to the caller's list.
     */
    private fun thumbnails(photos: List<Media>, viewing: Boolean, deleted: MutableList<Media>): RecyclerView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = HorizontalImageRVAdapter(activity, photos, viewing, object : HorizontalImageRVAdapter.OnDeleteClickListener {
            override fun onDeleteClick(media: Media) {
                deleted += media
            }
        })
        // A RecyclerView makes no child views until it is measured and laid out, so getChildAt
        // would return null without these two calls. The childCount check then confirms that 1000
        // by 200 pixels holds both thumbnails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 200)
        return list
    }

    @Test
    fun deletesThePhotoTappedUnlessViewing() {
        val photos = listOf(Media("http://127.0.0.1:9/a.png"), Media("http://127.0.0.1:9/b.png"))
        val deleted = mutableListOf<Media>()
        val list = thumbnails(photos, false, deleted)
        assertEquals(2, list.childCount)
        list.getChildAt(1).findViewById<View>(R.id.deleteImageView).performClick()
        assertEquals(listOf(photos[1]), deleted)

        // Passing the same deleted list again does not affect this half, which checks only
        // visibility.
        val viewed = thumbnails(photos, true, deleted)
        assertEquals(View.GONE, viewed.getChildAt(0).findViewById<View>(R.id.deleteImageView).visibility)
    }
}
