package com.sydato.android.app.activity.guide.container

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import android.widget.ListView
import com.sydato.android.R
import com.sydato.android.app.activity.SearchableActivity
import com.sydato.android.schedule.details.EventDetailsActivity
import com.sydato.persistence.GuideBundleFactory
import com.sydato.persistence.guide.DaoSession
import com.sydato.persistence.guideset.GuideSet
import com.sydato.persistence.guideset.guide.Guide
import com.sydato.persistence.guideset.guide.GuideSummary
import com.sydato.util.router.UriLauncher
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.io.FileOutputStream

/** A downloaded guide in the "sydato" space, its database filled by [fill]. */
fun downloadGuide(id: Int, name: String = "Tech Summit", summary: GuideSummary = GuideSummary(null, null, null, null, true), fill: DaoSession.() -> Unit = {}): Guide {
    val guide = Guide(id, "guide$id", name, summary)
    GuideSet.add("sydato", guide)
    guide.getDatabase(RuntimeEnvironment.getApplication()).session.fill()
    return guide
}

/** A solid image of the colour at the path in the guide's bundle. */
fun bundleImage(guide: Guide, path: String, color: Int) {
    val file = File(GuideBundleFactory.get(guide.productIdentifier, RuntimeEnvironment.getApplication()).getFile(path).path)
    file.parentFile!!.mkdirs()
    val bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888)
    bitmap.eraseColor(color)
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/** The guide's container, opened through its gb://guide/<id> link the way the app opens it. */
fun openGuide(id: Int): ActivityController<ContainerActivity> =
    Robolectric.buildActivity(ContainerActivity::class.java, UriLauncher.getIntent("gb://guide/$id", RuntimeEnvironment.getApplication())).setup()

/** The activity started last from this one. */
fun Activity.started(): Intent = org.robolectric.Shadows.shadowOf(this).nextStartedActivity


/** A session's details, reached the way a person does: the guide's header search, then the result. */
fun openSession(guideId: Int, name: String): ActivityController<EventDetailsActivity> {
    val container = openGuide(guideId).get()
    container.findViewById<View>(R.id.searchButton).performClick()
    val search = Robolectric.buildActivity(SearchableActivity::class.java, container.started()).setup().get()
    search.findViewById<EditText>(R.id.searchEditText).setText(name)
    val results = search.findViewById<ListView>(R.id.searchResults)
    results.performItemClick(null, 0, 0)
    return Robolectric.buildActivity(EventDetailsActivity::class.java, search.started()).setup()
}

/** Lays the view out at the size, so its rows exist. */
fun View.layOut(width: Int = 1080, height: Int = 1920) {
    measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST))
    layout(0, 0, width, measuredHeight)
}
