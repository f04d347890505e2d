/*
 * Helpers shared by both verification cards: slide animations on translationY, avatar loading, and
 * a Strings adapter over Context. A card is fully hidden when it is translated down by its height
 * plus its vertical margins. The visible fraction reported during a slide is 1 minus translationY
 * divided by that distance.
 */
package com.sydato.android.session_verification.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.sydato.android.R
import com.sydato.common.presenter_utils.Strings
import com.sydato.models.scanning.ScanAttendeeUser

private const val SLIDE_MILLIS = 250L

/**
 * For example, a height of 200 with top and bottom margins of 8 gives 216. The card's layoutParams
 * must be MarginLayoutParams, or the cast throws.
 */
private fun View.offscreen() =
    (height + (layoutParams as ViewGroup.MarginLayoutParams).let { it.topMargin + it.bottomMargin }).toFloat()

/**
 * Slides a verification card up into place, telling onFraction how much of it shows on each frame.
 */
internal fun slideIn(card: View, onFraction: (Float) -> Unit, onEnd: () -> Unit) {
    card.visibility = View.VISIBLE
    // Cancelling first stops any running slide-out, so its end action does not fire after the card
    // has come back.
    card.animate().cancel()
    card.animate().translationY(0f).setDuration(SLIDE_MILLIS)
        .setUpdateListener { onFraction(1 - card.translationY / card.offscreen()) }
        .withEndAction { onFraction(1f); onEnd() }
        .start()
}

/**
 * Slides a verification card down out of view (or puts it there at once when not animated).
 */
internal fun slideOut(card: View, animated: Boolean, onFraction: (Float) -> Unit, onEnd: () -> Unit) {
    card.animate().cancel()
    // Without animation, the card jumps off screen and reports fraction 0 and its end at once,
    // within this call.
    if (!animated) {
        card.translationY = card.offscreen()
        onFraction(0f)
        onEnd()
        return
    }
    card.animate().translationY(card.offscreen()).setDuration(SLIDE_MILLIS)
        .setUpdateListener { onFraction(1 - card.translationY / card.offscreen()) }
        .withEndAction { onFraction(0f); onEnd() }
        .start()
}

internal fun setCardAvatar(view: ImageView, attendee: ScanAttendeeUser) {
    if (attendee.avatarUrl.isNullOrEmpty()) {
        view.setImageResource(R.drawable.ic_avatar)
    } else {
        Picasso.with(view.context).load(attendee.avatarUrl).placeholder(R.drawable.ic_avatar).into(view)
    }
}

internal fun cardStrings(context: Context) = object : Strings {
    override fun getString(id: Int) = context.getString(id)
    override fun getString(id: Int, vararg args: Any) = context.getString(id, *args)
}
