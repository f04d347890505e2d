package com.sydato.analytics;

/**
 * Where presenters send their tracking events.
 */
public interface Metrics {

    void trackEvent(TrackerEvent event);
}
