/*
 * A FrameLayout that lists a session's attendance records page by page, together with the
 * session's capacity and an empty state. It serves as both the listener and the page adapter of a
 * PaginatorWithMetadata. The paginator obtains calls from getFirstPage and getNextPage, and turns
 * each response into items with adaptPage and getNextUrl. It then reports back through
 * onPageLoaded, onPageLoadFailed and onMetadataLoaded. onFinishInflate sets colours and
 * pull-to-refresh, and init must follow it so the adapter exists and the paginator is attached
 * before any page arrives. Capacity data reaches both the adapter and the empty-state capacity
 * view, either from paginator metadata or from refreshCapacity after a deletion.
 */
package com.sydato.android.session_verification.view

import android.content.Context
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.snackbar.Snackbar
import com.sydato.android.R
import com.sydato.android.schedule.eventlist.recycler.StickyRecyclerHeadersDecoration
import com.sydato.android.session_verification.models.AttendanceRecordItem
import com.sydato.android.session_verification.models.AttendanceRecordResponse
import com.sydato.android.session_verification.util.SessionAttendanceApi
import com.sydato.android.session_verification.view.capacity.AttendanceRecordScanCapacityView
import com.sydato.android.util.BasePaginator
import com.sydato.android.util.PaginatorWithMetadata
import com.sydato.models.scanning.SessionCapacityUpdate
import com.sydato.rest.rest.RetrofitProvider
import com.sydato.ui.component.ComponentProgressIndeterminateOverlay
import com.sydato.ui.component.SpaceAwareEmptyState
import com.sydato.ui.ui.recyclerview.GuidebookRecyclerView
import com.sydato.ui.util.AppThemeUtil
import com.sydato.ui.util.lightenOrDarkenBy

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AttendanceRecordView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs),
    PaginatorWithMetadata.Listener<AttendanceRecordItem, SessionCapacityUpdate>,
    BasePaginator.PaginatorAdapter<AttendanceRecordResponse, AttendanceRecordItem> {

    private val api: SessionAttendanceApi = RetrofitProvider.newBuilderApi(SessionAttendanceApi::class.java)
    private lateinit var adapter: AttendanceRecordAdapter
    /**
     * This view is passed twice, once as listener and once as page adapter, along with the value
     * 10.
     */
    private val paginator =
        PaginatorWithMetadata<AttendanceRecordResponse, AttendanceRecordItem, SessionCapacityUpdate>(this, this, 10)
    private var sessionId = -1L
    private var guideId = -1L
    private var spaceUid = ""
    private var productIdentifier = ""

    /**
     * Both colours are -1 until onFinishInflate reads the theme background. appBgdModified is that
     * colour shifted by 0.03 and is used behind the empty state.
     */
    @ColorInt private var appBgd: Int = -1
    @ColorInt private var appBgdModified: Int = -1

    private fun onUnknownError() {
        Snackbar.make(this, R.string.AN_UNKNOWN_ERROR_OCCURED_PLEASE_TRY_AGAIN, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Fetches capacity separately from paging. A failure is ignored, so the capacity figures
     * already shown stay in place.
     */
    private fun refreshCapacity() {
        api.getCapacityForSession(productIdentifier, sessionId, spaceUid).enqueue(object : Callback<SessionCapacityUpdate> {
            override fun onResponse(call: Call<SessionCapacityUpdate>, response: Response<SessionCapacityUpdate>) {
                if (response.isSuccessful && response.body() != null) {
                    adapter.setSessionCapacityInfo(response.body()!!)
                    findViewById<AttendanceRecordScanCapacityView>(R.id.emptyStateCapacityView).bindObject(response.body()!!)
                }
            }

            override fun onFailure(call: Call<SessionCapacityUpdate>, t: Throwable) {

            }
        })
    }

    /**
     * The test is itemCount <= 1, so an adapter reporting a single item still shows the
     * empty-state container.
     */
    private fun refreshEmptyState() {
        findViewById<LinearLayout>(R.id.emptyStateContainer).visibility = if (adapter.itemCount <= 1) VISIBLE else GONE
    }

    override fun getFirstPage(): Call<AttendanceRecordResponse> {
        return api.getAttendanceRecordForSession(productIdentifier, sessionId, spaceUid)
    }

    /**
     * Later pages are requested using the link that getNextUrl took from the previous response.
     */
    override fun getNextPage(url: String): Call<AttendanceRecordResponse> {
        return api.getAttendanceRecordForSession(url, spaceUid)
    }

    /**
     * Cancelling any running animation first stops showFooter's animation from undoing this. The
     * footer then jumps down by its own height and becomes fully transparent.
     */
    fun hideFooter() {
        findViewById<LinearLayout>(R.id.footer).animate().cancel()
        findViewById<LinearLayout>(R.id.footer).translationY = findViewById<LinearLayout>(R.id.footer).height.toFloat()
        findViewById<LinearLayout>(R.id.footer).alpha = 0f
    }

    /**
     * The adapter is created before the recycler view is wired to it. paginator.attach comes last,
     * so pages loaded through the recycler view already have an adapter to receive them.
     */
    fun init(sessionId: Long, guideId: Long, productIdentifier: String, spaceUid: String, deleteListener: AttendanceRecordItemView.DeleteListener) {
        this.sessionId = sessionId
        this.guideId = guideId
        this.productIdentifier = productIdentifier
        this.spaceUid = spaceUid
        adapter = AttendanceRecordAdapter(guideId, deleteListener)

        findViewById<GuidebookRecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<GuidebookRecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        findViewById<GuidebookRecyclerView>(R.id.recyclerView).addItemDecoration(StickyRecyclerHeadersDecoration(adapter))

        paginator.attach(findViewById<GuidebookRecyclerView>(R.id.recyclerView))
    }

    /**
     * Theme colours and the pull-to-refresh listener are set up once the layout's children exist,
     * since findViewById needs them.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        appBgd = AppThemeUtil.getColor(context, R.color.app_bgd)
        appBgdModified = appBgd.lightenOrDarkenBy(0.03f)

        findViewById<SpaceAwareEmptyState>(R.id.emptyState).setBackgroundColor(appBgdModified)

        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                refresh()
            }
        })
    }

    /**
     * Hides both the overlay and the pull-to-refresh spinner so neither stays visible after an
     * error.
     */
    override fun onPageLoadFailed(error: Throwable?) {
        onUnknownError()
        findViewById<ComponentProgressIndeterminateOverlay>(R.id.loading).hide()
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
    }

    /**
     * The first page replaces the list and ends both loading indicators. For example, with zero
     * items the recycler view is hidden and the footer takes the modified colour to blend with the
     * empty state; with items it takes appBgd. Later pages are only appended.
     */
    override fun onPageLoaded(items: List<AttendanceRecordItem>, isFirstPage: Boolean) {
        if (isFirstPage) {
            findViewById<ComponentProgressIndeterminateOverlay>(R.id.loading).hide()
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
            adapter.setItems(items)
            refreshEmptyState()
            findViewById<GuidebookRecyclerView>(R.id.recyclerView).visibility = if (items.size == 0) GONE else VISIBLE
            findViewById<LinearLayout>(R.id.footer).setBackgroundColor(if (items.size == 0) appBgdModified else appBgd)
        } else {
            adapter.addItems(items)
        }
    }

    fun refresh() {
        paginator.refresh()
    }

    /**
     * A deletion changes the attendance count, so capacity is fetched again and the empty state is
     * rechecked after the local removal.
     */
    fun removeRecord(record: AttendanceRecordItem) {
        adapter.removeItem(record)
        refreshCapacity()
        refreshEmptyState()
    }

    fun setLoading(value: Boolean) {
        if (value) findViewById<ComponentProgressIndeterminateOverlay>(R.id.loading)
            .show() else findViewById<ComponentProgressIndeterminateOverlay>(R.id.loading).hide()
    }

    /**
     * Animates the footer back to its resting position and full opacity, starting after a 150 ms
     * delay and running for 150 ms.
     */
    fun showFooter() {
        findViewById<LinearLayout>(R.id.footer).animate().cancel()
        findViewById<LinearLayout>(R.id.footer).animate().translationY(0f).alpha(1f).setStartDelay(150).setDuration(150).setInterpolator(DecelerateInterpolator()).start()
    }

    override fun adaptPage(page: AttendanceRecordResponse): List<AttendanceRecordItem> {
        return page.results
    }

    /**
     * Returns the response's next link, which the paginator later passes to getNextPage.
     */
    override fun getNextUrl(page: AttendanceRecordResponse): String? {
        return page.next
    }

    /**
     * Null metadata is ignored, leaving the previous capacity figures in place.
     */
    override fun onMetadataLoaded(update: SessionCapacityUpdate?) {
        if (update != null) {
            adapter.setSessionCapacityInfo(update)
            findViewById<AttendanceRecordScanCapacityView>(R.id.emptyStateCapacityView).bindObject(update)
        }
    }

}
