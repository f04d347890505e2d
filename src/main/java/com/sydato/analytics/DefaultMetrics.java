/*
 * Forwards every event unchanged to AnalyticsTrackerUtil.trackEvent, without setting an owner.
 */
package com.sydato.analytics;

/**
 * Sends events through AnalyticsTrackerUtil.
 */
public class DefaultMetrics implements Metrics {

    @Override
    public void trackEvent(TrackerEvent event) {
        AnalyticsTrackerUtil.trackEvent(event);
    }
}
