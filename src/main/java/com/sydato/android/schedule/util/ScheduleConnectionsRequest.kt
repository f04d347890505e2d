/*
 * Fetches, for one guide, which of the person's connections attend each session, and replaces the
 * shared CONNECTIONS map (event id to user ids) with the result. queue() does nothing unless it
 * has both an activity and a guide. A response without a body leaves the map as it was, and
 * transport failures are only logged.
 */
package com.sydato.android.schedule.util

import android.app.Activity
import com.google.gson.JsonArray
import com.sydato.crashlogger.CrashLogger
import com.sydato.persistence.guideset.guide.Guide
import com.sydato.rest.Settings
import com.sydato.rest.rest.RetrofitProvider
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fetches which of the person's connections attend each session of the guide and keeps it in
 * [CONNECTIONS] (event id to user ids).
 */
class ScheduleConnectionsRequest(private val context: Activity?, private val guide: Guide?) {

    fun queue() {
        val context = context ?: return
        val guide = guide ?: return
        RetrofitProvider.newApi(ScheduleApi::class.java, Settings.getAPIHost(context))
            .getConnections(guide.guideId.toLong()).enqueue(object : Callback<JsonArray> {
                override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                    val body = response.body() ?: return
                    // A later entry with the same event_id replaces an earlier one.
                    val connections = body.map { it.asJsonObject }.associate { item ->
                        item.get("event_id").asLong to item.getAsJsonArray("user_ids").map { it.asLong }
                    }
                    // Clearing and refilling happen under one lock on the map, so code that also
                    // locks it never sees the map half filled.
                    synchronized(CONNECTIONS) {
                        CONNECTIONS.clear()
                        CONNECTIONS.putAll(connections)
                    }
                }

                override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                    CrashLogger.logException(t)
                }
            })
    }

    companion object {
        @JvmField
        val CONNECTIONS: MutableMap<Long, List<Long>> = HashMap()
    }
}
