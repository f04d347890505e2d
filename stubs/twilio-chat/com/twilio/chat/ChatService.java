// Stand-in for Twilio's hosted chat service behind the com.twilio.chat SDK (not served): channels, their members and
// messages and the users' attributes, kept in memory in this process. The app's server makes channels in it
// (ChatRoutes of the stub server); ChatClients connect to it and get its events on the main thread.
package com.twilio.chat;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps channels, members, messages and user attributes in memory in this process, with no network
 * between client and service; start replaces the static current service, so clients of an older
 * one report DISCONNECTED. Sending stores a message at the channel's next index, posts its result,
 * ends the author's typing, then tells every connected member client that has the channel open and
 * notifies the client listeners of members other than the author. Typing starts on the first
 * signal and ends TYPING_TIMEOUT_MS after the last one or when the member sends.
 */
public final class ChatService {
    /** Typing ends after this long without another typing signal. */
    public static final long TYPING_TIMEOUT_MS = 5000;
    private static final int UPLOAD_CHUNK = 16 * 1024;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile ChatService current;

    static final class MessageRecord {
        final String sid;
        final String channelSid;
        final long index;
        final String author;
        final String body;
        final String attributes;
        final String mediaSid;
        final byte[] media;
        final String contentType;

        MessageRecord(String sid, String channelSid, long index, String author, String body, String attributes,
                      String mediaSid, byte[] media, String contentType) {
            this.sid = sid;
            this.channelSid = channelSid;
            this.index = index;
            this.author = author;
            this.body = body;
            this.attributes = attributes;
            this.mediaSid = mediaSid;
            this.media = media;
            this.contentType = contentType;
        }
    }

    private static final class ChannelRecord {
        final Map<String, String> members = new LinkedHashMap<>();
        final List<MessageRecord> messages = new ArrayList<>();
        final Map<String, Runnable> typingEnds = new HashMap<>();
    }

    private final Map<String, ChannelRecord> channels = new LinkedHashMap<>();
    private final Map<String, String> users = new HashMap<>();
    private final List<ChatClient> clients = new CopyOnWriteArrayList<>();
    private int sids;

    /** Starts a new, empty service; clients created from now on connect to it. */
    public static ChatService start() {
        current = new ChatService();
        return current;
    }

    static ChatService current() {
        return current;
    }

    public synchronized String createChannel() {
        String sid = nextSid("CH");
        channels.put(sid, new ChannelRecord());
        return sid;
    }

    public synchronized List<String> channelSids() {
        return new ArrayList<>(channels.keySet());
    }

    public synchronized List<String> memberIdentities(String channelSid) {
        return new ArrayList<>(channels.get(channelSid).members.keySet());
    }

    /** Adds a member with its attributes (a JSON object). */
    public synchronized void addMember(String channelSid, String identity, String attributes) {
        channels.get(channelSid).members.put(identity, attributes);
    }

    public synchronized void removeMember(String channelSid, String identity) {
        channels.get(channelSid).members.remove(identity);
    }

    /** Sets a user's attributes (a JSON object). */
    public synchronized void setUser(String identity, String attributes) {
        users.put(identity, attributes);
    }

    void connect(ChatClient client) {
        clients.add(client);
    }

    void disconnect(ChatClient client) {
        clients.remove(client);
    }

    boolean isConnected(ChatClient client) {
        return clients.contains(client);
    }

    synchronized boolean isMember(String channelSid, String identity) {
        ChannelRecord channel = channels.get(channelSid);
        return channel != null && channel.members.containsKey(identity);
    }

    synchronized List<String> channelsOf(String identity) {
        List<String> sids = new ArrayList<>();
        for (Map.Entry<String, ChannelRecord> channel : channels.entrySet()) {
            if (channel.getValue().members.containsKey(identity)) {
                sids.add(channel.getKey());
            }
        }
        return sids;
    }

    synchronized List<Member> members(ChatClient client, String channelSid) {
        List<Member> members = new ArrayList<>();
        ChannelRecord channel = channels.get(channelSid);
        if (channel != null) {
            for (Map.Entry<String, String> member : channel.members.entrySet()) {
                members.add(new Member(client, member.getKey(), json(member.getValue())));
            }
        }
        return members;
    }

    synchronized JSONObject userAttributes(String identity) {
        return json(users.get(identity));
    }

    /** Up to count messages up to and including index, oldest first; null when the client may not read them. */
    synchronized List<Message> messagesBefore(ChatClient client, String channelSid, long index, int count) {
        if (!isMember(channelSid, client.getMyIdentity())) {
            return null;
        }
        List<MessageRecord> records = channels.get(channelSid).messages;
        int end = (int) Math.min(index, records.size() - 1);
        List<Message> messages = new ArrayList<>();
        for (int i = Math.max(0, end - count + 1); i <= end; i++) {
            messages.add(new Message(client, records.get(i)));
        }
        return messages;
    }

    synchronized Message message(ChatClient client, String channelSid, long index) {
        if (!isMember(channelSid, client.getMyIdentity())) {
            return null;
        }
        List<MessageRecord> records = channels.get(channelSid).messages;
        return index >= 0 && index < records.size() ? new Message(client, records.get((int) index)) : null;
    }

    void send(ChatClient client, String channelSid, Message.Options options, CallbackListener<Message> listener) {
        String author = client.getMyIdentity();
        byte[] media = null;
        if (options.media != null) {
            try {
                media = readAll(options.media);
            } catch (IOException e) {
                client.post(() -> listener.onError(new ErrorInfo(0, e.getMessage())));
                return;
            }
        }
        MessageRecord record;
        synchronized (this) {
            ChannelRecord channel = channels.get(channelSid);
            if (channel == null || !channel.members.containsKey(author)) {
                client.post(() -> listener.onError(new ErrorInfo(50400, "User not member of channel")));
                return;
            }
            record = new MessageRecord(nextSid("IM"), channelSid, channel.messages.size(), author, options.body,
                    options.attributes.toString(), media == null ? null : nextSid("ME"), media, options.contentType);
            channel.messages.add(record);
        }
        ProgressListener progress = options.progressListener;
        // Upload progress is only imitated: the stream was already read in full, and onProgress is
        // then queued in UPLOAD_CHUNK steps all at once rather than following a transfer, e.g.
        // 40000 bytes gives 16384, 32768 and 40000.
        if (media != null && progress != null) {
            client.post(progress::onStarted);
            for (long sent = Math.min(UPLOAD_CHUNK, media.length); ; sent = Math.min(sent + UPLOAD_CHUNK, media.length)) {
                long bytes = sent;
                client.post(() -> progress.onProgress(bytes));
                if (sent == media.length) {
                    break;
                }
            }
            client.post(() -> progress.onCompleted(record.mediaSid));
        }
        client.post(() -> listener.onSuccess(new Message(client, record)));
        endTyping(channelSid, author);
        for (ChatClient other : clients) {
            if (!isMember(channelSid, other.getMyIdentity())) {
                continue;
            }
            Channel open = other.openChannel(channelSid);
            if (open != null) {
                other.post(() -> {
                    for (ChannelListener channelListener : open.listeners) {
                        channelListener.onMessageAdded(new Message(other, record));
                    }
                });
            }
            ChatClientListener clientListener = other.listener;
            if (clientListener != null && !other.getMyIdentity().equals(author)) {
                other.post(() -> clientListener.onNewMessageNotification(channelSid, record.sid, record.index));
            }
        }
    }

    synchronized void typing(String identity, String channelSid) {
        ChannelRecord channel = channels.get(channelSid);
        if (channel == null || !channel.members.containsKey(identity)) {
            return;
        }
        Runnable previousEnd = channel.typingEnds.remove(identity);
        if (previousEnd != null) {
            MAIN.removeCallbacks(previousEnd);
        }
        Runnable end = () -> endTyping(channelSid, identity);
        channel.typingEnds.put(identity, end);
        MAIN.postDelayed(end, TYPING_TIMEOUT_MS);
        if (previousEnd == null) {
            dispatchTyping(channelSid, identity, true);
        }
    }

    private synchronized void endTyping(String channelSid, String identity) {
        Runnable end = channels.get(channelSid).typingEnds.remove(identity);
        if (end != null) {
            MAIN.removeCallbacks(end);
            dispatchTyping(channelSid, identity, false);
        }
    }

    private void dispatchTyping(String channelSid, String identity, boolean started) {
        for (ChatClient other : clients) {
            Channel open = other.openChannel(channelSid);
            if (open == null || other.getMyIdentity().equals(identity)) {
                continue;
            }
            Member member = new Member(other, identity, json(channels.get(channelSid).members.get(identity)));
            other.post(() -> {
                for (ChannelListener listener : open.listeners) {
                    if (started) {
                        listener.onTypingStarted(open, member);
                    } else {
                        listener.onTypingEnded(open, member);
                    }
                }
            });
        }
    }

    private synchronized String nextSid(String prefix) {
        return String.format("%s%032x", prefix, ++sids);
    }

    static JSONObject json(String attributes) {
        try {
            return new JSONObject(attributes == null ? "{}" : attributes);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }
}
