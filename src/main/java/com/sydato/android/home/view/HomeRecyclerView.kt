/*
 * RecyclerView whose constructor installs a vertical LinearLayoutManager, which subclasses such as
 * ExploreRecyclerView inherit.
 */
package com.sydato.android.home.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A vertical list of a home page. */
open class HomeRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    init {
        layoutManager = LinearLayoutManager(context)
    }
}
