/*
 * Grid RecyclerView for quick info items. Its rows are built by setAdapter, which must be called
 * with the items before anything shows, and nested scrolling is off.
 */
package com.sydato.android.app.activity.guide.details

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sydato.android.model.QuickInfoItem

open class QuickInfoView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    enum class ViewType(val columnsToOccupy: Int) {
        GRID_ITEM(1), // occupies one column of the grid
        LIST_ITEM(2) // occupies two columns, the full width of the grid
    }

    init {
        isNestedScrollingEnabled = false
    }

    fun setAdapter(quickInfo: Array<QuickInfoItem>) {
        val gridLayoutManager = GridLayoutManager(context, ViewType.LIST_ITEM.columnsToOccupy)
        // Items with a non-blank icon or a nonzero drawable take one of the two columns, so two
        // sit side by side; others span the full width.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val imageUrl = quickInfo[position].icon
                val drawable = quickInfo[position].drawable
                return if (position in quickInfo.indices && !imageUrl.isNullOrBlank() || drawable != 0)
                    ViewType.GRID_ITEM.columnsToOccupy else ViewType.LIST_ITEM.columnsToOccupy
            }
        }

        layoutManager = gridLayoutManager
        adapter = QuickInfoAdapter(context, quickInfo)
    }
}
