package com.sydato.android.app.activity.guide.details.session

/**
 * My Schedule changed (a session added, removed or registered for, a meeting's invitations stored).
 */
class MyScheduleUpdateEvent
