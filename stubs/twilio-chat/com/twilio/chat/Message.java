// Stand-in for Twilio Chat's com.twilio.chat.Message (the SDK is not served): one message of a channel, text or media.
package com.twilio.chat;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Message {
    final ChatClient client;
    final ChatService.MessageRecord record;

    Message(ChatClient client, ChatService.MessageRecord record) {
        this.client = client;
        this.record = record;
    }

    public String getSid() {
        return record.sid;
    }

    public String getAuthor() {
        return record.author;
    }

    public String getMessageBody() {
        return record.body;
    }

    public long getMessageIndex() {
        return record.index;
    }

    public String getChannelSid() {
        return record.channelSid;
    }

    public JSONObject getAttributes() {
        return ChatService.json(record.attributes);
    }

    public boolean hasMedia() {
        return record.media != null;
    }

    public Media getMedia() {
        return record.media == null ? null : new Media(record);
    }

    /** The author's membership, or null once the author has left the channel. */
    public Member getMember() {
        for (Member member : client.service.members(client, record.channelSid)) {
            if (member.getIdentity().equals(record.author)) {
                return member;
            }
        }
        return null;
    }

    public static Options options() {
        return new Options();
    }

    /** The media attached to a message. */
    public static class Media {
        private final ChatService.MessageRecord record;

        Media(ChatService.MessageRecord record) {
            this.record = record;
        }

        public String getSid() {
            return record.mediaSid;
        }

        public String getContentType() {
            return record.contentType;
        }

        /** Writes the media's bytes to out on the calling thread and reports there. */
        public void download(OutputStream out, StatusListener listener) {
            try {
                out.write(record.media);
                listener.onSuccess();
            } catch (IOException e) {
                listener.onError(new ErrorInfo(0, e.getMessage()));
            }
        }
    }

    /** What a message to send holds: a body, or media with its content type; attributes. */
    public static class Options {
        String body;
        InputStream media;
        String contentType;
        ProgressListener progressListener;
        JSONObject attributes = new JSONObject();

        public Options withBody(String body) {
            this.body = body;
            return this;
        }

        public Options withMedia(InputStream media, String contentType) {
            this.media = media;
            this.contentType = contentType;
            return this;
        }

        public Options withMediaProgressListener(ProgressListener listener) {
            this.progressListener = listener;
            return this;
        }

        public Options withAttributes(JSONObject attributes) {
            this.attributes = attributes;
            return this;
        }
    }
}
