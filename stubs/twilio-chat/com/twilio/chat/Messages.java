// Stand-in for Twilio Chat's com.twilio.chat.Messages (the SDK is not served): a channel's messages, read by index and sent.
package com.twilio.chat;

import java.util.List;

public class Messages {
    private final Channel channel;

    Messages(Channel channel) {
        this.channel = channel;
    }

    /** The newest count messages, oldest first. */
    public void getLastMessages(int count, CallbackListener<List<Message>> listener) {
        channel.client.answer(listener, () -> channel.client.service.messagesBefore(channel.client, channel.getSid(), Long.MAX_VALUE, count));
    }

    /** Up to count messages up to and including index, oldest first (as the SDK does). */
    public void getMessagesBefore(long index, int count, CallbackListener<List<Message>> listener) {
        channel.client.answer(listener, () -> channel.client.service.messagesBefore(channel.client, channel.getSid(), index, count));
    }

    public void getMessageByIndex(long index, CallbackListener<Message> listener) {
        channel.client.answer(listener, () -> channel.client.service.message(channel.client, channel.getSid(), index));
    }

    public void sendMessage(Message.Options options, CallbackListener<Message> listener) {
        channel.client.service.send(channel.client, channel.getSid(), options, listener);
    }
}
