/*
 * Exercises the UI helpers under Robolectric with native graphics: the theme colour and space
 * lookups, BlurTransformation sizing and the freeing of its resources, image placeholders,
 * URL-to-file loading and ripple backgrounds. JUnit makes a fresh instance for each test, so each
 * test gets its own StubServer, closed after it. ThemedActivity supplies the theme and the
 * chameleon switch that the colour lookup must find behind context wrappers.
 */
package com.sydato.ui.util

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.shapes.RectShape
import android.net.Uri
import android.os.Looper
import android.renderscript.RenderScript
import android.util.Base64
import android.view.View
import com.sydato.models.ThemeColor
import com.sydato.persistence.Space
import com.sydato.persistence.spaces.SpacesManager
import com.sydato.stubserver.StubServer
import com.sydato.ui.R
import com.sydato.ui.component.ShapeDrawableWithBorder
import com.sydato.ui.theme.AppTheme
import com.sydato.ui.theme.AppThemeableActivity
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCloseGuard
import org.robolectric.shadows.ShadowRenderScript
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

/**
 * Implements AppThemeableActivity with both answers settable from a test: the theme, null until
 * set, and whether chameleon colours apply.
 */
class ThemedActivity : Activity(), AppThemeableActivity {
    var appTheme: AppTheme? = null
    var chameleon = true
    override fun usesChameleon() = chameleon
    override fun getCurrentTheme() = appTheme
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UiUtilTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StubServer()

    @After
    fun tearDown() = server.close()

    @Test
    fun colorsComeFromTheThemeOfAChameleonActivityBehindWrappers() {
        val activity = Robolectric.buildActivity(ThemedActivity::class.java).setup().get()
        activity.appTheme = AppTheme(ThemeColor.values().associateWith { Color.rgb(1, 2, it.ordinal) })
        // Two ContextWrapper layers around the activity, which the lookup must see through to
        // reach the activity's theme.
        val wrapped = ContextWrapper(ContextWrapper(activity))
        // The theme maps each role to rgb(1, 2, ordinal), so a ROW_BGD ordinal of 5 would give
        // 0xFF010205.
        assertEquals(Color.rgb(1, 2, ThemeColor.ROW_BGD.ordinal), AppThemeUtil.getColor(wrapped, R.color.row_bgd))
        // Not themeable: the resource value.
        assertEquals(app.getColor(R.color.mostly_trans_black), AppThemeUtil.getColor(wrapped, R.color.mostly_trans_black))
        // With chameleon off, the themed value is expected to be ignored and the colour resource
        // returned.
        activity.chameleon = false
        assertEquals(app.getColor(R.color.row_bgd), AppThemeUtil.getColor(wrapped, R.color.row_bgd))
    }

    @Test
    fun onlyTheAppsOwnSpaceIsItsSpace() {
        // The current space from SpacesManager counts as the app's own; an arbitrary Space built
        // with id 7 does not.
        assertTrue(AppThemeUtil.isGuidebookSpace(app, SpacesManager.get().currentSpace))
        assertFalse(AppThemeUtil.isGuidebookSpace(app, Space(7L, "other", "Other", null)))
    }

    @Test
    fun blurScalesDownAndKeepsOnlyTheResult() {
        val source = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)
        // The default blur scales by 0.4, as its key below states, so 100 by 50 becomes 40 by 20.
        val scaled = BlurTransformation(app).transform(source)
        assertEquals(40, scaled.width)
        assertEquals(20, scaled.height)
        // A Picasso transformation that returns a new bitmap must recycle its input, which this
        // check enforces.
        assertTrue(source.isRecycled)
        // The blur releases what it made: its allocations and script, and its RenderScript
        // context (the last one created).
        assertTrue(ShadowCloseGuard.getErrors().none { e ->
            e.stackTrace.any { it.className == BlurTransformation::class.java.name } })
        // The static list of created RenderScript contexts is read by reflection, and its last
        // entry is taken as the blur's own. This only holds if nothing else creates a context
        // between the transform and this read.
        val contexts = RenderScript::class.java.getDeclaredField("mProcessContextList")
            .apply { isAccessible = true }.get(null) as List<*>
        assertTrue(Shadow.extract<ShadowRenderScript>(contexts.last()).isDestroyed)
        // A fixed size equal to an immutable source, as Picasso decodes are: the result must
        // survive, and be a bitmap of its own that the blur wrote into, not the source.
        val decoded = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false)
        val same = BlurTransformation(app, 100, 50).transform(decoded)
        assertFalse(same.isRecycled)
        assertNotSame(decoded, same)
        assertTrue(decoded.isRecycled)
        // Picasso caches transformed images under this key, so blurs with a different scale or
        // radius stay apart.
        assertEquals("blur,scale:0.4,radius:7.5", BlurTransformation(app).key())
    }

    @Test
    fun placeholderIsTheColourDarkenedByTheFloatResource() {
        val drawable = ImageUtil.getPlaceholderDrawable(app, R.color.white, R.dimen.image_placeholder_darken)
        // The expected 204 per channel is 80% of white's 255.
        assertEquals(Color.rgb(204, 204, 204), drawable.color)
    }

    @Test
    fun imageUrlBecomesOneLocalFileUri() {
        val image = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val png = ByteArrayOutputStream().also { image.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // The PNG goes to the stub server base64-encoded inside JSON with its name; the test then
        // expects it to be served at images/red.png.
        val post = "{\"name\":\"red.png\",\"data\":\"" + Base64.encodeToString(png, Base64.NO_WRAP) + "\"}"
        OkHttpClient().newCall(Request.Builder().url(server.url() + "images")
            .post(RequestBody.create(MediaType.get("application/json"), post)).build()).execute().close()

        val results = ArrayList<Uri?>()
        ImageUtil.loadUriFromImageUrl(app, server.url() + "images/red.png") { results.add(it) }
        // Polls for up to 30 seconds of wall time, advancing the paused main looper 50 ms each
        // round and sleeping 20 ms so Picasso's background threads can work.
        val deadline = System.currentTimeMillis() + 30_000
        while (results.isEmpty() && System.currentTimeMillis() < deadline) {
            // Picasso's dispatcher batches completions on a delay of the (Robolectric) clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        // A last idle runs whatever is still queued, so a second callback would show up in the
        // size check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, results.size)
        // The callback's Uri names a local file; the PNG saved there must decode to the same 6 by
        // 4 red image.
        val bytes = File(results[0]!!.path!!).readBytes()
        val saved = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(6, saved.width)
        assertEquals(Color.RED, saved.getPixel(3, 2))
    }

    @Test
    fun rippleIsDarkOnBrightFillsAndLightOnDarkOnes() {
        val view = View(app)
        // The first call builds the fill itself as layer 0 from the colour. The second wraps the
        // given shape, which must keep its identity and take the colour on its paint. The bright
        // white fill must get the dark ripple colour and the black one the light ripple colour.
        RippleUtil.setBackgroundCompat(view, Color.WHITE, Color.BLACK, -1, 8f, 2)
        val bright = view.background as RippleDrawable
        assertEquals(Color.WHITE, (bright.getDrawable(0) as GradientDrawable).color!!.defaultColor)
        assertEquals(app.getColor(R.color.mostly_trans_black), rippleColor(bright))

        val shape = ShapeDrawableWithBorder(RectShape())
        RippleUtil.setBackgroundCompat(view, shape, Color.BLACK, -1)
        val dark = view.background as RippleDrawable
        assertSame(shape, dark.getDrawable(0))
        assertEquals(Color.BLACK, shape.paint.color)
        assertEquals(app.getColor(R.color.half_trans_white), rippleColor(dark))
    }

    /**
     * Reads the ripple colour from RippleDrawable's private mState.mColor by reflection, so it
     * depends on those framework field names.
     */
    private fun rippleColor(ripple: RippleDrawable): Int {
        val field = RippleDrawable::class.java.getDeclaredField("mState").apply { isAccessible = true }
        val state = field.get(ripple)
        val color = state.javaClass.getDeclaredField("mColor").apply { isAccessible = true }
        return (color.get(state) as android.content.res.ColorStateList).defaultColor
    }
}
