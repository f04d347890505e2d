/*
 * Lets the user build the guest list for an ad hoc event. An AdHocGuestPresenter holds the
 * selected guest ids and fills the AdHocGuestAdapter shown in the recycler view, and it reports
 * back to this view only through setHasGuests. On inflation the view registers an observer with
 * the hosting ObservableActivity. That observer restores guests from saved state or from the
 * activity's initial guest, saves them again, and takes the result of the selection screen. A tap
 * on the selector opens guest selection when a user is signed in; otherwise it opens sign-up
 * first, and an OK result from sign-up then opens guest selection.
 */
package com.sydato.android.schedule.adhoc.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.sydato.android.R
import com.sydato.android.registration.SignUpForkActivity
import com.sydato.android.schedule.adhoc.activity.AdHocGuestSelectActivity
import com.sydato.android.schedule.adhoc.activity.CreateAdHocEventActivity
import com.sydato.android.schedule.adhoc.adapter.AdHocGuestAdapter
import com.sydato.android.schedule.adhoc.presenter.AdHocGuestPresenter
import com.sydato.attendees.AsyncTaskNetworkingDataFetch
import com.sydato.module_common.ActivityDelegate
import com.sydato.module_common.activity.ObservableActivity
import com.sydato.persistence.AdHocScheduleItem
import com.sydato.persistence.util.GlobalsUtil
import com.sydato.ui.ui.recyclerview.GuidebookRecyclerView

class AdHocGuestView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), AdHocGuestPresenter.View {

    /**
     * The adapter is declared first because the presenter below is built around it, and property
     * initializers run in order.
     */
    private val adapter: AdHocGuestAdapter = AdHocGuestAdapter(context)
    private val presenter: AdHocGuestPresenter = AdHocGuestPresenter(adapter, this)
    /**
     * Only initiate sets this, and initiate also attaches the click listener that leads to its
     * use, so the -1 default is not sent to the selection screen.
     */
    private var guideId: Long = -1

    /**
     * This reads through to the presenter, so it reflects the latest setGuests call from any path.
     */
    val guests: LongArray
        get() = presenter.getGuests()

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        findViewById<GuidebookRecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<GuidebookRecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        // With nested scrolling off, the list does not take part in a scrolling parent's nested
        // scroll.
        findViewById<GuidebookRecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
    }

    private fun startAttendeeDataRequest() {
        // The fetch uses GlobalsUtil.GUIDE rather than guideId, which initiate has not set yet at
        // inflation time, and it is given the presenter as its last argument.
        AsyncTaskNetworkingDataFetch(context, false, GlobalsUtil.GUIDE, presenter).execute()
    }

    /**
     * The current selection is passed along so the screen can start from it; nothing is launched
     * when the context is not an Activity.
     */
    private fun startGuestSelectForResult() {
        (context as? Activity)?.startActivityForResult(
                AdHocGuestSelectActivity.makeIntent(context, guideId, presenter.getGuests()),
                REQUEST_CODE_GUESTS)
    }

    /**
     * The result of this screen is handled under REQUEST_CODE_AUTH_USER in the observer below.
     */
    private fun startUserAuthForResult() {
        (context as? Activity)?.startActivityForResult(SignUpForkActivity.getIntent(context), REQUEST_CODE_AUTH_USER)
    }

    /**
     * Call this after inflation because it looks up the selector by id; sign-in is checked at tap
     * time, not here.
     */
    fun initiate(guideId: Long, adHocScheduleItem: AdHocScheduleItem?) {
        this.guideId = guideId
        presenter.setGuests(adHocScheduleItem)

        findViewById<RelativeLayout>(R.id.selectGuests).setOnClickListener {
            if (GlobalsUtil.CURRENT_USER != null) {
                startGuestSelectForResult()
            } else {
                startUserAuthForResult()
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        val activity = context
        if (activity is ObservableActivity) {
            val activityObserver = object : ActivityDelegate.Observer() {
                // Saved state takes precedence over the activity's initialGuest, so a recreated
                // screen keeps the user's edits.
                override fun onPostCreate(savedInstanceState: Bundle?) {
                    super.onCreate(savedInstanceState)
                    if (savedInstanceState != null)
                        presenter.setGuests(savedInstanceState.getLongArray("GUESTS"))
                    else if (context is CreateAdHocEventActivity) {
                        presenter.setGuests((context as CreateAdHocEventActivity).initialGuest)
                    }
                }

                // Returns true only for a successful guest selection. A successful sign-in goes on
                // to guest selection but still returns false, and results that are not OK are
                // ignored.
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
                    super.onActivityResult(requestCode, resultCode, data)

                    if (resultCode == Activity.RESULT_OK) {
                        if (requestCode == REQUEST_CODE_GUESTS) {
                            // The presenter is updated 200 ms later through this view's handler,
                            // while true is returned at once.
                            postDelayed({ presenter.setGuests(data?.getLongArrayExtra(AdHocGuestSelectActivity.GUESTS)) }, 200)
                            return true
                        } else if (requestCode == REQUEST_CODE_AUTH_USER) {
                            startGuestSelectForResult()
                        }
                    }

                    return false
                }

                override fun onSaveInstanceState(outState: Bundle) {
                    super.onSaveInstanceState(outState)

                    // This uses the same GUESTS key that onPostCreate reads back.
                    outState.putLongArray("GUESTS", presenter.getGuests())
                }
            }

            // Without an ObservableActivity host, saved guests, the initial guest and activity
            // results never reach the presenter.
            activity.activityObservable?.register(activityObserver)
        }

        startAttendeeDataRequest()
        initRecyclerView()
    }

    /**
     * With guests, the list shows and the prompt reads ADD_ADDITIONAL_GUESTS; without guests, the
     * list is gone and the prompt reads ADD_GUESTS.
     */
    override fun setHasGuests(hasGuests: Boolean) {
        findViewById<GuidebookRecyclerView>(R.id.recyclerView)?.visibility = if (hasGuests) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.addGuestsText).text = resources.getString(if (hasGuests) R.string.ADD_ADDITIONAL_GUESTS else R.string.ADD_GUESTS)
    }

    companion object {
        /**
         * These two codes tell apart the results of the selection and sign-up screens in
         * onActivityResult.
         */
        const val REQUEST_CODE_GUESTS = 234
        const val REQUEST_CODE_AUTH_USER = 432
    }
}
