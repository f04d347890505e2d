/*
 * Checks that Gson writes AcceptInvitationPayload's value under the snake_case key
 * connection_method.
 */
package com.sydato.attendees

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class AcceptInvitationPayloadTest {

    @Test
    fun gsonWritesTheConnectionMethodKey() {
        assertEquals("{\"connection_method\":\"qr_code\"}", Gson().toJson(AcceptInvitationPayload("qr_code")))
    }
}
