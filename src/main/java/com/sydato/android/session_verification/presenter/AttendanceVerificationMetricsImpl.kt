/*
 * Turns views of the attendance-verification screens, and the creation or deletion of records,
 * into analytics events. Each override builds a TrackerEvent with a fixed event name and the
 * session id. Record changes also add the attendee id and the method's value string. Every event
 * is then handed to the shared trackEvent helper, so all of them leave through one path. The class
 * keeps no state, so its methods can be called in any order.
 */
package com.sydato.android.session_verification.presenter

import com.sydato.analytics.AnalyticsTrackerUtil
import com.sydato.analytics.TrackerEvent
import com.sydato.analytics.TrackerEventBuilder
import com.sydato.models.scanning.ScanAttendeeResponse
import com.sydato.models.scanning.ScanAttendeeUser

class AttendanceVerificationMetricsImpl : AttendanceVerificationMetrics {

    /**
     * This is the only place that calls AnalyticsTrackerUtil, so sending events is changed in one
     * spot.
     */
    private fun trackEvent(event: TrackerEvent) {
        AnalyticsTrackerUtil.trackEvent(event)
    }

    override fun onAttendanceRecordViewed(sessionId: Long) {
        val event = TrackerEventBuilder()
            .setEvent("AttendeeVerificationRecordsView")
            .addProperty("session_id", sessionId)
            .build()
        trackEvent(event)
    }

    override fun onScannerViewed(sessionId: Long) {
        val event = TrackerEventBuilder()
            .setEvent("AttendeeVerificationScannerView")
            .addProperty("session_id", sessionId)
            .build()
        trackEvent(event)
    }

    override fun onVerificationCreated(
        sessionId: Long,
        attendee: ScanAttendeeUser,
        verificationState: ScanAttendeeResponse.State,
        method: AttendanceVerificationMetrics.VerificationMethod
    ) {
        val event = TrackerEventBuilder()
            .setEvent("AttendeeVerificationRecordCreated")
            .addProperty("verified_attendee", attendee.id)
            .addProperty("session_id", sessionId)
            .addProperty("method", method.value)
            .addProperty("verification_state", verificationState.name)
            .build()
        trackEvent(event)
    }

    override fun onVerificationDeleted(
        sessionId: Long,
        attendee: ScanAttendeeUser,
        method: AttendanceVerificationMetrics.DeleteMethod
    ) {
        val event = TrackerEventBuilder()
            .setEvent("AttendeeVerificationRecordDeleted")
            .addProperty("verified_attendee", attendee.id)
            .addProperty("session_id", sessionId)
            .addProperty("method", method.value)
            .build()
        trackEvent(event)
    }

}
