/*
 * Sends one analytics event when a survey is viewed and one when it is submitted, each carrying
 * the survey id as "survey_id", through DefaultMetrics unless another Metrics is given.
 */
package com.sydato.survey.metrics

import com.sydato.analytics.DefaultMetrics
import com.sydato.analytics.Metrics
import com.sydato.analytics.TrackerEventBuilder

/**
 * Analytics of a survey: viewed and submitted.
 */
class SurveyMetrics(private val metrics: Metrics = DefaultMetrics()) {

    fun trackSurveyViewed(surveyId: Int) = track("survey_viewed", surveyId)

    fun trackSurveySubmitted(surveyId: Int) = track("survey_submitted", surveyId)

    private fun track(event: String, surveyId: Int) {
        metrics.trackEvent(TrackerEventBuilder().setEvent(event).addProperty("survey_id", surveyId).build())
    }
}
