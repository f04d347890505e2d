/*
 * Displays one meeting status as either a tinted circular icon or an indeterminate spinner, driven
 * entirely through setState. Each call runs four steps over the same child views: show or hide the
 * image, show or hide the spinner, pick the icon, then tint it. The tint step acts on the
 * background set just before, so it must follow setDrawable. For LOADING_STATUS the image is
 * hidden and the spinner shown, while the drawable and tint steps return early and leave the
 * previous icon in place.
 */
package com.sydato.android.app.activity.guide.details

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.sydato.android.R
import com.sydato.ui.component.ComponentProgressIndeterminate
import com.sydato.ui.util.AppThemeUtil

class MeetingStatusImageView(context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet) {

    enum class MeetingStatus(val status: String) {
        ACCEPTED_STATUS("Accepted"),
        REJECTED_STATUS("Rejected"),
        PENDING_STATUS("Pending"),
        OWNER_STATUS("Owner"),
        LOADING_STATUS("Loading");
    }

    /**
     * Every status except LOADING_STATUS makes the image visible.
     */
    private fun setImageVisibility(status: MeetingStatus) {
        when (status) {
            MeetingStatus.ACCEPTED_STATUS -> {
                findViewById<ImageView>(R.id.image).visibility = View.VISIBLE
            }
            MeetingStatus.REJECTED_STATUS -> {
                findViewById<ImageView>(R.id.image).visibility = View.VISIBLE
            }
            MeetingStatus.PENDING_STATUS -> {
                findViewById<ImageView>(R.id.image).visibility = View.VISIBLE
            }
            MeetingStatus.OWNER_STATUS -> {
                findViewById<ImageView>(R.id.image).visibility = View.VISIBLE
            }
            else -> {
                findViewById<ImageView>(R.id.image).visibility = View.GONE
            }
        }
    }

    /**
     * The spinner is visible only for LOADING_STATUS, so switching to any other status hides it
     * again.
     */
    private fun setLoadingVisibility(status: MeetingStatus) {
        when (status) {
            MeetingStatus.LOADING_STATUS -> {
                findViewById<ComponentProgressIndeterminate>(R.id.spinner).visibility = View.VISIBLE
            }
            else -> {
                findViewById<ComponentProgressIndeterminate>(R.id.spinner).visibility = View.GONE
            }
        }
    }

    /**
     * The owner gets the same check icon as an accepted invitation.
     */
    private fun setDrawable(status: MeetingStatus) {
        when (status) {
            MeetingStatus.ACCEPTED_STATUS -> {
                findViewById<ImageView>(R.id.image).background = context.getDrawable(R.drawable.ic_check_encircled_filled_24)
            }
            MeetingStatus.REJECTED_STATUS -> {
                findViewById<ImageView>(R.id.image).background = context.getDrawable(R.drawable.ic_cancel_encircled_filled_24)
            }
            MeetingStatus.PENDING_STATUS -> {
                findViewById<ImageView>(R.id.image).background = context.getDrawable(R.drawable.ic_question_encircled_filled_24)
            }
            MeetingStatus.OWNER_STATUS -> {
                findViewById<ImageView>(R.id.image).background = context.getDrawable(R.drawable.ic_check_encircled_filled_24)
            }
            else -> return
        }
    }

    /**
     * Owner and accepted share the success color, rejected uses the danger color and pending a
     * secondary icon color; tinting relies on the image already having a background from
     * setDrawable.
     */
    private fun setTint(status: MeetingStatus) {
        when (status) {
            MeetingStatus.ACCEPTED_STATUS -> {
                findViewById<ImageView>(R.id.image).background.setTint(AppThemeUtil.getColor(context, R.color.success_primary))
            }
            MeetingStatus.REJECTED_STATUS -> {
                findViewById<ImageView>(R.id.image).background.setTint(AppThemeUtil.getColor(context, R.color.danger_primary))
            }
            MeetingStatus.PENDING_STATUS -> {
                findViewById<ImageView>(R.id.image).background.setTint(AppThemeUtil.getColor(context, R.color.app_bgd_icon_secondary))
            }
            MeetingStatus.OWNER_STATUS -> {
                findViewById<ImageView>(R.id.image).background.setTint(AppThemeUtil.getColor(context, R.color.success_primary))
            }
            else -> return
        }
    }

    /**
     * Order matters for the last two calls: setTint needs the background that setDrawable assigns.
     */
    fun setState(state: MeetingStatus) {
        setImageVisibility(state)
        setLoadingVisibility(state)
        setDrawable(state)
        setTint(state)
    }
}
