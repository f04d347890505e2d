package com.sydato.android.home.view

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.sydato.android.R
import com.sydato.models.ImageSet
import com.sydato.persistence.guideset.guide.Guide

/**
 * A guide's icon: its cover file when it has one, else a placeholder; framed or not.
 */
class GuideIconView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    fun setGuide(guide: Guide) {
        val cover = guide.summary?.coverPath?.let { BitmapFactory.decodeFile(it) }
        if (cover != null) {
            setImageBitmap(cover)
        } else {
            setImageResource(R.drawable.ic_guide_placeholder)
        }
    }

    /** The image of the set that best fits this view, or the placeholder for an empty set. */
    fun setImageSet(imageSet: ImageSet) {
        val image = imageSet.getBestForSize(width, height)?.let { BitmapFactory.decodeFile(it.url) }
        if (image != null) {
            setImageBitmap(image)
        } else {
            setImageResource(R.drawable.ic_guide_placeholder)
        }
    }

    fun setImageHasFrame(hasFrame: Boolean) {
        if (hasFrame) {
            setBackgroundResource(R.drawable.guide_icon_frame)
        } else {
            background = null
        }
    }
}
