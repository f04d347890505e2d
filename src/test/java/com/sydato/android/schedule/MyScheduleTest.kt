/*
 * Drives a guide's schedule screen under Robolectric against a stub server. It checks how tapping
 * a session's bell adds a session to My Schedule or removes it, how an overlap with an already
 * scheduled session is handled, how My Schedule is written into a device calendar, and how a newly
 * granted attendance permission opens a role screen. Each test seeds guide 1 with putScheduleGuide
 * and addEvent, opens it with openGuide, and waits for the rows to show. It then acts on row views
 * or dialogs, and reads the result from the local table (myScheduleIds) or from the server's
 * ScheduleRoutes record.
 */
package com.sydato.android.schedule

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.CalendarContract
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.sydato.android.R
import com.sydato.android.app.activity.guide.container.ContainerActivity
import com.sydato.android.home.waitUntil
import com.sydato.android.schedule.fragment.ScheduleFragment
import com.sydato.android.session_verification.AttendanceManagerRoleGrantedActivity
import com.sydato.models.GBPermission
import com.sydato.models.User
import com.sydato.permissions.PermissionManager
import com.sydato.persistence.util.GlobalsUtil
import com.sydato.stubserver.ScheduleRoutes
import com.sydato.stubserver.StubServer
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.content.SyncAdapterType
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Adding sessions to My Schedule from their rows, and exporting it. */
@RunWith(RobolectricTestRunner::class)
class MyScheduleTest {

    /**
     * A new stub server for each test instance, closed in tearDown.
     */
    private val server = StubServer()
    /**
     * Tomorrow: every test puts its one-day guide and its sessions on this day, and tapBell finds
     * the page by it.
     */
    private val day = LocalDate.now().plusDays(1)

    @After
    fun tearDown() {
        // This is a static global that one test sets, so it is reset to keep a signed-in user from
        // reaching later tests in the same process.
        GlobalsUtil.CURRENT_USER = null
        server.close()
    }

    /**
     * Calling titles first lays out the window, so the day page's RecyclerView has attached
     * children. The page is the child fragment whose DAY_KEY argument equals day, and row indexes
     * the visible children, not adapter positions.
     */
    private fun tapBell(activity: ContainerActivity, row: Int) {
        activity.titles(day)
        val page = activity.schedule.childFragmentManager.fragments
            .first { it.arguments?.getSerializable(ScheduleFragment.DAY_KEY) == day }.requireView()
        page.findViewById<RecyclerView>(R.id.scheduleList).getChildAt(row).findViewById<View>(R.id.myAlertImage).performClick()
    }

    /**
     * Throws ClassCastException if the most recently shown dialog is not an AlertDialog.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun aSessionOverlappingMyScheduleIsAddedAfterTheConflictDialogWithItsReminder() {
        // Keynote runs 9 to 11 and Workshop 10 to 11, so they overlap for the hour from 10.
        val guide = putScheduleGuide(day, day)
        val keynote = guide.addEvent("Keynote", day, 9, 2)
        val workshop = guide.addEvent("Workshop", day, 10)
        val activity = server.openGuide()
        waitForRows(activity, day, listOf("Keynote", "Workshop"))

        tapBell(activity, 0)
        // The choice at index 2 in the bell's list ends up on the server as a 15 * 60000 = 900000
        // reminder for Keynote.
        latestDialog().listView.performItemClick(null, 2, 0)
        assertEquals(listOf(keynote.id), myScheduleIds())

        tapBell(activity, 1)
        val conflict = latestDialog()
        // The overlap dialog names the session that is already in My Schedule.
        assertTrue(conflict.findViewById<android.widget.TextView>(android.R.id.message)!!.text.contains("Keynote"))
        conflict.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs pending main-thread work so the dialog shown after the positive button exists
        // before latestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle()
        // Index 0 is the choice that the server later stores as 0 for Workshop.
        latestDialog().listView.performItemClick(null, 0, 0)
        assertEquals(listOf(keynote.id, workshop.id), myScheduleIds())
        // The server copy changes asynchronously, so this polls until scheduled(1) maps each event
        // id to the value chosen in its dialog.
        waitUntil { ScheduleRoutes.of(server).scheduled(1) == mapOf(keynote.id to 15 * 60000, workshop.id to 0) }

        // A second tap on a scheduled session's bell removes it with no dialog, leaving only
        // Workshop.
        tapBell(activity, 0)
        assertEquals(listOf(workshop.id), myScheduleIds())
    }

    @Test
    fun aSessionOverlappingAPresetOneIsNotAdded() {
        val guide = putScheduleGuide(day, day)
        val keynote = guide.addEvent("Keynote", day, 9, 2)
        guide.addEvent("Workshop", day, 10)
        // Keynote is put on the server's schedule before the app opens, so it reaches My Schedule
        // through sync and not through a bell tap.
        ScheduleRoutes.of(server).preset(1, keynote.id)
        val activity = server.openGuide()
        waitUntil { myScheduleIds() == listOf(keynote.id) }
        waitForRows(activity, day, listOf("Keynote", "Workshop"))

        // Workshop overlaps the preset Keynote; even after the conflict dialog is confirmed, My
        // Schedule stays unchanged.
        tapBell(activity, 1)
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(keynote.id), myScheduleIds())
    }

    @Test
    fun myScheduleIsExportedToTheChosenCalendarOnlyWithCalendarAccess() {
        // Registers FakeCalendars under the calendar authority, so the app's calendar queries and
        // inserts reach it.
        val calendar = Robolectric.setupContentProvider(FakeCalendars::class.java, CalendarContract.AUTHORITY)
        // Makes the resolver report a local sync adapter for the calendar authority.
        ShadowContentResolver.setSyncAdapterTypes(arrayOf(SyncAdapterType(CalendarContract.AUTHORITY, "local", true, true)))
        val guide = putScheduleGuide(day, day)
        val keynote = guide.addEvent("Keynote", day, 9)
        ScheduleRoutes.of(server).preset(1, keynote.id)
        val activity = server.openGuide()
        waitUntil { myScheduleIds() == listOf(keynote.id) }
        // Switches the container to My Schedule, whose download menu item starts the export.
        activity.schedule.setMySchedule(true)

        shadowOf(activity).clickMenuItem(R.id.download)
        val refused = shadowOf(activity).lastRequestedPermission
        // Two denial results, one for each requested permission; denial answers with the
        // permission-text toast and exports nothing.
        activity.onRequestPermissionsResult(refused.requestCode, refused.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.CALENDAR_PERMISSION_TEXT), ShadowToast.getTextOfLatestToast())

        // With both permissions granted, the second tap goes straight to the calendar choice
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        shadowOf(activity).clickMenuItem(R.id.download)
        val choice = latestDialog()
        // Index 1 is the second row FakeCalendars returns, "Work" with id 8, so the event is
        // expected with calendar id 8.
        choice.listView.performItemClick(null, 1, 0)
        choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one insert: Keynote into calendar 8.
        assertEquals(listOf("Keynote" to 8L), calendar.events.map { it.getAsString(CalendarContract.Events.TITLE) to it.getAsLong(CalendarContract.Events.CALENDAR_ID) })
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.CALENDAR_EXPORT_SUCCESS_MESSAGE), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theAttendanceManagerRolePromptOpensWhenTheRoleIsGranted() {
        putScheduleGuide(day, day)
        GlobalsUtil.CURRENT_USER = User(5, "Ada", "Lovelace")
        val activity = server.openGuide()

        // No click is needed: the role screen starts just from the permission arriving for guide1
        // while the guide is open.
        PermissionManager.getInstance().setPermissions("guide1", listOf(GBPermission.GUIDE_VERIFY_ATTENDEE))

        assertEquals(AttendanceManagerRoleGrantedActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** The device's calendars: "Home" (7) and "Work" (8); inserted events are kept. */
    class FakeCalendars : ContentProvider() {
        /**
         * The inserted values, in insertion order, read by the export test.
         */
        val events = mutableListOf<ContentValues>()

        override fun onCreate() = true

        /**
         * Ignores uri, selection, args and sort, and returns the same two rows every time. The
         * caller's projection becomes the cursor's columns, and the four values fill them by
         * position, so a projection of another length makes addRow throw.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            val cursor = MatrixCursor(projection)
            cursor.addRow(arrayOf(7L, "me", "local", "Home"))
            cursor.addRow(arrayOf(8L, "me", "local", "Work"))
            return cursor
        }

        /**
         * Returns the uri with the 1-based count appended, so the first insert gives …/1 and the
         * second gives …/2.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            events.add(values!!)
            return Uri.withAppendedPath(uri, events.size.toString())
        }

        /**
         * Update reports one row changed and delete reports none, and neither touches events.
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 1
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun getType(uri: Uri): String? = null
    }
}
