/*
 * Fills a row with a guide's icon and name, sizing the icon from a width the caller passes in.
 */
package com.sydato.android.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.sydato.android.R
import com.sydato.persistence.guideset.guide.Guide

class GuideTitleView(context: Context, attributeSet: AttributeSet?): LinearLayout(context, attributeSet) {

    /**
     * Needs the guideImage and guideTitle children to be inflated already, and the image to have
     * layout params.
     */
    fun setUp(guide: Guide, width: Int) {
        // Example: width 1000 gives an icon 240 wide and 199 tall, since 0.83 × 240 is 199.2 and
        // toInt truncates it.
        val imageWidth = (.24f * width).toInt()
        val guideImage = findViewById<GuideIconView>(R.id.guideImage)
        guideImage.setGuide(guide)
        guideImage.setImageHasFrame(false)
        guideImage.layoutParams.width = imageWidth
        guideImage.layoutParams.height = (.83f * imageWidth).toInt()
        // Both children are made visible here, whatever visibility the layout gave them.
        guideImage.visibility = View.VISIBLE

        val guideTitle = findViewById<TextView>(R.id.guideTitle)
        guideTitle.text = guide.name
        guideTitle.visibility = View.VISIBLE
    }
}
