package com.sydato.android.schedule.adhoc.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.sydato.android.R

/**
 * The icon beside a meeting's conference link: a camera for a known video-call service, a link
 * for another web address, nothing while the field is empty. A link is valid when it is empty
 * or a web (http/https) address.
 */
class ConferenceImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    private var valid = true

    fun setConferenceLink(link: String) {
        val text = link.trim()
        val uri = Uri.parse(text)
        val web = (uri.scheme == "http" || uri.scheme == "https") && !uri.host.isNullOrEmpty()
        valid = text.isEmpty() || web
        when {
            text.isEmpty() || !web -> visibility = View.INVISIBLE
            VIDEO_HOSTS.any { uri.host!!.endsWith(it) } -> {
                setImageResource(R.drawable.ic_video)
                visibility = View.VISIBLE
            }
            else -> {
                setImageResource(R.drawable.ic_link)
                visibility = View.VISIBLE
            }
        }
    }

    fun isLinkValid(): Boolean = valid

    companion object {
        private val VIDEO_HOSTS = listOf("zoom.us", "meet.google.com", "teams.microsoft.com", "webex.com")
    }
}
