package com.sydato.android.messaging.event;

import com.sydato.models.feed.card.Post;

/**
 * A change to a feed post, posted on the EventBus for the feeds that show it.
 */
public class FeedEvent {

    public enum EventType {
        CREATED
    }

    private final Post post;
    private final EventType eventType;

    public FeedEvent(Post post, EventType eventType) {
        this.post = post;
        this.eventType = eventType;
    }

    public Post getPost() {
        return post;
    }

    public EventType getEventType() {
        return eventType;
    }
}
