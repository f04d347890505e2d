// Stand-in for Twilio Chat's com.twilio.chat.CallbackListener (the SDK is not served): the result of an asynchronous call.
package com.twilio.chat;

public abstract class CallbackListener<T> {
    public abstract void onSuccess(T result);

    public void onError(ErrorInfo errorInfo) {
    }
}
