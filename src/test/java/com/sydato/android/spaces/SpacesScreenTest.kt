/*
 * Runs the app's launcher against a stub server and opens the spaces screen through the toolbar's
 * spaces button. Spaces are seeded on the server with putSpace and locally through SpacesManager.
 * A space stored locally gets an OPEN button, and one found only on the server gets a GET button.
 * The tests check search results as rendered row texts, and check that GET and OPEN change
 * SpacesManager's current space and what home shows. Server failures and unknown links surface the
 * generic error and leave the current space alone.
 */
package com.sydato.android.spaces

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.sydato.android.R
import com.sydato.android.RunApp
import com.sydato.android.home.HomeActivity
import com.sydato.android.home.search.SpacesDialogActivity
import com.sydato.android.home.waitUntil
import com.sydato.persistence.Space
import com.sydato.persistence.guideset.GuideSet
import com.sydato.persistence.guideset.guide.Guide
import com.sydato.persistence.spaces.SpacesManager
import com.sydato.stubserver.StubServer
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** The spaces screen from home's spaces button: search, GET, OPEN, and their error paths. */
@RunWith(RobolectricTestRunner::class)
class SpacesScreenTest {

    private val server = StubServer()
    /**
     * Set by openSpaces or directly by a test; the GET and link tests deliver intents to it.
     */
    private lateinit var home: ActivityController<Activity>

    @After
    fun tearDown() = server.close()

    /**
     * Posts the space to the stub server synchronously and closes the response, so the space is
     * searchable before the screen opens.
     */
    private fun putSpace(uid: String, name: String) = OkHttpClient().newCall(Request.Builder().url(server.url() + "service/v1/spaces/")
            .post(RequestBody.create(MediaType.get("application/json"), "{\"uid\":\"$uid\",\"name\":\"$name\"}")).build()).execute().close()

    /** Starts the launcher and taps the spaces button of its My guides page. */
    private fun openSpaces(): SpacesDialogActivity {
        home = RunApp.launch(server)
        val button = ArrayList<View>()
        // The button is found by its content description, the SPACES string; single() fails if no
        // view, or more than one, matches.
        home.get().findViewById<Toolbar>(R.id.toolbar).findViewsWithText(button, home.get().getString(R.string.SPACES), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        button.single().performClick()
        return Robolectric.buildActivity(SpacesDialogActivity::class.java, shadowOf(home.get()).nextStartedActivity).setup().get()
    }

    private fun SpacesDialogActivity.search(query: String) = findViewById<EditText>(R.id.searchEditText).setText(query)

    /** Each row's visible texts: icon letter, name, button. */
    private fun SpacesDialogActivity.rows(): List<List<String>> {
        val list = findViewById<RecyclerView>(R.id.spacesList)
        // RecyclerView has children only after a measure and layout pass, so the list is laid out
        // 1080 pixels wide, with height up to 1920, before its children are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { RunApp.texts(list.getChildAt(it)) }
    }

    private val SpacesDialogActivity.message get() = findViewById<TextView>(R.id.spacesMessage)

    private fun homeTexts() = RunApp.texts(home.get().window.decorView)

    @Test
    fun searchShowsMatchesAsRowsThenNoneForAnEmptyQueryAndAMessageForNoMatch() {
        putSpace("conf", "Conference")
        putSpace("expo", "Expo Conf")
        putSpace("fair", "Fair")
        // Only "conf" is stored locally, so it gets OPEN and the others get GET.
        SpacesManager.get().saveSpace(Space(null, "conf", "Conference", null))
        val dialog = openSpaces()
        val open = dialog.getString(R.string.OPEN_BUTTON)
        val get = dialog.getString(R.string.GET)

        dialog.search("conf")
        waitUntil { dialog.rows().size == 2 }
        // "conf" matches Conference and Expo Conf but not Fair, and each row reads as first
        // letter, name, button.
        assertEquals(listOf(listOf("C", "Conference", open), listOf("E", "Expo Conf", get)), dialog.rows())
        assertEquals(View.GONE, dialog.message.visibility)

        // An empty query clears the rows without showing the no-match message.
        dialog.search("")
        assertEquals(emptyList<List<String>>(), dialog.rows())
        assertEquals(View.GONE, dialog.message.visibility)

        dialog.search("zoo")
        waitUntil { dialog.message.visibility == View.VISIBLE }
        assertEquals("No matches found for \"zoo\"", dialog.message.text.toString())
        assertEquals(emptyList<List<String>>(), dialog.rows())
    }

    @Test
    fun getFetchesStoresAndSwitchesToTheSpaceAndHomeShowsIt() {
        putSpace("expo", "Expo")
        // Ties the guide to space "expo", so home has something to show once it switches there.
        GuideSet.add("expo", Guide(2, "guide2", "Expo Day", null))
        val dialog = openSpaces()
        dialog.search("expo")
        waitUntil { dialog.rows().size == 1 }
        dialog.findViewById<RecyclerView>(R.id.spacesList).getChildAt(0).findViewById<View>(R.id.spaceActionButton).performClick()
        // GET closes the screen at once and hands the rest to home through a link.
        assertTrue(dialog.isFinishing)

        val link = shadowOf(dialog).nextStartedActivity
        // The link must resolve to HomeActivity; delivering it with newIntent lets home fetch and
        // store the space.
        assertEquals(HomeActivity::class.java.name, dialog.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        home.newIntent(link)
        waitUntil { SpacesManager.get().currentSpace.uid == "expo" }
        assertEquals("Expo", SpacesManager.get().getSpace("expo").name)
        waitUntil { "Expo Day" in homeTexts() }
    }

    @Test
    fun openChecksForAnUpdateSwitchesClosesTheScreenAndHomeShowsIt() {
        putSpace("fair", "Fair 2026")
        // Stored as "Fair" while the server holds a different name, so the final name shows that
        // the server copy was fetched.
        SpacesManager.get().saveSpace(Space(null, "fair", "Fair", null))
        GuideSet.add("fair", Guide(3, "guide3", "Fair Day", null))
        val dialog = openSpaces()
        dialog.search("fair")
        waitUntil { dialog.rows().size == 1 }
        // Tapping the row itself, not its button, opens the space.
        dialog.findViewById<RecyclerView>(R.id.spacesList).getChildAt(0).performClick()

        waitUntil { dialog.isFinishing }
        assertEquals("fair", SpacesManager.get().currentSpace.uid)
        assertEquals("Fair 2026", SpacesManager.get().currentSpace.name)
        waitUntil { "Fair Day" in homeTexts() }
    }

    @Test
    fun searchTheServerCannotAnswerShowsAnError() {
        val dialog = openSpaces()
        // Closing the server after the screen opens makes the search request fail.
        server.close()
        dialog.search("conf")
        waitUntil { dialog.message.visibility == View.VISIBLE }
        assertEquals(dialog.getString(R.string.AN_UNKNOWN_ERROR_OCCURED_PLEASE_TRY_AGAIN), dialog.message.text.toString())
    }

    @Test
    fun linkToASpaceTheServerLacksKeepsTheCurrentSpaceAndSaysSo() {
        home = RunApp.launch(server)
        // A link to a space uid that was never posted to the server.
        home.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("gb://space/gone")))
        waitUntil { ShadowToast.getLatestToast() != null }
        assertEquals(home.get().getString(R.string.AN_UNKNOWN_ERROR_OCCURED_PLEASE_TRY_AGAIN), ShadowToast.getTextOfLatestToast())
        // The current space stays the app's default space, and "gone" is not stored.
        assertEquals(home.get().getString(R.string.app_uid), SpacesManager.get().currentSpace.uid)
        assertFalse(SpacesManager.get().spaceExists("gone"))
    }
}
