/*
 * Shows a guide's framed icon with its name as the title, looking up its children by id, so
 * bindGuide only works after inflation.
 */
package com.sydato.android.schedule.adhoc.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.sydato.android.R
import com.sydato.android.home.view.GuideIconView
import com.sydato.persistence.guideset.guide.Guide

class AdHocGuideView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    fun bindGuide(guide: Guide) {
        findViewById<GuideIconView>(R.id.guideImage).setGuide(guide)
        findViewById<GuideIconView>(R.id.guideImage).setImageHasFrame(true)
        findViewById<TextView>(R.id.title).text = guide.name
    }

}
