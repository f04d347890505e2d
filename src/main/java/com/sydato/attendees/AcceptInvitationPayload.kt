/*
 * Request body whose connection method is serialized as "connection_method".
 */
package com.sydato.attendees

import com.google.gson.annotations.SerializedName

class AcceptInvitationPayload(@SerializedName("connection_method") var connectionMethod:String) {
}
