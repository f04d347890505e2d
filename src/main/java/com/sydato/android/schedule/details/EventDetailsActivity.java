/*
 * Shows the details screen for either a guide session or a stored ad hoc meeting, chosen by the
 * isAdHoc extra. onCreate loads the guide and the event from the right database before
 * super.onCreate, so the fields the context methods return are set first. Sessions also get a
 * verification menu, dates in the guide's time zone, their first linked location and an optional
 * video player, while ad hoc meetings stop after the title. While started, the screen listens on
 * the EventBus for capacity refreshes of its session.
 */
package com.sydato.android.schedule.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydato.android.R;
import com.sydato.android.app.activity.guide.details.Link;
import com.sydato.android.app.activity.guide.details.session.AdHocSessionDetailsContext;
import com.sydato.android.app.activity.guide.details.session.CapacityRefreshEvent;
import com.sydato.android.app.activity.guide.details.session.SessionQuickInfoView;
import com.sydato.android.app.activity.guide.details.session.SessionDetailsContext;
import com.sydato.android.app.activity.video.VideoPlayerView;
import com.sydato.android.app.activity.video.VideoUtil;
import com.sydato.android.model.QuickInfoItem;
import com.sydato.android.session_verification.SessionVerificationMenu;
import com.sydato.module_common.GuideParams;
import com.sydato.persistence.AdHocScheduleItem;
import com.sydato.persistence.GuidebookDatabase;
import com.sydato.persistence.guide.DaoSession;
import com.sydato.persistence.guide.Guide;
import com.sydato.persistence.guide.GuideEvent;
import com.sydato.persistence.guide.GuideEventLocation;
import com.sydato.persistence.guide.GuideEventLocationDao;
import com.sydato.persistence.guideset.GuideSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The details of a session of the guide (its quick info, video and rating), or of an ad hoc meeting
 * (isAdHoc: the event id is the AdHocScheduleItem's id in the app database). A CapacityRefreshEvent
 * for the session shown refreshes it while the screen is started.
 */
public class EventDetailsActivity extends AdHocSessionDetailsContext implements SessionDetailsContext {

    public static final String EVENT_ID_KEY = "eventId";
    public static final String IS_AD_HOC_KEY = "isAdHoc";
    /**
     * Reported by getType for both sessions and ad hoc meetings.
     */
    public static final String SESSION_TYPE = "session";

    private Guide guide;
    private SessionVerificationMenu verificationMenu;
    private GuideEvent session;
    private AdHocScheduleItem scheduleItem;
    private String location;

    /**
     * The guide id travels as GuideParams extras; eventId is the session id or, for an ad hoc
     * meeting, the stored meeting's row id.
     */
    public static Intent getIntent(Context context, long guideId, long eventId, boolean isAdHoc) {
        Intent intent = new Intent(context, EventDetailsActivity.class)
                .putExtra(EVENT_ID_KEY, eventId)
                .putExtra(IS_AD_HOC_KEY, isAdHoc);
        new GuideParams(guideId).setAsExtras(intent);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        long guideId = GuideParams.fromIntent(getIntent()).getGuideId();
        // A missing id reads as 0.
        long eventId = getIntent().getLongExtra(EVENT_ID_KEY, 0);
        // The guide id is narrowed to int for the guide set lookup.
        DaoSession guideSession = GuideSet.get().getDownloadedWithId((int) guideId).getDatabase(this).getSession();
        guide = guideSession.getGuideDao().load(guideId);
        if (getIntent().getBooleanExtra(IS_AD_HOC_KEY, false)) {
            // Loaded by the local row id, not by the server meeting id.
            scheduleItem = new GuidebookDatabase(this).newAppSession().getAdHocScheduleItemDao().load(eventId);
            location = scheduleItem.getLocation();
        } else {
            session = guideSession.getGuideEventDao().load(eventId);
            verificationMenu = new SessionVerificationMenu(this, GuideSet.get().getDownloadedWithId((int) guideId), eventId);
            // Registered before super.onCreate runs.
            activityObservable.register(verificationMenu);
            // getQuickInfo reads the session's zoned times, which this prepares; the refresh
            // handler repeats it for each new session object.
            session.initDates(guide.getDateTimeZone());
            List<GuideEventLocation> locations = guideSession.getGuideEventLocationDao().queryBuilder()
                    .where(GuideEventLocationDao.Properties.EventId.eq(eventId)).list();
            // Only the first linked location is used; with none, location stays null and
            // getQuickInfo leaves the item out.
            location = locations.isEmpty() ? null : locations.get(0).getLocation().getName();
        }
        super.onCreate(savedInstanceState);
        String name = scheduleItem != null ? scheduleItem.getName() : session.getName();
        // Each kind of event has its own layout, and both must contain sessionTitle.
        setContentView(scheduleItem != null ? R.layout.activity_adhoc_session_details : R.layout.activity_session_details);
        setTitle(name);
        ((TextView) findViewById(R.id.sessionTitle)).setText(name);
        // Ad hoc meetings get no video player and no further setup.
        if (scheduleItem != null) {
            return;
        }

        // With no video link, the player is left as the layout has it.
        Link videoLink = VideoUtil.getVideoLink(this);
        if (videoLink != null) {
            VideoPlayerView player = findViewById(R.id.videoPlayer);
            player.setVisibility(View.VISIBLE);
            activityObservable.register(player.getLifeCycleObserver());
            player.loadUrl(videoLink.getVideoUrl());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // An ad hoc screen has no verification menu, so its menu stays empty, yet true is still
        // returned.
        if (verificationMenu != null) verificationMenu.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The verification menu gets the first try; the base class handles anything it doesn't
        // take.
        return verificationMenu != null && verificationMenu.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events are only received while started, and onStop unregisters before super.onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * This session's registrations changed: its quick info is read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CapacityRefreshEvent event) {
        // Ignores events for other sessions, and every event on an ad hoc screen, where session is
        // null.
        if (session == null || !session.getId().equals(event.getGuideEvent().getId())) {
            return;
        }
        // Takes the event's session object, re-zones its dates and rebuilds the quick info view's
        // adapter.
        session = event.getGuideEvent();
        session.initDates(guide.getDateTimeZone());
        ((SessionQuickInfoView) findViewById(R.id.quickInfo)).setAdapter();
    }

    @Override
    public AdHocScheduleItem getScheduleItem() {
        return scheduleItem;
    }

    @NonNull
    @Override
    public GuideEvent getSession() {
        // For an ad hoc meeting this returns null.
        return session;
    }

    @NonNull
    @Override
    public Guide getGuide() {
        return guide;
    }

    @Override
    public Long getId() {
        // The session's id, or for an ad hoc meeting the stored meeting's row id.
        return session != null ? session.getId() : scheduleItem.getId();
    }

    @Override
    public String getType() {
        return SESSION_TYPE;
    }

    @Override
    public String getLinks() {
        // Ad hoc meetings have no links.
        return session != null ? session.getLinks() : null;
    }

    @Nullable
    @Override
    public String getLocation() {
        return location;
    }

    /**
     * The session's time, its location and its description.
     */
    @NonNull
    @Override
    public QuickInfoItem[] getQuickInfo() {
        // Builds up to three items, in the order time, location, about; session is read without a
        // null test, so this relies on a session being loaded.
        List<QuickInfoItem> items = new ArrayList<>();
        if (session.getUserZonedStartTime() != null) {
            long start = session.getUserZonedStartTime().getMillis();
            // With no end time, the range runs from start to start, so a single point in time
            // shows.
            long end = session.getUserZonedLocalEndTime() == null ? start
                    : session.getUserZonedLocalEndTime().toDateTime().getMillis();
            // All-day sessions show only the date, and a null allDay counts as not all-day.
            int flags = Boolean.TRUE.equals(session.getAllDay()) ? DateUtils.FORMAT_SHOW_DATE
                    : DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME;
            items.add(new QuickInfoItem(getString(R.string.TIME), DateUtils.formatDateRange(this, start, end, flags), null, R.drawable.ic_calendar_12));
        }
        if (location != null) {
            items.add(new QuickInfoItem(getString(R.string.LOCATION), location, null, R.drawable.ic_pin_filled_12));
        }
        if (session.getDescription() != null) {
            // The description item has no icon, marked by 0.
            items.add(new QuickInfoItem(getString(R.string.ABOUT), session.getDescription(), null, 0));
        }
        return items.toArray(new QuickInfoItem[0]);
    }
}
