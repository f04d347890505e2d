/*
 * Parses the create-user reply by reading the whole object as a User, and by taking a top-level
 * "jwt" primitive as a string. A missing key gives null, and a non-primitive jwt throws a
 * RuntimeException that is caught, leaving it null.
 */
package com.sydato.android.registration.create_user

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.sydato.models.User
import java.lang.reflect.Type

class CreateUserResponseAdapter : JsonDeserializer<CreateUserResponse> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CreateUserResponse {
        val jsonObject = json.asJsonObject
        val user = context.deserialize<User>(jsonObject, User::class.java)
        var jwt: String? = null
        try {
            jwt = jsonObject.getAsJsonPrimitive("jwt")?.asString
        } catch (e: RuntimeException) {
            // jwt is not a usable primitive value; it stays null.
        }
        return CreateUserResponse(user, jwt)
    }
}
