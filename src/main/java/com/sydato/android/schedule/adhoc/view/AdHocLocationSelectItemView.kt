/*
 * Binds one GuideLocation into a list row and, on tap, posts a GuideLocationSelectedEvent on the
 * default EventBus, so subscribers handle the choice rather than the list.
 */
package com.sydato.android.schedule.adhoc.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.sydato.android.R
import com.sydato.android.schedule.adhoc.GuideLocationSelectedEvent
import com.sydato.bindableadapter.Bindable
import com.sydato.persistence.guide.GuideLocation
import org.greenrobot.eventbus.EventBus

class AdHocLocationSelectItemView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), Bindable<GuideLocation> {

    override fun bindObject(location: GuideLocation) {
        findViewById<TextView>(R.id.name).text = location.getName()

        // A null or empty description hides its field, so the row takes no space for it.
        if (location.getDescription() == null || location.getDescription().isEmpty()) {
            findViewById<TextView>(R.id.description).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.description).visibility = View.VISIBLE
            findViewById<TextView>(R.id.description).text = location.getDescription()
        }

        // The listener is replaced on each bind, so a recycled row posts the location it was last
        // bound to.
        setOnClickListener { v ->
            EventBus.getDefault().post(GuideLocationSelectedEvent(location))
        }
    }

}
