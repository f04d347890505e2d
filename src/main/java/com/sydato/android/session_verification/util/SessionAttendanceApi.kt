/*
 * Retrofit endpoints under attendance/{productIdentifier} for checking a scanned attendee,
 * creating and deleting verifications, reading a session's capacity, and paging or searching its
 * attendance records. Every call also sends the space as the space_uid query. Most methods return
 * a Call for the caller to run; one capacity lookup returns an RxJava Observable for callers that
 * subscribe instead.
 */
package com.sydato.android.session_verification.util

import com.sydato.android.session_verification.models.AttendanceRecordItem
import com.sydato.android.session_verification.models.AttendanceRecordResponse
import com.sydato.android.session_verification.models.ManualVerificationBody
import com.sydato.android.session_verification.models.ManualVerificationResponse
import com.sydato.android.session_verification.models.UnverifyResponse
import com.sydato.models.PaginatedResponse
import com.sydato.models.scanning.ScanAttendeeBody
import com.sydato.models.scanning.ScanAttendeeResponse
import com.sydato.models.scanning.SessionCapacityUpdate
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Attendance verification of a guide's sessions: checks, verifications and their records.
 */
interface SessionAttendanceApi {

    /**
     * Posts a scanned attendee for checking; the ScanAttendeeResponse tells the caller how the
     * attendee stands with the session.
     */
    @POST("attendance/{productIdentifier}/check")
    fun checkAttendee(
        @Path("productIdentifier") identifier: String,
        @Body body: ScanAttendeeBody,
        @Query("space_uid") spaceId: String
    ): Call<ScanAttendeeResponse>

    /**
     * Deletes a verification by its id, which is the same id an AttendanceRecordItem carries. The
     * delete method goes in the query, and the reply carries the session capacity.
     */
    @DELETE("attendance/{productIdentifier}/verifications/{id}")
    fun unverifyAttendee(
        @Path("productIdentifier") productIdentifier: String,
        @Path("id") attendeeVerificationId: Long,
        @Query("delete_method") deleteMethod: String,
        @Query("space_uid") spaceId: String
    ): Call<UnverifyResponse>

    /**
     * Creates a verification from a ManualVerificationBody; the session and the attendee go in the
     * body, not in the path.
     */
    @POST("attendance/{productIdentifier}/verifications")
    fun manuallyVerifyAttendee(
        @Body body: ManualVerificationBody,
        @Path("productIdentifier") productIdentifier: String,
        @Query("space_uid") spaceId: String
    ): Call<ManualVerificationResponse>

    /**
     * Same request as getCapacityForSession, but returned as an Observable instead of a Call.
     */
    @GET("attendance/{productIdentifier}/sessions/{sessionId}/capacity")
    fun getCapacityForSessionRx(
        @Path("productIdentifier") productIdentifier: String,
        @Path("sessionId") sessionId: Long,
        @Query("space_uid") spaceId: String
    ): Observable<SessionCapacityUpdate>

    @GET("attendance/{productIdentifier}/sessions/{sessionId}/capacity")
    fun getCapacityForSession(
        @Path("productIdentifier") productIdentifier: String,
        @Path("sessionId") sessionId: Long,
        @Query("space_uid") spaceId: String
    ): Call<SessionCapacityUpdate>

    /**
     * Returns a session's records, one page per response.
     */
    @GET("attendance/{productIdentifier}/sessions/{sessionId}/records")
    fun getAttendanceRecordForSession(
        @Path("productIdentifier") productIdentifier: String,
        @Path("sessionId") sessionId: Long,
        @Query("space_uid") spaceId: String
    ): Call<AttendanceRecordResponse>

    /**
     * Fetches records from a URL the caller gives. Retrofit resolves a relative url against the
     * base URL and appends space_uid to it.
     */
    @GET
    fun getAttendanceRecordForSession(@Url url: String, @Query("space_uid") spaceId: String): Call<AttendanceRecordResponse>

    /**
     * The query goes into the path, so Retrofit URL-encodes it as a path segment. The reply is a
     * plain PaginatedResponse with no capacity metadata, unlike AttendanceRecordResponse.
     */
    @GET("attendance/{productIdentifier}/sessions/{sessionId}/records/search/{query}")
    fun searchAttendanceRecordForSession(
        @Path("productIdentifier") productIdentifier: String,
        @Path("sessionId") sessionId: Long,
        @Path("query") query: String,
        @Query("space_uid") spaceId: String
    ): Call<PaginatedResponse<AttendanceRecordItem>>
}
