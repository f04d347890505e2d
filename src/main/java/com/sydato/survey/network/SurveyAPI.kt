package com.sydato.survey.network

import com.sydato.survey.model.SurveyData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The survey endpoints: a survey with the user's submission state for a content object, the
 * user's submitted answers (and the answer key where the survey shows it), and submitting.
 */
interface SurveyAPI {

    @GET("surveys/{id}/objects/{content_type}/{object_id}")
    fun getSurvey(
        @Path("id") surveyId: Int,
        @Path("content_type") contentType: String,
        @Path("object_id") objectId: Int,
        @Query("product_identifier") productIdentifier: String?,
        @Query("space_uid") spaceUid: String,
        @Header("Cache-Control") cacheControl: String?
    ): Call<SurveyData>

    @GET("surveys/{id}/objects/{content_type}/{object_id}/submission")
    fun getSubmission(
        @Path("id") surveyId: Int,
        @Path("content_type") contentType: String,
        @Path("object_id") objectId: Int
    ): Call<SurveySubmission>

    @POST("surveys/{id}/submissions")
    fun submit(@Path("id") surveyId: Int, @Body submission: SurveySubmission): Call<SurveyData>
}
