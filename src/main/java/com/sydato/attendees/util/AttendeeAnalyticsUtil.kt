/*
 * Builds the tracker events for connections; each sets the event name and adds its properties
 * under snake_case keys.
 */
package com.sydato.attendees.util

import com.sydato.analytics.TrackerEvent
import com.sydato.analytics.TrackerEventBuilder

object AttendeeAnalyticsUtil {

    /**
     * JvmStatic lets Java call these as static methods without going through INSTANCE.
     */
    @JvmStatic
    fun buildConnectionInitiatedEvent(attendeeId: String, method: String): TrackerEvent =
            TrackerEventBuilder()
                    .setEvent("ConnectionInitiated")
                    .addProperty("attendee_id", attendeeId)
                    .addProperty("connection_method", method)
                    .build()

    /**
     * Adds was_suggested on top of the two properties the initiated event carries.
     */
    @JvmStatic
    fun buildConnectionReciprocatedEvent(attendeeId: String, method: String, wasSuggested: Boolean): TrackerEvent =
            TrackerEventBuilder()
                    .setEvent("ConnectionReciprocated")
                    .addProperty("attendee_id", attendeeId)
                    .addProperty("connection_method", method)
                    .addProperty("was_suggested", wasSuggested)
                    .build()
}
