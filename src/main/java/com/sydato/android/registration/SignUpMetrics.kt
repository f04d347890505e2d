/*
 * Sends one analytics event for each sign-up milestone through the given Metrics. Each event is
 * tagged with the flow's string value.
 */
package com.sydato.android.registration

import com.sydato.analytics.Metrics
import com.sydato.analytics.TrackerEventBuilder

/**
 * Analytics of the sign-up flows.
 */
class SignUpMetrics(private val metrics: Metrics) {

    /**
     * The value string is what goes out as the "flow" property; for example, PROFILE gives
     * "profile".
     */
    enum class SignUpFlow(val value: String) {
        INVITE("invite"),
        PROFILE("profile")
    }

    /**
     * guideId defaults to null, and that null is passed on as the guide_id property.
     */
    fun onFlowInitiated(flow: SignUpFlow, guideId: Int? = null) {
        metrics.trackEvent(TrackerEventBuilder()
            .setEvent("SignUpFlowInitiated")
            .addProperty("flow", flow.value)
            .addProperty("guide_id", guideId)
            .build())
    }

    /**
     * Besides the flow, this event carries the guide id and the space uid.
     */
    fun onMagicLinkRequested(flow: SignUpFlow, guideId: Int, spaceUid: String) {
        metrics.trackEvent(TrackerEventBuilder()
            .setEvent("SignUpMagicLinkRequested")
            .addProperty("flow", flow.value)
            .addProperty("guide_id", guideId)
            .addProperty("space_uid", spaceUid)
            .build())
    }

    fun onTermsAccepted(flow: SignUpFlow) {
        metrics.trackEvent(TrackerEventBuilder()
            .setEvent("SignUpTermsAccepted")
            .addProperty("flow", flow.value)
            .build())
    }

    fun onProfileSubmitted(flow: SignUpFlow) {
        metrics.trackEvent(TrackerEventBuilder()
            .setEvent("SignUpProfileSubmitted")
            .addProperty("flow", flow.value)
            .build())
    }
}
