/*
 * Adapter that adds an array of quick info items once at construction and binds each into a row
 * inflated from structured_data_item_view.
 */
package com.sydato.android.app.activity.guide.details

import android.content.Context

import com.sydato.android.R
import com.sydato.android.model.QuickInfoItem
import com.sydato.bindableadapter.BindableAdapter

class QuickInfoAdapter(val context: Context, quickInfo: Array<QuickInfoItem>) :
    BindableAdapter<QuickInfoItem, QuickInfoItemView>(R.layout.structured_data_item_view) {

    init {
        addItems(quickInfo.toList())
    }
}
