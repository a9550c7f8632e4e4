// Stand-in for the app's backend: a plain local HTTP server on 127.0.0.1 that answers the app's
// paths in its envelope {"code":..,"message":..,"data":..}, keeping what the app sends in memory.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/** The HTTP core: parses each request, finds its handler and writes the envelope. */
public class StubServer {
    /** The port the app's setting points at by default. */
    public static final int DEFAULT_PORT = 8710;

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An answer with a code other than 0. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A plain-text answer (the account host speaks key=value lines, not the envelope). */
    public static class Text {
        final String text;

        public Text(String text) {
            this.text = text;
        }
    }

    /** A redirect to another url, with a cookie to set on the way. */
    public static class Redirect {
        final String location;
        final String cookie;

        public Redirect(String location, String cookie) {
            this.location = location;
            this.cookie = cookie;
        }
    }

    /** Stored bytes served back as they came. */
    public static class Bytes {
        final byte[] data;
        final String type;

        public Bytes(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store;
    /** The push broker that private messages are also pushed through (main starts one). */
    public PushBroker push;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store("http://127.0.0.1:" + http.getAddress().getPort());
        AccountHandlers.register(this);
        UserHandlers.register(this);
        ChatHandlers.register(this);
        GroupHandlers.register(this);
        FeedHandlers.register(this);
        RewardHandlers.register(this);
        ConfigHandlers.register(this);
        WebHandlers.register(this);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return store.base;
    }

    /** Paths are matched without the leading slash and case-insensitively. */
    void on(String path, Handler handler) {
        routes.put(key(path), handler);
    }

    private static String key(String path) {
        return path.replaceAll("^/+", "").toLowerCase();
    }

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        try {
            Req r = Req.parse(ex, store);
            Handler h = routes.get(key(r.path));
            if (h == null && r.path.startsWith("/files/")) h = routes.get("files");
            if (h == null && r.path.startsWith("/nos/")) h = routes.get("nos");
            if (h == null && (r.path.startsWith("/views/") || r.path.startsWith("/webviews/"))) h = routes.get("webviews");
            if (h == null) throw new Fail(404, "no such path: " + r.path);
            synchronized (store) {
                out = h.handle(r);
            }
            if (out instanceof Redirect) {
                Redirect to = (Redirect) out;
                if (to.cookie != null) ex.getResponseHeaders().add("Set-Cookie", to.cookie);
                ex.getResponseHeaders().set("Location", to.location);
                ex.sendResponseHeaders(302, -1);
                ex.close();
                return;
            }
            if (!(out instanceof Text || out instanceof Bytes)) out = envelope(0, "", out);
        } catch (Fail f) {
            out = envelope(f.code, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            out = envelope(500, String.valueOf(e), null);
        }
        byte[] body;
        String type;
        if (out instanceof Text) {
            body = ((Text) out).text.getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=UTF-8";
        } else if (out instanceof Bytes) {
            body = ((Bytes) out).data;
            type = ((Bytes) out).type;
        } else {
            body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=UTF-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Map<String, Object> envelope(int code, String message, Object data) {
        Map<String, Object> m = new HashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    /** One request: its path, its parameters (query, form or multipart) and uploaded files. */
    public static class Req {
        public String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public String token;
        private Store store;

        static Req parse(HttpExchange ex, Store store) throws IOException {
            Req r = new Req();
            r.store = store;
            r.path = ex.getRequestURI().getPath();
            r.token = ex.getRequestHeaders().getFirst("TOKEN");
            // A web page signed in by the ticket sends its session as a cookie.
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (r.token == null && cookie != null) {
                for (String c : cookie.split(";\\s*")) if (c.startsWith("TOKEN=")) r.token = c.substring(6);
            }
            form(ex.getRequestURI().getRawQuery(), r.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                form(new String(body, StandardCharsets.UTF_8), r.params);
            } else if (body.length > 0) {
                r.files.put("body", body);
            }
            // The app's form posts write a missing value as "null".
            r.params.values().removeIf("null"::equals);
            return r;
        }

        static void form(String query, Map<String, String> into) throws IOException {
            if (query == null || query.isEmpty()) return;
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) add(into, URLDecoder.decode(pair.substring(0, i), "UTF-8"),
                        URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }

        static void multipart(byte[] body, String boundary, Req r) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) continue;
                String headers = part.substring(0, head);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) continue;
                String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                if (headers.contains("filename=")) r.files.put(name.group(1), bytes);
                else add(r.params, name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }

        /** A name sent more than once (inviteUsers) keeps all its values, joined by commas. */
        static void add(Map<String, String> into, String name, String value) {
            into.merge(name, value, (a, b) -> a + "," + b);
        }

        static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }

        public String str(String name) {
            return params.get(name);
        }

        public String need(String name) {
            String v = params.get(name);
            if (v == null || v.isEmpty()) throw new Fail(400, "missing " + name);
            return v;
        }

        public long lng(String name) {
            String v = params.get(name);
            try {
                return v == null || v.isEmpty() ? 0 : (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Fail(400, "bad " + name);
            }
        }

        public int num(String name) {
            return (int) lng(name);
        }

        /** The signed-in user's id, from the TOKEN header the app sends with each call. */
        public long uid() {
            Long uid = token == null ? null : store.sessions.get(token);
            if (uid == null) throw new Fail(501, "not signed in");
            return uid;
        }

        /** The page asked for, counting from 1. */
        public int page() {
            return Math.max(1, num("page"));
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", DEFAULT_PORT);
        StubServer server = start(port);
        server.push = new PushBroker(Integer.getInteger("push.port", PushBroker.DEFAULT_PORT));
        System.out.println("stand-in backend listening on " + server.baseUrl() + ", push broker on 127.0.0.1:" + server.push.port());
    }
}
