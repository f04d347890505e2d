// Stand-in for Twilio Chat's com.twilio.chat.User (the SDK is not served): a chat user and its attributes.
package com.twilio.chat;

import org.json.JSONObject;

public class User {
    private final String identity;
    private final JSONObject attributes;

    User(String identity, JSONObject attributes) {
        this.identity = identity;
        this.attributes = attributes;
    }

    public String getIdentity() {
        return identity;
    }

    public JSONObject getAttributes() {
        return attributes;
    }
}
