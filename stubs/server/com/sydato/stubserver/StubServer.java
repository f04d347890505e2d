package com.sydato.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's REST server, which cannot be had here: an in-process HTTP server on
 * loopback that keeps what is posted in memory and answers from that state. Each area adds the
 * routes its API interfaces name.
 */
public class StubServer implements AutoCloseable {

    /** A reply: HTTP status and JSON body (null for none), or raw bytes of a content type. */
    public static final class Reply {
        final int status;
        final Object body;
        final byte[] raw;
        final String contentType;

        public Reply(int status, Object body) {
            this(status, body, null, "application/json");
        }

        public Reply(int status, byte[] raw, String contentType) {
            this(status, null, raw, contentType);
        }

        private Reply(int status, Object body, byte[] raw, String contentType) {
            this.status = status;
            this.body = body;
            this.raw = raw;
            this.contentType = contentType;
        }
    }

    private static final Gson GSON = new Gson();

    /** Posted analytics events, oldest first. */
    public final List<JsonObject> events = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, BiFunction<Matcher, JsonElement, Reply>> routes = new ConcurrentHashMap<>();
    private final HttpServer server;

    public StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        route("POST", "/analytics/events", (m, body) -> {
            events.add(body.getAsJsonObject());
            return new Reply(204, null);
        });
        HomeRoutes.register(this);
        FoundationRoutes.register(this);
        IdentityRoutes.register(this);
        ChatRoutes.register(this);
        GuideDetailsRoutes.register(this);
        AdminRegistrationFeedRoutes.register(this);
        SurveyRoutes.register(this);
        ScheduleRoutes.register(this);
        VerificationRoutes.register(this);
        server.start();
    }

    /** The base URL the app's API setting points at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Adds a route; the path is a regular expression whose groups reach the handler. */
    public void route(String method, String path, BiFunction<Matcher, JsonElement, Reply> handler) {
        routes.put(method + " " + path, handler);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Reply reply = new Reply(404, null);
        try (InputStreamReader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            JsonElement body = type != null && type.startsWith("multipart/")
                    ? AdminRegistrationFeedRoutes.multipart(type, exchange.getRequestBody().readAllBytes())
                    : JsonParser.parseReader(in);
            AdminRegistrationFeedRoutes.authorize(body, exchange.getRequestHeaders().getFirst("Authorization"));
            for (Map.Entry<String, BiFunction<Matcher, JsonElement, Reply>> route : routes.entrySet()) {
                String[] key = route.getKey().split(" ", 2);
                Matcher matcher = Pattern.compile(key[1]).matcher(path);
                if (key[0].equals(exchange.getRequestMethod()) && matcher.matches()) {
                    reply = route.getValue().apply(matcher, body);
                    break;
                }
            }
        } catch (RuntimeException e) {
            reply = new Reply(400, null);
        }
        byte[] bytes = reply.raw != null ? reply.raw
                : reply.body == null ? new byte[0] : GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
