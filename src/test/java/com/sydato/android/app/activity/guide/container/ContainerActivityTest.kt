package com.sydato.android.app.activity.guide.container

import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sydato.android.R
import com.sydato.android.RunApp
import com.sydato.persistence.Persistence
import com.sydato.persistence.guide.GuideMenuItem
import com.sydato.persistence.guideset.GuideSet
import com.sydato.persistence.guideset.guide.Guide
import com.sydato.persistence.guideset.guide.GuideSummary
import com.sydato.persistence.util.GlobalsUtil
import com.sydato.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Opening a guide from My guides: its container with the guide's menu. */
@RunWith(RobolectricTestRunner::class)
class ContainerActivityTest {

    private val server = StubServer()

    @Before
    fun setUp() = Persistence.GUIDE_SESSION.clear()

    @After
    fun tearDown() = server.close()

    @Test
    fun guideRowOpensItsContainerListingItsMenuWhoseLinkItemOpensTheLink() {
        val guide = Guide(1, "guide1", "Tech Summit", GuideSummary(null, null, null, null, true))
        GuideSet.add("sydato", guide)
        guide.getDatabase(RuntimeEnvironment.getApplication()).session.guideMenuItemDao
            .insert(GuideMenuItem(null, "Website", "https://example.org/"))
        val home = RunApp.launch(server).get()
        val list = home.findViewById<RecyclerView>(R.id.myGuidesRecyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()

        val intent = shadowOf(home).nextStartedActivity
        assertEquals(ContainerActivity::class.java.name, intent.component!!.className)
        assertEquals("gb://guide/1", intent.dataString)
        val container = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()
        assertEquals(1L, container.guideId)
        assertEquals("guide1", container.productIdentifier)
        assertSame(container.guide, GlobalsUtil.GUIDE)
        val menu = container.findViewById<ListView>(R.id.menuList)
        menu.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        menu.layout(0, 0, 600, 1000)
        assertEquals("Website", (menu.getChildAt(0) as TextView).text.toString())

        menu.performItemClick(menu.getChildAt(0), 0, 0)
        val link = shadowOf(container).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://example.org/", link.dataString)
    }
}
