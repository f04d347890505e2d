/*
 * Shows the chosen location of an ad hoc event, or a hint prompting the user to pick one. After
 * initiate, a tap opens AdHocLocationSelectActivity and registers an observer with the hosting
 * ObservableActivity. An OK result from that screen carries a GuideLocation under the LOCATION
 * extra, which replaces selectedLocation. Every change to the selection, whether from the initial
 * value, the picker or the clear button, goes through update, which chooses between the detail and
 * hint layouts. currentLocation converts the selection back to a Location.
 */
package com.sydato.android.schedule.adhoc.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.sydato.android.R
import com.sydato.android.model.Location
import com.sydato.android.schedule.adhoc.activity.AdHocLocationSelectActivity
import com.sydato.android.schedule.adhoc.util.LocationConversionUtil
import com.sydato.module_common.ActivityDelegate
import com.sydato.module_common.activity.ObservableActivity
import com.sydato.persistence.guide.GuideLocation

class AdHocWhereView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var selectedLocation: GuideLocation? = null

    /**
     * The observer is registered only when the picker is launched and unregistered once a matching
     * OK result arrives; any other result returns false and leaves it registered.
     */
    private val activityDelegate = object : ActivityDelegate.Observer() {
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
            if (requestCode == SELECT_LOCATION && resultCode == Activity.RESULT_OK) {
                (context as? ObservableActivity)?.activityObservable?.unregister(this)
                // A missing extra, or one of another type, leaves the selection null, so update
                // falls back to the hint.
                selectedLocation = data?.getSerializableExtra("LOCATION") as? GuideLocation
                update()
                return true
            }

            return false
        }
    }

    private fun setSelectedLocation(location: Location?) {
        selectedLocation = LocationConversionUtil.convertLocationToGuideLocation(location)
        update()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Clearing shows the hint again, and toggleState then makes the view clickable once more.
        findViewById<ImageView>(R.id.clear).setOnClickListener {
            selectedLocation = null
            update()
        }
    }

    private fun toggleState(showHint: Boolean) {
        // Clickability follows the hint: while a location is shown, a tap on the body does not
        // open the picker and only the clear icon responds.
        isClickable = showHint

        val hintVisibility = if (showHint) View.VISIBLE else View.GONE
        val detailVisibility = if (showHint) View.GONE else View.VISIBLE

        findViewById<TextView>(R.id.name).visibility = detailVisibility
        findViewById<TextView>(R.id.description).visibility = detailVisibility
        findViewById<ImageView>(R.id.clear).visibility = detailVisibility

        findViewById<TextView>(R.id.hint).visibility = hintVisibility
        findViewById<ImageView>(R.id.chevron).visibility = hintVisibility
        findViewById<ImageView>(R.id.locationPin).visibility = hintVisibility
    }

    private fun update() {
        var needHint = true

        selectedLocation?.let {
            // A location with a null or empty name shows the hint even though selectedLocation
            // stays set.
            if (!it.getName().isNullOrEmpty()) {
                toggleState(false)
                needHint = false
                findViewById<TextView>(R.id.name).text = it.getName()
                findViewById<TextView>(R.id.name).visibility = View.VISIBLE

                if (!it.getDescription().isNullOrEmpty()) {
                    findViewById<TextView>(R.id.description).text = it.getDescription()
                    findViewById<TextView>(R.id.description).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.description).visibility = View.GONE
                }
            }
        }

        if (needHint) {
            toggleState(true)
        }
    }

    /**
     * The conversion runs on every read, including when nothing is selected.
     */
    val currentLocation: Location
        get() = LocationConversionUtil.convertGuideLocationToLocation(selectedLocation)

    /**
     * guideId is captured by the click listener and sent with each launch of the picker.
     */
    fun initiate(initialLocation: Location?, guideId: Long) {
        setOnClickListener {
            (context as? ObservableActivity)?.activityObservable?.register(activityDelegate)

            (context as Activity).startActivityForResult(
                    AdHocLocationSelectActivity.makeIntent(context, guideId), SELECT_LOCATION)
        }

        // The initial location is converted after the click listener is attached, which makes the
        // view clickable, so that toggleState decides the clickability.
        setSelectedLocation(initialLocation)
    }

    companion object {
        /**
         * The observer matches this request code to pick out the picker's result.
         */
        private val SELECT_LOCATION = 1468
    }
}
