package com.sydato.android.schedule.adhoc.util

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sydato.android.app.activity.guide.details.session.MyScheduleUpdateEvent
import com.sydato.android.schedule.util.ScheduleUtil
import com.sydato.crashlogger.CrashLogger
import com.sydato.persistence.AdHocScheduleItem
import com.sydato.persistence.AdHocScheduleItemDao
import com.sydato.persistence.GuidebookDatabase
import com.sydato.persistence.MeetingInvitation
import com.sydato.persistence.MeetingInvitationDao
import com.sydato.persistence.util.GlobalsUtil
import com.sydato.rest.Settings
import com.sydato.rest.rest.RetrofitProvider
import com.sydato.sync.messaging.BroadcastMessageManager
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The person's ad hoc meetings: kept in the app database as the server has them, created,
 * edited and answered through the server.
 */
object AdHocScheduleUtil {

    private fun api(context: Context): MeetingApi =
        RetrofitProvider.newApi(MeetingApi::class.java, Settings.getAPIHost(context))

    /**
     * Replaces the current guide's meetings and invitations with the server's, then sends the
     * "MY_SCHEDULE_ITEM" message.
     */
    @JvmStatic
    fun syncDown(context: Context?) {
        val appContext = context?.applicationContext ?: return
        val guideId = GlobalsUtil.GUIDE?.guideId?.toLong() ?: return
        api(appContext).getMeetings(guideId).enqueue(object : Callback<JsonArray> {
            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                val meetings = response.body() ?: return
                val session = GuidebookDatabase(appContext).newAppSession()
                val old = session.adHocScheduleItemDao.queryBuilder()
                    .where(AdHocScheduleItemDao.Properties.GuideId.eq(guideId)).list()
                for (item in old) {
                    session.meetingInvitationDao.queryBuilder()
                        .where(MeetingInvitationDao.Properties.MeetingId.eq(item.meetingId)).buildDelete()
                        .executeDeleteWithoutDetachingEntities()
                }
                session.adHocScheduleItemDao.deleteInTx(old)
                session.clear()
                for (meeting in meetings) {
                    store(appContext, meeting.asJsonObject)
                }
                BroadcastMessageManager.send(appContext, ScheduleUtil.MY_SCHEDULE_MESSAGE)
            }

            override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                CrashLogger.logException(t)
            }
        })
    }

    /** Stores (or replaces) a meeting as the server gave it, with its invitations. */
    @JvmStatic
    fun store(context: Context, meeting: JsonObject): AdHocScheduleItem {
        val session = GuidebookDatabase(context).newAppSession()
        val meetingId = meeting.get("id").asLong
        val item = session.adHocScheduleItemDao.queryBuilder()
            .where(AdHocScheduleItemDao.Properties.MeetingId.eq(meetingId)).list().firstOrNull() ?: AdHocScheduleItem()
        item.meetingId = meetingId
        item.guideId = meeting.get("guide_id").asLong
        item.ownerId = meeting.get("owner_id").asLong
        item.name = meeting.get("name").asString
        item.startTime = DateTime.parse(meeting.get("start_time").asString).toDate()
        item.endTime = meeting.get("end_time")?.takeUnless { it.isJsonNull }?.let { DateTime.parse(it.asString).toDate() }
        item.location = meeting.get("location")?.takeUnless { it.isJsonNull }?.asString
        item.externalLink = meeting.get("external_link")?.takeUnless { it.isJsonNull }?.asString ?: ""
        item.guestList = meeting.getAsJsonArray("guests")?.map { it.asLong } ?: emptyList()
        session.adHocScheduleItemDao.insertOrReplace(item)
        session.meetingInvitationDao.queryBuilder()
            .where(MeetingInvitationDao.Properties.MeetingId.eq(meetingId)).buildDelete()
            .executeDeleteWithoutDetachingEntities()
        meeting.getAsJsonArray("invitations")?.forEach {
            val invitation = it.asJsonObject
            session.meetingInvitationDao.insert(
                MeetingInvitation(null, meetingId, invitation.get("user_id").asLong, invitation.get("status").asString))
        }
        return item
    }

    /** The meeting as the server takes it. */
    @JvmStatic
    fun toJson(item: AdHocScheduleItem): JsonObject {
        val json = JsonObject()
        json.addProperty("name", item.name)
        json.addProperty("start_time", DateTime(item.startTime).toString())
        item.endTime?.let { json.addProperty("end_time", DateTime(it).toString()) }
        json.addProperty("location", item.location)
        json.addProperty("external_link", item.externalLink)
        val guests = JsonArray()
        item.guestList?.forEach { guests.add(it) }
        json.add("guests", guests)
        return json
    }

    /**
     * Creates the meeting (no meetingId yet) or saves its changes on the server; then keeps the
     * server's copy and tells the callback (null when it failed).
     */
    @JvmStatic
    fun save(context: Context, guideId: Long, item: AdHocScheduleItem, callback: (AdHocScheduleItem?) -> Unit) {
        val appContext = context.applicationContext
        val call = if (item.meetingId == null) api(appContext).createMeeting(guideId, toJson(item))
        else api(appContext).editMeeting(item.meetingId, toJson(item))
        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    callback(null)
                    return
                }
                val saved = store(appContext, body)
                EventBus.getDefault().post(MyScheduleUpdateEvent())
                callback(saved)
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                CrashLogger.logException(t)
                callback(null)
            }
        })
    }

    /** Accepts or declines the invitation to the meeting. */
    @JvmStatic
    fun respond(context: Context, item: AdHocScheduleItem, invitation: MeetingInvitation, accept: Boolean) {
        val appContext = context.applicationContext
        val answer = JsonObject()
        answer.addProperty("accept", accept)
        api(appContext).respond(item.meetingId, answer).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                val body = response.body() ?: return
                store(appContext, body)
                EventBus.getDefault().post(MyScheduleUpdateEvent())
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                CrashLogger.logException(t)
            }
        })
    }
}
