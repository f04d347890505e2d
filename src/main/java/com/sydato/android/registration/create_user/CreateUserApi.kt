package com.sydato.android.registration.create_user

import com.sydato.rest.rest.BuilderAPI

import h.b0
import h.w

import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Both calls use the same profile path: POST creates a profile and PATCH updates it.
 */
interface CreateUserApi {

    @BuilderAPI
    @Multipart
    @POST("/service/v5/profile/")
    fun createUser(@Part("provider") provider: b0,
                   @Part("first_name") firstName: b0,
                   @Part("last_name") lastName: b0,
                   @Part("credentials") credentials: b0,
                   @Part("bundle") bundle: b0,
                   @Part image: w.b_2,
                   @Part("app_profile") appPubCode: b0
    ): Call<CreateUserResponse>

    /**
     * A null authToken makes Retrofit leave out the Authorization header.
     */
    @BuilderAPI
    @Multipart
    @PATCH("/service/v5/profile/")
    fun saveProfile(@Header("Authorization") authToken: String?,
                    @Part("first_name") firstName: b0,
                    @Part("last_name") lastName: b0,
                    @Part image: w.b_2,
                    @Part("app_profile") appPubCode: b0,
                    @Part("new_password") newPassword: b0,
                    @Part("issue_new_jwt") shouldReturnJwt: b0
    ): Call<CreateUserResponse>

}
