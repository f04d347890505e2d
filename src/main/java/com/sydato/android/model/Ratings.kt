package com.sydato.android.model

import com.google.gson.annotations.SerializedName

/**
 * The ratings of an item: their average and their number.
 */
class Ratings(
    @SerializedName("average") val average: Float,
    @SerializedName("count") val count: Int
)
