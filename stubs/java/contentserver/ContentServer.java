/*
 * Loads content.json once into records, then binds loopback port 0 so the system picks a free
 * port, which url() reports. Each of the three paths hands its exchange to answer, which counts it
 * (refused ones too), takes the decoded app_id through queryParam and sends that kind's records
 * with an equal app_id as a JSON array, empty when none match.
 */
package contentserver;

import com.google.gson.JsonArray;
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the content server: an HTTP server on loopback that answers GET
 * v2/get-categories, v2/get-content-data and v2/get-mcq-contents with the records of the asked
 * app_id, read from content.json beside this class. A request without app_id is refused (400).
 */
public final class ContentServer {
    private final HttpServer server;
    private final JsonObject records;
    private final AtomicInteger requests = new AtomicInteger();

    public ContentServer() throws IOException {
        records = JsonParser.parseReader(new InputStreamReader(
                ContentServer.class.getResourceAsStream("content.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v2/get-categories", exchange -> answer(exchange, "categories"));
        server.createContext("/v2/get-content-data", exchange -> answer(exchange, "content"));
        server.createContext("/v2/get-mcq-contents", exchange -> answer(exchange, "mcq"));
        server.start();
    }

    /**
     * The base URL, ending in a slash, for the app's api_url preference.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * How many requests the server has answered.
     */
    public int requestCount() {
        return requests.get();
    }

    private void answer(HttpExchange exchange, String kind) throws IOException {
        requests.incrementAndGet();
        String appId = queryParam(exchange.getRequestURI().getRawQuery(), "app_id");
        int status;
        String body;
        if (appId == null || appId.isEmpty()) {
            status = 400;
            body = "{\"error\":\"app_id is required\"}";
        } else {
            JsonArray matching = new JsonArray();
            for (JsonElement record : records.getAsJsonArray(kind)) {
                if (appId.equals(record.getAsJsonObject().get("app_id").getAsString())) {
                    matching.add(record);
                }
            }
            status = 200;
            body = matching.toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String queryParam(String query, String name) {
        if (query == null) return null;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (name.equals(URLDecoder.decode(key, StandardCharsets.UTF_8))) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
