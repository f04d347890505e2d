// Stand-in for Twilio Chat's com.twilio.chat.ChatClient (the SDK is not served): one user's connection to the chat
// service (ChatService, in memory). Every callback arrives on the main thread.
package com.twilio.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

public class ChatClient {

    public enum ConnectionState {
        CONNECTED, DISCONNECTED
    }
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    final ChatService service;
    private final String identity;
    private final Map<String, Channel> channels = new ConcurrentHashMap<>();
    volatile ChatClientListener listener;

    private ChatClient(ChatService service, String identity) {
        this.service = service;
        this.identity = identity;
    }

    /** Connects as the user the token names; here the token is the user's identity. */
    public static void create(Context context, String accessToken, CallbackListener<ChatClient> listener) {
        ChatService service = ChatService.current();
        if (service == null || accessToken == null || accessToken.isEmpty()) {
            MAIN.post(() -> listener.onError(new ErrorInfo(20101, service == null ? "Chat service unreachable" : "Invalid access token")));
            return;
        }
        ChatClient client = new ChatClient(service, accessToken);
        service.connect(client);
        MAIN.post(() -> listener.onSuccess(client));
    }

    public String getMyIdentity() {
        return identity;
    }

    /** Connected until shut down or until its service is replaced by a new one. */
    public ConnectionState getConnectionState() {
        return service == ChatService.current() && service.isConnected(this) ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
    }

    public Channels getChannels() {
        return new Channels(this);
    }

    public void setListener(ChatClientListener listener) {
        this.listener = listener;
    }

    public void shutdown() {
        service.disconnect(this);
    }

    Channel channel(String sid) {
        return channels.computeIfAbsent(sid, s -> new Channel(this, s));
    }

    /** The client's channel object, if it has opened that channel. */
    Channel openChannel(String sid) {
        return channels.get(sid);
    }

    void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** Works out the result now and hands it over on the main thread; null means not found. */
    <T> void answer(CallbackListener<T> listener, Callable<T> work) {
        T result;
        try {
            result = work.call();
        } catch (Exception e) {
            post(() -> listener.onError(new ErrorInfo(0, String.valueOf(e.getMessage()))));
            return;
        }
        if (result == null) {
            post(() -> listener.onError(new ErrorInfo(50300, "Not found")));
        } else {
            post(() -> listener.onSuccess(result));
        }
    }
}
