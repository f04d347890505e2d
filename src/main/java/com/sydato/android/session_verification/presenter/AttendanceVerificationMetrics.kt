package com.sydato.android.session_verification.presenter

import com.sydato.models.scanning.ScanAttendeeResponse
import com.sydato.models.scanning.ScanAttendeeUser

interface AttendanceVerificationMetrics {

    /** How an attendee was verified; value is what the server and analytics receive. */
    enum class VerificationMethod(val value: String) {
        SCAN("scan"),
        EMAIL("email")
    }

    /** Where a verification was deleted from; value is what the server and analytics receive. */
    enum class DeleteMethod(val value: String) {
        SCAN("scan"),
        EMAIL("email"),
        ATTENDANCE_RECORD("attendance_record")
    }

    fun onAttendanceRecordViewed(sessionId: Long)
    fun onScannerViewed(sessionId: Long)
    fun onVerificationCreated(sessionId: Long, attendee: ScanAttendeeUser, verificationState: ScanAttendeeResponse.State, method: VerificationMethod)
    fun onVerificationDeleted(sessionId: Long, attendee: ScanAttendeeUser, method: DeleteMethod)
}
