// Stand-in for Twilio Chat's com.twilio.chat.ChatClientListener (the SDK is not served): the client-wide events the app
// takes; a new message in one of the user's channels arrives here as the push notification would.
package com.twilio.chat;

public interface ChatClientListener {
    void onNewMessageNotification(String channelSid, String messageSid, long messageIndex);
}
