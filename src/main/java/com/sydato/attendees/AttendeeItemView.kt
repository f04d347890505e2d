/*
 * Fills a row's name and avatar from a user; a null user blanks the name but leaves the previous
 * avatar, which shows when rows are reused.
 */
package com.sydato.attendees

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import com.sydato.android.R
import com.sydato.models.User
import com.sydato.ui.component.CircularUserImageView

/**
 * A row showing a person: avatar (attendeeAvatar) and name (attendeeName).
 */
open class AttendeeItemView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    open fun setItem(item: User?) {
        // A null user makes item?. give null, and orEmpty turns that into an empty name.
        val name = item?.getName(context).orEmpty()
        findViewById<TextView>(R.id.attendeeName).text = name
        if (item != null) {
            findViewById<CircularUserImageView>(R.id.attendeeAvatar).setUser(item)
        }
    }
}
