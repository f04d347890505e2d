/*
 * Wraps the survey's server calls for one content object, fixed at construction, and the answers
 * saved on the device. Each server call is enqueued asynchronously through one shared callback
 * adapter. That adapter reports success only when the response is 2xx and has a body, and reports
 * the HTTP status otherwise. A successful submission clears the saved answers before the caller
 * hears of it.
 */
package com.sydato.survey.interactor

import com.sydato.survey.model.SurveyData
import com.sydato.survey.model.UserAnswer
import com.sydato.survey.network.SurveyAPI
import com.sydato.survey.network.SurveySubmission
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The survey's server calls for one content object, and its answers in progress on the device.
 * Failures hand over the HTTP status, or 0 when the server could not be reached.
 */
class SurveyInteractor(
    private val surveyAPI: SurveyAPI,
    private val dbPersister: DaoAnswerDbPersister,
    private val contentType: String,
    private val objectId: Int
) {

    fun getSurvey(productIdentifier: String?, spaceUid: String, surveyId: Int, refresh: Boolean,
                  onSuccess: (SurveyData) -> Unit, onFailure: (Int) -> Unit) {
        // When refresh is set, a "no-cache" Cache-Control header is sent; otherwise the header
        // value is null, and Retrofit omits it.
        surveyAPI.getSurvey(surveyId, contentType, objectId, productIdentifier, spaceUid, if (refresh) "no-cache" else null)
            .enqueue(callback(onSuccess, onFailure))
    }

    fun getSubmission(surveyId: Int, onSuccess: (SurveySubmission) -> Unit, onFailure: (Int) -> Unit) {
        surveyAPI.getSubmission(surveyId, contentType, objectId).enqueue(callback(onSuccess, onFailure))
    }

    fun submit(surveyId: Int, version: Int, answers: List<UserAnswer>, onSuccess: (SurveyData) -> Unit, onFailure: (Int) -> Unit) {
        surveyAPI.submit(surveyId, SurveySubmission(contentType, objectId, version, answers))
            .enqueue(callback({ dbPersister.clear(); onSuccess(it) }, onFailure))
    }

    fun getSavedAnswers(): List<UserAnswer> = dbPersister.getAnswers()

    fun saveAnswer(answer: UserAnswer) = dbPersister.saveAnswer(answer)

    fun deleteAnswer(questionUuid: String) = dbPersister.deleteAnswer(questionUuid)

    fun saveAnswers(answers: List<UserAnswer>) {
        // Clearing first makes the store hold exactly the given list, dropping answers that are no
        // longer in it.
        dbPersister.clear()
        answers.forEach { dbPersister.saveAnswer(it) }
    }

    private fun <T> callback(onSuccess: (T) -> Unit, onFailure: (Int) -> Unit) = object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.body()
            // A 2xx response with no body still fails, with its own code: a 204 calls
            // onFailure(204).
            if (response.isSuccessful && body != null) onSuccess(body) else onFailure(response.code())
        }

        // No HTTP response at all is reported as 0, which no real status uses.
        override fun onFailure(call: Call<T>, t: Throwable) = onFailure(0)
    }
}
