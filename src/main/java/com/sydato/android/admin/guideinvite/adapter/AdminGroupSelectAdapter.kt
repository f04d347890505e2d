/*
 * Shows AdminInviteGroup items as AdminGroupSelectItemView rows through BindableAdapter. The
 * adapter also serves as its own diff delegate. Each bound row reports a tap to the
 * GroupSelectedListener, passing the group at that position.
 */
package com.sydato.android.admin.guideinvite.adapter

import androidx.recyclerview.widget.RecyclerView

import com.sydato.android.R
import com.sydato.android.admin.guideinvite.model.AdminInviteGroup
import com.sydato.android.admin.guideinvite.ui.AdminGroupSelectItemView
import com.sydato.bindableadapter.BindableAdapter

class AdminGroupSelectAdapter(private val groupSelectedListener: GroupSelectedListener) :
  BindableAdapter<AdminInviteGroup, AdminGroupSelectItemView>(
    R.layout.view_admin_group_select_item), BindableAdapter.DiffDelegate<AdminInviteGroup> {

  init {
    // Registering itself makes list updates use the two comparison methods below.
    setDiffDelegate(this)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, p: Int) {
    super.onBindViewHolder(holder, p)

    val item = getItemAt(p)
    // The listener is set again on every bind because views are recycled, and it captures the item
    // found at bind time.
    holder.itemView.setOnClickListener { groupSelectedListener.groupSelected(item) }
  }

  override fun areItemsTheSame(oldItem: AdminInviteGroup, newItem: AdminInviteGroup): Boolean {
    // Identity uses AdminInviteGroup.equals, which matches on both name and id.
    return oldItem == newItem
  }

  override fun areContentsTheSame(oldItem: AdminInviteGroup, newItem: AdminInviteGroup): Boolean {
    return oldItem.name == newItem.name && oldItem.id == newItem.id
  }

  interface GroupSelectedListener {
    fun groupSelected(group: AdminInviteGroup)
  }

}
