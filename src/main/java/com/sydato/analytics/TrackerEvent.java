/*
 * Holds an analytics event's name and properties. The constructor is package-private, so events
 * are built inside this package, for example by TrackerEventBuilder; only ownerId can change
 * afterwards.
 */
package com.sydato.analytics;

import java.util.Map;

public class TrackerEvent {

    public final String event;
    public final Map<String, Object> properties;
    public Object ownerId;

    TrackerEvent(String event, Map<String, Object> properties) {
        this.event = event;
        this.properties = properties;
    }
}
