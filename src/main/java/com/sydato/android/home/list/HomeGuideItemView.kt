/*
 * Shows a search result's name and description. A tap opens the details screen with the method
 * "search", which is later sent with the download request.
 */
package com.sydato.android.home.list

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.sydato.android.R
import com.sydato.android.home.guide_download.DownloadExtras
import com.sydato.android.home.guide_download.DownloadGuideActivity
import com.sydato.bindableadapter.Bindable
import com.sydato.persistence.home.HomeGuide

/**
 * A found guide; a tap shows its details.
 */
class HomeGuideItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), Bindable<HomeGuide> {

    override fun bindObject(item: HomeGuide) {
        findViewById<TextView>(R.id.homeGuideName).text = item.name
        findViewById<TextView>(R.id.homeGuideDescription).text = item.description
        // The listener is replaced on every bind, so a recycled row opens the guide it now shows.
        setOnClickListener { DownloadGuideActivity.start(context, item, DownloadExtras("search")) }
    }
}
