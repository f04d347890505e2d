/*
 * Retrofit declarations for one profile path: createUser POSTs a multipart form to make a profile,
 * and saveProfile PATCHes the same path with an Authorization header to change one. Retrofit
 * leaves out a nullable part or header when it is null. Only bundle and issue_new_jwt must always
 * be sent.
 */
package com.sydato.android.registration.create_user

import com.sydato.rest.rest.BuilderAPI

import okhttp3.RequestBody
import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part

interface CreateUserApi {

    /**
     * The image part has no name because a MultipartBody.Part carries its own headers. Each call
     * returns an unexecuted Call that the caller must execute or enqueue.
     */
    @BuilderAPI
    @Multipart
    @POST("/service/v5/profile/")
    fun createUser(@Part("provider") provider: RequestBody?,
                   @Part("first_name") firstName: RequestBody?,
                   @Part("last_name") lastName: RequestBody?,
                   @Part("credentials") credentials: RequestBody?,
                   @Part("bundle") bundle: RequestBody,
                   @Part image: MultipartBody.Part?,
                   @Part("app_profile") appProfile: RequestBody?
    ): Call<CreateUserResponse>

    @BuilderAPI
    @Multipart
    @PATCH("/service/v5/profile/")
    fun saveProfile(@Header("Authorization") authToken: String?,
                    @Part("first_name") firstName: RequestBody?,
                    @Part("last_name") lastName: RequestBody?,
                    @Part image: MultipartBody.Part?,
                    @Part("app_profile") appProfile: RequestBody?,
                    @Part("new_password") newPassword: RequestBody?,
                    @Part("issue_new_jwt") shouldReturnJwt: RequestBody
    ): Call<CreateUserResponse>

}
