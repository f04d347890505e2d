package com.sydato.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.twilio.chat.ChatService;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Chat: the app's server opens one-to-one channels in the chat service (the in-memory stand-in of
 * Twilio's, started with this server), with each member's name and avatar as its attributes.
 * Asking again for a channel with the same user gives the channel already there.
 */
public class ChatRoutes {

    private static final Map<StubServer, ChatRoutes> STATES = new ConcurrentHashMap<>();

    /** The chat service this server makes channels in. */
    public final ChatService service = ChatService.start();
    private final Map<String, String> users = new HashMap<>();
    private volatile String signedInUserId;

    public static void register(StubServer server) {
        ChatRoutes state = new ChatRoutes();
        STATES.put(server, state);
        server.route("POST", "/chat/channels", (m, body) -> state.createChannel(body.getAsJsonObject()));
    }

    /** The chat state of a server. */
    public static ChatRoutes of(StubServer server) {
        return STATES.get(server);
    }

    /** The user whose requests this server answers. */
    public void signIn(String userId) {
        signedInUserId = userId;
    }

    /** A user of the app, known to the chat service by their id. */
    public synchronized void addUser(String userId, String firstName, String lastName, String avatar) {
        JsonObject attributes = new JsonObject();
        attributes.addProperty("first_name", firstName);
        attributes.addProperty("last_name", lastName);
        if (avatar != null) {
            attributes.addProperty("avatar", avatar);
        }
        users.put(userId, attributes.toString());
        service.setUser(userId, attributes.toString());
    }

    private synchronized StubServer.Reply createChannel(JsonObject body) {
        JsonElement userId = body.get("user_id");
        String me = signedInUserId;
        if (me == null) {
            return new StubServer.Reply(401, null);
        }
        String other = userId == null ? null : userId.getAsString();
        if (other == null || !users.containsKey(other) || other.equals(me)) {
            return new StubServer.Reply(404, null);
        }
        for (String sid : service.channelSids()) {
            List<String> members = service.memberIdentities(sid);
            if (members.size() == 2 && members.contains(me) && members.contains(other)) {
                return new StubServer.Reply(200, sidReply(sid));
            }
        }
        String sid = service.createChannel();
        service.addMember(sid, me, users.getOrDefault(me, "{}"));
        service.addMember(sid, other, users.get(other));
        return new StubServer.Reply(201, sidReply(sid));
    }

    private static Map<String, Object> sidReply(String sid) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("sid", sid);
        return reply;
    }
}
