/*
 * Stand-in for the app's backend server (the service behind ApiConfig.baseUrl, plus the few
 * absolute URLs the app fetches: the APK download, WeChat's sns/oauth2 endpoints, the agreement
 * H5 pages and the survey, screening and e-sign pages with their return URLs). The real server
 * cannot be had, so this small HTTP server on a loopback port answers every path the app calls,
 * GET or POST, with the envelope {code, msg, success, data}, working on data held in memory and
 * seeded from stubs/server/data.json. Nothing is canned: each answer is computed from the request
 * and the state, and what the app saves changes what it later lists.
 *
 * A plain HTTP/1.1 server on a ServerSocket (the JDK's HttpServer refuses request paths that start
 * with //, which the app's joined URLs may have). Run alone: Main [port] (default: the system
 * property server.port, else 8080). Tests and the start call Main.start(0) and point the
 * base URL at Main.baseUrl(); Main.stop() ends it. The data file is read from the system property
 * server.data, else stubs/server/data.json under the working directory or the project root.
 */
package server;

import com.google.gson.*;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Main {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static ServerSocket socket;
    private static ExecutorService pool;
    private static String base;
    static boolean verbose;

    /** Starts the server on the given port (0 = any free port) and returns its base URL. */
    public static synchronized String start(int port) throws IOException {
        if (socket != null) return base;
        Store.load(dataFile());
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-stand-in"); t.setDaemon(true); return t; });
        ServerSocket s = socket;
        pool.execute(() -> {
            while (!s.isClosed()) try { Socket c = s.accept(); pool.execute(() -> serve(c)); } catch (IOException closed) { return; }
        });
        base = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        return base;
    }

    public static synchronized void stop() {
        if (socket == null) return;
        try { socket.close(); } catch (IOException ignored) { }
        pool.shutdownNow();
        socket = null;
        base = null;
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:8080/ ; null when stopped. */
    public static String baseUrl() { return base; }

    /** Drops everything saved since the start: back to the seed of data.json. */
    public static void reset() { synchronized (Store.class) { Store.load(dataFile()); } }

    /** The code last sent (and printed) for purpose login, check, update, cancel or email to that phone or address; null if none is pending. */
    public static String sentCode(String purpose, String to) { synchronized (Store.class) { return Store.codes.get(purpose + ":" + to); } }

    public static void main(String[] args) throws Exception {
        verbose = true;
        String url = start(Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("server.port", "8080")));
        System.out.println("backend stand-in listening on " + url + "  (SMS codes are printed here)");
        Thread.currentThread().join();
    }

    static Path dataFile() {
        String p = System.getProperty("server.data");
        if (p != null) return Paths.get(p);
        Path rel = Paths.get("stubs", "server", "data.json");
        if (Files.exists(rel)) return rel;
        try { // target/test-classes -> project root
            Path here = Paths.get(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (Path d = here; d != null; d = d.getParent()) if (Files.exists(d.resolve(rel))) return d.resolve(rel);
        } catch (Exception ignored) { }
        return rel;
    }

    /** An answer that is not enveloped: a page, a file, or a third party's raw JSON. */
    record Raw(int status, String type, byte[] body, String location) {
        static Raw html(String title, String body) {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
            return new Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8), null);
        }
        static Raw json(JsonElement e) { return new Raw(200, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8), null); }
        static Raw redirect(String to) { return new Raw(302, "text/plain", new byte[0], to); }
    }

    /** A success with no data: msg carries the text (the app reads msg when a String is wanted). */
    record Msg(String text) { }

    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** One connection, one request (HTTP/1.1 with Connection: close; the JDK's HttpServer refuses paths that start with //). */
    static void serve(Socket c) {
        try (c) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            String[] line = readLine(in).split(" ");
            if (line.length < 2) return;
            Map<String, String> headers = new HashMap<>();
            for (String h; !(h = readLine(in)).isEmpty(); ) {
                int i = h.indexOf(':');
                if (i > 0) headers.put(h.substring(0, i).trim().toLowerCase(), h.substring(i + 1).trim());
            }
            byte[] body;
            if (headers.containsKey("content-length")) body = in.readNBytes(Integer.parseInt(headers.get("content-length")));
            else if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) b.write(in.readNBytes(n));
                while (!readLine(in).isEmpty()) { /* trailers */ }
                body = b.toByteArray();
            } else body = new byte[0];
            Raw raw = answer(line[0], line[1], headers, body);
            String head = "HTTP/1.1 " + raw.status() + (raw.status() == 302 ? " Found" : " OK") + "\r\nContent-Type: " + raw.type()
                + "\r\nContent-Length: " + raw.body().length + (raw.location() != null ? "\r\nLocation: " + raw.location() : "") + "\r\nConnection: close\r\n\r\n";
            OutputStream out = c.getOutputStream();
            out.write(head.getBytes(StandardCharsets.UTF_8));
            if (!line[0].equals("HEAD")) out.write(raw.body());
            out.flush();
        } catch (Exception e) {
            if (verbose) e.printStackTrace();
        }
    }

    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int ch; (ch = in.read()) != '\n'; ) { if (ch < 0) break; if (ch != '\r') b.write(ch); }
        return b.toString(StandardCharsets.UTF_8);
    }

    static Raw answer(String method, String target, Map<String, String> headers, byte[] body) {
        Object out;
        try {
            Req r = Req.parse(target, headers, body);
            if (verbose) System.out.println(method + " /" + r.path + " " + r.p.keySet());
            Api.Route route = r.path.startsWith("files/") || r.path.endsWith(".png") ? new Api.Route(true, x -> Api.file(x.path)) : Api.ROUTES.get(r.path);
            if (route == null) throw new Fail(404, "没有这个接口: /" + r.path);
            synchronized (Store.class) {
                if (!route.pub()) r.user();
                out = route.h().run(r);
            }
        } catch (Fail f) {
            out = envelope(f.code, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            out = envelope(500, "系统错误", null);
        }
        if (out instanceof Raw x) return x.location() == null ? x : new Raw(x.status(), x.type(), x.body(), x.location().replace("{base}", base));
        JsonObject env = out instanceof JsonObject o && o.has("success") ? o : out instanceof Msg m ? envelope(200, m.text(), null) : envelope(200, "ok", GSON.toJsonTree(out));
        return new Raw(200, "application/json; charset=utf-8", GSON.toJson(env).replace("{base}", base).getBytes(StandardCharsets.UTF_8), null);
    }

    static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("success", code == 200);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    /** One request: its normalised path and the merged query, form, multipart and JSON parameters. */
    static final class Req {
        String path;
        final Map<String, JsonElement> p = new LinkedHashMap<>();
        final List<Store.Upload> files = new ArrayList<>();

        static Req parse(String target, Map<String, String> headers, byte[] body) {
            Req r = new Req();
            int q = target.indexOf('?');
            r.path = URLDecoder.decode(q < 0 ? target : target.substring(0, q), StandardCharsets.UTF_8).replaceAll("^[a-z]+://[^/]*", "")
                .replaceAll("/{2,}", "/").replaceAll("^/|/$", "");
            r.form(q < 0 ? null : target.substring(q + 1));
            String ct = headers.getOrDefault("content-type", ""), text = new String(body, StandardCharsets.UTF_8).trim();
            if (ct.toLowerCase().startsWith("multipart/")) r.multipart(body, ct.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
            else if (ct.contains("json") || text.startsWith("{")) {
                if (!text.isEmpty() && JsonParser.parseString(text) instanceof JsonObject o) o.entrySet().forEach(e -> r.p.put(e.getKey(), e.getValue()));
            } else r.form(text);
            if (!r.p.containsKey("token") && headers.containsKey("token")) r.p.put("token", new JsonPrimitive(headers.get("token")));
            return r;
        }

        void form(String q) {
            if (q == null || q.isEmpty()) return;
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                p.put(k, new JsonPrimitive(i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8)));
            }
        }

        void multipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h), content = part.substring(h + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                String name = head.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) files.add(new Store.Upload(name, head.replaceAll("(?is).*filename=\"([^\"]*)\".*", "$1"), bytes));
                else p.put(name, new JsonPrimitive(new String(bytes, StandardCharsets.UTF_8)));
            }
        }

        /** The parameter as text; null when absent, empty JSON null or the text "null". */
        String s(String k) {
            JsonElement e = p.get(k);
            if (e == null || e.isJsonNull()) return null;
            String v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return v.equals("null") ? null : v;
        }
        String s(String k, String def) { String v = s(k); return v == null || v.isEmpty() ? def : v; }
        String need(String k) {
            String v = s(k);
            if (v == null || v.isBlank()) throw new Fail(10001, "缺少参数 " + k);
            return v.trim();
        }
        int i(String k, int def) {
            try { return (int) Double.parseDouble(s(k).trim()); } catch (Exception e) { return def; }
        }
        /** A structured parameter: nested JSON (postJson), JSON text, or Kotlin's toString() text (form and GET). */
        JsonElement j(String k) {
            JsonElement e = p.get(k);
            if (e == null || !e.isJsonPrimitive()) return e;
            String t = e.getAsString().trim();
            try { if (t.startsWith("{") || t.startsWith("[")) return JsonParser.parseString(t); } catch (JsonParseException ignored) { }
            if (t.startsWith("[") || t.matches("(?s)\\w+\\(.*\\)")) return new Kt(t).value();
            return e;
        }
        /** The logged-in user, or null. */
        JsonObject me() {
            String t = s("token");
            return t == null ? null : Store.userByToken(t);
        }
        /** The logged-in user; a missing token gets 40002, an unknown one 40003 (the app logs out on both). */
        JsonObject user() {
            JsonObject u = me();
            if (u == null) throw s("token") == null || s("token").isEmpty() ? new Fail(40002, "请先登录") : new Fail(40003, "登录已失效，请重新登录");
            return u;
        }
    }

    /** Reads Kotlin's data-class toString(): Name(a=1, b=x), [..], nested. */
    static final class Kt {
        final String s; int i;
        Kt(String s) { this.s = s; }
        JsonElement value() {
            while (i < s.length() && s.charAt(i) == ' ') i++;
            if (i < s.length() && s.charAt(i) == '[') {
                JsonArray a = new JsonArray();
                i++;
                while (i < s.length() && s.charAt(i) != ']') { a.add(value()); if (i < s.length() && s.charAt(i) == ',') i++; }
                i++;
                return a;
            }
            int st = i;
            while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '_')) i++;
            if (i > st && i < s.length() && s.charAt(i) == '(') {
                JsonObject o = new JsonObject();
                i++;
                while (i < s.length() && s.charAt(i) != ')') {
                    while (s.charAt(i) == ' ') i++;
                    int eq = s.indexOf('=', i);
                    String key = s.substring(i, eq);
                    i = eq + 1;
                    o.add(key, value());
                    if (i < s.length() && s.charAt(i) == ',') i++;
                }
                i++;
                return o;
            }
            i = st;
            while (i < s.length() && ",)]".indexOf(s.charAt(i)) < 0) i++;
            String v = s.substring(st, i).trim();
            return v.equals("null") ? JsonNull.INSTANCE : new JsonPrimitive(v);
        }
    }
}
