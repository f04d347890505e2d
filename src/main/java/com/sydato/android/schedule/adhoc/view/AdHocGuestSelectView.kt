/*
 * Runs the guest selection screen. It builds the list adapter and a presenter that drives this
 * view through AdHocGuestSelectPresenter.View. Attendees are fetched asynchronously, with the
 * presenter passed to the fetch. Search queries from the search view go to presenter.search. The
 * presenter answers by toggling empty states, hiding the loading overlay or showing the guest
 * limit error. The chosen guest ids and the starting ids are kept in the activity's saved state.
 * The two sets also decide whether leaving the screen asks for confirmation.
 */
package com.sydato.android.schedule.adhoc.view

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.sydato.android.R
import com.sydato.android.schedule.adhoc.activity.AdHocGuestSelectActivity
import com.sydato.android.schedule.adhoc.adapter.AdHocGuestSelectAdapter
import com.sydato.android.schedule.adhoc.presenter.AdHocGuestSelectPresenter
import com.sydato.attendees.AsyncTaskNetworkingDataFetch
import com.sydato.module_common.ActivityDelegate
import com.sydato.module_common.activity.ObservableActivity
import com.sydato.persistence.util.GlobalsUtil
import com.sydato.ui.component.ComponentProgressIndeterminateOverlay
import com.sydato.ui.component.SpaceAwareEmptyState
import com.sydato.ui.component.search.ComponentSearchView
import com.sydato.ui.component.search.SearchViewPresenter
import com.sydato.ui.ui.recyclerview.GuidebookRecyclerView

class AdHocGuestSelectView : FrameLayout, AdHocGuestSelectPresenter.View, SearchViewPresenter.SearchListener {

    /**
     * Property initializers run in declaration order, so the adapter must be declared before the
     * presenter that receives it.
     */
    private val adapter: AdHocGuestSelectAdapter = AdHocGuestSelectAdapter(this, context)
    private val presenter: AdHocGuestSelectPresenter = AdHocGuestSelectPresenter(this, adapter)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private fun hasUnsavedChanges(): Boolean {
        return presenter.hasUnsavedChanges()
    }

    private fun initEmptyState() {
        // Both empty states start hidden until the presenter reports which one applies.
        findViewById<SpaceAwareEmptyState>(R.id.emptyState).visibility = View.GONE
        findViewById<LinearLayout>(R.id.searchEmptyState).visibility = View.GONE
    }

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        val recyclerView = findViewById<GuidebookRecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(adapter.headerDecor)
    }

    private fun initSearchView() {
        with(findViewById<ComponentSearchView>(R.id.searchView)) {
            // The search view starts invisible, with a one-character minimum and zero debounce;
            // this view receives its query callbacks.
            visibility = INVISIBLE
            setMinCharacters(1)
            setDebounceMillis(0)
            addSearchListener(this@AdHocGuestSelectView)
        }
    }

    private fun startAttendeeDataRequest() {
        // The presenter is handed to the fetch together with GlobalsUtil.GUIDE.
        val dataFetch = AsyncTaskNetworkingDataFetch(context, false, GlobalsUtil.GUIDE, presenter)
        dataFetch.execute()
    }

    /**
     * Returns the presenter's current guest ids, so each read reflects the latest picks.
     */
    val guests: LongArray
        get() = presenter.getGuests()

    override fun hideLoadingOverlay() {
        findViewById<ComponentProgressIndeterminateOverlay>(R.id.loadingOverlay).visibility = View.GONE
    }

    /**
     * Closing search also resets the list with an empty query.
     */
    override fun onBack() {
        findViewById<ComponentSearchView>(R.id.searchView).visibility = View.INVISIBLE
        onClear()
    }

    override fun onClear() {
        presenter.search("")
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Observe activity states
        (context as? ObservableActivity)?.activityObservable?.register(object : ActivityDelegate.Observer() {

            // Both branches return true, so the back press is always reported as handled;
            // finishing the screen is left to showUnsavedChangesWarningOrFinish.
            override fun onBackPressed(): Boolean {
                with(findViewById<ComponentSearchView>(R.id.searchView)) {
                    // Check if searchView is visible
                    if (visibility == View.VISIBLE) {
                        // Return to the state before the searchView was opened
                        this@AdHocGuestSelectView.onBack()
                    } else {
                        showUnsavedChangesWarningOrFinish()
                    }
                }
                return true
            }

            override fun onPostCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                // A saved bundle takes priority over the intent. On first creation both arrays
                // come from the same initialGuests, so current and starting guests begin equal. If
                // neither source applies, the presenter is left untouched.
                if (savedInstanceState != null) {
                    // Restore the saved state of the view
                    presenter.setGuests(savedInstanceState.getLongArray(KEY_GUESTS))
                    presenter.setInitialGuests(savedInstanceState.getLongArray(KEY_INITIAL_GUESTS))
                } else if (context is AdHocGuestSelectActivity) {
                    // Get attendees passed by the intent
                    presenter.setGuests((context as AdHocGuestSelectActivity).initialGuests)
                    presenter.setInitialGuests((context as AdHocGuestSelectActivity).initialGuests)
                }
            }

            override fun onSaveInstanceState(outState: Bundle) {
                super.onSaveInstanceState(outState)
                // Save a state of this view
                outState.putLongArray(KEY_GUESTS, presenter.getGuests())
                outState.putLongArray(KEY_INITIAL_GUESTS, presenter.getInitialGuests())
            }

        })

        // The search listener and adapter are attached before the fetch starts, and onClear then
        // issues the first, empty search.
        initSearchView()
        initRecyclerView()
        initEmptyState()
        startAttendeeDataRequest()
        onClear()
    }

    override fun onQueryChanged(newQuery: String) {
        presenter.search(newQuery)
    }

    override fun onQuerySubmitted(newQuery: String) {
        presenter.search(newQuery)
    }

    // Show empty state if guide has no attendees yet
    override fun shouldShowNoAttendeesEmptyState(show: Boolean) {
        findViewById<SpaceAwareEmptyState>(R.id.emptyState).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.searchEmptyState).visibility = View.GONE
    }

    // Show empty state if search has no results
    override fun shouldShowSearchResultsEmptyState(show: Boolean, searchTerm: String) {
        // The bold span starts where "%s" stood and runs for the term's length. For example, with
        // a format of "No results for %s" and the term "ann", index is 15 and characters 15 to 18
        // are bold.
        val searchQueryFormat = resources.getString(R.string.NO_SEARCH_RESULTS_FOR)
        val index = searchQueryFormat.indexOf("%s")
        val ssb = SpannableStringBuilder(searchQueryFormat.replace("%s", searchTerm))
        ssb.setSpan(StyleSpan(Typeface.BOLD), index, index + searchTerm.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.searchEmptyStateText).text = ssb
        findViewById<LinearLayout>(R.id.searchEmptyState).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<SpaceAwareEmptyState>(R.id.emptyState).visibility = View.GONE
    }

    override fun showGuestLimitError() {
        // The snackbar is attached to the root view, not to this view.
        val snackbar = Snackbar.make(rootView, R.string.ADHOC_GUEST_LIMIT, Snackbar.LENGTH_LONG)
        snackbar.show()
    }

    fun showUnsavedChangesWarningOrFinish() {
        // The context must be an Activity here. With changes pending, "yes" finishes the activity
        // and "cancel" only closes the dialog; without changes, the activity finishes at once.
        val context = context as Activity
        if (hasUnsavedChanges()) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(R.string.SESSION_DISCARD_CHANGES_TITLE)
                .setMessage(R.string.SESSION_DISCARD_CHANGES_MESSAGE)
                .setPositiveButton(R.string.YES_COMMA_LEAVE) { _, _ -> context.finish() }
                .setNegativeButton(R.string.CANCEL) { dialog, _ -> dialog.dismiss() }.show()
        } else {
            context.finish()
        }
    }

    companion object {
        /**
         * Bundle keys for the current and starting guest id arrays.
         */
        private val KEY_GUESTS = "GUESTS"
        private val KEY_INITIAL_GUESTS = "INITIAL_GUESTS"
    }
}
