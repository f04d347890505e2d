/*
 * Lists the attendance records of one guide session, with a search mode and deletion of single
 * records. onCreate loads the session from the local guide database and wires two views to the
 * same session, guide, product and space. The first view, AttendanceRecordView, is the main list.
 * The second, AttendanceRecordSearchView, shows results from a debounced search field, so every
 * load-state change and deletion is applied to both. Deleting asks for confirmation and then calls
 * the unverify endpoint; only an HTTP 200 removes the record locally and logs a metric. While the
 * activity is resumed, it listens for the attendee-verification permission and closes itself,
 * through a dialog or directly, if that permission is revoked.
 */
package com.sydato.android.session_verification

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View.GONE
import android.view.View.VISIBLE

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.snackbar.Snackbar
import com.sydato.android.R
import com.sydato.android.admin.PermissionedGuideActivity
import com.sydato.android.session_verification.models.AttendanceRecordItem
import com.sydato.android.session_verification.models.UnverifyResponse
import com.sydato.android.session_verification.presenter.AttendanceVerificationMetrics
import com.sydato.android.session_verification.presenter.AttendanceVerificationMetricsImpl
import com.sydato.android.session_verification.util.GuidePermissionRevokedDialogBuilder
import com.sydato.android.session_verification.util.SessionAttendanceApi
import com.sydato.android.session_verification.view.AttendanceRecordItemView
import com.sydato.android.session_verification.view.AttendanceRecordSearchView
import com.sydato.android.session_verification.view.AttendanceRecordView
import com.sydato.models.GBPermission
import com.sydato.permissions.PermissionManager
import com.sydato.persistence.Persistence
import com.sydato.persistence.buildType.Build
import com.sydato.persistence.guide.GuideEvent
import com.sydato.persistence.guide.GuideEventDao
import com.sydato.rest.rest.RetrofitProvider
import com.sydato.ui.component.ComponentButton
import com.sydato.ui.component.search.ComponentSearchView
import com.sydato.ui.component.search.SearchViewPresenter
import com.sydato.ui.util.ActionBarUtil
import com.sydato.util.Util
import com.sydato.util.router.UriLauncher

import java.net.HttpURLConnection

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AttendanceRecordActivity : PermissionedGuideActivity(), PermissionManager.PermissionListener,
        AttendanceRecordItemView.DeleteListener, SearchViewPresenter.SearchListener {

    private val api = RetrofitProvider.newBuilderApi(SessionAttendanceApi::class.java)
    private val metrics = AttendanceVerificationMetricsImpl()
    private var isSearchMode: Boolean = false
    /**
     * Read from the "sessionId" extra in onCreate; -1 holds only until then.
     */
    private var sessionId: Long = -1

    private lateinit var guideEventDao: GuideEventDao
    private lateinit var session: GuideEvent

    /**
     * Shows loading in both views before the request and clears it on every outcome, success or
     * failure.
     */
    private fun deleteRecord(record: AttendanceRecordItem) {
        setLoading(true)

        // The delete method value passed here is the same ATTENDANCE_RECORD enum later passed to
        // metrics, so server and metrics see the same source.
        api.unverifyAttendee(productIdentifier, record.id, AttendanceVerificationMetrics.DeleteMethod.ATTENDANCE_RECORD.value, spaceUid)
                .enqueue(object : Callback<UnverifyResponse> {

                    override fun onFailure(call: Call<UnverifyResponse>, t: Throwable) {
                        t.printStackTrace()
                        setLoading(false)
                        onUnknownError()
                    }

                    override fun onResponse(call: Call<UnverifyResponse>, response: Response<UnverifyResponse>) {
                        setLoading(false)

                        // Only exactly 200 counts as success; any other status, including other
                        // 2xx codes, shows the generic error and leaves the record in place.
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            metrics.onVerificationDeleted(sessionId, record.attendee, AttendanceVerificationMetrics.DeleteMethod.ATTENDANCE_RECORD)
                            findViewById<AttendanceRecordView>(R.id.attendanceRecordView).removeRecord(record)
                            findViewById<AttendanceRecordSearchView>(R.id.attendanceRecordSearchView).removeRecord(record)
                        } else {
                            onUnknownError()
                        }
                    }
                })
    }

    private fun makeManualVerificationGbUrl(): String {
        return "gb://guide/$guideId/verify-attendance/?sessionId=$sessionId"
    }

    private fun onUnknownError() {
        Snackbar
                .make(
                    findViewById(R.id.activityAttendanceRecord),
                    R.string.AN_UNKNOWN_ERROR_OCCURED_PLEASE_TRY_AGAIN,
                    Snackbar.LENGTH_SHORT
                )
                .show()

    }

    private fun setLoading(isLoading: Boolean) {
        findViewById<AttendanceRecordView>(R.id.attendanceRecordView).setLoading(isLoading)
        findViewById<AttendanceRecordSearchView>(R.id.attendanceRecordSearchView).setLoading(isLoading)
    }

    private fun setSearchMode(searchMode: Boolean) {
        // Guard makes repeated calls with the same state no-ops, so toggling views, focus and
        // clearing only happen on a real change.
        if (searchMode == isSearchMode) {
            return
        }

        isSearchMode = searchMode
        findViewById<ComponentSearchView>(R.id.searchView).visibility = if (searchMode) VISIBLE else GONE
        findViewById<AttendanceRecordSearchView>(R.id.attendanceRecordSearchView).visibility = if (searchMode) VISIBLE else GONE

        if (searchMode) {
            // Pull-to-refresh is disabled while searching so the underlying list cannot reload
            // behind the search results.
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false
            findViewById<AttendanceRecordView>(R.id.attendanceRecordView).hideFooter()
            findViewById<ComponentSearchView>(R.id.searchView).focusEditText()
        } else {
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = true
            findViewById<AttendanceRecordView>(R.id.attendanceRecordView).showFooter()
            // Leaving search mode wipes both the query text and the previous results, so
            // re-entering starts empty.
            findViewById<ComponentSearchView>(R.id.searchView).setSearchText(null)
            findViewById<AttendanceRecordSearchView>(R.id.attendanceRecordSearchView).clear()
        }
    }

    /**
     * Called by the search component's back action; same effect as the system back key in search
     * mode.
     */
    override fun onBack() {
        setSearchMode(false)
    }

    override fun onBackPressed() {
        // In search mode the back key only closes search; a second press leaves the activity.
        if (isSearchMode) {
            setSearchMode(false)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sessionId = Util.getLong("sessionId",
                intent.extras
        )

        // Requires the guide's session to be present in Persistence.GUIDE_SESSION; the DAO is then
        // used to load this session, whose name becomes the toolbar subtitle.
        guideEventDao = Persistence.GUIDE_SESSION[guide.guideId.toLong()]!!.guideEventDao
        session = guideEventDao.load(sessionId)
        setContentView(R.layout.activity_attendance_record)
        setSupportActionBar(findViewById(R.id.toolbar))

        findViewById<Toolbar>(R.id.toolbar).subtitle = session.name

        findViewById<ComponentSearchView>(R.id.searchView).visibility = GONE
        findViewById<ComponentSearchView>(R.id.searchView).setEditTextHintResource(R.string.ATTENDANCE_RECORD_SEARCH_HINT)
        // Queries shorter than 3 characters are ignored, and typing is debounced by 500 ms before
        // listeners are notified.
        findViewById<ComponentSearchView>(R.id.searchView).setMinCharacters(3)
        findViewById<ComponentSearchView>(R.id.searchView).setDebounceMillis(500)
        findViewById<ComponentSearchView>(R.id.searchView).addSearchListener(this)
        // Both this activity and the search results view listen to the same search component; the
        // activity's own query callbacks are empty.
        findViewById<ComponentSearchView>(R.id.searchView).addSearchListener(findViewById<AttendanceRecordSearchView>(R.id.attendanceRecordSearchView))

        ActionBarUtil.setBackButtonIcon(findViewById<Toolbar>(R.id.toolbar), R.drawable.ic_arrowback_24)

        findViewById<AttendanceRecordSearchView>(R.id.attendanceRecordSearchView).visibility = GONE
        val searchComponent = findViewById<ComponentSearchView>(R.id.searchView)
        // Mirrors the results view's loading state onto the search field's active indicator.
        findViewById<AttendanceRecordSearchView>(R.id.attendanceRecordSearchView).searchLoadingListener = {
            searchComponent.setIsActive(it)
        }
        // Initialized with the same identifiers as the main list; this activity is passed as the
        // delete handler for both views.
        findViewById<AttendanceRecordSearchView>(R.id.attendanceRecordSearchView).init(
                sessionId,
                guideId,
                productIdentifier,
                spaceUid,
                this
        )
        findViewById<AttendanceRecordSearchView>(R.id.attendanceRecordSearchView).setLoading(false)

        findViewById<AttendanceRecordView>(R.id.attendanceRecordView).init(
                sessionId,
                guideId,
                productIdentifier,
                spaceUid,
                this)

        findViewById<ComponentButton>(R.id.manuallyVerifyUser)
            .setOnClickListener { UriLauncher.launch(makeManualVerificationGbUrl(), this)  }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The avatar menu is inflated first when login is enabled, then the screen's own menu with
        // the search item.
        if (Build.isLoginEnabled(this)) {
            menuInflater.inflate(R.menu.avatar_menu, menu)
        }
        menuInflater.inflate(R.menu.attendance_record, menu)

        return true
    }

    override fun onClear() {}

    /**
     * Deletion only proceeds from the confirm button; cancel just closes the dialog.
     */
    override fun onDeletePressed(record: AttendanceRecordItem) {
        AlertDialog.Builder(this)
                .setTitle(R.string.DELETE_RECORD)
                .setMessage(R.string.DELETE_ATTENDANCE_RECORD_DIALOG_MESSAGE)
                .setNegativeButton(R.string.CANCEL) { dialog, _ ->
                    dialog.dismiss()
                }
                .setPositiveButton(R.string.CONFIRM) { dialog, _ ->
                    dialog.dismiss()
                    deleteRecord(record)
                }
                .show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Unlike the back key, the home button finishes the activity even while in search mode.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        } else if (item.itemId == R.id.search) {
            setSearchMode(true)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Paired with the registration in onResume, so permission changes are handled only while
        // the screen is in the foreground.
        PermissionManager.getInstance().removePermissionListener(this)
    }

    override fun onPermissionChanged(permission: GBPermission, granted: Boolean) {
        // Only revocation of GUIDE_VERIFY_ATTENDEE matters; grants and other permissions are
        // ignored.
        if (permission == GBPermission.GUIDE_VERIFY_ATTENDEE) {
            if (!granted) {
                // When the dialog is shown, finish is passed to it as its callback; when show
                // returns false, the activity finishes at once.
                if (!GuidePermissionRevokedDialogBuilder(
                            this,
                            guide,
                            ::finish
                    ).show()
                ) {
                    finish()
                }
            }
        }
    }

    override fun onQueryChanged(newQuery: String) {}

    override fun onQuerySubmitted(newQuery: String) {}

    override fun onResume() {
        super.onResume()
        // Logged and refreshed on every resume, so returning from manual verification reloads the
        // list.
        metrics.onAttendanceRecordViewed(sessionId)

        findViewById<AttendanceRecordView>(R.id.attendanceRecordView).refresh()
        PermissionManager.getInstance().addPermissionListener(this, productIdentifier, GBPermission.GUIDE_VERIFY_ATTENDEE)
    }
}
