package com.sydato.android.attendance.event

import org.greenrobot.eventbus.EventBus

/**
 * Posted when a magic link the user opened turns out to be invalid or expired.
 */
class MagicLinkInvalidEvent {
    fun post() = EventBus.getDefault().post(this)
}
