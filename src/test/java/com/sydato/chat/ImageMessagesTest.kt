/*
 * Checks image message rows and image uploads against the stub chat server. Native graphics mode
 * lets real PNG bytes decode, and the 1000dp-tall screen gives the list room to lay out the rows
 * read by position. Received images are sent with width and height attributes, and the row's shape
 * comes from those attributes or, when they are -1, from the decoded bitmap. The upload test makes
 * the first upload fail by removing user 42 from the channel. It then re-adds the user and taps
 * the row, which retries the upload and reports its events to a listener.
 */
package com.sydato.chat

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.sydato.android.home.waitUntil
import com.sydato.chat.conversation.ConversationAdapter
import com.sydato.chat.conversation.ImagePreviewActivity
import com.sydato.chat.conversation.messages.OurImageMessageInProgress
import com.sydato.chat.conversation.view.messages.OurImageMessageInProgressView
import com.sydato.chat.conversation.view.messages.OurImageMessageView
import com.sydato.chat.conversation.view.messages.TheirImageMessageView
import com.sydato.chat.util.PhotoUploadInProgress
import com.sydato.stubserver.ChatRoutes
import com.twilio.chat.Message
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1000dp")
class ImageMessagesTest {

    private val server = chatServer()

    @After
    fun tearDown() = server.close()

    /**
     * A blank bitmap compressed to PNG, because only its pixel size matters.
     */
    private fun png(width: Int, height: Int): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    /**
     * The size attributes are separate from the real pixels, so a test can declare -1 for an
     * unknown size.
     */
    private fun image(bytes: ByteArray, width: Int, height: Int) = Message.options().withMedia(bytes.inputStream(), "image/png")
        .withAttributes(JSONObject().put("width", width).put("height", height))

    /**
     * The visibilities of loading, error and download error: all GONE means loaded, and GONE,
     * VISIBLE, VISIBLE means the download failed.
     */
    private fun View.state() = listOf(R.id.imageLoading, R.id.imageError, R.id.imageDownloadErrorContainer).map { findViewById<View>(it).visibility }

    @Test
    fun imagesOursAndTheirsLoadAndATapOpensThePreviewOrRetriesAFailedOne() {
        val sid = server.channel("42", "77")
        otherUser("42").send(sid, image(png(40, 30), 40, 30))
        val bob = otherUser("77")
        bob.send(sid, image(png(30, 60), 30, 60))
        // Bytes that are not an image, so decoding fails and the row shows its error.
        bob.send(sid, image("not an image".toByteArray(), 10, 10))
        val conversation = server.openConversation().get()
        // Newest first: the broken image, user 77's image, then ours.
        val (broken, theirs, ours) = conversation.rows()
        assertTrue(ours is OurImageMessageView && theirs is TheirImageMessageView && broken is TheirImageMessageView)

        waitUntil { ours.state() == listOf(View.GONE, View.GONE, View.GONE) && theirs.state() == ours.state() }
        val image = theirs.findViewById<ImageView>(R.id.messageImage)
        // The declared 30 × 60 size makes the height twice the width.
        assertEquals(image.layoutParams.width * 2, image.layoutParams.height)
        assertEquals(View.GONE, theirs.findViewById<View>(R.id.messageAvatar).visibility)
        assertEquals(View.VISIBLE, broken.findViewById<View>(R.id.messageAvatar).visibility)
        waitUntil { broken.state() == listOf(View.GONE, View.VISIBLE, View.VISIBLE) }
        // A tap on a failed image retries it. Loading shows at once, and the retry fails again.
        broken.findViewById<View>(R.id.messageImage).performClick()
        assertEquals(View.VISIBLE, broken.findViewById<View>(R.id.imageLoading).visibility)
        waitUntil { broken.state() == listOf(View.GONE, View.VISIBLE, View.VISIBLE) }

        image.performClick()
        val preview = conversation.follow(ImagePreviewActivity::class.java)
        assertEquals(sid, preview.intent.getStringExtra("channelSid"))
        // Index 1 is user 77's image, after ours at 0.
        assertEquals(1L, preview.intent.getLongExtra("messageIndex", -1))
        waitUntil { preview.findViewById<View>(R.id.previewLoading).visibility == View.GONE }
        // The preview decodes the full 30-pixel-wide image.
        assertEquals(30, (preview.findViewById<ImageView>(R.id.previewImage).drawable as BitmapDrawable).bitmap.width)
    }

    @Test
    fun anImageOfUnknownSizeKeepsItsShape() {
        val sid = server.channel("42", "77")
        // The first image has only its width unknown, the second both sides. The real pixels are
        // 900 × 300 in each case.
        otherUser("77").send(sid, image(png(900, 300), -1, 300))
        otherUser("77").send(sid, image(png(900, 300), -1, -1))
        val rows = server.openConversation().get().rows()
        waitUntil { rows.all { it.state() == listOf(View.GONE, View.GONE, View.GONE) } }
        // The integer 900 / 300 = 3 shows that the bitmap kept its aspect ratio.
        assertEquals(listOf(3, 3), rows.map { (it.findViewById<ImageView>(R.id.messageImage).drawable as BitmapDrawable).bitmap.run { width / height } })
    }

    @Test
    fun aPickedImageUploadsWithProgressAndAFailedUploadIsRetriedByATap() {
        val controller = server.openConversation()
        val conversation = controller.get()
        val service = ChatRoutes.of(server).service
        service.removeMember(conversation.channelSid(), "42")
        val picked = Uri.parse("content://photos/1")
        // The content resolver serves an 80 × 40 PNG for the picked URI.
        shadowOf(conversation.contentResolver).registerInputStream(picked, png(80, 40).inputStream())

        conversation.findViewById<View>(R.id.attachButton).performClick()
        val pick = shadowOf(conversation).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // Delivers the pick result as if the user had chosen that URI.
        shadowOf(conversation).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        val adapter = conversation.list().adapter as ConversationAdapter
        val upload = adapter.getItemAt(0) as OurImageMessageInProgress
        // The size is read from the picked image itself.
        assertEquals(80 to 40, upload.width to upload.height)
        waitUntil { conversation.rows().firstOrNull()?.findViewById<View>(R.id.imageUploadErrorContainer)?.visibility == View.VISIBLE }
        val row = conversation.rows().first() as OurImageMessageInProgressView
        // The progress bar is hidden once the upload has failed.
        assertEquals(View.GONE, row.findViewById<View>(R.id.uploadProgress).visibility)

        val events = mutableListOf<String>()
        // Added after the failure, so the listener records only the retry's events.
        upload.addListener(object : PhotoUploadInProgress.Listener {
            override fun onStarted() { events += "started" }
            override fun onProgress(progress: Float) { events += "$progress" }
            override fun onCompleted() { events += "completed" }
            override fun onError() { events += "error" }
        })
        service.addMember(conversation.channelSid(), "42", "{}")
        row.performClick()
        assertEquals(View.GONE, row.findViewById<View>(R.id.imageUploadErrorContainer).visibility)
        waitUntil { conversation.rows().first() is OurImageMessageView }
        // One progress step of 1.0 between start and completion, with no error.
        assertEquals(listOf("started", "1.0", "completed"), events)
        // The finished upload replaces the in-progress item.
        assertEquals(1, adapter.itemCount)
    }
}
