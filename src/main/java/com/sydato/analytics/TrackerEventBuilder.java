/*
 * Collects an event name and properties in chained calls, then hands both to TrackerEvent.
 */
package com.sydato.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackerEventBuilder {

    private String event;
    /**
     * LinkedHashMap keeps properties in the order they were added; a repeated key overwrites its
     * value but keeps its first position.
     */
    private final Map<String, Object> properties = new LinkedHashMap<>();

    public TrackerEventBuilder setEvent(String event) {
        this.event = event;
        return this;
    }

    public TrackerEventBuilder addProperty(String key, Object value) {
        properties.put(key, value);
        return this;
    }

    public TrackerEvent build() {
        // The map is passed on, not copied, so properties added after build() also appear in the
        // built event.
        return new TrackerEvent(event, properties);
    }
}
