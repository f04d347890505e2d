// Stand-in for Twilio Chat's com.twilio.chat.Channel (the SDK is not served): one channel as a client sees it. It starts
// with its metadata only and reaches ALL once its messages and members are synchronised.
package com.twilio.chat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Channel {

    public enum SynchronizationStatus {
        NONE, IDENTIFIER, METADATA, ALL, FAILED
    }

    final ChatClient client;
    private final String sid;
    private volatile SynchronizationStatus synchronizationStatus = SynchronizationStatus.METADATA;
    final List<ChannelListener> listeners = new CopyOnWriteArrayList<>();

    Channel(ChatClient client, String sid) {
        this.client = client;
        this.sid = sid;
        client.post(() -> {
            synchronizationStatus = SynchronizationStatus.ALL;
            for (ChannelListener listener : listeners) {
                listener.onSynchronizationChanged(this);
            }
        });
    }

    public String getSid() {
        return sid;
    }

    public SynchronizationStatus getSynchronizationStatus() {
        return synchronizationStatus;
    }

    public void addListener(ChannelListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ChannelListener listener) {
        listeners.remove(listener);
    }

    public Messages getMessages() {
        return new Messages(this);
    }

    public Members getMembers() {
        return new Members(this);
    }

    /** Tells the other members that this user is typing; it ends after a quiet spell or a sent message. */
    public void typing() {
        client.service.typing(client.getMyIdentity(), sid);
    }
}
