package com.sydato.persistence.spaces.events;

/**
 * Posted on the default EventBus when the current space changes.
 */
public class SpaceChangedEvent {
}
