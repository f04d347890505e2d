/*
 * List row for the group picker: bindObject looks up the child TextView with id text and shows the
 * bound group's name in it.
 */
package com.sydato.android.admin.guideinvite.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.sydato.android.R
import com.sydato.android.admin.guideinvite.model.AdminInviteGroup
import com.sydato.bindableadapter.Bindable
import com.sydato.ui.themeable.ChameleonGBLinearLayout

class AdminGroupSelectItemView(context: Context, attrs: AttributeSet) : ChameleonGBLinearLayout(context, attrs), Bindable<AdminInviteGroup> {

    override fun bindObject(group: AdminInviteGroup) {
        val text = findViewById<TextView>(R.id.text)
        text.text = group.name
    }
}
