// Stand-in for Twilio Chat's com.twilio.chat.Members (the SDK is not served): the members of a channel.
package com.twilio.chat;

import java.util.List;

public class Members {
    private final Channel channel;

    Members(Channel channel) {
        this.channel = channel;
    }

    public List<Member> getMembersList() {
        return channel.client.service.members(channel.client, channel.getSid());
    }
}
