package com.sydato.stubserver;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Guide screens and session details: the pending update of a guide (its version), answered while
 * it is pending and applied by fetching the guide from the catalogue.
 */
public final class GuideDetailsRoutes {

    private static final Map<StubServer, GuideDetailsRoutes> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    /** Pending updates: guide id to the version waiting. */
    public final Map<Integer, Integer> updates = new ConcurrentHashMap<>();

    public static GuideDetailsRoutes of(StubServer server) {
        return BY_SERVER.get(server);
    }

    static void register(StubServer server) {
        GuideDetailsRoutes state = new GuideDetailsRoutes();
        BY_SERVER.put(server, state);
        server.route("GET", "/guides/(\\d+)/update", (m, body) -> state.pendingUpdate(Integer.parseInt(m.group(1))));
        server.route("POST", "/guides/(\\d+)/update", (m, body) -> state.applyUpdate(server, Integer.parseInt(m.group(1))));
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
}
