package com.sydato.sync.messaging;

/**
 * Delivers sync messages, by type, to the listeners registered for that type.
 */
public interface MessageManager {
    void registerListener(String type, MessageListener listener);

    void unregisterListener(String type, MessageListener listener);
}
