package com.sydato.android.schedule.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.sydato.android.session_verification.SessionVerificationMenu
import com.sydato.module_common.GuideParams
import com.sydato.module_common.activity.GuideActivity
import com.sydato.persistence.GuidebookDatabase

/**
 * The details of a session of the guide, or of an ad hoc meeting (isAdHoc: the event id is the
 * AdHocScheduleItem's id in the app database).
 */
class EventDetailsActivity : GuideActivity() {

    private var verificationMenu: SessionVerificationMenu? = null

    companion object {
        const val EVENT_ID_KEY = "eventId"
        const val IS_AD_HOC_KEY = "isAdHoc"

        @JvmStatic
        fun getIntent(context: Context, guideId: Long, eventId: Long, isAdHoc: Boolean): Intent {
            val intent = Intent(context, EventDetailsActivity::class.java)
                .putExtra(EVENT_ID_KEY, eventId)
                .putExtra(IS_AD_HOC_KEY, isAdHoc)
            GuideParams(guideId).setAsExtras(intent)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val eventId = intent.getLongExtra(EVENT_ID_KEY, 0)
        title = if (intent.getBooleanExtra(IS_AD_HOC_KEY, false)) {
            GuidebookDatabase(this).newAppSession().adHocScheduleItemDao.load(eventId)?.name
        } else {
            verificationMenu = SessionVerificationMenu(this, guide, eventId)
            guide.getDatabase(this).session.guideEventDao.load(eventId)?.name
        }
    }

    override fun onCreateOptionsMenu(menu: Menu) = true.also { verificationMenu?.onCreateOptionsMenu(menu) }

    override fun onOptionsItemSelected(item: MenuItem) = verificationMenu?.onOptionsItemSelected(item) == true || super.onOptionsItemSelected(item)

    override fun onResume() = super.onResume().also { verificationMenu?.onResume() }

    override fun onPause() = super.onPause().also { verificationMenu?.onPause() }
}
