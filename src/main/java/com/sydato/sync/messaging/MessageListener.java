package com.sydato.sync.messaging;

/**
 * Told when a sync message of the type it listens to arrives.
 */
public interface MessageListener {
    void onMessage();
}
