package com.sydato.attendees.event

import com.sydato.android.messaging.Bus

/**
 * Posted when the current user's attendee data for a guide has been fetched again.
 */
class AttendeeDataUpdatedEvent {

    fun post() = Bus.post(this)
}
