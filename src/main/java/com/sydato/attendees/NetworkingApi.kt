package com.sydato.attendees

import com.sydato.models.Connection
import com.sydato.models.Invitation
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Connections between attendees: an invitation is sent to another attendee, who accepts it.
 */
interface NetworkingApi {

    @POST("networking/invitations")
    fun sendInvitation(@Body payload: InvitationPayload): Call<Invitation>

    @POST("networking/invitations/{invitationId}/accept")
    fun acceptInvitation(@Path("invitationId") invitationId: Long, @Body payload: AcceptInvitationPayload): Call<Connection>
}
