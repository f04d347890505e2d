/*
 * Keeps one state per StubServer in a weak map. Meeting invitations are built from the meetings of
 * ScheduleRoutes and the attendees of IdentityRoutes, and each of those objects is locked while it
 * is read. An invitation id packs the meeting and the guest: meeting 5 with user 42 gives
 * 5_000_042. answer gets 42 back by subtracting 5_000_000, so it needs user ids below one million.
 */
package com.sydato.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Guide screens and session details: the pending update of a guide (its version), answered while
 * it is pending and applied by fetching the guide from the catalogue; the ratings of a guide's
 * items, whose average and count are worked out from the ratings sent; the invitations to an ad hoc
 * meeting (the meetings ScheduleRoutes holds), its owner first with the status "Owner", answered by
 * invitation id.
 */
public final class GuideDetailsRoutes {

    private static final Map<StubServer, GuideDetailsRoutes> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    /** Pending updates: guide id to the version waiting. */
    public final Map<Integer, Integer> updates = new ConcurrentHashMap<>();
    /** Ratings sent, by "productIdentifier/type/id". */
    public final Map<String, List<Integer>> ratings = new ConcurrentHashMap<>();

    public static GuideDetailsRoutes of(StubServer server) {
        return BY_SERVER.get(server);
    }

    static void register(StubServer server) {
        GuideDetailsRoutes state = new GuideDetailsRoutes();
        BY_SERVER.put(server, state);
        server.route("GET", "/guides/(\\d+)/update", (m, body) -> state.pendingUpdate(Integer.parseInt(m.group(1))));
        server.route("POST", "/guides/(\\d+)/update", (m, body) -> state.applyUpdate(server, Integer.parseInt(m.group(1))));
        server.route("GET", "/guides/([^/]+)/ratings/([^/]+)/(\\d+)", (m, body) -> state.totals(m.group(1) + "/" + m.group(2) + "/" + m.group(3)));
        server.route("POST", "/guides/([^/]+)/ratings/([^/]+)/(\\d+)/([1-5])", (m, body) -> {
            String key = m.group(1) + "/" + m.group(2) + "/" + m.group(3);
            state.ratings.computeIfAbsent(key, k -> Collections.synchronizedList(new ArrayList<>())).add(Integer.parseInt(m.group(4)));
            return state.totals(key);
        });
        server.route("GET", "/meetings/(\\d+)/invitations", (m, body) -> invitations(server, Integer.parseInt(m.group(1))));
        server.route("POST", "/meeting-invitations/(\\d+)/(accept|reject)", (m, body) ->
                answer(server, Long.parseLong(m.group(1)), "accept".equals(m.group(2)) ? "Accepted" : "Rejected"));
    }

    /** The id of a guest's invitation to a meeting, unique across meetings. */
    public static long invitationId(int meetingId, long userId) {
        return meetingId * 1_000_000L + userId;
    }

    private static JsonObject invitation(StubServer server, ScheduleRoutes.Meeting meeting, long userId, String status) {
        JsonObject invitation = new JsonObject();
        invitation.addProperty("id", invitationId(meeting.id, userId));
        invitation.addProperty("meeting_id", meeting.id);
        invitation.addProperty("user_id", userId);
        invitation.addProperty("status", status);
        IdentityRoutes identity = IdentityRoutes.of(server);
        synchronized (identity) {
            for (IdentityRoutes.Attendee attendee : identity.attendees) {
                if (attendee.guideId == meeting.guideId && attendee.userId.equals(String.valueOf(userId))) {
                    JsonObject user = new JsonObject();
                    user.addProperty("id", userId);
                    user.addProperty("first_name", attendee.firstName);
                    user.addProperty("last_name", attendee.lastName);
                    user.addProperty("avatar", attendee.avatarUrl);
                    invitation.add("user", user);
                }
            }
        }
        return invitation;
    }

    private static StubServer.Reply invitations(StubServer server, int meetingId) {
        ScheduleRoutes schedule = ScheduleRoutes.of(server);
        synchronized (schedule) {
            for (ScheduleRoutes.Meeting meeting : schedule.meetings) {
                if (meeting.id == meetingId) {
                    JsonArray reply = new JsonArray();
                    reply.add(invitation(server, meeting, meeting.ownerId, "Owner"));
                    meeting.invitations.forEach((userId, status) -> reply.add(invitation(server, meeting, userId, status)));
                    return new StubServer.Reply(200, reply);
                }
            }
        }
        return new StubServer.Reply(404, null);
    }

    private static StubServer.Reply answer(StubServer server, long invitationId, String status) {
        ScheduleRoutes schedule = ScheduleRoutes.of(server);
        synchronized (schedule) {
            for (ScheduleRoutes.Meeting meeting : schedule.meetings) {
                long userId = invitationId - invitationId(meeting.id, 0);
                if (userId >= 0 && userId < 1_000_000L && meeting.invitations.containsKey(userId)) {
                    meeting.invitations.put(userId, status);
                    return new StubServer.Reply(200, invitation(server, meeting, userId, status));
                }
            }
        }
        return new StubServer.Reply(404, null);
    }

    private StubServer.Reply pendingUpdate(int guideId) {
        Integer version = updates.get(guideId);
        if (version == null) {
            return new StubServer.Reply(204, null);
        }
        JsonObject update = new JsonObject();
        update.addProperty("version", version);
        return new StubServer.Reply(200, update);
    }

    /** The updated guide as the catalogue lists it; the update is no longer pending. */
    private StubServer.Reply applyUpdate(StubServer server, int guideId) {
        JsonObject guide = HomeRoutes.of(server).guides.get(guideId);
        if (updates.remove(guideId) == null || guide == null) {
            return new StubServer.Reply(404, null);
        }
        JsonObject listed = guide.deepCopy();
        listed.remove("passphrase");
        return new StubServer.Reply(200, listed);
    }

    private StubServer.Reply totals(String key) {
        List<Integer> sent = ratings.getOrDefault(key, Collections.emptyList());
        JsonObject totals = new JsonObject();
        synchronized (sent) {
            totals.addProperty("average", sent.stream().mapToInt(Integer::intValue).average().orElse(0));
            totals.addProperty("count", sent.size());
        }
        return new StubServer.Reply(200, totals);
    }
}
