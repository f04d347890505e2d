package com.sydato.util.eventbus;

/**
 * Posted on the default EventBus when the signed-in user changes (sign-in, sign-out, another
 * account).
 */
public class CurrentUserUpdatedEvent {
}
