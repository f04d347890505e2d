/*
 * Holds the conference link for an ad hoc schedule item and keeps it in step with the text field
 * and a ConferenceImageView. initiate seeds the link and fills the field. Each edit in the field
 * replaces the link and forwards it to the image view, which also answers the validity check. The
 * link is saved to and restored from the host activity's state through an observer registered on
 * an ObservableActivity.
 */
package com.sydato.android.schedule.adhoc.view

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.FrameLayout
import com.sydato.android.R
import com.sydato.module_common.ActivityDelegate
import com.sydato.module_common.activity.ObservableActivity
import com.sydato.persistence.AdHocScheduleItem
import com.sydato.ui.component.ComponentEditText

class AdHocConferenceView : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Written by initiate, by every text change and by state restore; other classes can read it
     * but not set it.
     */
    var conferenceLink = ""
        private set

    /**
     * A null item keeps whatever link is already held, so the field is still filled with that
     * previous value.
     */
    fun initiate(item: AdHocScheduleItem?) {
        item?.let { conferenceLink = it.externalLink }
        findViewById<ComponentEditText>(R.id.conferenceText).setText(conferenceLink)
    }

    /**
     * The image view decides validity from the link it last received through the text watcher in
     * onFinishInflate.
     */
    fun isLinkValid(): Boolean {
        return findViewById<ConferenceImageView>(R.id.conferenceImage).isLinkValid()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Observe activity states
        (context as? ObservableActivity)?.activityObservable.also { observable ->
            observable?.register(object : ActivityDelegate.Observer() {

                private val CONFERENCE_LINK_KEY = "conference_link_key"

                override fun onPostCreate(savedInstanceState: Bundle?) {
                    super.onCreate(savedInstanceState)
                    // Restore saved conference url
                    savedInstanceState?.getString(CONFERENCE_LINK_KEY, conferenceLink)?.let { savedLink ->
                        conferenceLink = savedLink
                    }
                }

                override fun onSaveInstanceState(outState: Bundle) {
                    super.onSaveInstanceState(outState)
                    // Save conference url to bundle
                    outState.putString(CONFERENCE_LINK_KEY, conferenceLink)
                }
            })
        }

        // Set listener for conference editText link
        findViewById<ComponentEditText>(R.id.conferenceText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                // The whole text replaces the link on every change, so the image view's validity
                // check works on the latest text.
                conferenceLink = charSequence.toString()
                findViewById<ConferenceImageView>(R.id.conferenceImage).setConferenceLink(conferenceLink)
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
    }
}
