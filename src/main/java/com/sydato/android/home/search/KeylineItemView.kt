/*
 * A keyline row that can be bound to a KeylineItem, but binding changes nothing about the view.
 */
package com.sydato.android.home.search

import android.content.Context
import android.util.AttributeSet
import com.sydato.bindableadapter.Bindable
import com.sydato.ui.component.Keyline

class KeylineItemView(context: Context, attrs: AttributeSet) : Keyline(context, attrs), Bindable<KeylineItem> {
    override fun bindObject(keylineItem: KeylineItem) {
        // not implemented
    }
}
