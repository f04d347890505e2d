/*
 * Sends one registration request for a session of limited capacity and acts on the "status" of the
 * answer. "registered" records the session id in ScheduleUtil.REGISTERED_EVENTS, sets an alarm for
 * the session and calls onRegistered. "waitlisted" posts a MyScheduleUpdateEvent and calls
 * onWaitlisted. Any other status, a missing body or a network failure calls onRegistrationFailed.
 */
package com.sydato.android.app.activity.guide.details.session.action

import android.content.Context
import com.google.gson.JsonObject
import com.sydato.android.app.activity.guide.details.session.MyScheduleUpdateEvent
import com.sydato.android.app.activity.guide.details.session.RegistrationApi
import com.sydato.android.schedule.util.ScheduleUtil
import com.sydato.persistence.guide.GuideEvent
import com.sydato.persistence.migration.GuideGuideProvider
import com.sydato.persistence.util.GlobalsUtil
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Registers the person for a session of limited capacity, or puts them on its wait list. A
 * registered session joins My Schedule. The outcome goes to the listener.
 */
class LimitedRegistrationInteractor(
    private val context: Context,
    private val api: RegistrationApi,
    private val listener: Listener,
    private val session: GuideEvent,
    private val productIdentifier: String,
    private val sessionData: String?
) {

    interface Listener {
        fun onRegistered()
        fun onWaitlisted()
        fun onRegistrationFailed()
    }

    fun registerOrWaitlist() {
        // Without a current guide, no request is sent and the listener is never called.
        val guide = GlobalsUtil.GUIDE ?: return
        val body = JsonObject()
        // With Gson a null sessionData is still sent, as a JSON null under "session_id".
        body.addProperty("session_id", sessionData)
        body.addProperty("product_identifier", productIdentifier)
        api.registerOrWaitlist(guide.guideId.toLong(), session.id, body).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // A null body, which Retrofit gives for an unsuccessful response, or a missing
                // "status" yields null and falls to the failure branch.
                when (response.body()?.get("status")?.asString) {
                    "registered" -> {
                        ScheduleUtil.REGISTERED_EVENTS.add(session.id)
                        // The alarm uses the current guide wrapped in a GuideGuideProvider.
                        ScheduleUtil.setAlarm(0, session, GuideGuideProvider(guide), context, false)
                        listener.onRegistered()
                    }
                    "waitlisted" -> {
                        // Only a waitlisting posts this event; a registration reports through
                        // REGISTERED_EVENTS and the alarm instead.
                        EventBus.getDefault().post(MyScheduleUpdateEvent())
                        listener.onWaitlisted()
                    }
                    else -> listener.onRegistrationFailed()
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                // A transport failure is reported the same way as a refused registration.
                listener.onRegistrationFailed()
            }
        })
    }
}
