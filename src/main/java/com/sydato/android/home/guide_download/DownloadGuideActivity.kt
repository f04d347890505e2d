/*
 * Shows a guide's download details over a dimmed overlay, built from a HomeGuide and
 * DownloadExtras passed as intent extras. makeIntent stores both under guideKey and
 * downloadExtrasKey, and onCreate reads them back, binds the details view, makes the description
 * expandable and wires two ways to dismiss the screen. The orientation is locked in onCreate and
 * unlocked in finish, so leaving through finish always releases it. Once the enter animation
 * completes, the overlay and the status bar background fade in, and an OK result from the
 * invite-only gate starts the download on the details view.
 */
package com.sydato.android.home.guide_download

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import com.sydato.android.R
import com.sydato.android.attendance.ui.InviteOnlyActivity
import com.sydato.android.home.passphrase.FakeStatusBackground
import com.sydato.android.view.Overlay
import com.sydato.module_common.activity.ObservableActivity
import com.sydato.persistence.home.HomeGuide
import com.sydato.util.Util

class DownloadGuideActivity : ObservableActivity() {

    companion object {
        val guideKey = "guide"
        val downloadExtrasKey = "downloadExtras"

        @JvmStatic
        fun makeIntent(context: Context, guide: HomeGuide, downloadExtras: DownloadExtras): Intent {
            val intent = Intent(context, DownloadGuideActivity::class.java)
            intent.putExtra(guideKey, guide)
            intent.putExtra(downloadExtrasKey, downloadExtras)
            // FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at the top of the task instead
            // of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            return intent
        }

        /**
         * Convenience wrapper that builds the intent with makeIntent and starts it right away.
         */
        fun start(context: Context, guide: HomeGuide, downloadExtras: DownloadExtras) {
            context.startActivity(makeIntent(context, guide, downloadExtras))
        }
    }

    override fun finish() {
        super.finish()
        // This runs after super.finish, so the fade-out replaces the default exit animation; the 0
        // means the screen underneath gets no enter animation.
        overridePendingTransition(0, R.anim.fade_out)
        Util.unlockOrientation(this)
    }

    override fun isTranslucentStatus(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download_guide)

        // The !! makes a missing extra throw NullPointerException here, so callers must build the
        // intent through makeIntent or start.
        val guide: HomeGuide = intent.getParcelableExtra<HomeGuide>(guideKey)!!
        val downloadExtras: DownloadExtras = intent.getParcelableExtra<DownloadExtras>(downloadExtrasKey)!!

        // Populate details view.
        val downloadDetailsView = findViewById(R.id.downloadDetailsView) as DownloadDetailsView
        downloadDetailsView.bindObject(GuideDownloadData(guide, downloadExtras))

        // Make description expandable.
        val viewMoreView = findViewById(R.id.viewMore) as ViewMoreView
        val scrollView = findViewById(R.id.scrollView) as NestedScrollView
        viewMoreView.scrollView = scrollView
        val downloadDescriptionView = findViewById(R.id.detailsDescription) as DownloadDescriptionView
        viewMoreView.targetView = downloadDescriptionView
        val descriptionLayoutParams = downloadDescriptionView.layoutParams as ViewGroup.MarginLayoutParams
        // The description's top margin becomes the scroll padding, so the padding follows the
        // layout's margin rather than a separate constant.
        viewMoreView.scrollPadding = descriptionLayoutParams.topMargin

        // Handle Dismiss events on close button and overlay.
        val close = findViewById(R.id.close) as ImageView
        close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
        val overlay = findViewById(R.id.overlay) as Overlay
        overlay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })

        // Lock the orientation of this activity.
        Util.lockActivityOrientation(this)
    }

    /**
     * The invite-only gate let the user in: the guide downloads.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A download starts only for the invite-only request code together with RESULT_OK;
        // cancelled or unrelated results do nothing beyond the super call.
        if (requestCode == InviteOnlyActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            (findViewById(R.id.downloadDetailsView) as DownloadDetailsView).download()
        }
    }

    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()

        // Fade in the transparent overlay and the status bar background.
        val overlay = findViewById(R.id.overlay) as Overlay
        // Both end at fixed values, the overlay at 0.5 and the status background at 1, however often
        // the enter animation completes.
        overlay.animate()
                .setDuration(150)
                .setInterpolator(DecelerateInterpolator())
                .alpha(0.5f)
                .start()
        // This view is looked up again here because onCreate keeps no field for it; the 150 ms
        // duration matches the overlay's fade.
        val fakeStatusBackground = findViewById(R.id.fakeStatusBackground) as FakeStatusBackground
        fakeStatusBackground.animate()
                .setDuration(150)
                .setInterpolator(DecelerateInterpolator())
                .alpha(1f)
                .start()
    }
}
