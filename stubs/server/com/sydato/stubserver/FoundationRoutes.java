package com.sydato.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes for the foundation area: images that were posted (served back as their bytes, for image
 * loading) and spaces (the space store that SpacesApi reads).
 */
final class FoundationRoutes {

    private FoundationRoutes() {
    }

    static void register(StubServer server) {
        Map<String, byte[]> images = new ConcurrentHashMap<>();
        Map<String, JsonObject> spaces = new ConcurrentHashMap<>();

        // {"name": "...", "data": "<base64>"} stores an image; its path is returned.
        server.route("POST", "/images", (m, body) -> {
            JsonObject image = body.getAsJsonObject();
            String name = image.get("name").getAsString();
            images.put(name, Base64.getDecoder().decode(image.get("data").getAsString()));
            JsonObject reply = new JsonObject();
            reply.addProperty("path", "images/" + name);
            return new StubServer.Reply(201, reply);
        });
        server.route("GET", "/images/(.+)", (m, body) -> {
            byte[] bytes = images.get(m.group(1));
            return bytes == null ? new StubServer.Reply(404, null) : new StubServer.Reply(200, bytes, "image/png");
        });

        // A posted space replaces any stored space with the same uid.
        server.route("POST", "/service/v1/spaces/", (m, body) -> {
            JsonObject space = body.getAsJsonObject();
            spaces.put(space.get("uid").getAsString(), space);
            return new StubServer.Reply(201, space);
        });
        server.route("GET", "/service/v1/spaces/([^/]+)/", (m, body) -> {
            JsonObject space = spaces.get(m.group(1));
            return space == null ? new StubServer.Reply(404, null) : new StubServer.Reply(200, space);
        });
        // The stored spaces whose name holds the query, ignoring case, ordered by name.
        server.route("GET", "/service/v1/spaces/search/(.+)/", (m, body) -> {
            String query = m.group(1).toLowerCase(Locale.ROOT);
            JsonArray found = new JsonArray();
            spaces.values().stream()
                    .filter(space -> space.get("name").getAsString().toLowerCase(Locale.ROOT).contains(query))
                    .sorted(Comparator.comparing(space -> space.get("name").getAsString()))
                    .forEach(found::add);
            return new StubServer.Reply(200, found);
        });
    }
}
