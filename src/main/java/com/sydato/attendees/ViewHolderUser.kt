package com.sydato.attendees

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The holder of a row that shows a person.
 */
open class ViewHolderUser(itemView: View) : RecyclerView.ViewHolder(itemView)
