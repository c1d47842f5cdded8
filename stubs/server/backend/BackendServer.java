/*
 * Backend replacement (stand-in for the app's servers): a small HTTP server on 127.0.0.1 that answers
 * every endpoint the app calls from the JSON data a run gives it, keeping what the app sends in memory.
 * Every host alias resolves to http://127.0.0.1:<port>/<alias>/; requests are routed on the last path
 * segment (the endpoint), with params from the query string, a form body or a multipart body.
 * Endpoints named in the data's "unavailable" array answer HTTP 503, as a failing server would.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

    /** One endpoint: answers a request with a JSON element, a String body or a byte[] file. */
    public interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    public static class Request {
        public final String method;
        public final String alias;
        public final String endpoint;
        public final Map<String, String> params;
        public final Map<String, byte[]> files;

        Request(String method, String alias, String endpoint, Map<String, String> params, Map<String, byte[]> files) {
            this.method = method;
            this.alias = alias;
            this.endpoint = endpoint;
            this.params = params;
            this.files = files;
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (Exception e) {
                return def;
            }
        }
    }

    public static final Gson GSON = new Gson();

    /** The data the run gives (seed) and what the app has sent since; endpoints read and write it. */
    public final JsonObject data;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private HttpServer server;

    public BackendServer(JsonObject seed) {
        this.data = seed == null ? new JsonObject() : seed;
        register("config", request -> config());
        AppEndpoints.register(this);
        LoginEndpoints.register(this);
        McqEndpoints.register(this);
        PaidEndpoints.register(this);
        PdfVideoEndpoints.register(this);
    }

    public static BackendServer fromJson(String seedJson) {
        return new BackendServer(JsonParser.parseString(seedJson).getAsJsonObject());
    }

    public void register(String endpoint, Endpoint handler) {
        endpoints.put(endpoint, handler);
    }

    public BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The config host's URL, which the app's setting (system property "config.host") points at. */
    public String configHost() {
        return baseUrl("config");
    }

    public String baseUrl(String alias) {
        return "http://127.0.0.1:" + port() + "/" + alias + "/";
    }

    /** Every host alias the app asks for points back at this server. */
    private JsonObject config() {
        JsonObject hosts = new JsonObject();
        for (String alias : new String[]{"translater_host", "translater_host_2", "gk_main_host", "gk_paid",
                "host_fastresult", "host_preferences", "host_stats_view", "login_host", "host_login_otp",
                "common_host", "host_imo_10_sp"}) {
            hosts.addProperty(alias, baseUrl(alias));
        }
        JsonObject config = new JsonObject();
        config.add("hosts", hosts);
        config.addProperty("enable_statistics", !data.has("enable_statistics")
                || data.get("enable_statistics").getAsBoolean());
        return config;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] parts = path.split("/");
        String endpoint = parts.length > 0 ? parts[parts.length - 1] : "";
        String alias = parts.length > 2 ? parts[1] : "";
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        parseQuery(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
        } else if (body.length > 0) {
            parseQuery(new String(body, StandardCharsets.UTF_8), params);
        }
        Endpoint handler = endpoints.get(endpoint);
        Object answer;
        int status = 200;
        try {
            if (isUnavailable(endpoint)) {
                throw new IOException("unavailable: " + endpoint);
            }
            // a file name (book) that no data holds is not found
            answer = handler == null ? (endpoint.endsWith(".pdf") ? null : "[]")
                    : handler.handle(new Request(exchange.getRequestMethod(), alias, endpoint, params, files));
        } catch (Exception e) {
            status = isUnavailable(endpoint) ? 503 : 500;
            answer = String.valueOf(e);
        }
        byte[] out;
        if (answer instanceof byte[]) {
            out = (byte[]) answer;
        } else if (answer instanceof String) {
            out = ((String) answer).getBytes(StandardCharsets.UTF_8);
        } else if (answer instanceof JsonElement) {
            out = answer.toString().getBytes(StandardCharsets.UTF_8);
        } else if (answer == null) {
            status = 404;
            out = new byte[0];
        } else {
            out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private boolean isUnavailable(String endpoint) {
        synchronized (data) {
            JsonElement list = data.get("unavailable");
            return list != null && list.isJsonArray() && list.getAsJsonArray().contains(new JsonPrimitive(endpoint));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            int n = head.indexOf("name=\"");
            if (n < 0) {
                continue;
            }
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            if (head.contains("filename=")) {
                files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
