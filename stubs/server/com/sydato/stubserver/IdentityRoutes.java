package com.sydato.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Identity and networking: attendees with their badge codes, the user signed in to this server,
 * and the invitations and connections between attendees. A scanned code is looked up among the
 * attendees; its connection state is worked out from the invitations and connections held here.
 */
public class IdentityRoutes {

    /** One registered attendee of a guide. */
    public static final class Attendee {
        public final String userId;
        public final int guideId;
        public final String badge;
        public final String firstName;
        public final String lastName;
        public final String avatarUrl;

        Attendee(String userId, int guideId, String badge, String firstName, String lastName, String avatarUrl) {
            this.userId = userId;
            this.guideId = guideId;
            this.badge = badge;
            this.firstName = firstName;
            this.lastName = lastName;
            this.avatarUrl = avatarUrl;
        }
    }

    /** An invitation to connect, from one user to another. */
    public static final class Invitation {
        public final int id;
        public final String fromUserId;
        public final String toUserId;
        public final int guideId;
        public final String method;
        public volatile String status = "pending";

        Invitation(int id, String fromUserId, String toUserId, int guideId, String method) {
            this.id = id;
            this.fromUserId = fromUserId;
            this.toUserId = toUserId;
            this.guideId = guideId;
            this.method = method;
        }
    }

    private static final Map<StubServer, IdentityRoutes> STATES = new ConcurrentHashMap<>();

    public final List<Attendee> attendees = new ArrayList<>();
    public final List<Invitation> invitations = new ArrayList<>();
    private final Set<String> connections = ConcurrentHashMap.newKeySet();
    private volatile String signedInUserId;

    public static void register(StubServer server) {
        IdentityRoutes state = new IdentityRoutes();
        STATES.put(server, state);
        server.route("GET", "/guides/(\\d+)/attendees/me", (m, body) -> state.myAttendee(Integer.parseInt(m.group(1))));
        server.route("POST", "/identity/scan-results/enrich", (m, body) -> state.enrich(body.getAsJsonObject()));
        server.route("POST", "/networking/invitations", (m, body) -> state.sendInvitation(body.getAsJsonObject()));
        server.route("POST", "/networking/invitations/(\\d+)/accept", (m, body) -> state.accept(Integer.parseInt(m.group(1))));
    }

    /** The identity state of a server. */
    public static IdentityRoutes of(StubServer server) {
        return STATES.get(server);
    }

    /** The user whose requests this server answers. */
    public void signIn(String userId) {
        signedInUserId = userId;
    }

    public synchronized void addAttendee(String userId, int guideId, String badge, String firstName, String lastName, String avatarUrl) {
        attendees.add(new Attendee(userId, guideId, badge, firstName, lastName, avatarUrl));
    }

    /** An invitation another user has sent, as their own app would. */
    public synchronized Invitation invite(String fromUserId, String toUserId, int guideId) {
        Invitation invitation = new Invitation(invitations.size() + 1, fromUserId, toUserId, guideId, "scan");
        invitations.add(invitation);
        return invitation;
    }

    public boolean connected(String userA, String userB) {
        return connections.contains(pair(userA, userB));
    }

    private synchronized StubServer.Reply myAttendee(int guideId) {
        for (Attendee attendee : attendees) {
            if (attendee.userId.equals(signedInUserId) && attendee.guideId == guideId) {
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("legacy_user_id", attendee.userId);
                reply.put("qr_badge", attendee.badge);
                return new StubServer.Reply(200, reply);
            }
        }
        return new StubServer.Reply(404, null);
    }

    private synchronized StubServer.Reply enrich(JsonObject body) {
        Attendee attendee = byBadge(body.get("code").getAsString());
        if (attendee == null) {
            return new StubServer.Reply(404, null);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("legacy_user_id", attendee.userId);
        reply.put("first_name", attendee.firstName);
        reply.put("last_name", attendee.lastName);
        reply.put("avatar_url", attendee.avatarUrl);
        Invitation outbound = pending(signedInUserId, attendee.userId);
        Invitation inbound = pending(attendee.userId, signedInUserId);
        if (attendee.userId.equals(signedInUserId)) {
            reply.put("connection_state", "self");
        } else if (connected(signedInUserId, attendee.userId)) {
            reply.put("connection_state", "connected");
        } else if (inbound != null) {
            reply.put("connection_state", "inbound");
            reply.put("invitation_id", inbound.id);
        } else if (outbound != null) {
            reply.put("connection_state", "outbound");
            reply.put("invitation_id", outbound.id);
        } else {
            reply.put("connection_state", "not_connected");
        }
        return new StubServer.Reply(200, reply);
    }

    private synchronized StubServer.Reply sendInvitation(JsonObject body) {
        String toUserId = body.get("legacy_user_id").getAsString();
        int guideId = body.get("guide_id").getAsInt();
        if (byUser(toUserId, guideId) == null || toUserId.equals(signedInUserId)) {
            return new StubServer.Reply(422, null);
        }
        Invitation invitation = new Invitation(invitations.size() + 1, signedInUserId, toUserId, guideId,
                body.get("connection_method").getAsString());
        invitations.add(invitation);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("id", invitation.id);
        reply.put("status", invitation.status);
        return new StubServer.Reply(201, reply);
    }

    private synchronized StubServer.Reply accept(int invitationId) {
        for (Invitation invitation : invitations) {
            if (invitation.id == invitationId && invitation.toUserId.equals(signedInUserId) && invitation.status.equals("pending")) {
                invitation.status = "accepted";
                connections.add(pair(invitation.fromUserId, invitation.toUserId));
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("id", connections.size());
                reply.put("was_suggested", false);
                return new StubServer.Reply(200, reply);
            }
        }
        return new StubServer.Reply(404, null);
    }

    private Attendee byBadge(String badge) {
        for (Attendee attendee : attendees) {
            if (attendee.badge.equals(badge)) {
                return attendee;
            }
        }
        return null;
    }

    private Attendee byUser(String userId, int guideId) {
        for (Attendee attendee : attendees) {
            if (attendee.userId.equals(userId) && attendee.guideId == guideId) {
                return attendee;
            }
        }
        return null;
    }

    private Invitation pending(String fromUserId, String toUserId) {
        for (Invitation invitation : invitations) {
            if (invitation.fromUserId.equals(fromUserId) && invitation.toUserId.equals(toUserId) && invitation.status.equals("pending")) {
                return invitation;
            }
        }
        return null;
    }

    private static String pair(String userA, String userB) {
        return userA.compareTo(userB) < 0 ? userA + "|" + userB : userB + "|" + userA;
    }
}
