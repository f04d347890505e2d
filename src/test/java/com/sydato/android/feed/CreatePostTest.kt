/*
 * Drives the post composer against a stub server whose feed routes record every post and photo and
 * can mark users as blocked. openPostScreen() seeds local guide 31 with four menu items and one
 * session, then opens the first menu item, which must be the composer. Tests add text, attendee
 * tags, a session tag or a photo and send through the post menu item. To tag an attendee, a test
 * types "@B", waits for the attendee list to load, lays the list out and clicks its one row. The
 * text then shows the person's name, but the post sends a user token in its place. tearDown signs
 * out and closes the server.
 */
package com.sydato.android.feed

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sydato.android.R
import com.sydato.android.home.waitUntil
import com.sydato.android.registration.signIn
import com.sydato.android.registration.measure
import com.sydato.android.registration.openFirstMenuItem
import com.sydato.android.registration.startNext
import com.sydato.android.util.AppStateUtil
import com.sydato.persistence.Persistence
import com.sydato.persistence.guide.GuideEvent
import com.sydato.persistence.guide.GuideMenuItem
import com.sydato.persistence.guideset.GuideSet
import com.sydato.persistence.guideset.guide.Guide
import com.sydato.persistence.guideset.guide.GuideSummary
import com.sydato.stubserver.AdminRegistrationFeedRoutes
import com.sydato.stubserver.IdentityRoutes
import com.sydato.stubserver.StubServer
import com.sydato.ui.component.ComponentEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CreatePostTest {

    /**
     * JUnit builds a new instance for each test, so every test gets a fresh server with empty
     * routes.
     */
    private val server = StubServer()
    private val feed get() = AdminRegistrationFeedRoutes.of(server)

    @After
    fun tearDown() {
        AppStateUtil.onUserSignedOut(RuntimeEnvironment.getApplication())
        server.close()
    }

    /** Guide 31 with a feed, attendees, two uploadable albums and a session; from the launcher, its row, then its "Write a post" menu item. */
    private fun openPostScreen(): CreatePostActivity {
        // Cleared so that no guide session survives from an earlier test.
        Persistence.GUIDE_SESSION.clear()
        val guide = Guide(31, "guide31", "Expo", GuideSummary(null, null, null, null, true))
        GuideSet.add("sydato", guide)
        guide.getDatabase(RuntimeEnvironment.getApplication()).session.run {
            // Inserted first, because the cast in the return below needs the first menu item to
            // open the composer.
            guideMenuItemDao.insert(GuideMenuItem(null, "Write a post", "gb://guide/31/feed/post"))
            guideMenuItemDao.insert(GuideMenuItem(null, "Attendees", "gb://guide/31/attendees"))
            // Albums 5 and 6 both allow uploads. The photo test expects album 5 to receive the
            // upload.
            guideMenuItemDao.insert(GuideMenuItem(null, "Photos", "gb://guide/31/photos/5?upload=true"))
            guideMenuItemDao.insert(GuideMenuItem(null, "Backstage", "gb://guide/31/photos/6?upload=true"))
            // Session 8 is the only one seeded, so row 0 of the session picker is always this
            // session.
            guideEventDao.insert(GuideEvent(8L, "Keynote", null, false, null, null))
        }
        return openFirstMenuItem(server) as CreatePostActivity
    }

    /**
     * append keeps what is already typed and edits the Editable in place, so the screen's text
     * watchers see each addition.
     */
    private fun CreatePostActivity.type(text: String) = findViewById<ComponentEditText>(R.id.post_text).text!!.append(text)

    private fun CreatePostActivity.post() = shadowOf(this).clickMenuItem(R.id.menu_post)

    @Test
    fun publishesATextPostAboutTheGuideAndReportsABlockedUser() {
        val profile = signIn(server)
        val screen = openPostScreen()
        // An empty post must not be sent.
        screen.post()
        assertTrue(feed.posts.isEmpty())

        // While the author is blocked, posting shows a dialog and the screen stays open.
        feed.blocked.add(profile.id)
        screen.type("Hello Expo")
        screen.post()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertFalse(screen.isFinishing)

        // Once unblocked, posting the same text again succeeds.
        feed.blocked.clear()
        screen.post()
        waitUntil { screen.isFinishing }
        val post = feed.posts.single()
        assertEquals("Hello Expo", post.get("text").asString)
        // With no session tag, the post is about the guide itself: content type guide, object 31
        // and the guide's identifier.
        assertEquals("guide", post.get("content_type").asString)
        assertEquals(31, post.get("object_id").asInt)
        assertEquals("guide31", post.get("product_identifier").asString)
        assertEquals(profile.id, post.getAsJsonObject("author").get("id").asInt)
    }

    @Test
    fun withoutASessionThePostWaitsForSignIn() {
        val screen = openPostScreen()
        // Drains everything the screen started for result while opening, so the next entry can
        // only be the sign-in request that posting makes.
        while (shadowOf(screen).nextStartedActivityForResult != null) Unit
        screen.type("Hi")
        screen.post()
        waitUntil { shadowOf(screen).peekNextStartedActivityForResult() != null }
        val signInRequest = shadowOf(screen).nextStartedActivityForResult
        assertEquals(CreatePostActivity.LOGIN_REQUEST_CODE, signInRequest.requestCode)

        signIn(server)
        // Returning RESULT_OK to the sign-in request sends the waiting post without another tap.
        shadowOf(screen).receiveResult(signInRequest.intent, Activity.RESULT_OK, Intent())
        waitUntil { feed.posts.size == 1 }
    }

    @Test
    fun tagsAnAttendeeInlineWithAnAt() {
        signInBesideBob()
        val screen = openPostScreen()
        screen.type("Thanks ")
        val list = screen.offerTagsForB()
        // Typing "@B" must leave exactly one attendee in the list.
        assertEquals(1, list.childCount)
        assertEquals("Bob Stone", list.getChildAt(0).findViewById<TextView>(R.id.attendeeName).text.toString())
        list.getChildAt(0).performClick()

        // The editor replaces "@B" with the attendee's display name.
        assertEquals("Thanks Bob Stone", screen.findViewById<ComponentEditText>(R.id.post_text).text.toString())
        screen.post()
        waitUntil { feed.posts.size == 1 }
        // When sent, the shown name becomes a token with the user id, here 77, and the same id is
        // listed under tags.
        assertEquals("Thanks @[user:77]", feed.posts[0].get("text").asString)
        assertEquals(77, feed.posts[0].getAsJsonArray("tags")[0].asJsonObject.get("object_id").asInt)
    }

    /** Signs in as Ann Lee, an attendee of guide 31 beside Bob Stone (user 77). */
    private fun signInBesideBob() {
        val profile = signIn(server)
        // Both attendees are added to guide 31. The author's id comes from the profile that signIn
        // returned.
        IdentityRoutes.of(server).addAttendee(profile.id.toString(), 31, "b1", "Ann", "Lee", null)
        IdentityRoutes.of(server).addAttendee("77", 31, "b2", "Bob", "Stone", null)
    }

    /** Types "@B" and answers the list of attendees it offers, once loaded and laid out. */
    private fun CreatePostActivity.offerTagsForB(): RecyclerView {
        type("@")
        type("B")
        val list = findViewById<RecyclerView>(R.id.tagAttendeesList)
        // The overlay is hidden once the search finishes, and only then are the rows final.
        waitUntil { findViewById<View>(R.id.loadingOverlayTagAttendeesList).visibility == View.GONE }
        // measure() is called so the list has child rows to read and click.
        measure(list)
        return list
    }

    /** Types "@B" and picks the one attendee the list offers. */
    private fun CreatePostActivity.tagB() {
        offerTagsForB().getChildAt(0).performClick()
    }

    @Test
    fun backspaceOverATaggedNameUntagsThePerson() {
        signInBesideBob()
        val screen = openPostScreen()
        screen.type("Thanks ")
        screen.tagB()
        val text = screen.findViewById<ComponentEditText>(R.id.post_text)
        text.setSelection(text.length())
        // With the caret at the end, one character is deleted through the input connection, as a
        // keyboard would. The whole tagged name must go, not just its last letter.
        text.onCreateInputConnection(EditorInfo())!!.deleteSurroundingText(1, 0)
        assertEquals("Thanks ", text.text.toString())

        screen.type("all")
        screen.post()
        waitUntil { feed.posts.size == 1 }
        assertEquals("Thanks all", feed.posts[0].get("text").asString)
        // Once the person is untagged, the post carries plain text and an empty tags array.
        assertEquals(0, feed.posts[0].getAsJsonArray("tags").size())
    }

    @Test
    fun aSessionPostIsAboutTheSessionTaggedAfterAPerson() {
        signInBesideBob()
        openPostScreen()
        // openPostScreen() is used here only to seed the guide. A second composer, built from the
        // session-content intent, is the one that posts.
        val screen = Robolectric.buildActivity(CreatePostActivity::class.java,
            CreatePostActivity.createSessionContentTypeIntent(RuntimeEnvironment.getApplication())).setup().get()
        screen.type("Thanks ")
        screen.tagB()
        screen.findViewById<View>(R.id.createPostTagSession).performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        val sessions = Robolectric.buildActivity(TagSessionActivity::class.java, pick.intent).setup().get()
        val list = sessions.findViewById<ListView>(R.id.tagSessionList)
        measure(list)
        // Picking row 0 selects session 8, and the picker's result code and intent are fed back to
        // the composer.
        list.performItemClick(list.getChildAt(0), 0, 0)
        shadowOf(screen).receiveResult(pick.intent, shadowOf(sessions).resultCode, shadowOf(sessions).resultIntent)

        screen.post()
        waitUntil { feed.posts.size == 1 }
        // A session post is about session 8, and the user token stays in the text.
        assertEquals("session", feed.posts[0].get("content_type").asString)
        assertEquals(8, feed.posts[0].get("object_id").asInt)
        assertEquals("Thanks @[user:77]", feed.posts[0].get("text").asString)
    }

    @Test
    fun tagsASessionAndRemovesTheTag() {
        signIn(server)
        val screen = openPostScreen()
        // The tag bar is hidden until a session is picked.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tagContainer).visibility)
        screen.findViewById<View>(R.id.createPostTagSession).performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(CreatePostActivity.TAG_SESSION_REQUEST_CODE, pick.requestCode)
        val sessions = Robolectric.buildActivity(TagSessionActivity::class.java, pick.intent).setup().get()
        val list = sessions.findViewById<ListView>(R.id.tagSessionList)
        measure(list)
        list.performItemClick(list.getChildAt(0), 0, 0)
        shadowOf(screen).receiveResult(pick.intent, shadowOf(sessions).resultCode, shadowOf(sessions).resultIntent)
        // The bar shows a dash, the session label and the session's name.
        assertEquals("\u2014 ${screen.getString(R.string.SESSION_TAG_EXTENSION)} Keynote", screen.findViewById<TextView>(R.id.tagText).text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tagContainer).visibility)

        // Removing the tag hides the bar again, and the post then carries no tags.
        screen.findViewById<View>(R.id.createPostRemoveTag).performClick()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tagContainer).visibility)
        screen.type("No session")
        screen.post()
        waitUntil { feed.posts.size == 1 }
        assertEquals(0, feed.posts[0].getAsJsonArray("tags").size())
    }

    @Test
    fun uploadsAPhotoWithItsCaptionToTheGuidesAlbum() {
        signIn(server)
        val screen = openPostScreen()
        screen.type("Our stand")
        screen.findViewById<View>(R.id.createPostAddPhoto).performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val picture = File(screen.cacheDir, "stand.png")
        // A 40x30 PNG is written to the cache so that the picked URI decodes.
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // Picking a photo finishes this screen, and a new one takes over.
        assertTrue(screen.isFinishing)

        // startNext builds the activity this screen started: the photo composer, with the image
        // shown and the typed text carried over.
        val photoScreen = startNext(screen) as CreatePostActivity
        assertEquals(View.VISIBLE, photoScreen.findViewById<View>(R.id.photoPostImage).visibility)
        assertEquals("Our stand", photoScreen.findViewById<ComponentEditText>(R.id.post_text).text.toString())
        photoScreen.post()
        waitUntil { feed.photos.size == 1 }
        // The photo must go to album 5, the first of the two upload albums seeded, with the text
        // as its caption.
        assertEquals(5, feed.photos[0].get("album_id").asInt)
        assertEquals("Our stand", feed.photos[0].get("caption").asString)
        // A positive byte count shows that the image data itself was sent.
        assertTrue(feed.photos[0].get("bytes").asInt > 0)
    }
}
