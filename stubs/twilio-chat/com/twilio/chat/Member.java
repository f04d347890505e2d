// Stand-in for Twilio Chat's com.twilio.chat.Member (the SDK is not served): a user's membership of a channel.
package com.twilio.chat;

import org.json.JSONObject;

public class Member {
    private final ChatClient client;
    private final String identity;
    private final JSONObject attributes;

    Member(ChatClient client, String identity, JSONObject attributes) {
        this.client = client;
        this.identity = identity;
        this.attributes = attributes;
    }

    public String getIdentity() {
        return identity;
    }

    public JSONObject getAttributes() {
        return attributes;
    }

    public void getAndSubscribeUser(CallbackListener<User> listener) {
        User user = new User(identity, client.service.userAttributes(identity));
        client.post(() -> listener.onSuccess(user));
    }
}
