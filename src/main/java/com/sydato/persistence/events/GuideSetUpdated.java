package com.sydato.persistence.events;

/**
 * Posted on the default EventBus when a guide is added to the downloaded guides.
 */
public class GuideSetUpdated {
}
