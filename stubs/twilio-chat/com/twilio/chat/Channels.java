// Stand-in for Twilio Chat's com.twilio.chat.Channels (the SDK is not served): the channels the user belongs to.
package com.twilio.chat;

import java.util.ArrayList;
import java.util.List;

public class Channels {
    private final ChatClient client;

    Channels(ChatClient client) {
        this.client = client;
    }

    public void getChannel(String sid, CallbackListener<Channel> listener) {
        client.answer(listener, () -> client.service.isMember(sid, client.getMyIdentity()) ? client.channel(sid) : null);
    }

    public List<Channel> getSubscribedChannels() {
        List<Channel> channels = new ArrayList<>();
        for (String sid : client.service.channelsOf(client.getMyIdentity())) {
            channels.add(client.channel(sid));
        }
        return channels;
    }
}
