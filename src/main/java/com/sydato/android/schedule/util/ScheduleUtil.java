package com.sydato.android.schedule.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sydato.android.app.activity.guide.details.session.MyScheduleUpdateEvent;
import com.sydato.android.model.EventLimitedData;
import com.sydato.crashlogger.CrashLogger;
import com.sydato.persistence.BaseSessionState;
import com.sydato.persistence.GuidebookDatabase;
import com.sydato.persistence.MenuItemsPersistence;
import com.sydato.persistence.MyScheduleItem;
import com.sydato.persistence.MyScheduleItemDao;
import com.sydato.persistence.guide.GuideEvent;
import com.sydato.persistence.guide.GuideMenuItem;
import com.sydato.persistence.guideset.guide.Guide;
import com.sydato.persistence.migration.GuideGuideProvider;
import com.sydato.persistence.util.GlobalsUtil;
import com.sydato.rest.Settings;
import com.sydato.rest.rest.RetrofitProvider;
import com.sydato.sync.messaging.BroadcastMessageManager;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * My Schedule of the current guide (kept in the app database and on the server, with a reminder
 * alarm per session), and the schedule module's arguments.
 */
public class ScheduleUtil {

    public static final String ATTENDING_KEY = "attending";
    public static final String TOGGLE_KEY = "my_schedule_toggle";
    public static final String TRACKS_KEY = "tracks";
    public static final String ORIGINAL_ARGUMENTS_KEY = "original_arguments";
    public static final String START_DATE_EXTRA = "schedule_start_date";
    public static final String MY_SCHEDULE_MESSAGE = "MY_SCHEDULE_ITEM";
    public static final String REMINDER_ACTION = "com.sydato.android.schedule.REMINDER";

    /** Limited-capacity data of the current guide's sessions, by event id, as the server gave it. */
    public static final Map<Long, EventLimitedData> LIMITED_EVENTS = new HashMap<>();
    /** Sessions the person is registered for (limited-capacity sessions). */
    public static final Set<Long> REGISTERED_EVENTS = new HashSet<>();

    /** A guide has a schedule when it holds at least one session. */
    public static boolean isScheduleAvailable(Context context, Guide guide) {
        return guide != null && guide.getDatabase(context).getSession().getGuideEventDao().count() > 0;
    }

    // Arguments. Values arrive as strings from the menu item's URL ("attending=true").

    public static boolean isAttending(Bundle args) {
        return args != null && "true".equals(args.getString(ATTENDING_KEY));
    }

    public static void setIsAttending(Bundle args, boolean attending) {
        if (args != null) {
            args.putString(ATTENDING_KEY, String.valueOf(attending));
        }
    }

    /** The Schedule / My Schedule switch shows unless the arguments turn it off. */
    public static boolean enableMyScheduleToggle(Bundle args) {
        return args == null || !"false".equals(args.getString(TOGGLE_KEY));
    }

    /** The track ids of the "tracks" argument, e.g. "3,7" gives 3 and 7. */
    public static List<Long> getTracks(Bundle args) {
        List<Long> tracks = new ArrayList<>();
        String value = args == null ? null : args.getString(TRACKS_KEY);
        if (!TextUtils.isEmpty(value)) {
            for (String id : value.split(",")) {
                if (!id.trim().isEmpty()) {
                    tracks.add(Long.parseLong(id.trim()));
                }
            }
        }
        return tracks;
    }

    /** Keeps a copy of the arguments as the module was opened with, once. */
    public static void saveOriginalArguments(Bundle args) {
        if (args != null && !args.containsKey(ORIGINAL_ARGUMENTS_KEY)) {
            args.putBundle(ORIGINAL_ARGUMENTS_KEY, new Bundle(args));
        }
    }

    /** A schedule menu item limited to its own tracks ("tracks" in its URL) is a schedule track. */
    public static boolean isScheduleTrack(GuideMenuItem item) {
        return MenuItemsPersistence.SCHEDULE_MODULE.equals(MenuItemsPersistence.getModule(item))
                && !TextUtils.isEmpty(Uri.parse(item.getUrl()).getQueryParameter(TRACKS_KEY));
    }

    // A date handed to the schedule by the activity that opened it (an ISO date extra).

    public static boolean hasStartDate(Activity activity) {
        return activity != null && activity.getIntent().getStringExtra(START_DATE_EXTRA) != null;
    }

    public static LocalDate getStartDate(Activity activity) {
        return LocalDate.parse(activity.getIntent().getStringExtra(START_DATE_EXTRA));
    }

    public static void clearStartDate(Activity activity) {
        if (activity != null) {
            activity.getIntent().removeExtra(START_DATE_EXTRA);
        }
    }

    // My Schedule.

    private static MyScheduleItemDao dao(Context context) {
        return new GuidebookDatabase(context).newAppSession().getMyScheduleItemDao();
    }

    private static long currentGuideId() {
        return GlobalsUtil.GUIDE == null ? GlobalsUtil.GUIDE_ID : GlobalsUtil.GUIDE.getGuideId();
    }

    static List<MyScheduleItem> myScheduleItems(MyScheduleItemDao dao, long guideId) {
        return dao.queryBuilder().where(MyScheduleItemDao.Properties.GuideId.eq(guideId)).list();
    }

    public static boolean isAddedToMySchedule(Context context, long eventId) {
        return dao(context).queryBuilder()
                .where(MyScheduleItemDao.Properties.GuideId.eq(currentGuideId()), MyScheduleItemDao.Properties.EventId.eq(eventId))
                .count() > 0;
    }

    public static boolean isRegistered(Context context, long eventId) {
        return REGISTERED_EVENTS.contains(eventId);
    }

    public static boolean isLimitedEvent(GuideEvent event) {
        return LIMITED_EVENTS.containsKey(event.getId());
    }

    public static boolean isEventInPast(GuideEvent event) {
        return event.getUserZonedStartTime() != null && event.getUserZonedStartTime().isBeforeNow();
    }

    /**
     * Adds the event to My Schedule with a reminder (milliseconds before its start; 0 for none),
     * sets the reminder alarm and, when sync is true, adds it on the server too.
     */
    public static void setAlarm(int reminder, GuideEvent event, GuideGuideProvider provider, Context context, boolean sync) {
        long guideId = provider.getGuide().getGuideId();
        MyScheduleItemDao dao = dao(context);
        List<MyScheduleItem> existing = dao.queryBuilder()
                .where(MyScheduleItemDao.Properties.GuideId.eq(guideId), MyScheduleItemDao.Properties.EventId.eq(event.getId()))
                .list();
        MyScheduleItem item = existing.isEmpty() ? new MyScheduleItem(null, guideId, event.getId(), reminder, false) : existing.get(0);
        item.setReminder(reminder);
        dao.insertOrReplace(item);

        if (reminder > 0 && event.getUserZonedStartTime() != null) {
            long at = event.getUserZonedStartTime().getMillis() - reminder;
            alarmManager(context).set(AlarmManager.RTC_WAKEUP, at, reminderIntent(context, event));
        }
        if (sync) {
            JsonObject body = new JsonObject();
            body.addProperty("event_id", event.getId());
            body.addProperty("reminder", reminder);
            api(context).addToMySchedule(guideId, body).enqueue(logFailure());
        }
        EventBus.getDefault().post(new MyScheduleUpdateEvent());
    }

    public static void removeSchedule(Context context, GuideEvent event, String productIdentifier) {
        long guideId = currentGuideId();
        MyScheduleItemDao dao = dao(context);
        for (MyScheduleItem item : dao.queryBuilder()
                .where(MyScheduleItemDao.Properties.GuideId.eq(guideId), MyScheduleItemDao.Properties.EventId.eq(event.getId()))
                .list()) {
            dao.delete(item);
        }
        alarmManager(context).cancel(reminderIntent(context, event));
        api(context).removeFromMySchedule(guideId, event.getId()).enqueue(logFailure());
        EventBus.getDefault().post(new MyScheduleUpdateEvent());
    }

    /**
     * The events of My Schedule that overlap the session in time (the session itself excluded).
     */
    public static List<GuideEvent> getMyScheduleConflict(Activity activity, GuideEvent session, Guide guide) {
        List<GuideEvent> conflicts = new ArrayList<>();
        if (guide == null || session.getUserZonedStartTime() == null) {
            return conflicts;
        }
        DateTime start = session.getUserZonedStartTime();
        DateTime end = session.getUserZonedEndTime() != null ? session.getUserZonedEndTime() : start;
        for (MyScheduleItem item : myScheduleItems(dao(activity), guide.getGuideId())) {
            if (item.getEventId() == session.getId()) {
                continue;
            }
            GuideEvent other = guide.getDatabase(activity).getSession().getGuideEventDao().load(item.getEventId());
            if (other == null) {
                continue;
            }
            other.initDates(guide.getSummary() == null ? null : guide.getSummary().getDateTimeZone());
            DateTime otherStart = other.getUserZonedStartTime();
            DateTime otherEnd = other.getUserZonedEndTime() != null ? other.getUserZonedEndTime() : otherStart;
            if (otherStart != null && otherStart.isBefore(end) && start.isBefore(otherEnd)) {
                conflicts.add(other);
            }
        }
        return conflicts;
    }

    /** Whether the limited session overlaps something in My Schedule. */
    public static boolean hasLimitedMyScheduleConflicts(Activity activity, GuideEvent session, Guide guide) {
        return !getMyScheduleConflict(activity, session, guide).isEmpty();
    }

    /** The events among these that the organiser preset in My Schedule. */
    public static List<GuideEvent> filterOnlyPresetConflicts(List<GuideEvent> events, MyScheduleItemDao dao) {
        List<GuideEvent> preset = new ArrayList<>();
        if (dao == null) {
            return preset;
        }
        for (GuideEvent event : events) {
            if (dao.queryBuilder().where(MyScheduleItemDao.Properties.EventId.eq(event.getId()),
                    MyScheduleItemDao.Properties.Preset.eq(true)).count() > 0) {
                preset.add(event);
            }
        }
        return preset;
    }

    /**
     * Takes the sessions that take registrations, and replaces the current guide's My Schedule,
     * from the server; after each, sends the
     * "MY_SCHEDULE_ITEM" message so open schedules refresh.
     */
    public static void syncDown(Context context, BaseSessionState state) {
        if (GlobalsUtil.GUIDE == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        long guideId = GlobalsUtil.GUIDE.getGuideId();
        api(appContext).getLimitedEvents(guideId).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                LIMITED_EVENTS.clear();
                for (JsonElement element : response.body()) {
                    JsonObject item = element.getAsJsonObject();
                    EventLimitedData data = new EventLimitedData();
                    data.registrationRequired = item.get("registration_required").getAsBoolean();
                    data.eventRegistrationTime = item.get("registration_opens") == null || item.get("registration_opens").isJsonNull() ? null : DateTime.parse(item.get("registration_opens").getAsString());
                    data.eventFull = item.get("full").getAsBoolean();
                    data.waitList = item.get("wait_list").getAsBoolean();
                    data.canRegister = item.get("can_register").getAsBoolean();
                    LIMITED_EVENTS.put(item.get("event_id").getAsLong(), data);
                }
                BroadcastMessageManager.send(appContext, MY_SCHEDULE_MESSAGE);
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                CrashLogger.logException(t);
            }
        });
        api(appContext).getMySchedule(guideId).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                MyScheduleItemDao dao = dao(appContext);
                dao.deleteInTx(myScheduleItems(dao, guideId));
                for (JsonElement element : response.body()) {
                    JsonObject item = element.getAsJsonObject();
                    dao.insert(new MyScheduleItem(null, guideId, item.get("event_id").getAsLong(),
                            item.has("reminder") ? item.get("reminder").getAsInt() : 0,
                            item.has("preset") && item.get("preset").getAsBoolean()));
                }
                BroadcastMessageManager.send(appContext, MY_SCHEDULE_MESSAGE);
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                CrashLogger.logException(t);
            }
        });
    }

    private static ScheduleApi api(Context context) {
        return RetrofitProvider.newApi(ScheduleApi.class, Settings.getAPIHost(context));
    }

    private static AlarmManager alarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent reminderIntent(Context context, GuideEvent event) {
        Intent intent = new Intent(REMINDER_ACTION).setPackage(context.getPackageName()).putExtra("event_id", event.getId());
        return PendingIntent.getBroadcast(context, event.getId().intValue(), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static <T> Callback<T> logFailure() {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                CrashLogger.logException(t);
            }
        };
    }
}
