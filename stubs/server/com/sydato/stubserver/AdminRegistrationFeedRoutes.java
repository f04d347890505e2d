/*
 * Keeps one in-memory state per StubServer in a static map: register creates it and binds each
 * route to a handler, and of looks it up again for tests. The handlers and the public lookups
 * synchronize on that state, so the profile, post, photo and invite lists change one request at a
 * time. A profile's id is its 1-based place in the list, and its token is "jwt-" plus that id plus
 * a random UUID. authorize copies a request's Authorization header into its JSON body, which is
 * where the update, post and upload handlers look for it.
 */
package com.sydato.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Profiles, guide invites and feed posts, as the app's API sets them out: profiles created (POST)
 * and updated (PATCH) at /service/v5/profile/ with their session tokens, the groups of a guide and
 * the invites sent to them, and the posts written to the feed. All answers come from what is
 * stored here.
 */
public class AdminRegistrationFeedRoutes {

    /** A profile the server holds, with its password and current session token. */
    public static final class Profile {
        public final int id;
        public final String email;
        public volatile String firstName;
        public volatile String lastName;
        public volatile String password;
        public volatile String provider;
        public volatile String token;
        public volatile byte[] avatar;
        public volatile JsonObject appProfile;

        Profile(int id, String email) {
            this.id = id;
            this.email = email;
        }
    }

    private static final Map<StubServer, AdminRegistrationFeedRoutes> STATES = new ConcurrentHashMap<>();

    public final List<Profile> profiles = new ArrayList<>();
    /** Feed posts as written, each with the id the server gave it and its author's profile id. */
    public final List<JsonObject> posts = new ArrayList<>();
    /** Photos uploaded to albums: album id, caption, tags and the JPEG's size. */
    public final List<JsonObject> photos = new ArrayList<>();
    /** Profiles that may no longer post. */
    public final java.util.Set<Integer> blocked = ConcurrentHashMap.newKeySet();
    /** The invite groups of each guide, as {"id", "name"} objects. */
    public final Map<Integer, List<JsonObject>> inviteGroups = new ConcurrentHashMap<>();
    /** Invites sent, as the app sent them. */
    public final List<JsonObject> invites = new ArrayList<>();
    /** Guides whose admin may no longer invite. */
    public final java.util.Set<Integer> revokedGuides = ConcurrentHashMap.newKeySet();
    private final StubServer server;
    private final String url;

    private AdminRegistrationFeedRoutes(StubServer server) {
        this.server = server;
        this.url = server.url();
    }

    public static void register(StubServer server) {
        AdminRegistrationFeedRoutes state = new AdminRegistrationFeedRoutes(server);
        STATES.put(server, state);
        server.route("POST", "/service/v5/profile/", (m, body) -> state.createProfile(body.getAsJsonObject()));
        server.route("PATCH", "/service/v5/profile/", (m, body) -> state.updateProfile(body.getAsJsonObject()));
        server.route("GET", "/service/v5/profile/(\\d+)/avatar", (m, body) -> state.avatar(Integer.parseInt(m.group(1))));
        server.route("POST", "/service/v2/feed/posts/", (m, body) -> state.createPost(body.getAsJsonObject()));
        server.route("POST", "/service/v2/albums/(\\d+)/photos/", (m, body) -> state.uploadPhoto(Integer.parseInt(m.group(1)), body.getAsJsonObject()));
        server.route("GET", "/service/v2/guides/(\\d+)/invite-groups/", (m, body) -> state.groups(Integer.parseInt(m.group(1))));
        server.route("POST", "/service/v2/guide-invites/", (m, body) -> state.invite(body.getAsJsonObject()));
    }

    /** The state of a server. */
    public static AdminRegistrationFeedRoutes of(StubServer server) {
        return STATES.get(server);
    }

    /** A profile that signed up earlier; returns it so a test can take its token. */
    public synchronized Profile putProfile(String email, String firstName, String lastName) {
        Profile profile = new Profile(profiles.size() + 1, email);
        profile.firstName = firstName;
        profile.lastName = lastName;
        profile.token = newToken(profile);
        profiles.add(profile);
        return profile;
    }

    public synchronized Profile byEmail(String email) {
        for (Profile profile : profiles) {
            if (profile.email != null && profile.email.equalsIgnoreCase(email)) {
                return profile;
            }
        }
        return null;
    }

    /** The holder of an "Authorization: JWT <token>" header, or null. */
    public synchronized Profile byAuthorization(String authorization) {
        for (Profile profile : profiles) {
            if (authorization != null && authorization.equals("JWT " + profile.token)) {
                return profile;
            }
        }
        return null;
    }

    /** Hands a request's Authorization header to the routes, in its JSON object's "Authorization". */
    static void authorize(JsonElement body, String authorization) {
        if (authorization != null && body != null && body.isJsonObject()) {
            body.getAsJsonObject().addProperty("Authorization", authorization);
        }
    }

    /** A multipart form as JSON: a text part by its name, a file part as {"filename", "data" (base64)}. */
    static JsonObject multipart(String contentType, byte[] bytes) {
        JsonObject form = new JsonObject();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String raw = new String(bytes, StandardCharsets.ISO_8859_1);
        for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            if (name == null) {
                continue;
            }
            byte[] data = value.getBytes(StandardCharsets.ISO_8859_1);
            if (filename != null) {
                JsonObject file = new JsonObject();
                file.addProperty("filename", filename);
                file.addProperty("data", Base64.getEncoder().encodeToString(data));
                form.add(name, file);
            } else {
                form.addProperty(name, new String(data, StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String attribute(String headers, String key) {
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static String text(JsonObject form, String key) {
        JsonElement value = form.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private String newToken(Profile profile) {
        return "jwt-" + profile.id + "-" + java.util.UUID.randomUUID();
    }

    private static String query(String query, String key) {
        for (String pair : query.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2 && URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8).equals(key)) {
                return URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private void applyForm(Profile profile, JsonObject form) {
        if (text(form, "first_name") != null) {
            profile.firstName = text(form, "first_name");
        }
        if (text(form, "last_name") != null) {
            profile.lastName = text(form, "last_name");
        }
        if (text(form, "app_profile") != null) {
            profile.appProfile = JsonParser.parseString(text(form, "app_profile")).getAsJsonObject();
        }
        if (form.get("avatar") != null) {
            profile.avatar = Base64.getDecoder().decode(form.getAsJsonObject("avatar").get("data").getAsString());
        }
    }

    private JsonObject json(Profile profile) {
        JsonObject user = new JsonObject();
        user.addProperty("id", profile.id);
        user.addProperty("first_name", profile.firstName);
        user.addProperty("last_name", profile.lastName);
        user.addProperty("email", profile.email);
        if (profile.avatar != null) {
            user.addProperty("avatar", url + "service/v5/profile/" + profile.id + "/avatar");
        }
        user.add("app_profile", profile.appProfile);
        com.google.gson.JsonArray accounts = new com.google.gson.JsonArray();
        JsonObject account = new JsonObject();
        account.addProperty("provider", profile.provider);
        accounts.add(account);
        user.add("user_accounts", accounts);
        user.addProperty("jwt", profile.token);
        return user;
    }

    /** A new profile from credentials; 409 when the email has a profile already. */
    private synchronized StubServer.Reply createProfile(JsonObject form) {
        String email = query(text(form, "credentials"), "email");
        if (email == null || text(form, "bundle") == null) {
            return new StubServer.Reply(400, null);
        }
        if (byEmail(email) != null) {
            return new StubServer.Reply(409, null);
        }
        Profile profile = putProfile(email, null, null);
        profile.provider = text(form, "provider");
        profile.password = query(text(form, "credentials"), "password");
        applyForm(profile, form);
        return new StubServer.Reply(201, json(profile));
    }

    /** Changes the token holder's profile; a new password and a fresh token when asked. */
    private synchronized StubServer.Reply updateProfile(JsonObject form) {
        Profile profile = byAuthorization(text(form, "Authorization"));
        if (profile == null) {
            return new StubServer.Reply(401, null);
        }
        applyForm(profile, form);
        if (text(form, "new_password") != null) {
            profile.password = text(form, "new_password");
        }
        if ("true".equals(text(form, "issue_new_jwt"))) {
            profile.token = newToken(profile);
        }
        return new StubServer.Reply(200, json(profile));
    }

    private synchronized StubServer.Reply avatar(int id) {
        for (Profile profile : profiles) {
            if (profile.id == id && profile.avatar != null) {
                return new StubServer.Reply(200, profile.avatar, "image/png");
            }
        }
        return new StubServer.Reply(404, null);
    }

    /** The holder of a raw session token, or null. */
    private Profile byToken(String token) {
        for (Profile profile : profiles) {
            if (token != null && token.equals(profile.token)) {
                return profile;
            }
        }
        return null;
    }

    /** A post by the session's user: 401 without a session, 403 for a blocked user. */
    private synchronized StubServer.Reply createPost(JsonObject post) {
        Profile author = byToken(text(post, "Authorization"));
        if (author == null) {
            return new StubServer.Reply(401, null);
        }
        if (blocked.contains(author.id)) {
            return new StubServer.Reply(403, null);
        }
        JsonObject stored = post.deepCopy();
        stored.remove("Authorization");
        stored.addProperty("id", posts.size() + 1);
        JsonObject json = json(author);
        json.remove("jwt");
        stored.add("author", json);
        posts.add(stored);
        return new StubServer.Reply(201, stored);
    }

    private synchronized StubServer.Reply uploadPhoto(int albumId, JsonObject form) {
        if (byToken(text(form, "Authorization")) == null) {
            return new StubServer.Reply(401, null);
        }
        JsonObject photo = new JsonObject();
        photo.addProperty("album_id", albumId);
        photo.addProperty("product_identifier", text(form, "product_identifier"));
        photo.addProperty("caption", text(form, "caption"));
        photo.add("tags", JsonParser.parseString(text(form, "tags")));
        photo.addProperty("bytes", Base64.getDecoder().decode(form.getAsJsonObject("photo").get("data").getAsString()).length);
        photos.add(photo);
        return new StubServer.Reply(201, null);
    }

    public synchronized void putInviteGroup(int guideId, int id, String name) {
        JsonObject group = new JsonObject();
        group.addProperty("id", id);
        group.addProperty("name", name);
        inviteGroups.computeIfAbsent(guideId, g -> new ArrayList<>()).add(group);
    }

    private synchronized StubServer.Reply groups(int guideId) {
        return new StubServer.Reply(200, inviteGroups.getOrDefault(guideId, new ArrayList<>()));
    }

    private static StubServer.Reply inviteError(String code) {
        JsonObject error = new JsonObject();
        error.addProperty("error_code", code);
        return new StubServer.Reply(400, error);
    }

    /** An invite to a guide: refused for a revoked admin, a malformed address or a group the guide lacks. */
    private synchronized StubServer.Reply invite(JsonObject invite) {
        int guideId = invite.get("guide").getAsInt();
        if (revokedGuides.contains(guideId)) {
            return inviteError("revoked_access");
        }
        if (!invite.get("email").getAsString().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return inviteError("invalid_email");
        }
        List<JsonObject> known = inviteGroups.getOrDefault(guideId, new ArrayList<>());
        for (JsonElement id : invite.getAsJsonArray("groups")) {
            if (known.stream().noneMatch(group -> group.get("id").getAsInt() == id.getAsInt())) {
                return inviteError("group_does_not_exist");
            }
        }
        JsonObject stored = invite.deepCopy();
        stored.remove("Authorization");
        invites.add(stored);
        return new StubServer.Reply(201, null);
    }
}
