package com.sydato.android.home.list

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.sydato.android.R
import com.sydato.android.home.view.GuideTitleView
import com.sydato.bindableadapter.Bindable
import com.sydato.persistence.guideset.guide.Guide
import com.sydato.util.router.UriLauncher

/**
 * A downloaded guide: its icon and title across the list's width; a tap opens the guide.
 */
class MyGuideItemView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), Bindable<Guide> {

    override fun bindObject(item: Guide) {
        findViewById<GuideTitleView>(R.id.guideTitleView).setUp(item, resources.displayMetrics.widthPixels)
        setOnClickListener { UriLauncher.launch("gb://guide/${item.guideId}", context) }
    }
}
