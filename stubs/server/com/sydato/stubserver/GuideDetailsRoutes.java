package com.sydato.stubserver;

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
 * items, whose average and count are worked out from the ratings sent.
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
