package com.sydato.attendees.util

import com.sydato.android.messaging.Bus

/**
 * Posted once two attendees are connected.
 */
class AttendeeConnectionCreatedEvent {

    fun post() = Bus.post(this)
}
