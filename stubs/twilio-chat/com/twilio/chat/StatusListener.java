// Stand-in for Twilio Chat's com.twilio.chat.StatusListener (the SDK is not served): the outcome of a call without a result.
package com.twilio.chat;

public abstract class StatusListener {
    public abstract void onSuccess();

    public void onError(ErrorInfo errorInfo) {
    }
}
