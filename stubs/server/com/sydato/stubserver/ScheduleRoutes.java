package com.sydato.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Schedules: the signed-in person's My Schedule per guide (sessions with their reminder; preset
 * ones put there by the organiser), who else attends each session, registration for sessions of
 * limited capacity, ad hoc meetings with their guests' invitations, and a guide's attendees
 * (those IdentityRoutes holds). Every answer is worked out from this state.
 */
public class ScheduleRoutes {

    /** An ad hoc meeting. Invitations map each guest's user id to Pending, Accepted or Rejected. */
    public static final class Meeting {
        public final int id;
        public final int guideId;
        public final int ownerId;
        public String name;
        public String startTime;
        public String endTime;
        public String location;
        public String externalLink;
        public final Map<Long, String> invitations = new LinkedHashMap<>();

        Meeting(int id, int guideId, int ownerId) {
            this.id = id;
            this.guideId = guideId;
            this.ownerId = ownerId;
        }
    }

    private static final Map<StubServer, ScheduleRoutes> STATES = new ConcurrentHashMap<>();

    private final StubServer server;
    private volatile int me = 1;
    /** guide id → event id → {event_id, reminder, preset} */
    private final Map<Integer, Map<Long, JsonObject>> mySchedules = new HashMap<>();
    /** guide id → event id → ids of other users who attend it */
    private final Map<Integer, Map<Long, Set<Long>>> attendance = new HashMap<>();
    private final Map<Long, Integer> capacities = new LinkedHashMap<>();
    private final Set<Long> waitLists = new java.util.HashSet<>();
    private final Map<Long, List<Integer>> registrations = new HashMap<>();
    public final List<Meeting> meetings = new ArrayList<>();

    private ScheduleRoutes(StubServer server) {
        this.server = server;
    }

    public static void register(StubServer server) {
        ScheduleRoutes state = new ScheduleRoutes(server);
        STATES.put(server, state);
        server.route("GET", "/guides/(\\d+)/my-schedule", (m, body) -> state.mySchedule(Integer.parseInt(m.group(1))));
        server.route("POST", "/guides/(\\d+)/my-schedule", (m, body) -> state.add(Integer.parseInt(m.group(1)), body.getAsJsonObject()));
        server.route("DELETE", "/guides/(\\d+)/my-schedule/(\\d+)", (m, body) -> state.remove(Integer.parseInt(m.group(1)), Long.parseLong(m.group(2))));
        server.route("GET", "/guides/(\\d+)/events/limited", (m, body) -> state.limited());
        server.route("GET", "/guides/(\\d+)/schedule/connections", (m, body) -> state.connections(Integer.parseInt(m.group(1))));
        server.route("POST", "/guides/(\\d+)/events/(\\d+)/registrations", (m, body) -> state.registerOrWaitlist(Integer.parseInt(m.group(1)), Long.parseLong(m.group(2))));
        server.route("GET", "/guides/(\\d+)/meetings", (m, body) -> state.meetings(Integer.parseInt(m.group(1))));
        server.route("POST", "/guides/(\\d+)/meetings", (m, body) -> state.create(Integer.parseInt(m.group(1)), body.getAsJsonObject()));
        server.route("PUT", "/meetings/(\\d+)", (m, body) -> state.edit(Integer.parseInt(m.group(1)), body.getAsJsonObject()));
        server.route("DELETE", "/meetings/(\\d+)", (m, body) -> state.delete(Integer.parseInt(m.group(1))));
        server.route("POST", "/meetings/(\\d+)/respond", (m, body) -> state.respond(Integer.parseInt(m.group(1)), body.getAsJsonObject()));
        server.route("GET", "/guides/(\\d+)/attendees", (m, body) -> state.attendees(Integer.parseInt(m.group(1))));
    }

    public static ScheduleRoutes of(StubServer server) {
        return STATES.get(server);
    }

    /** The user id of the person whose requests this server answers. */
    public void signIn(int userId) {
        me = userId;
    }

    /** My Schedule of a guide as the server holds it: event id → reminder. */
    public synchronized Map<Long, Integer> scheduled(int guideId) {
        Map<Long, Integer> schedule = new LinkedHashMap<>();
        for (JsonObject item : mySchedules.getOrDefault(guideId, new LinkedHashMap<>()).values()) {
            schedule.put(item.get("event_id").getAsLong(), item.get("reminder").getAsInt());
        }
        return schedule;
    }

    /** A session the organiser put in the person's My Schedule. */
    public synchronized void preset(int guideId, long eventId) {
        JsonObject item = new JsonObject();
        item.addProperty("event_id", eventId);
        item.addProperty("reminder", 0);
        item.addProperty("preset", true);
        mySchedules.computeIfAbsent(guideId, g -> new LinkedHashMap<>()).put(eventId, item);
    }

    /** Another user attends the session. */
    public synchronized void attend(long userId, int guideId, long eventId) {
        attendance.computeIfAbsent(guideId, g -> new HashMap<>()).computeIfAbsent(eventId, e -> new LinkedHashSet<>()).add(userId);
    }

    /** The session takes this many registrations, and then a wait list or not. */
    public synchronized void setCapacity(long eventId, int capacity, boolean waitList) {
        capacities.put(eventId, capacity);
        if (waitList) {
            waitLists.add(eventId);
        }
    }

    private synchronized StubServer.Reply limited() {
        List<Map<String, Object>> reply = new ArrayList<>();
        for (Map.Entry<Long, Integer> capacity : capacities.entrySet()) {
            List<Integer> registered = registrations.getOrDefault(capacity.getKey(), new ArrayList<>());
            boolean full = registered.size() >= capacity.getValue();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("event_id", capacity.getKey());
            item.put("registration_required", true);
            item.put("registration_opens", null);
            item.put("full", full);
            item.put("wait_list", waitLists.contains(capacity.getKey()));
            item.put("can_register", !full || waitLists.contains(capacity.getKey()));
            reply.add(item);
        }
        return new StubServer.Reply(200, reply);
    }

    /** A meeting another user made with the signed-in person among its guests. */
    public synchronized Meeting invite(int guideId, int ownerId, String name, String startTime, String endTime) {
        Meeting meeting = new Meeting(meetings.size() + 1, guideId, ownerId);
        meeting.name = name;
        meeting.startTime = startTime;
        meeting.endTime = endTime;
        meeting.invitations.put((long) me, "Pending");
        meetings.add(meeting);
        return meeting;
    }

    private synchronized StubServer.Reply mySchedule(int guideId) {
        return new StubServer.Reply(200, new ArrayList<>(mySchedules.getOrDefault(guideId, new LinkedHashMap<>()).values()));
    }

    private synchronized StubServer.Reply add(int guideId, JsonObject item) {
        JsonObject stored = item.deepCopy();
        stored.addProperty("preset", false);
        mySchedules.computeIfAbsent(guideId, g -> new LinkedHashMap<>()).put(item.get("event_id").getAsLong(), stored);
        return new StubServer.Reply(200, stored);
    }

    private synchronized StubServer.Reply remove(int guideId, long eventId) {
        JsonObject removed = mySchedules.getOrDefault(guideId, new HashMap<>()).remove(eventId);
        return new StubServer.Reply(removed == null ? 404 : 204, null);
    }

    private synchronized StubServer.Reply connections(int guideId) {
        List<Map<String, Object>> reply = new ArrayList<>();
        for (Map.Entry<Long, Set<Long>> event : attendance.getOrDefault(guideId, new HashMap<>()).entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("event_id", event.getKey());
            item.put("user_ids", new ArrayList<>(event.getValue()));
            reply.add(item);
        }
        return new StubServer.Reply(200, reply);
    }

    private synchronized StubServer.Reply registerOrWaitlist(int guideId, long eventId) {
        List<Integer> registered = registrations.computeIfAbsent(eventId, e -> new ArrayList<>());
        Map<String, Object> reply = new LinkedHashMap<>();
        if (registered.contains(me) || registered.size() < capacities.getOrDefault(eventId, Integer.MAX_VALUE)) {
            if (!registered.contains(me)) {
                registered.add(me);
            }
            JsonObject item = new JsonObject();
            item.addProperty("event_id", eventId);
            item.addProperty("reminder", 0);
            item.addProperty("preset", false);
            mySchedules.computeIfAbsent(guideId, g -> new LinkedHashMap<>()).putIfAbsent(eventId, item);
            reply.put("status", "registered");
        } else {
            reply.put("status", "waitlisted");
        }
        return new StubServer.Reply(200, reply);
    }

    private Map<String, Object> json(Meeting meeting) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("id", meeting.id);
        reply.put("guide_id", meeting.guideId);
        reply.put("owner_id", meeting.ownerId);
        reply.put("name", meeting.name);
        reply.put("start_time", meeting.startTime);
        reply.put("end_time", meeting.endTime);
        reply.put("location", meeting.location);
        reply.put("external_link", meeting.externalLink);
        reply.put("guests", new ArrayList<>(meeting.invitations.keySet()));
        List<Map<String, Object>> invitations = new ArrayList<>();
        for (Map.Entry<Long, String> invitation : meeting.invitations.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", GuideDetailsRoutes.invitationId(meeting.id, invitation.getKey()));
            item.put("user_id", invitation.getKey());
            item.put("status", invitation.getValue());
            invitations.add(item);
        }
        reply.put("invitations", invitations);
        return reply;
    }

    private Meeting byId(int id) {
        for (Meeting meeting : meetings) {
            if (meeting.id == id) {
                return meeting;
            }
        }
        return null;
    }

    private synchronized StubServer.Reply meetings(int guideId) {
        List<Map<String, Object>> reply = new ArrayList<>();
        for (Meeting meeting : meetings) {
            if (meeting.guideId == guideId && (meeting.ownerId == me || meeting.invitations.containsKey((long) me))) {
                reply.add(json(meeting));
            }
        }
        return new StubServer.Reply(200, reply);
    }

    private void fill(Meeting meeting, JsonObject body) {
        meeting.name = body.get("name").getAsString();
        meeting.startTime = body.get("start_time").getAsString();
        meeting.endTime = body.has("end_time") ? body.get("end_time").getAsString() : null;
        meeting.location = body.has("location") && !body.get("location").isJsonNull() ? body.get("location").getAsString() : null;
        meeting.externalLink = body.has("external_link") && !body.get("external_link").isJsonNull() ? body.get("external_link").getAsString() : null;
        Map<Long, String> previous = new LinkedHashMap<>(meeting.invitations);
        meeting.invitations.clear();
        for (JsonElement guest : body.getAsJsonArray("guests")) {
            meeting.invitations.put(guest.getAsLong(), previous.getOrDefault(guest.getAsLong(), "Pending"));
        }
    }

    private synchronized StubServer.Reply create(int guideId, JsonObject body) {
        Meeting meeting = new Meeting(meetings.size() + 1, guideId, me);
        fill(meeting, body);
        meetings.add(meeting);
        return new StubServer.Reply(200, json(meeting));
    }

    private synchronized StubServer.Reply edit(int id, JsonObject body) {
        Meeting meeting = byId(id);
        if (meeting == null || meeting.ownerId != me) {
            return new StubServer.Reply(meeting == null ? 404 : 403, null);
        }
        fill(meeting, body);
        return new StubServer.Reply(200, json(meeting));
    }

    private synchronized StubServer.Reply delete(int id) {
        Meeting meeting = byId(id);
        if (meeting == null || meeting.ownerId != me) {
            return new StubServer.Reply(meeting == null ? 404 : 403, null);
        }
        meetings.remove(meeting);
        return new StubServer.Reply(204, null);
    }

    private synchronized StubServer.Reply respond(int id, JsonObject body) {
        Meeting meeting = byId(id);
        if (meeting == null || !meeting.invitations.containsKey((long) me)) {
            return new StubServer.Reply(404, null);
        }
        meeting.invitations.put((long) me, body.get("accept").getAsBoolean() ? "Accepted" : "Rejected");
        return new StubServer.Reply(200, json(meeting));
    }

    private StubServer.Reply attendees(int guideId) {
        IdentityRoutes identity = IdentityRoutes.of(server);
        List<Map<String, Object>> reply = new ArrayList<>();
        synchronized (identity) {
            for (IdentityRoutes.Attendee attendee : identity.attendees) {
                if (attendee.guideId == guideId) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", Integer.parseInt(attendee.userId));
                    item.put("first_name", attendee.firstName);
                    item.put("last_name", attendee.lastName);
                    item.put("avatar", attendee.avatarUrl);
                    reply.add(item);
                }
            }
        }
        return new StubServer.Reply(200, reply);
    }
}
