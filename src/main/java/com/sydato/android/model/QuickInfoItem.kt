package com.sydato.android.model

import androidx.annotation.DrawableRes

/**
 * One row of a details screen's quick info: a title and content, with an icon path in the guide
 * bundle or a drawable (0 for none).
 */
class QuickInfoItem(
    val title: String?,
    val content: String,
    val icon: String?,
    @DrawableRes val drawable: Int
)
