package com.sydato.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Session attendance verification and invite-only guides. The server holds each guide's role
 * permissions for the app's user, the attendees with their badge codes and emails, the sessions
 * with their capacity, registrations and waitlist, and the verifications made; a check works out
 * the attendee's state from these, and verifying, unverifying and the record pages read and change
 * the verifications kept here. Invite-only guides keep an invite list of emails: an email check,
 * a guide-access check for a user (by their account's email) and the magic-link emails sent are
 * answered from it, and a download of an invite-only guide is refused until the access check has
 * let the app's user in.
 */
public class VerificationRoutes {

    public static final String VERIFY_ATTENDEE = "GUIDE_VERIFY_ATTENDEE";
    private static final int PAGE_SIZE = 10;

    /** An attendee: server user id, badge code, email and names. */
    public static final class Attendee {
        public final long id;
        public final String badge;
        public final String email;
        public final String firstName;
        public final String lastName;

        Attendee(long id, String badge, String email, String firstName, String lastName) {
            this.id = id;
            this.badge = badge;
            this.email = email;
            this.firstName = firstName;
            this.lastName = lastName;
        }
    }

    /** A session: its capacity (null for none) and who is registered or waitlisted. */
    public static final class Session {
        public final Integer capacity;
        public final Set<Long> registered = new HashSet<>();
        public final Set<Long> waitlisted = new HashSet<>();

        Session(Integer capacity) {
            this.capacity = capacity;
        }
    }

    /** A verification of an attendee for a session, and how it was made. */
    public static final class Verification {
        public final long id;
        public final long sessionId;
        public final long attendeeId;
        public final String method;

        Verification(long id, long sessionId, long attendeeId, String method) {
            this.id = id;
            this.sessionId = sessionId;
            this.attendeeId = attendeeId;
            this.method = method;
        }
    }

    private static final Map<StubServer, VerificationRoutes> STATES = new ConcurrentHashMap<>();

    private final StubServer server;
    private final Map<String, Set<String>> permissions = new HashMap<>();
    public final List<Attendee> attendees = new ArrayList<>();
    public final Map<Long, Session> sessions = new HashMap<>();
    public final List<Verification> verifications = new ArrayList<>();
    private long nextVerificationId = 1;
    private final Map<Integer, Set<String>> inviteLists = new HashMap<>();
    private final Set<Integer> letIn = new HashSet<>();
    private final Map<String, JsonObject> accounts = new HashMap<>();
    /** Magic-link emails sent, oldest first: email, app_id, guide_id, space_uid, is_resend. */
    public final List<JsonObject> magicLinks = Collections.synchronizedList(new ArrayList<>());

    private VerificationRoutes(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        VerificationRoutes state = new VerificationRoutes(server);
        STATES.put(server, state);
        server.route("GET", "/guides/([^/]+)/permissions", (m, body) -> state.permissions(m.group(1)));
        server.route("POST", "/attendance/([^/]+)/check", (m, body) -> state.check(m.group(1), body.getAsJsonObject()));
        server.route("POST", "/attendance/([^/]+)/verifications", (m, body) -> state.verify(m.group(1), body.getAsJsonObject()));
        server.route("DELETE", "/attendance/([^/]+)/verifications/(\\d+)", (m, body) -> state.unverify(m.group(1), Long.parseLong(m.group(2))));
        server.route("GET", "/attendance/([^/]+)/sessions/(\\d+)/capacity", (m, body) -> state.capacityReply(m.group(1), Long.parseLong(m.group(2))));
        server.route("GET", "/attendance/([^/]+)/sessions/(\\d+)/records(?:/page/(\\d+))?", (m, body) ->
                state.records(m.group(1), Long.parseLong(m.group(2)), m.group(3) == null ? 1 : Integer.parseInt(m.group(3))));
        server.route("GET", "/attendance/([^/]+)/sessions/(\\d+)/records/search/([^/]+)", (m, body) ->
                state.search(m.group(1), Long.parseLong(m.group(2)), m.group(3)));
        server.route("POST", "/guides/(\\d+)/whitelist/check", (m, body) -> state.whitelistCheck(Integer.parseInt(m.group(1)), body.getAsJsonObject()));
        server.route("POST", "/auth/magic-links", (m, body) -> state.magicLink(body.getAsJsonObject()));
        server.route("GET", "/guides/(\\d+)/access/(\\d+)", (m, body) -> state.access(Integer.parseInt(m.group(1)), m.group(2)));
        server.route("POST", "/auth/sign-in", (m, body) -> state.signIn(body.getAsJsonObject()));
    }

    /** The verification state of a server. */
    public static VerificationRoutes of(StubServer server) {
        return STATES.get(server);
    }

    public synchronized void grant(String productIdentifier, String permission) {
        permissions.computeIfAbsent(productIdentifier, k -> new HashSet<>()).add(permission);
    }

    public synchronized void revoke(String productIdentifier, String permission) {
        permissions.computeIfAbsent(productIdentifier, k -> new HashSet<>()).remove(permission);
    }

    public synchronized void addAttendee(long id, String badge, String email, String firstName, String lastName) {
        attendees.add(new Attendee(id, badge, email, firstName, lastName));
    }

    /** Adds a session; registered and waitlisted are attendee ids. */
    public synchronized Session addSession(long sessionId, Integer capacity) {
        Session session = new Session(capacity);
        sessions.put(sessionId, session);
        return session;
    }

    /** Makes the guide invite-only, with the emails on its invite list. */
    public synchronized void inviteOnly(int guideId, String... emails) {
        Set<String> list = new HashSet<>();
        for (String email : emails) {
            list.add(email.toLowerCase(Locale.ROOT));
        }
        inviteLists.put(guideId, list);
    }

    /** An account that can sign in with its email. */
    public synchronized void addAccount(int id, String email, String firstName, String lastName) {
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("email", email);
        user.addProperty("first_name", firstName);
        user.addProperty("last_name", lastName);
        accounts.put(email.toLowerCase(Locale.ROOT), user);
    }

    /** Whether a download of the guide is refused: it is invite-only and the user was not let in. */
    public synchronized boolean refusesDownload(int guideId) {
        return inviteLists.containsKey(guideId) && !letIn.contains(guideId);
    }

    private boolean permitted(String productIdentifier) {
        Set<String> granted = permissions.get(productIdentifier);
        return granted != null && granted.contains(VERIFY_ATTENDEE);
    }

    private synchronized StubServer.Reply permissions(String productIdentifier) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("permissions", new ArrayList<>(permissions.getOrDefault(productIdentifier, Collections.emptySet())));
        return new StubServer.Reply(200, reply);
    }

    private Verification verification(long sessionId, long attendeeId) {
        for (Verification verification : verifications) {
            if (verification.sessionId == sessionId && verification.attendeeId == attendeeId) {
                return verification;
            }
        }
        return null;
    }

    private Attendee attendee(long id) {
        for (Attendee attendee : attendees) {
            if (attendee.id == id) {
                return attendee;
            }
        }
        return null;
    }

    private Map<String, Object> capacity(long sessionId) {
        int verified = 0;
        for (Verification verification : verifications) {
            if (verification.sessionId == sessionId) {
                verified++;
            }
        }
        Map<String, Object> capacity = new LinkedHashMap<>();
        capacity.put("verified_count", verified);
        capacity.put("capacity", sessions.get(sessionId).capacity);
        return capacity;
    }

    private boolean full(long sessionId) {
        Integer capacity = sessions.get(sessionId).capacity;
        return capacity != null && ((Number) capacity(sessionId).get("verified_count")).intValue() >= capacity;
    }

    private static Map<String, Object> json(Attendee attendee) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", attendee.id);
        json.put("first_name", attendee.firstName);
        json.put("last_name", attendee.lastName);
        return json;
    }

    private Map<String, Object> json(Verification verification) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", verification.id);
        json.put("attendee", json(attendee(verification.attendeeId)));
        json.put("verification_method", verification.method);
        return json;
    }

    private Verification add(long sessionId, long attendeeId, String method) {
        Verification verification = new Verification(nextVerificationId++, sessionId, attendeeId, method);
        verifications.add(verification);
        return verification;
    }

    private synchronized StubServer.Reply check(String productIdentifier, JsonObject body) {
        if (!permitted(productIdentifier)) {
            return new StubServer.Reply(403, null);
        }
        long sessionId = body.get("session_id").getAsLong();
        boolean scanned = body.has("code");
        String key = scanned ? body.get("code").getAsString() : body.get("email").getAsString();
        Attendee found = null;
        for (Attendee attendee : attendees) {
            if (scanned ? attendee.badge.equals(key) : attendee.email.equalsIgnoreCase(key)) {
                found = attendee;
            }
        }
        Session session = sessions.get(sessionId);
        if (found == null || session == null) {
            return new StubServer.Reply(404, null);
        }
        Verification verification = verification(sessionId, found.id);
        String state;
        if (verification != null) {
            state = "ALREADY_VERIFIED";
        } else if (session.registered.contains(found.id)) {
            if (full(sessionId)) {
                state = "REGISTERED_AND_SESSION_FULL";
            } else {
                state = "AUTO_VERIFIED";
                verification = add(sessionId, found.id, scanned ? "scan" : "email");
            }
        } else if (session.waitlisted.contains(found.id)) {
            state = full(sessionId) ? "WAITLISTED_AND_SESSION_FULL" : "WAITLISTED_AND_SESSION_NOT_FULL";
        } else {
            state = full(sessionId) ? "UNREGISTERED_AND_SESSION_FULL" : "UNREGISTERED_AND_SESSION_NOT_FULL";
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("attendee", json(found));
        reply.put("state", state);
        reply.put("session_capacity", capacity(sessionId));
        reply.put("attendee_verification_id", verification == null ? 0 : verification.id);
        return new StubServer.Reply(200, reply);
    }

    private synchronized StubServer.Reply verify(String productIdentifier, JsonObject body) {
        if (!permitted(productIdentifier)) {
            return new StubServer.Reply(403, null);
        }
        long sessionId = body.get("session_id").getAsLong();
        long attendeeId = body.get("attendee_id").getAsLong();
        if (!sessions.containsKey(sessionId) || attendee(attendeeId) == null) {
            return new StubServer.Reply(404, null);
        }
        if (verification(sessionId, attendeeId) == null) {
            add(sessionId, attendeeId, body.get("verification_method").getAsString());
        }
        return new StubServer.Reply(201, Collections.singletonMap("session_capacity", capacity(sessionId)));
    }

    private synchronized StubServer.Reply unverify(String productIdentifier, long id) {
        if (!permitted(productIdentifier)) {
            return new StubServer.Reply(403, null);
        }
        for (Verification verification : verifications) {
            if (verification.id == id) {
                verifications.remove(verification);
                return new StubServer.Reply(200, Collections.singletonMap("session_capacity", capacity(verification.sessionId)));
            }
        }
        return new StubServer.Reply(404, null);
    }

    private synchronized StubServer.Reply capacityReply(String productIdentifier, long sessionId) {
        if (!permitted(productIdentifier)) {
            return new StubServer.Reply(403, null);
        }
        return sessions.containsKey(sessionId) ? new StubServer.Reply(200, capacity(sessionId)) : new StubServer.Reply(404, null);
    }

    private List<Map<String, Object>> records(long sessionId, String query) {
        List<Map<String, Object>> records = new ArrayList<>();
        for (Verification verification : verifications) {
            Attendee attendee = attendee(verification.attendeeId);
            String text = (attendee.firstName + " " + attendee.lastName + " " + attendee.email).toLowerCase(Locale.ROOT);
            if (verification.sessionId == sessionId && (query == null || text.contains(query.toLowerCase(Locale.ROOT)))) {
                records.add(json(verification));
            }
        }
        return records;
    }

    private synchronized StubServer.Reply records(String productIdentifier, long sessionId, int page) {
        if (!permitted(productIdentifier)) {
            return new StubServer.Reply(403, null);
        }
        if (!sessions.containsKey(sessionId)) {
            return new StubServer.Reply(404, null);
        }
        List<Map<String, Object>> all = records(sessionId, null);
        int from = Math.min((page - 1) * PAGE_SIZE, all.size());
        int to = Math.min(from + PAGE_SIZE, all.size());
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("count", all.size());
        reply.put("next", to < all.size()
                ? server.url() + "attendance/" + productIdentifier + "/sessions/" + sessionId + "/records/page/" + (page + 1) : null);
        reply.put("results", all.subList(from, to));
        reply.put("session_capacity", capacity(sessionId));
        return new StubServer.Reply(200, reply);
    }

    private synchronized StubServer.Reply search(String productIdentifier, long sessionId, String query) {
        if (!permitted(productIdentifier)) {
            return new StubServer.Reply(403, null);
        }
        List<Map<String, Object>> found = records(sessionId, query);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("count", found.size());
        reply.put("next", null);
        reply.put("results", found);
        return new StubServer.Reply(200, reply);
    }

    private static boolean plausibleEmail(String email) {
        return email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private synchronized StubServer.Reply whitelistCheck(int guideId, JsonObject body) {
        String email = body.get("email").getAsString();
        if (!plausibleEmail(email)) {
            return new StubServer.Reply(400, null);
        }
        boolean listed = inviteLists.getOrDefault(guideId, Collections.emptySet()).contains(email.toLowerCase(Locale.ROOT));
        return new StubServer.Reply(200, Collections.singletonMap("on_whitelist", listed));
    }

    private StubServer.Reply magicLink(JsonObject body) {
        if (!plausibleEmail(body.get("email").getAsString())) {
            return new StubServer.Reply(400, null);
        }
        magicLinks.add(body);
        return new StubServer.Reply(204, null);
    }

    private synchronized StubServer.Reply access(int guideId, String userId) {
        String email = null;
        for (JsonObject account : accounts.values()) {
            if (account.get("id").getAsString().equals(userId)) {
                email = account.get("email").getAsString().toLowerCase(Locale.ROOT);
            }
        }
        boolean hasAccess = !inviteLists.containsKey(guideId) || inviteLists.get(guideId).contains(email);
        if (hasAccess) {
            letIn.add(guideId);
        }
        return new StubServer.Reply(200, Collections.singletonMap("has_access", hasAccess));
    }

    private synchronized StubServer.Reply signIn(JsonObject body) {
        JsonObject account = accounts.get(body.get("email").getAsString().toLowerCase(Locale.ROOT));
        return account == null ? new StubServer.Reply(401, null) : new StubServer.Reply(200, account);
    }
}
