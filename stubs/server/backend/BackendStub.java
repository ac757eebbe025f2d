package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's own servers, which can't be had here: one small HTTP server on loopback
 * (127.0.0.1, port stub.port) that the tests and the README's start command run, and that the app
 * finds through res/raw/url and res/raw/dataurl. Each part registers the endpoints its jobs call in a
 * class of its own, doing the work on the in-memory state held here; no answer is canned.
 */
public final class BackendStub {

    /** One endpoint: answers a request with the body to send, a text (JSON, or a page sent as HTML) or bytes (a file) sent as they are. */
    public interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    /** A received request: its path, query and form (or JSON) body fields, headers and raw body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final String body;
        public final Map<String, List<byte[]>> files = new LinkedHashMap<>();
        private final byte[] bytes;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            for (Map.Entry<String, java.util.List<String>> e : exchange.getRequestHeaders().entrySet()) {
                headers.put(e.getKey().toLowerCase(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
            }
            bytes = read(exchange.getRequestBody());
            body = new String(bytes, StandardCharsets.UTF_8);
            parseForm(exchange.getRequestURI().getRawQuery());
            String type = headers.getOrDefault("content-type", "");
            if (type.contains("application/x-www-form-urlencoded")) {
                parseForm(body);
            } else if (type.contains("application/json") && body.startsWith("{")) {
                JsonObject json = GSON.fromJson(body, JsonObject.class);
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } else if (type.contains("multipart/form-data")) {
                parseMultipart(type.substring(type.indexOf("boundary=") + 9));
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /** The first file sent under the field, or null. */
        public byte[] file(String name) {
            return files.containsKey(name) ? files.get(name).get(0) : null;
        }

        /** Multipart fields go to params, files to files (every file of a field, in order); read as ISO-8859-1 to keep the bytes. */
        private void parseMultipart(String boundary) {
            String raw = new String(bytes, StandardCharsets.ISO_8859_1);
            for (String part : raw.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4, part.length() - 2);
                String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=")) {
                    files.computeIfAbsent(name, k -> new ArrayList<>()).add(content.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private void parseForm(String raw) throws IOException {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(key, value);
            }
        }
    }

    private static final Gson GSON = new Gson();
    private static BackendStub running;

    private final HttpServer server;
    private final Runnable stopper = () -> stopServer();
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    /** Shared in-memory state that the parts' endpoints keep, by name. */
    public final Map<String, Object> state = new ConcurrentHashMap<>();

    /** The state kept under the name, the given initial value when there is none yet. */
    @SuppressWarnings("unchecked")
    public <T> T state(String key, T initial) {
        return (T) state.computeIfAbsent(key, k -> initial);
    }

    private BackendStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        registerParts();
        server.start();
    }

    /**
     * Starts the stand-in on the port the build wrote into the app, once for each Robolectric
     * sandbox: a test class with another configuration (graphics mode, shadows) runs in a sandbox
     * of its own, whose classes can't reach this one, so the stand-in running for another sandbox
     * is stopped first (through the JVM-wide property "backend.stub.stop").
     */
    public static synchronized BackendStub start() throws IOException {
        Object live = System.getProperties().get("backend.stub.stop");
        if (running == null || live != running.stopper) {
            if (live instanceof Runnable) {
                ((Runnable) live).run();
            }
            running = new BackendStub(Integer.getInteger("stub.port", 18086));
            System.getProperties().put("backend.stub.stop", running.stopper);
        }
        return running;
    }

    /** Each part's endpoints, registered here in one line a part. */
    private void registerParts() {
        // libs
        LibsEndpoints.register(this);
        // core
        CoreEndpoints.register(this);
        // shell-home
        ShellHomeEndpoints.register(this);
        // login-account
        LoginAccountEndpoints.register(this);
        // mall
        MallEndpoints.register(this);
        // wallet-apply-activation
        WalletApplyActivationEndpoints.register(this);
        // cashloan
        CashLoanCpsEndpoints.register(this);
        CashLoanOrderEndpoints.register(this);
        CashLoanApplyEndpoints.register(this);
        // pay-cards-repay
        PayCardsRepayEndpoints.register(this);
        // orders-retail
        OrdersRetailEndpoints.register(this);
        // pincard
        PincardEndpoints.register(this);
        // pgc
        PgcEndpoints.register(this);
        // talent
        TalentEndpoints.register(this);
        // web-qr-share-push
        WebPageEndpoints.register(this);
    }

    /** The app's answer envelope, signed (Signing): code "000" is success, desc the message, content the payload. */
    public static String ok(Object data) {
        return Signing.envelope("000", "成功", data, null);
    }

    public static String fail(String code, String desc) {
        return Signing.envelope(code, desc, null, null);
    }

    private void stopServer() {
        server.stop(0);
    }

    /** Registers the one endpoint of the path; a second one for the same path is refused. */
    public void endpoint(String path, Endpoint endpoint) {
        if (endpoints.putIfAbsent(path, endpoint) != null) {
            throw new IllegalStateException("endpoint registered twice: " + path);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Endpoint endpoint = endpoints.get(path);
        int status = 200;
        Object answer;
        if (endpoint == null) {
            status = 404;
            answer = "{\"msg\":\"no such endpoint: " + path + "\"}";
        } else {
            try {
                Request request = new Request(exchange);
                if (!Signing.requestSigned(request)) {
                    status = 403;
                    answer = "{\"msg\":\"bad mmSec\"}";
                } else {
                    answer = endpoint.handle(request);
                }
            } catch (Exception e) {
                status = 500;
                answer = "{\"msg\":\"" + e + "\"}";
            }
        }
        byte[] bytes = answer instanceof byte[] ? (byte[]) answer : String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream"
                : String.valueOf(answer).startsWith("<html") ? "text/html;charset=UTF-8" : "application/json;charset=UTF-8"); // a page (the web view's) as HTML
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
