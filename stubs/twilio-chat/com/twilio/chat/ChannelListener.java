// Stand-in for Twilio Chat's com.twilio.chat.ChannelListener (the SDK is not served): the channel events the app takes.
package com.twilio.chat;

public interface ChannelListener {
    void onMessageAdded(Message message);

    void onTypingStarted(Channel channel, Member member);

    void onTypingEnded(Channel channel, Member member);

    void onSynchronizationChanged(Channel channel);
}
