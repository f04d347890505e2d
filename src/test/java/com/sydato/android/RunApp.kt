package com.sydato.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sydato.rest.Settings
import com.sydato.stubserver.StubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The run example, doing the host's part: the stub server on loopback, the app's API setting
 * pointed at it, the manifest's launcher started, its texts printed and its screen written to
 * target/screen.png. Run it with `mvn test -Dtest=RunApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp {

    @Test
    fun run() {
        StubServer().use { server ->
            val activity = launch(server).get()
            texts(activity.window.decorView).forEach { println(it) }
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            FileOutputStream(File("target/screen.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    companion object {
        /** Points the app at the server and starts the activity behind MAIN/LAUNCHER. */
        fun launch(server: StubServer): ActivityController<Activity> {
            val app = RuntimeEnvironment.getApplication()
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString(Settings.API_HOST_KEY, server.url()).commit()
            val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            val launcher = app.packageManager.queryIntentActivities(intent, 0).single().activityInfo
            intent.setClassName(app, launcher.name)
            @Suppress("UNCHECKED_CAST")
            return Robolectric.buildActivity(Class.forName(launcher.name) as Class<Activity>, intent).setup()
        }

        fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
