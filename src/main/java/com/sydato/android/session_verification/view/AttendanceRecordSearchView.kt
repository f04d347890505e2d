/*
 * A FrameLayout that searches one session's attendance records and shows the matches in a list.
 * The search presenter drives it through onQueryChanged, onQuerySubmitted and onClear. Each query
 * cancels any pending Retrofit call and enqueues a new one, and the shared searchCallback applies
 * only the result of the call still held in currentCall. init must run first, because it creates
 * the adapter and wires up the recycler view. searchLoadingListener must be set before any query
 * is sent or any pending call is cleared, since both invoke it.
 */
package com.sydato.android.session_verification.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar
import com.sydato.android.R
import com.sydato.android.session_verification.models.AttendanceRecordItem
import com.sydato.android.session_verification.util.SessionAttendanceApi
import com.sydato.models.PaginatedResponse
import com.sydato.rest.rest.RetrofitProvider
import com.sydato.ui.component.ComponentProgressIndeterminateOverlay
import com.sydato.ui.component.search.SearchViewPresenter
import com.sydato.ui.ui.recyclerview.GuidebookRecyclerView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AttendanceRecordSearchView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs), SearchViewPresenter.SearchListener {

    /**
     * Assigned by the owner. It is called with true when a request is enqueued, and with false
     * when that request finishes or clear cancels it. Invoking it before assignment throws.
     */
    lateinit var searchLoadingListener: (Boolean) -> Unit

    private lateinit var searchAdapter: AttendanceRecordSearchAdapter

    private var api: SessionAttendanceApi = RetrofitProvider.newBuilderApi(SessionAttendanceApi::class.java)
    /**
     * The only request whose callback is acted on. It is null when no search is pending.
     */
    private var currentCall: Call<PaginatedResponse<AttendanceRecordItem>>? = null
    /**
     * Holds the last query sent so removeRecord can run it again. clear resets it to null.
     */
    private var currentQuery: String? = null
    /**
     * These hold -1 or an empty string until init supplies the session's real values.
     */
    private var sessionId = -1L
    private var guideId = -1L
    private var spaceUid = ""
    private var productIdentifier = ""

    private fun onUnknownError() {
        Snackbar.make(this, R.string.AN_UNKNOWN_ERROR_OCCURED_PLEASE_TRY_AGAIN, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * The empty state is visible whenever the adapter is empty. After a search its text is the
     * no-results message; otherwise it is the search description, as happens after clear.
     */
    private fun refreshEmptyState(searchPerformed: Boolean) {
        findViewById<FrameLayout>(R.id.searchEmptyState).visibility = if (searchAdapter.itemCount == 0) VISIBLE else GONE
        findViewById<TextView>(R.id.searchEmptyStateText).setText(
            if (searchPerformed) R.string.NO_SEARCH_RESULTS else R.string.ATTENDANCE_RECORD_SEARCH_DESCRIPTION,
        )
    }

    fun clear() {
        // A search still in flight is cancelled, so its results cannot fill the cleared list.
        currentCall?.let {
            it.cancel()
            currentCall = null
            searchLoadingListener(false)
        }
        currentQuery = null
        searchAdapter.clear()
        refreshEmptyState(false)
    }

    /**
     * Must run before clear, removeRecord or any search callback, because they all use the
     * lateinit searchAdapter.
     */
    fun init(sessionId: Long, guideId: Long, productIdentifier: String, spaceUid: String, deleteListener: AttendanceRecordItemView.DeleteListener) {
        this.sessionId = sessionId
        this.guideId = guideId
        this.spaceUid = spaceUid
        this.productIdentifier = productIdentifier
        searchAdapter = AttendanceRecordSearchAdapter(guideId, deleteListener)

        findViewById<GuidebookRecyclerView>(R.id.searchRecyclerView).adapter = searchAdapter
        findViewById<GuidebookRecyclerView>(R.id.searchRecyclerView).layoutManager = LinearLayoutManager(context)
    }

    override fun onBack() {}

    override fun onClear() {
        clear()
    }

    /**
     * Any request still in flight is cancelled first. Its callback then reaches onFailure, which
     * ignores it because it is no longer the current call.
     */
    override fun onQueryChanged(newQuery: String) {
        currentCall?.let {
            it.cancel()
            currentCall = null
        }
        currentQuery = newQuery
        currentCall = api.searchAttendanceRecordForSession(productIdentifier, sessionId, newQuery, spaceUid)
        currentCall!!.enqueue(searchCallback)
        searchLoadingListener(true)
    }

    override fun onQuerySubmitted(newQuery: String) {
        onQueryChanged(newQuery)
    }

    /**
     * The row is removed locally first so it disappears at once. A non-empty current query is then
     * re-sent so the list matches the server; a null or empty query is not repeated.
     */
    fun removeRecord(record: AttendanceRecordItem) {
        searchAdapter.removeItem(record)
        currentQuery?.let {
            if (it.isNotEmpty()) {
                // if a record was deleted, re-query
                onQueryChanged(it)
            }
        }
    }

    fun setLoading(value: Boolean) {
        if (value) findViewById<ComponentProgressIndeterminateOverlay>(R.id.searchLoading)
            .show() else findViewById<ComponentProgressIndeterminateOverlay>(R.id.searchLoading).hide()
    }

    private val searchCallback = object : Callback<PaginatedResponse<AttendanceRecordItem>> {
        override fun onFailure(call: Call<PaginatedResponse<AttendanceRecordItem>>, t: Throwable) {
            // A call replaced by a newer query is ignored, so it cannot touch the newer one's state.
            if (call !== currentCall) return
            // Releasing the call here marks the search as finished before listeners are told.
            currentCall = null
            t.printStackTrace()
            searchLoadingListener(false)
            refreshEmptyState(true)
            // The error snackbar appears only for calls that were not cancelled.
            if (!call.isCanceled) {
                onUnknownError()
            }
        }

        override fun onResponse(call: Call<PaginatedResponse<AttendanceRecordItem>>, response: Response<PaginatedResponse<AttendanceRecordItem>>) {
            // Same guard as onFailure: a response for a superseded call is dropped.
            if (call !== currentCall) return
            currentCall = null
            searchLoadingListener(false)
            // An unsuccessful response or one with a null body leaves the current items and empty
            // state unchanged; only the loading signal is cleared.
            if (response.isSuccessful && response.body() != null) {
                searchAdapter.setItems(response.body()!!.results)
                refreshEmptyState(true)
            }
        }
    }

}
