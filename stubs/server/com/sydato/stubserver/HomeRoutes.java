package com.sydato.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The guide catalogue: guides put in or posted (id, name, description, product_identifier,
 * space_uid, start_date, end_date, time_zone, cover_path and, for a private guide, passphrase),
 * answered as they were put in, searched by name, looked up by id or passphrase,
 * and downloaded (each download is recorded with its download_method).
 */
public final class HomeRoutes {

    private static final Map<StubServer, HomeRoutes> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    /** Guides by id, in the order they were put in. */
    public final Map<Integer, JsonObject> guides = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Downloads, oldest first: guide_id and download_method. */
    public final List<JsonObject> downloads = Collections.synchronizedList(new ArrayList<>());

    public static HomeRoutes of(StubServer server) {
        return BY_SERVER.get(server);
    }

    static void register(StubServer server) {
        HomeRoutes state = new HomeRoutes();
        BY_SERVER.put(server, state);
        server.route("POST", "/guides", (m, body) -> {
            state.putGuide(body.getAsJsonObject());
            return new StubServer.Reply(201, body);
        });
        server.route("POST", "/guides/search", (m, body) -> state.search(body.getAsJsonObject()));
        server.route("GET", "/guides/(\\d+)", (m, body) -> state.find(Integer.parseInt(m.group(1))));
        server.route("GET", "/guides/passphrase/(.+)", (m, body) -> state.findByPassphrase(m.group(1)));
        server.route("POST", "/guides/(\\d+)/download", (m, body) -> VerificationRoutes.of(server).refusesDownload(Integer.parseInt(m.group(1)))
                ? new StubServer.Reply(403, null) : state.download(Integer.parseInt(m.group(1)), body));
    }

    public void putGuide(JsonObject guide) {
        guides.put(guide.get("id").getAsInt(), guide);
    }

    /** A guide as listed: everything but its passphrase. */
    private static JsonObject listed(JsonObject guide) {
        JsonObject copy = guide.deepCopy();
        copy.remove("passphrase");
        return copy;
    }

    /** Public guides whose name holds the query, in the given space or, without one, in any. */
    private StubServer.Reply search(JsonObject body) {
        String query = body.get("query").getAsString().toLowerCase(Locale.ROOT);
        JsonElement space = body.get("space_uid");
        List<JsonObject> found = new ArrayList<>();
        synchronized (guides) {
            for (JsonObject guide : guides.values()) {
                boolean inSpace = space == null || space.isJsonNull() || space.getAsString().equals(guide.get("space_uid").getAsString());
                if (!guide.has("passphrase") && inSpace && guide.get("name").getAsString().toLowerCase(Locale.ROOT).contains(query)) {
                    found.add(listed(guide));
                }
            }
        }
        return new StubServer.Reply(200, found);
    }

    private StubServer.Reply find(int id) {
        JsonObject guide = guides.get(id);
        return guide == null ? new StubServer.Reply(404, null) : new StubServer.Reply(200, listed(guide));
    }

    private StubServer.Reply findByPassphrase(String passphrase) {
        synchronized (guides) {
            for (JsonObject guide : guides.values()) {
                if (guide.has("passphrase") && guide.get("passphrase").getAsString().equalsIgnoreCase(passphrase)) {
                    return new StubServer.Reply(200, listed(guide));
                }
            }
        }
        return new StubServer.Reply(404, null);
    }

    private StubServer.Reply download(int id, JsonElement body) {
        JsonObject guide = guides.get(id);
        if (guide == null) {
            return new StubServer.Reply(404, null);
        }
        JsonObject download = new JsonObject();
        download.addProperty("guide_id", id);
        download.add("download_method", body.getAsJsonObject().get("download_method"));
        downloads.add(download);
        return new StubServer.Reply(200, listed(guide));
    }
}
