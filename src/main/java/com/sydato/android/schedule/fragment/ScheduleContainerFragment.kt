/*
 * Hosts the schedule screen, with a day pager driven by ScheduleContainerFragmentPresenter, a
 * track filter, a search bar, an ad hoc event button and an export of My Schedule to a device
 * calendar. The fragment's arguments bundle is the shared state: it holds the title, the attending
 * flag, the comma-joined track ids, the search text and the selected date, and ScheduleUtil reads
 * several of these. Filter, search and My Schedule changes write into that bundle first, then post
 * refresh events carrying a copy without the date, then restore the selected date. Adding a
 * session checks for conflicts, then shows a reminder dialog or sets the alarm at once.
 * onCreateView must run before the menu and refresh paths, because they need the presenter, the
 * loaded tracks and the view; onResume and onPause register and unregister the listeners in pairs.
 */
package com.sydato.android.schedule.fragment

import android.accounts.Account
import android.app.Activity
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuItemCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.sydato.android.R
import com.sydato.android.app.activity.guide.details.session.MyScheduleUpdateEvent
import com.sydato.android.app.activity.guide.details.session.RegistrationApi
import com.sydato.android.app.activity.guide.details.session.SetReminderDialog
import com.sydato.android.app.activity.guide.details.session.action.LimitedRegistrationHelper
import com.sydato.android.app.activity.guide.details.session.action.LimitedRegistrationInteractor
import com.sydato.android.app.fragment.ScheduleConflictDialog
import com.sydato.android.appReview.persistence.AppReviewRequestManager
import com.sydato.android.controller.Now
import com.sydato.android.home.event.ContainerTitleViewSetEvent
import com.sydato.android.schedule.adhoc.activity.CreateAdHocEventActivity
import com.sydato.android.schedule.adhoc.util.AdHocScheduleUtil
import com.sydato.android.schedule.details.view.TrackCircleBuilder
import com.sydato.android.schedule.event.DaySelectedEvent
import com.sydato.android.schedule.util.ScheduleConnectionsRequest
import com.sydato.android.schedule.util.ScheduleUtil
import com.sydato.android.session_verification.AttendanceManagerRoleGrantedActivity
import com.sydato.android.util.CalendarContractHelper
import com.sydato.android.util.PermissionsUtil
import com.sydato.crashlogger.CrashLogger
import com.sydato.models.GBPermission
import com.sydato.module_common.fragment.GuideFragment
import com.sydato.permissions.PermissionManager
import com.sydato.persistence.BaseSessionState
import com.sydato.persistence.DaoSession
import com.sydato.persistence.GuideDatabase
import com.sydato.persistence.GuidebookDatabase
import com.sydato.persistence.MenuItemsPersistence
import com.sydato.persistence.Persistence
import com.sydato.persistence.buildType.Build as BuildType
import com.sydato.persistence.guide.GuideEvent
import com.sydato.persistence.guide.GuideMenuItem
import com.sydato.persistence.guide.GuideTrack
import com.sydato.persistence.guide.GuideTrackDao
import com.sydato.persistence.guide.GuideUtil
import com.sydato.persistence.guideset.guide.Guide
import com.sydato.persistence.migration.GuideGuideProvider
import com.sydato.persistence.util.GlobalsUtil.CURRENT_USER
import com.sydato.persistence.util.GlobalsUtil.GUIDE
import com.sydato.rest.Settings
import com.sydato.rest.rest.RetrofitProvider
import com.sydato.sync.messaging.BroadcastMessageManager
import com.sydato.sync.messaging.MessageListener
import com.sydato.sync.messaging.MessageManager
import com.sydato.ui.component.ComponentEmptyState
import com.sydato.ui.component.SpaceAwareEmptyState
import com.sydato.ui.component.filter.FilterActionButton
import com.sydato.ui.component.filter.FilterBottomSheetDialog
import com.sydato.ui.component.filter.FilterItem
import com.sydato.ui.component.filter.GuideTrackFilterItem
import com.sydato.ui.util.ActionBarUtil
import com.sydato.ui.util.AppThemeUtil
import com.sydato.util.DimensionUtil
import com.sydato.util.ToastUtil

import java.util.concurrent.CountDownLatch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.LocalDate

class ScheduleContainerFragment : GuideFragment(), MessageListener, SetReminderDialog.Listener,
    FilterBottomSheetDialog.Listener, PermissionManager.PermissionListener {
    /**
     * Request code that onActivityResult matches against the result of CreateAdHocEventActivity.
     */
    private val createAdHocRequestCode = 4040

    private var registrationApi: RegistrationApi? = null
    private var limitedRegistrationInteractor: LimitedRegistrationInteractor? = null
    private var interactorListener: LimitedRegistrationHelper? = null
    /**
     * Assigned only in onCreateView, so refresh, the menu setup and every other path that touches
     * the presenter need the view to exist first.
     */
    private lateinit var presenter: ScheduleContainerFragmentPresenter
    /**
     * The session being added. addToSchedule sets it, and it is cleared once an alarm is set,
     * either at once for past events or in onReminderSet. It must stay non-null while the reminder
     * dialog is open.
     */
    private var currentSession: GuideEvent? = null
    /**
     * Stops a second reminder dialog from opening on top of the first. Only onReminderSet clears
     * it.
     */
    private var reminderBottomSheetShowing: Boolean = false

    /**
     * Saved in onCreateOptionsMenu so the visibility setters can change items later. While it is
     * null those setters return without doing anything.
     */
    private var menu: Menu? = null

    /**
     * True when the current menu item is a single schedule track. In that mode the ad hoc button
     * and the filter are hidden, day headers are shown, and the title comes from the first checked
     * track.
     */
    private var isScheduleTrack: Boolean = false
    private var thisItem: GuideMenuItem? = null
    private var myScheduleItem: GuideMenuItem? = null
    private var scheduleItem: GuideMenuItem? = null

    private var parentView: View? = null
    private var messageManager: MessageManager? = null

    private var filterDialogShowing: Boolean = false
    private var filterButton: FilterActionButton? = null

    /**
     * Looked up again on every access. parentView must already be inflated, or the !! throws.
     */
    private val meetingAdd: FloatingActionButton
        get() = parentView!!.findViewById<FloatingActionButton>(R.id.meetingAdd)

    private val emptyState: ComponentEmptyState
        get() = parentView!!.findViewById<SpaceAwareEmptyState>(R.id.empty)

    /**
     * Every track in the guide, sorted by name, as filter items. It stays null until loadTracks
     * runs, and the menu and filter dialog use it with !!.
     */
    private var tracks: List<FilterItem>? = null
    /**
     * Maps a track id to its filter item, so that track ids stored in the arguments can be turned
     * back into selections.
     */
    private var trackMap: MutableMap<Long, FilterItem> = mutableMapOf()
    /**
     * The current filter selection. filterTracks and doMySearch turn its ids into the tracksKey
     * argument.
     */
    private var checkedTracks: MutableSet<FilterItem> = mutableSetOf()

    /**
     * Limits how often ScheduleConnectionsRequest is queued, unless a schedule change has forced a
     * refresh.
     */
    private val scheduleConnectionsUpdater: ScheduleConnectionsUpdater = object : ScheduleConnectionsUpdater {
        private var forceUpdate = false
        private var lastUpdate = 0L
        // Measured against System.nanoTime, so this is 20 seconds.
        private val frequency: Long = 20000000000L

        private fun getNeedThrottle(): Boolean {
            // For example, if the last queue happened at T, a refresh at T plus 5 s is throttled
            // and one at T plus 21 s is not.
            return System.nanoTime() - lastUpdate < frequency
        }

        // Called after any add or remove, so the next refresh queues a request even inside the 20
        // second window.
        override fun needRefresh() {
            forceUpdate = true
        }

        override fun refresh() {
            if ((!getNeedThrottle() || forceUpdate) && activity != null) {
                try {
                    // The timestamp and the force flag reset only when queue returns normally.
                    // After an exception both keep their old values, so the next refresh tries
                    // again.
                    ScheduleConnectionsRequest(activity, GUIDE).queue()
                    lastUpdate = System.nanoTime()
                    forceUpdate = false
                } catch (e: Exception) {
                    CrashLogger.logException(e)
                }
            }
        }
    }

    /**
     * Index of the calendar chosen in the export dialog. -1 means nothing is preselected. It is a
     * field, so the choice is kept the next time the dialog opens.
     */
    private var selectedIndex = -1

    private val selectedTracks: MutableSet<FilterItem>
        get() {
            // Rebuilds the selection from the track ids in the arguments. Each id must be present
            // in trackMap, so loadTracks has to run first or the !! throws.
            val selectedTrackIds = ScheduleUtil.getTracks(arguments!!)
            val selectedTracks = mutableSetOf<FilterItem>()
            for (id in selectedTrackIds) {
                selectedTracks.add(trackMap[id]!!)
            }
            return selectedTracks
        }

    private val title: String
        get() {
            var title = arguments!!.getString(titleKey)
            // Precedence: in track mode the first checked track's title wins; next comes a
            // non-empty title argument; next the My Schedule or Schedule menu item name; last the
            // SCHEDULE string resource.
            if (isScheduleTrack && !checkedTracks.isEmpty()) {
                title = checkedTracks.first().title
            } else if (title == null || title.isEmpty()) {
                // When attending, the My Schedule menu item name is used; otherwise the name of
                // the first menu item whose purpose is "Schedule".
                title = if (isAttending) myScheduleItem?.name else GuideUtil.getFirstMenuItemNameWithPurpose(context!!, getGuide()!!, "Schedule")
                if (title == null || title.isEmpty()) {
                    title = getString(R.string.SCHEDULE)
                }
            }
            return title!!
        }

    /**
     * The attending flag is read from the arguments bundle, so it follows whatever setAttending
     * last wrote.
     */
    private val isAttending: Boolean
        get() = ScheduleUtil.isAttending(arguments)

    private fun addToMySchedule(event: GuideEvent, reminderTime: Int) {
        // The connections are marked stale before the alarm is set, so the next refresh is not
        // throttled.
        scheduleConnectionsUpdater.needRefresh()
        ScheduleUtil.setAlarm(reminderTime, event, GuideGuideProvider(getGuide()), context, true)
    }

    private fun addTrackFilterButton(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.filter_menu, menu)
        val menuItem = menu.findItem(R.id.track_filter)
        filterButton = menuItem.actionView as FilterActionButton
        filterButton?.setOnClickListener { showFilterDialog() }
        // The badge starts from the selection restored in onCreateView.
        filterButton?.setFilterCount(checkedTracks.size, false)
        setToolTipFilterButton()
    }

    private fun configureEmptyState() {
        // The empty state shows a different message for My Schedule than for a filtered schedule
        // with no matching events.
        val res = if (isAttending) R.string.MY_SCHEDULE_NO_EVENTS else R.string.SCHEDULE_FILTER_NO_RESULTS
        emptyState.setTitle(getString(res))
    }

    /**
     * Lists the visible calendars by display name. The position tapped is stored in selectedIndex,
     * and Done exports only when that index is inside the list; with -1 nothing is saved and the
     * dialog just closes.
     */
    private fun displayCalendarOptions(listUserCalendars: List<CalendarData>) {
        val calendarNames = listUserCalendars.map { it.displayName }
        val calendarNamesArray = calendarNames.toTypedArray()

        AlertDialog.Builder(context!!)
            .setTitle(getString(R.string.MY_SCHEDULE_EXPORT))
            .setSingleChoiceItems(calendarNamesArray, selectedIndex) { dialog, which -> selectedIndex = which }
            .setPositiveButton(R.string.DONE) { dialog, _ ->
                if (selectedIndex in listUserCalendars.indices) {
                    val selectedCalendarData = listUserCalendars[selectedIndex]
                    saveEventsToCalendar(selectedCalendarData)
                }
                dialog.dismiss()
            }
            .setNegativeButton(R.string.CANCEL) { dialog, _ -> dialog.dismiss() }.show()
    }

    /**
     * Refreshes the presenter, stores the search text and the current track ids in the arguments,
     * posts RefreshSearch, then restores the selected date.
     */
    private fun doMySearch(search: String) {
        presenter.refresh()

        arguments!!.putString(searchKey, search)

        // Joins the ids with commas. For example, ids 3, 7 and 9 give "3,7,9", and an empty
        // selection gives an empty string.
        val trackIdBuilder = StringBuilder()
        val ids = checkedTracks.map { it.id }

        for (i in ids.indices) {
            trackIdBuilder.append(ids[i])
            if (i < ids.size - 1) {
                trackIdBuilder.append(",")
            }
        }

        arguments!!.putString(tracksKey, trackIdBuilder.toString())
        // A copy is posted so that removing dateKey does not touch the fragment's own arguments,
        // which showLastSelectedDate reads straight afterwards.
        val bundle = Bundle(arguments)
        bundle.remove(dateKey)
        ScheduleFragment.RefreshSearch(bundle).post()
        showLastSelectedDate()
    }

    /**
     * Writes the checked track ids into the arguments the same way doMySearch does, without the
     * search text, then calls refreshTracks.
     */
    private fun filterTracks() {
        val trackIdBuilder = StringBuilder()
        val ids = checkedTracks.map { it.id }

        for (i in ids.indices) {
            trackIdBuilder.append(ids[i])
            if (i < ids.size - 1) {
                trackIdBuilder.append(",")
            }
        }

        arguments!!.putString(tracksKey, trackIdBuilder.toString())
        refreshTracks()
    }

    /**
     * Asks for a manual, expedited sync of the calendar authority for this account. The request is
     * made only when a calendar sync adapter for the account type exists; otherwise nothing
     * happens.
     */
    private fun forceAccountSync(accountName: String, accountType: String) {
        val syncAdapterTypes = ContentResolver.getSyncAdapterTypes()

        // check calendar provider allows for client app sync
        val calendarSyncAdapterType = syncAdapterTypes.find {
            it.authority == CalendarContract.AUTHORITY && it.accountType == accountType
        }

        if (calendarSyncAdapterType != null) {
            val settingsBundle = Bundle()
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true)
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true)

            try {
                val account = Account(accountName, accountType)
                ContentResolver.requestSync(account, CalendarContract.AUTHORITY, settingsBundle)
            } catch (exception: Exception) {
                ToastUtil.showToastBottom(
                    context,
                    getString(R.string.CALENDAR_SYNC_FAIL_MESSAGE)
                )
                exception.printStackTrace()
            }
        }
    }

    /**
     * Sets SYNC_EVENTS and VISIBLE to 1 on the chosen calendar row, so the calendar is synced and
     * shown on the device.
     */
    private fun forceCalendarSync(calendarId: Long, accountName: String, accountType: String) {
        val resolver = activity!!.contentResolver

        try {
            val values = ContentValues()
            values.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
            values.put(CalendarContract.Calendars.VISIBLE, 1)

            // The calendar id is appended to the URI, so only that one row is updated.
            val calendarUri = ContentUris.withAppendedId(CalendarContract.Calendars.CONTENT_URI, calendarId)
            resolver.update(calendarUri, values, null, null)
        } catch (exception: Exception) {
            ToastUtil.showToastBottom(
                context,
                getString(R.string.CALENDAR_SYNC_FAIL_MESSAGE)
            )
            exception.printStackTrace()
        }

    }

    private fun getInitialDate(): LocalDate {
        // Uses the stored start date if there is one, otherwise today. Unlike showInitialDate,
        // this does not clear the stored date.
        return if (activity == null || !ScheduleUtil.hasStartDate(activity)) {
            LocalDate.now()
        } else ScheduleUtil.getStartDate(activity)
    }

    private fun getMenuItemsPersistence(): MenuItemsPersistence? {
        // The menu item persistence is keyed by the current guide's id.
        return Persistence.MENU_ITEMS_PERSISTENCE.get(guide.guideId.toLong())
    }

    private fun getPresetScheduleConflicts(conflictingEvents: List<GuideEvent>): List<GuideEvent> {
        // A fresh app session is opened here. If it is null, a null dao is passed on.
        val session: DaoSession? = GuidebookDatabase(context).newAppSession()

        return ScheduleUtil.filterOnlyPresetConflicts(
            conflictingEvents,
            session?.myScheduleItemDao
        )
    }

    /**
     * Reads each visible calendar. The columns are read by their position in the projection: 0 is
     * the id, 1 the account name, 2 the account type and 3 the display name.
     */
    private fun listUserCalendars(): List<CalendarData> {
        val listData = mutableListOf<CalendarData>()
        val contentResolver = context!!.contentResolver

        val projection = arrayOf("_id", "account_name", "account_type", "calendar_displayName")
        val selection = "visible = 1"

        val cursor = contentResolver.query(CalendarContract.Calendars.CONTENT_URI, projection, selection, null, null)

        // A null cursor gives an empty list. When the cursor is not null it is closed after
        // reading.
        cursor?.run {
            if (count > 0) {
                while (moveToNext()) {
                    val calId = getLong(0)
                    val accountName = getString(1)
                    val accountType = getString(2)
                    val displayName = getString(3)
                    listData.add(CalendarData(calId, accountName, accountType, displayName))
                }
            }

            close()
        }

        return listData
    }

    private fun loadTracks() {
        // Loads every track from the guide's database in ascending name order. trackMap is then
        // rebuilt from scratch, so selections must be restored after this call.
        val guide: Guide = getGuide()
        val database: GuideDatabase = guide.getDatabase(context)
        val session: com.sydato.persistence.guide.DaoSession = database.session
        val orderedTracks: List<GuideTrack> = session.guideTrackDao.queryBuilder()
            .orderAsc(GuideTrackDao.Properties.Name)
            .list()

        tracks = orderedTracks.map { GuideTrackFilterItem(it) }
        trackMap = tracks!!.associate { it.id to it }.toMutableMap()
    }

    /**
     * With calendar permission, the calendars are listed and offered. Without it, a request is
     * made, and onRequestPermissionsResult calls this method again once permission is granted. It
     * always returns true so the menu click counts as handled.
     */
    private fun onDownloadClicked(): Boolean {
        if (PermissionsUtil.hasCalendarPermission(context)) {
            val listUserCalendars = listUserCalendars()
            displayCalendarOptions(listUserCalendars)
        } else {
            PermissionsUtil.showCalendarRequest(this)
        }

        return true
    }

    private fun onNowClicked(): Boolean {
        Now.ShowNowDateExplicit().post()

        return true
    }

    /**
     * Refreshes the presenter, posts RefreshTracks without the date, updates the filter badge and
     * its description, then restores the selected date.
     */
    private fun refreshTracks() {
        presenter.refresh()
        val bundle = Bundle(arguments)
        bundle.remove(dateKey)

        ScheduleFragment.RefreshTracks(bundle).post()
        filterButton?.setFilterCount(checkedTracks.size, true)
        setToolTipFilterButton()
        showLastSelectedDate()
    }

    private fun registerToMessageManager() {
        // The manager is created only once. onMessage receives MY_SCHEDULE_MESSAGE broadcasts
        // until onPause unregisters the listener.
        if (messageManager == null) {
            messageManager = BroadcastMessageManager(activity)
        }
        messageManager!!.registerListener(ScheduleUtil.MY_SCHEDULE_MESSAGE, this)
    }

    /**
     * Inserts each My Schedule event into the chosen calendar, then asks for a calendar sync and
     * an account sync, then shows a success toast.
     */
    private fun saveEventsToCalendar(calendarData: CalendarData) {
        val calendarId = calendarData.calendarId
        val resolver: ContentResolver = activity!!.contentResolver
        // The latch starts at the event count and is counted down once per insert on this same
        // thread. When there are no events the count is 0 and await returns at once.
        val countDownLatch = CountDownLatch(presenter.myScheduleGuideEvents?.count() ?: 0)

        presenter.myScheduleGuideEvents?.let { events ->
            for (event in events) {
                val values = CalendarContractHelper.getValuesFor(context, calendarId, event)
                resolver.insert(CalendarContract.Events.CONTENT_URI, values)
                countDownLatch.countDown()
            }
        }


        // do not continue until all events saved to calendar
        countDownLatch.await()

        // The calendar row is updated before the account sync is requested, so the sync runs with
        // the calendar already set to synced and visible.
        forceCalendarSync(calendarId, calendarData.accountName, calendarData.accountType)
        forceAccountSync(calendarData.accountName, calendarData.accountType)
        ToastUtil.showToastBottom(
            context,
            getString(R.string.CALENDAR_EXPORT_SUCCESS_MESSAGE)
        )
    }

    private fun setAttending(isAttending: Boolean) {
        ScheduleUtil.setIsAttending(arguments, isAttending)
    }

    private fun setDownloadMenuItemVisible(visible: Boolean) {
        if (menu == null) {
            return
        }
        // The download item comes from download_menu, which onCreateOptionsMenu inflates before it
        // stores the menu.
        menu!!.findItem(R.id.download)!!.isVisible = visible
    }

    private fun setFabVisibility() {
        // The ad hoc add button appears only in the full schedule or My Schedule views, not for a
        // single track.
        if (!isScheduleTrack) {
            meetingAdd.show()
        } else {
            meetingAdd.hide()
        }
    }

    private fun setFilterMenuItemVisible(visible: Boolean) {
        if (menu == null) {
            return
        }
        menu!!.findItem(R.id.track_filter)!!.isVisible = visible
    }

    private fun setNowMenuItemVisible(visible: Boolean) {
        if (menu == null) {
            return
        }
        menu!!.findItem(R.id.now)!!.isVisible = visible
    }

    private fun setToolTipFilterButton() {
        // The filter button's content description is set only on API 26 and above. It says whether
        // any track filters are selected.
        if (Build.VERSION.SDK_INT >= 26) {
            if (checkedTracks.isNotEmpty()) {
                this.filterButton?.contentDescription = getString(R.string.TRACK_FILTERS_SELECTED)
            } else {
                this.filterButton?.contentDescription = getString(R.string.TRACK_FILTERS_TITLE)
            }
        }
    }

    /**
     * A past session is added at once with reminder 0, the review manager is told, and the session
     * is cleared. For a future session the reminder dialog opens, and its choice arrives in
     * onReminderSet.
     */
    private fun showBottomSheetOrSetAlarm() {
        if (ScheduleUtil.isEventInPast(currentSession)) {
            addToMySchedule(currentSession!!, 0)
            AppReviewRequestManager.get().logSessionAdded(context!!)
            currentSession = null
        } else {
            if (reminderBottomSheetShowing) return
            reminderBottomSheetShowing = true

            SetReminderDialog(
                context!!,
                currentSession!!.userZonedStartTime.toDate(),
                this
            ).show()
        }
    }

    /**
     * Handles conflicts that are not preset. Confirming continues to the reminder dialog or the
     * direct alarm; cancelling leaves the session unadded.
     */
    private fun showConflictDialog(conflicts: MutableList<GuideEvent>) {
        val conflictDialog = ScheduleConflictDialog(context)
        val conflictingListener: ScheduleConflictDialog.Listener = object : ScheduleConflictDialog.Listener {
            override fun onPositive() {
                showBottomSheetOrSetAlarm()
                conflictDialog.dismiss()
            }

            override fun onNegative() {
                conflictDialog.dismiss()
            }
        }

        conflictDialog.setConflictsAreLocal(true)
        conflictDialog.setListener(conflictingListener)
        conflictDialog.setAddingMultipleEvents(false)
        conflictDialog.setGuideEvents(conflicts)
        conflictDialog.show()
    }

    private fun showFilterDialog() {
        // The flag is reset by every dialog callback: dismissed, cleared and updated. tracks must
        // already be loaded.
        if (filterDialogShowing.not()) {
            val dialog = FilterBottomSheetDialog(requireContext(), tracks!!, checkedTracks, this)
            dialog.show()
            filterDialogShowing = true
        }
    }

    /**
     * The stored start date is used only once: it is applied and then cleared, so later calls post
     * a ShowNowDateImplicit event instead.
     */
    private fun showInitialDate() {
        if (activity == null) {
            return
        }

        if (ScheduleUtil.hasStartDate(activity)) {
            presenter.setSelectedDate(ScheduleUtil.getStartDate(activity), false)
            ScheduleUtil.clearStartDate(activity)
        } else {
            Now.ShowNowDateImplicit().post()
        }
    }

    private fun showLastSelectedDate() {
        // A date saved in the arguments takes priority over the initial date. It must have been
        // stored as a LocalDate for the cast to work.
        val date = arguments!!.getSerializable(dateKey)

        if (date == null) {
            showInitialDate()
        } else {
            presenter.setSelectedDate(date as LocalDate, false)
        }
    }

    /**
     * For preset conflicts both buttons only close the dialog, so the session is never added on
     * this path.
     */
    private fun showPresetConflictDialog(conflictingEvents: List<GuideEvent>) {
        val conflictDialog = ScheduleConflictDialog(context)

        conflictDialog.setListener(object : ScheduleConflictDialog.Listener {
            override fun onPositive() {
                conflictDialog.dismiss()
            }

            override fun onNegative() {
                conflictDialog.dismiss()
            }
        })
        conflictDialog.setConflictsArePreset(true)
        conflictDialog.setGuideEvents(conflictingEvents)
        conflictDialog.setAddingMultipleEvents(false)

        conflictDialog.show()
    }

    private fun unregisterToMessageManager() {
        // The !! needs registerToMessageManager to have run, which onResume does before the
        // matching onPause.
        messageManager!!.unregisterListener(ScheduleUtil.MY_SCHEDULE_MESSAGE, this)
    }

    private fun updateActionBarTitle() {
        // In track mode the logo is a 16 dp circle in the first checked track's colour. This needs
        // a non-empty selection, and parseColor throws on a badly formed colour.
        if (isScheduleTrack) {
            val size = DimensionUtil.dpToPx(context, 16f)
            val firstTrack = checkedTracks.first()
            val colorHexValue = firstTrack.colorHexValue
            if (colorHexValue != null && !colorHexValue.isEmpty()) {
                val trackColor = Color.parseColor(colorHexValue)
                val circle = TrackCircleBuilder(context!!, trackColor, size).build()

                ActionBarUtil.setLogo(activity as AppCompatActivity, circle)
            }
        }

        (activity as AppCompatActivity).supportActionBar?.title = title
    }

    /**
     * Limited events register or join the waitlist through LimitedRegistrationInteractor. Regular
     * events go through the conflict dialogs and then the reminder or alarm. On both paths,
     * conflicts with preset items only show an information dialog and block the add.
     */
    fun addToSchedule(session: GuideEvent) {
        currentSession = session

        if (ScheduleUtil.isLimitedEvent(session)) {
            interactorListener =
                LimitedRegistrationHelper(context, GUIDE!!.guideId, GUIDE!!.productIdentifier, currentSession)
            interactorListener!!.setViewRefreshListener { }

            limitedRegistrationInteractor = LimitedRegistrationInteractor(
                context!!,
                registrationApi!!,
                interactorListener!!,
                session,
                guide.productIdentifier!!,
                BaseSessionState.getInstance().data
            )

            // Without conflicts, registration or waitlisting goes ahead without any conflict
            // dialog.
            if (!ScheduleUtil.hasLimitedMyScheduleConflicts(activity, session, GUIDE)) {
                limitedRegistrationInteractor!!.registerOrWaitlist()
                AppReviewRequestManager.get().logSessionAdded(context!!)
            } else {
                val conflictingEvents = ScheduleUtil.getMyScheduleConflict(activity, session, GUIDE)
                val conflictingPresetEvents = getPresetScheduleConflicts(conflictingEvents)

                // hasLimitedMyScheduleConflicts and getMyScheduleConflict are separate checks.
                // When the second one finds nothing, registration goes ahead without a dialog.
                if (conflictingEvents.isEmpty()) {
                    limitedRegistrationInteractor!!.registerOrWaitlist()
                    AppReviewRequestManager.get().logSessionAdded(context!!)
                } else if (conflictingPresetEvents.isNotEmpty()) {
                    showPresetConflictDialog(conflictingPresetEvents)
                } else {
                    // Confirming registers or waitlists and logs the add; cancelling just closes
                    // the dialog.
                    val conflictDialog = ScheduleConflictDialog(context)
                    conflictDialog.setListener(object : ScheduleConflictDialog.Listener {
                        override fun onPositive() {
                            limitedRegistrationInteractor!!.registerOrWaitlist()
                            conflictDialog.dismiss()
                            AppReviewRequestManager.get().logSessionAdded(context!!)
                        }

                        override fun onNegative() {
                            conflictDialog.dismiss()
                        }
                    })

                    conflictDialog.setAddingMultipleEvents(false)
                    conflictDialog.setGuideEvents(conflictingEvents)
                    conflictDialog.show()
                }
            }
        } else {
            val conflictingEvents = ScheduleUtil.getMyScheduleConflict(activity, session, GUIDE)
            val conflictingPresetEvents = getPresetScheduleConflicts(conflictingEvents)

            // Preset conflicts are checked first, so a session that clashes with both kinds shows
            // only the preset dialog.
            if (conflictingPresetEvents.isNotEmpty()) {
                showPresetConflictDialog(conflictingPresetEvents)
            } else if (conflictingEvents.isNotEmpty()) {
                showConflictDialog(conflictingEvents)
            } else {
                showBottomSheetOrSetAlarm()
            }
        }
    }

    fun isScheduleTrack(): Boolean {
        return isScheduleTrack
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A RESULT_OK with data reads an ISO date from the createdDate extra, selects that day and
        // refreshes. Any other result that is not a cancel, including RESULT_OK with null data,
        // shows a toast. A cancel does nothing.
        if (requestCode == createAdHocRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            val createdDateString = data.getStringExtra("createdDate")
            val createdDate = LocalDate.parse(createdDateString)

            DaySelectedEvent(createdDate).post()
            refresh()
        } else if (requestCode == createAdHocRequestCode && resultCode != Activity.RESULT_CANCELED) {
            Toast.makeText(context, getString(R.string.placeholder_text_short), Toast.LENGTH_LONG).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu would not be called.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The avatar menu is inflated only when login is enabled and the menu does not already
        // contain it, so it never appears twice.
        if (BuildType.isLoginEnabled(context) && menu.findItem(R.id.avatarMenu) == null) {
            inflater.inflate(R.menu.avatar_menu, menu)
        }

        addTrackFilterButton(menu, inflater)

        val nowItem = menu.add(Menu.NONE, R.id.now, Menu.NONE, R.string.NOW)
        MenuItemCompat.setShowAsAction(nowItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS)
        inflater.inflate(R.menu.download_menu, menu)
        this.menu = menu

        // The filter is shown only in the full schedule view, not in My Schedule or track mode,
        // and only when the guide has tracks. tracks!! needs onCreateView to have run.
        val showFilter = !isAttending && !isScheduleTrack && tracks!!.isNotEmpty()
        setFilterMenuItemVisible(showFilter)
        // The Now item is shown only when the presenter allows it.
        setNowMenuItemVisible(presenter.shouldEnableNowButton())
        setDownloadMenuItemVisible(isAttending)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Steps depend on each other here: the menu items decide isScheduleTrack; loadTracks fills
        // trackMap before selectedTracks reads it; checkedTracks must be set before the title
        // getter and the presenter use it; and the presenter must exist before refresh.
        parentView = inflater.inflate(R.layout.schedule_activity, container, false)

        with(meetingAdd) {
            setOnClickListener {
                this@ScheduleContainerFragment.startActivityForResult(
                    CreateAdHocEventActivity.makeIntent(
                        this@ScheduleContainerFragment.context, guide.guideId
                    ), createAdHocRequestCode
                )
            }
        }

        configureEmptyState()

        registrationApi = RetrofitProvider.newApi(RegistrationApi::class.java, Settings.getAPIHost(context))
        // Menu item persistence must exist for this guide, or the !! throws.
        thisItem = getMenuItemsPersistence()!!.currentItem
        myScheduleItem = getMenuItemsPersistence()!!.myScheduleMenuItem
        scheduleItem = getMenuItemsPersistence()!!.scheduleMenuItem

        isScheduleTrack = ScheduleUtil.isScheduleTrack(thisItem!!)
        if (isScheduleTrack) {
            // In track mode the track's own menu item takes the place of the schedule item, so
            // setMySchedule uses the track name as the title.
            scheduleItem = thisItem
        }
        setFabVisibility()

        // Starts the My Schedule and ad hoc sync-downs each time the view is created.
        ScheduleUtil.syncDown(context, BaseSessionState.getInstance())
        AdHocScheduleUtil.syncDown(context)

        ScheduleUtil.saveOriginalArguments(arguments)

        loadTracks()
        // Restores the track selection from the tracks argument.
        checkedTracks = selectedTracks

        val tabRootTitle = if (isScheduleTrack) {
            // In track mode the tab title is the first checked track's title; otherwise it is the
            // Schedule menu item name.
            title
        } else {
            scheduleItem?.name
        }

        presenter = ScheduleContainerFragmentPresenter(
            view = parentView!!,
            fragment = this,
            activity = activity as AppCompatActivity,
            myScheduleTitle = myScheduleItem?.name,
            scheduleTitle = tabRootTitle,
            initialDate = getInitialDate(),
            showDayHeaders = isScheduleTrack
        )

        // The presenter listens on EventBus for as long as the view exists and is unregistered in
        // onDestroyView. The fragment registers itself separately in onResume.
        EventBus.getDefault().register(presenter)

        refresh()

        val appThemeColor = AppThemeUtil.getColor(context, R.color.app_bgd)
        parentView!!.setBackgroundColor(appThemeColor)
        presenter.viewPager.setBackgroundColor(appThemeColor)

        parentView?.findViewById<EditText>(R.id.searchBar)?.let {
            with(it) {
                findFocus()
                // Search text passes through DebouncedTextWatcher, which calls doMySearch with the
                // text.
                addTextChangedListener(DebouncedTextWatcher(500L) { fragmentSearchText ->
                    doMySearch(fragmentSearchText)
                })
            }
        }

        return parentView
    }

    override fun onDestroyView() {
        // Removes the track colour logo that updateActionBarTitle may have set, and stops the
        // presenter receiving events.
        ActionBarUtil.removeLogo(activity as AppCompatActivity)
        EventBus.getDefault().unregister(presenter)

        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ContainerTitleViewSetEvent) {
        // Updates the action bar title and logo whenever the container posts that its title view
        // was set.
        updateActionBarTitle()
    }

    override fun onFilterDialogDismissed() {
        filterDialogShowing = false
    }

    override fun onFiltersCleared() {
        filterDialogShowing = false
        // The selection is cleared before filterTracks, so an empty track list is written to the
        // arguments.
        checkedTracks.clear()
        filterTracks()
    }

    override fun onFiltersUpdated(selectedTracks: Set<FilterItem>) {
        filterDialogShowing = false
        // The dialog's set becomes the live selection object, and filterTracks writes its ids into
        // the arguments.
        checkedTracks = selectedTracks as MutableSet<FilterItem>
        filterTracks()
    }

    override fun onMessage() {
        // A My Schedule change queues a connections request (subject to the throttle) and
        // refreshes the pager.
        scheduleConnectionsUpdater.refresh()
        refresh()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            item.itemId == R.id.now -> onNowClicked()
            item.itemId == R.id.track_filter -> {
                showFilterDialog()
                true
            }
            item.itemId == R.id.download -> onDownloadClicked()
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun onPageSelected(position: Int) {
        // Turns the page position into a date. The presenter must return a date for every
        // position, or the !! throws.
        presenter.setSelectedDate(presenter.getDateFromPagePosition(position)!!, true)
    }

    override fun onPause() {
        // Undoes each registration made in onResume.
        unregisterToMessageManager()
        EventBus.getDefault().unregister(this)

        PermissionManager.getInstance().removePermissionListener(this)

        super.onPause()
    }

    override fun onPermissionChanged(permission: GBPermission, hasPermission: Boolean) {
        // Acts only when GUIDE_VERIFY_ATTENDEE is granted. The role-granted screen opens only if
        // shouldShow agrees for this guide and user.
        if (permission == GBPermission.GUIDE_VERIFY_ATTENDEE && hasPermission) {
            if (AttendanceManagerRoleGrantedActivity.shouldShow(
                    requireContext(),
                    guide,
                    CURRENT_USER
                )
            ) {
                AttendanceManagerRoleGrantedActivity.start(requireContext(), guide, CURRENT_USER!!)
            }
        }
    }

    override fun onReminderSet(reminderTime: Int) {
        // Clearing the flag lets the next add open the dialog again.
        reminderBottomSheetShowing = false
        scheduleConnectionsUpdater.needRefresh()

        // Negative values become 0. For example, -1 gives 0 and 15 stays 15.
        val reminderTimeInMs: Int = (if (reminderTime >= 0) reminderTime else 0)
        addToMySchedule(currentSession!!, reminderTimeInMs)

        currentSession = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == PermissionsUtil.CALENDAR_REQUEST_CODE) {
            // When permission is granted the download flow runs again, now with access; when it is
            // refused a toast explains that calendar permission is needed.
            if (PermissionsUtil.requestedPermissionGranted(grantResults)) {
                onDownloadClicked()
            } else {
                ToastUtil.showToastBottom(
                    context,
                    getString(R.string.CALENDAR_PERMISSION_TEXT)
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Registration comes first so updates are not missed. Then the picker mode is set, a
        // throttled connections refresh runs, the pager is refreshed and the title is updated.
        registerToMessageManager()
        EventBus.getDefault().register(this)

        PermissionManager.getInstance().addPermissionListener(
            this,
            guide.productIdentifier!!,
            GBPermission.GUIDE_VERIFY_ATTENDEE
        )

        presenter.setPickerMode()
        scheduleConnectionsUpdater.refresh()
        refresh()
        updateActionBarTitle()
    }

    fun refresh() {
        // Reloads the dates, tells every ScheduleFragment to refresh, then puts back the date that
        // was selected.
        presenter.refreshDates()
        ScheduleFragment.Refresh().post()
        showLastSelectedDate()
    }

    fun removeSchedule(context: Context, session: GuideEvent) {
        // The connections are marked stale even when GUIDE is null and nothing is removed.
        scheduleConnectionsUpdater.needRefresh()

        if (GUIDE != null) {
            val appContext = context.applicationContext
            ScheduleUtil.removeSchedule(appContext, session, GUIDE!!.productIdentifier)
        }
    }

    fun setMySchedule(showAttending: Boolean) {
        // In track mode the title stays the track's name. In My Schedule the tracks argument is
        // cleared. The full schedule uses the Schedule item name.
        if (showAttending) {
            if (isScheduleTrack) {
                arguments!!.putString(titleKey, scheduleItem!!.name)
            } else {
                arguments!!.putString(titleKey, myScheduleItem!!.name)
                arguments!!.putString(tracksKey, null)
            }
        } else {
            arguments!!.putString(titleKey, scheduleItem!!.name)
        }

        // Compared before setAttending writes the new value; the menu is invalidated only when the
        // mode really changes.
        val isAttendingChanged = isAttending != showAttending
        setAttending(showAttending)

        if (isAttendingChanged) {
            activity!!.supportInvalidateOptionsMenu()
        }

        updateActionBarTitle()

        if (showAttending) {
            // My Schedule posts a refresh with the tracks argument already cleared. Back in the
            // full schedule, filterTracks writes the kept checkedTracks again; for example, tracks
            // 3 and 7 come back as "3,7".
            refreshTracks()
        } else {
            filterTracks()
        }

        configureEmptyState()
        setFabVisibility()

        // Same rule as onCreateOptionsMenu: the filter is shown only in the full schedule view
        // with tracks.
        val showFilterIcon = !isAttending && !isScheduleTrack && tracks!!.isNotEmpty()
        setFilterMenuItemVisible(showFilterIcon)
        setDownloadMenuItemVisible(isAttending)
    }

    fun setScheduleTrack(isScheduleTrack: Boolean) {
        // Only the field changes. The button, menu and title update when their own methods next
        // run.
        this.isScheduleTrack = isScheduleTrack
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyScheduleUpdateEvent) {
        // Handled like a broadcast message, then the Now item visibility is checked again.
        onMessage()
        setNowMenuItemVisible(presenter.shouldEnableNowButton())
    }

    override fun elevateToolbar(): Boolean {
        return false
    }

    /**
     * needRefresh only marks the state stale; refresh performs the throttled request.
     */
    private interface ScheduleConnectionsUpdater {
        fun needRefresh()
        fun refresh()
    }

    /**
     * One visible device calendar, built from a row read in listUserCalendars.
     */
    private data class CalendarData(
        val calendarId: Long,
        val accountName: String,
        val accountType: String,
        val displayName: String
    )

    /**
     * Keys the fragment reads and writes in its arguments bundle.
     */
    companion object {
        const val dateKey = "date"
        const val tracksKey = "tracks"
        const val titleKey = "title"
        const val isScheduleTrackKey = "isScheduleTrack"
        const val searchKey = "search"
    }
}
