/*
 * Stand-in for the app's REST backend, a server that can't be had here. A plain JDK HttpServer with
 * an in-memory Store (seeded from seed.json) that does the real work of each endpoint the app calls:
 * POST /api/<methodName> with a form-encoded body, answered with JSON; errors are an HTTP 4xx status
 * with the body {"status":<code>,"message":"..."}. Started in-process by the start command and the
 * tests: BackendServer.start(0) picks a free port; url() is the base URL to give the app.
 */
package com.valmerix.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BackendServer {

    /** One API method: takes the form fields, returns the object to answer as JSON. */
    public interface Endpoint {
        Object handle(Map<String, String> params) throws ApiException;
    }

    /** An error answer: HTTP status and message. */
    public static final class ApiException extends Exception {
        public final int status;

        public ApiException(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Store store = new Store();
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/", this::serve);
        AppEndpoints.register(this);
        AccountEndpoints.register(this);
        LoginEndpoints.register(this);
        HomeEndpoints.register(this);
        HomeScreenEndpoints.register(this);
        OffersEndpoints.register(this);
        AccountMenuEndpoints.register(this);
        ExamEndpoints.register(this);
        ExamManageEndpoints.register(this);
        CourseSearchEndpoints.register(this);
        ChapterTabsEndpoints.register(this);
        PracticeEndpoints.register(this);
        CourseEndpoints.register(this);
        CourseActionEndpoints.register(this);
        ChapterEndpoints.register(this);
        VideoEndpoints.register(this);
        DocListEndpoints.register(this);
        QuizEndpoints.register(this);
        ResultEndpoints.register(this);
        AttemptEndpoints.register(this);
        RecommendedTestEndpoints.register(this);
        RecommendedDocEndpoints.register(this);
        CourseSearchInsideEndpoints.register(this);
        PractiseEndpoints.register(this);
        ForumEndpoints.register(this);
        FriendsEndpoints.register(this);
        CallbackEndpoints.register(this);
        ContentSearchEndpoints.register(this);
        SearchEndpoints.register(this);
        FeedEndpoints.register(this);
        ClassGroupEndpoints.register(this);
        OtherProfileEndpoints.register(this);
        ProfileEndpoints.register(this);
        AnalysisEndpoints.register(this);
        GiftEndpoints.register(this);
        PurchaseEndpoints.register(this);
        OldPlansEndpoints.register(this);
        PaymentOptionEndpoints.register(this);
        NotificationEndpoints.register(this);
        PushEndpoints.register(this);
        PlansEndpoints.register(this);
        ChatEndpoints.register(this);
        FaqEndpoints.register(this);
    }

    /** Starts a server on the port (0 = a free one). */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds (or replaces) the endpoint answering POST /api/<method>. */
    public void on(String method, Endpoint endpoint) {
        endpoints.put(method, endpoint);
    }

    /** The endpoint registered for a method, or null (an area may extend an earlier one). */
    public Endpoint endpoint(String method) {
        return endpoints.get(method);
    }

    /** The value of a field that must be present and not blank, else a 400 error. */
    static String required(Map<String, String> params, String key) throws ApiException {
        String value = params.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiException(400, "Missing parameter " + key);
        }
        return value;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            String method = exchange.getRequestURI().getPath().substring("/api/".length());
            Endpoint endpoint = endpoints.get(method);
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new ApiException(405, "Only POST is accepted");
            }
            if (endpoint == null) {
                throw new ApiException(404, "Unknown method " + method);
            }
            byte[] raw = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            // an upload (a profile picture) comes as multipart parts, everything else as a form
            if (type != null && type.startsWith("multipart/form-data")) {
                answer = endpoint.handle(ProfileEndpoints.multipart(raw, type));
            } else {
                answer = endpoint.handle(parseForm(new String(raw, StandardCharsets.UTF_8)));
            }
        } catch (ApiException e) {
            status = e.status;
            answer = error(e.status, e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer = error(500, String.valueOf(e));
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> error(int status, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("status", status);
        error.put("message", message);
        return error;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
