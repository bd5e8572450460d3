package com.quavivik.stub;

/*
 * Stand-in for the shop's API server, which can't be had here: a JDK HttpServer on 127.0.0.1
 * that the app reaches through the JVM proxy setting (-Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=<port>), so each request carries the full URL and is routed on its path,
 * whatever the host (https URLs come in through TlsProxy, the https proxy beside it). State
 * lives in memory, seeded from shop-data.json beside this class; every answer is worked out
 * from the request and that state, in the envelope
 * {"code": int, "message": string, "body": value-or-null} (code < 0 = error shown by the app).
 * Also serves generated PNGs for image paths, a small file for the update/patch downloads, and
 * an empty 200 for the analytics/tracking hosts.
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class ShopServer {
    static final Gson G = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final List<String> TRACKING_HOSTS = Arrays.asList(
            "analytics.example", "th.tracking.example", "track.example", "tracking.example", "th.stats.example");

    interface Handler { Object run(Req q); }

    /** A failed call: the envelope carries this (negative) code and message. */
    static class Err extends RuntimeException {
        final int code;
        Err(int code, String message) { super(message); this.code = code; }
    }

    /** One request: its fields (query string and form parts), uploaded files and headers. */
    static class Req {
        String method, host, path, token = "", msg = "成功", newToken;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String p(String k) { String v = p.get(k); return v == null ? "" : v; }
        int n(String k, int def) { try { return Integer.parseInt(p(k).trim()); } catch (NumberFormatException e) { return def; } }
        double d(String k) { try { return Double.parseDouble(p(k).trim()); } catch (NumberFormatException e) { return 0; } }
        /** A list field: sent as JSON array text, or comma separated. */
        List<String> list(String k) {
            List<String> out = new ArrayList<>();
            String v = p(k).trim();
            if (v.startsWith("[")) {
                for (JsonElement e : JsonParser.parseString(v).getAsJsonArray()) out.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
            } else for (String x : v.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
            return out;
        }
    }

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private HttpServer http;
    private TlsProxy tls;
    JsonObject db;

    public static ShopServer start(int port) {
        try {
            ShopServer s = new ShopServer();
            s.reset();
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            s.http.createContext("/", s::serve);
            s.http.setExecutor(Executors.newCachedThreadPool());
            s.http.start();
            s.tls = new TlsProxy(s.port());
            return s;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    /** The https proxy (CONNECT, see TlsProxy) for https.proxyHost=127.0.0.1 / https.proxyPort. */
    public int httpsProxyPort() { return tls.server.getLocalPort(); }

    /** The trust store (PKCS12) holding the stand-in's certificate, for javax.net.ssl.trustStore. */
    public String trustStore() { return tls.trustStore.getPath(); }

    public String trustStorePassword() { return TlsProxy.PASSWORD; }

    public void stop() {
        http.stop(0);
        try { tls.server.close(); } catch (IOException e) { /* already closed */ }
    }

    /** Reloads the seed state. */
    public synchronized void reset() {
        try (InputStream in = ShopServer.class.getResourceAsStream("/com/quavivik/stub/shop-data.json")) {
            if (in == null) throw new IllegalStateException("shop-data.json is not on the class path");
            db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            uploads.clear();
            requested.clear();
            tracked.clear();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One table of the state (e.g. "feedback") as JSON text, for tests to read. */
    public synchronized String table(String name) { return db.has(name) ? db.get(name).toString() : "null"; }

    /** Sets one field of the seed config (e.g. latestVersion, minVersion, hotfix), for tests. */
    public synchronized void config(String key, String value) { cfg().addProperty(key, value); }

    public static void main(String[] args) {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("ShopServer listening on 127.0.0.1:" + s.port() + ", https proxy on port " + s.httpsProxyPort());
    }

    ShopServer() {
        startRoutes();
        accountRoutes();
        mineRoutes();
        goodsRoutes();
        payRoutes();
        orderRoutes();
        momentRoutes();
        otherRoutes();
    }

    // ---------------------------------------------------------------- HTTP

    /** host + path of every request, in order (cleared by reset), for tests to read. */
    public final List<String> requested = java.util.Collections.synchronizedList(new ArrayList<String>());

    /** The decoded query of every tracking hit, in order (cleared by reset), for tests to read. */
    public final List<String> tracked = java.util.Collections.synchronizedList(new ArrayList<String>());

    private void serve(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
                if (host.contains(":")) host = host.substring(0, host.indexOf(':'));
            }
            String path = uri.getPath() == null ? "/" : uri.getPath();
            requested.add(host + path);
            String lower = path.toLowerCase();
            if (TRACKING_HOSTS.contains(host)) {
                tracked.add(uri.getQuery());
                send(ex, 200, "text/plain", new byte[0]);
            } else if (uploads.containsKey(path)) {
                send(ex, 200, "image/jpeg", uploads.get(path));
            } else if (lower.matches(".*\\.(png|jpg|jpeg|gif|webp)$")) {
                // Every image path gets a 64×64 single-colour PNG drawn on the spot and labelled
                // image/png, even when the path ends in .jpg, .gif or .webp; a real image server
                // sends the stored picture for that path, in its own format.
                send(ex, 200, "image/png", png(path));
            } else if (lower.startsWith("/download/")) {
                // The body is a zip holding only README.txt, sent with the APK content type for
                // both the update APK and the hotfix jar. It has no manifest or code, so Android's
                // package installer cannot install it, unlike a real update file, which is an
                // installable APK.
                send(ex, 200, "application/vnd.android.package-archive", download(path));
            } else {
                Req q = new Req();
                q.method = ex.getRequestMethod();
                q.host = host;
                parseQuery(uri.getRawQuery(), q.p);
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                byte[] body = readAll(ex.getRequestBody());
                if (ct != null && ct.toLowerCase().startsWith("multipart/form-data")) parseMultipart(ct, body, q);
                else if (ct != null && ct.toLowerCase().startsWith("application/x-www-form-urlencoded"))
                    parseQuery(new String(body, StandardCharsets.UTF_8), q.p);
                String tk = ex.getRequestHeaders().getFirst("UserToken");
                q.token = tk == null ? "" : tk;
                if (path.endsWith("/shopping/getCCBUrl")) { send(ex, 200, "text/html; charset=UTF-8", ccbPage(q)); return; }
                byte[] out = answer(path, q).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Cache-Control", "no-cache");
                if (q.newToken != null) ex.getResponseHeaders().set("UserToken", q.newToken);
                send(ex, 200, "application/json; charset=UTF-8", out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Finds the route (the longest tail of the path that names one) and wraps its answer. */
    String answer(String path, Req q) {
        String[] seg = path.replaceAll("^/+|/+$", "").split("/");
        Handler h = null;
        for (int i = 0; i < seg.length && h == null; i++) {
            q.path = String.join("/", Arrays.copyOfRange(seg, i, seg.length));
            h = routes.get(q.path);
        }
        JsonObject env = new JsonObject();
        if (h == null) {
            env.addProperty("code", -404);
            env.addProperty("message", "接口不存在: " + path);
            env.add("body", JsonNull.INSTANCE);
            return G.toJson(env);
        }
        try {
            Object body;
            synchronized (this) { body = h.run(q); }
            JsonElement b = body == null ? new JsonObject() : tree(body);
            if (b.isJsonObject() && b.getAsJsonObject().has("userToken")) q.newToken = b.getAsJsonObject().get("userToken").getAsString();
            env.addProperty("code", 0);
            env.addProperty("message", q.msg);
            env.add("body", b);
        } catch (Err e) {
            env.addProperty("code", e.code);
            env.addProperty("message", e.getMessage());
            env.add("body", JsonNull.INSTANCE);
        }
        return G.toJson(env);
    }

    /**
     * Stand-in for CCB's web pay (a billing service that can't be had here), which
     * CCBPayWebViewDetial loads: a plain page for the member's order that answers unpaid. Its one
     * link leads to /index.html, which the screen takes as left without paying; nothing here pays.
     * An order that can't be paid leads to ccb-error.html?message=..., which the screen shows.
     */
    synchronized byte[] ccbPage(Req q) throws IOException {
        String body;
        try {
            JsonObject o = payableOrder(q);
            body = "<p>订单号：" + s(o, "orderId") + "</p><p>应付金额：￥" + money(d(orderTotals(o), "total"))
                    + "</p><p><a href=\"http://v4.store.example/index.html\">返回商城</a></p>";
        } catch (Err e) {
            body = "<p><a href=\"http://v4.store.example/ccb-error.html?message=" + java.net.URLEncoder.encode(e.getMessage(), "UTF-8")
                    + "\">" + e.getMessage() + "</a></p>";
        }
        return ("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>建设银行支付</title></head><body>" + body
                + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** The member's order named by orderId, while it can still be paid (getPrePayId, the CCB page). */
    JsonObject payableOrder(Req q) {
        JsonObject o = myOrder(q, q.p("orderId"));
        if (!isUnpaid(o)) throw new Err(-1, s(o, "status").equals("6") ? "订单已关闭" : "订单已支付成功");
        return o;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(data); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int r; (r = in.read(buf)) > 0; ) out.write(buf, 0, r);
        return out.toByteArray();
    }

    static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null) return;
        for (String pair : raw.split("[&?]")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(dec(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : dec(pair.substring(eq + 1)));
        }
    }

    private static String dec(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    /** multipart/form-data: text parts become fields, parts with a filename become files. */
    static void parseMultipart(String contentType, byte[] body, Req q) {
        String b = contentType.replaceAll("(?i).*boundary=", "").trim();
        if (b.startsWith("\"")) b = b.substring(1, b.length() - 1);
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the next boundary
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                if (file.find()) {
                    q.files.put(name.group(1), data);
                    q.p.put(name.group(1), file.group(1));
                } else q.p.put(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A small solid-colour PNG, its colour taken from the image's path. */
    static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = (path.hashCode() & 0x7f7f7f) | 0x404040;
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The update APK and patch files: a small zip naming what was asked for. */
    static byte[] download(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("Stand-in download for " + path + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- state helpers

    void on(String route, Handler h) { routes.put(route, h); }

    JsonArray arr(String name) {
        if (!db.has(name) || !db.get(name).isJsonArray()) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    JsonObject map(String name) {
        if (!db.has(name) || !db.get(name).isJsonObject()) db.add(name, new JsonObject());
        return db.getAsJsonObject(name);
    }

    JsonObject cfg() { return map("config"); }

    List<JsonObject> all(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(name)) out.add(e.getAsJsonObject());
        return out;
    }

    List<JsonObject> where(String name, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(name)) if (s(o, key).equals(value)) out.add(o);
        return out;
    }

    JsonObject find(String name, String key, String value) {
        for (JsonObject o : all(name)) if (s(o, key).equals(value)) return o;
        return null;
    }

    JsonObject need(String name, String key, String value, String missing) {
        JsonObject o = find(name, key, value);
        if (o == null) throw new Err(-1, missing);
        return o;
    }

    boolean removeWhere(String name, String key, String value) {
        JsonArray a = arr(name);
        boolean any = false;
        for (int i = a.size() - 1; i >= 0; i--)
            if (s(a.get(i).getAsJsonObject(), key).equals(value)) { a.remove(i); any = true; }
        return any;
    }

    /** Next number of a counter kept in the state, as text. */
    String nextId(String counter) {
        JsonObject c = map("counters");
        long v = c.has(counter) ? c.get(counter).getAsLong() + 1 : 1000;
        c.addProperty(counter, v);
        return String.valueOf(v);
    }

    static String s(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return "";
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        try { return Double.parseDouble(s(o, k)); } catch (NumberFormatException e) { return 0; }
    }

    static int n(JsonObject o, String k) { return (int) Math.round(d(o, k)); }

    static JsonArray ja(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    static List<String> strs(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : ja(o, k)) out.add(e.getAsString());
        return out;
    }

    /** Builds a JSON object from key/value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(tree(x));
            return a;
        }
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return G.toJsonTree(v);
    }

    /** A copy of o holding only the given keys (missing ones as ""). */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) out.add(k, o.has(k) ? o.get(k).deepCopy() : new JsonPrimitive(""));
        return out;
    }

    static String money(double v) { return String.format("%.2f", v); }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An image URL on the API host for a name. */
    static String img(String name) { return "http://v4.shop.example/img/" + name + ".png"; }

    /** Routes whose memberId field names another member (whom to follow, whose page), not the caller. */
    static final List<String> OTHER_MEMBER = Arrays.asList("moments/home/follow", "moments/home/getHomepage", "moments/comment/submit",
            "moments/moments/getList", "member/getFollowList", "member/getFollowedList");

    /** The member the request is for (UserToken header, else a memberId field), or null. */
    JsonObject member(Req q) {
        JsonObject tokens = map("tokens");
        String id = tokens.has(q.token) ? tokens.get(q.token).getAsString() : OTHER_MEMBER.contains(q.path) ? "" : q.p("memberId");
        return id.isEmpty() ? null : find("members", "memberId", id);
    }

    /** The logged-in member, or the "not logged in" error. */
    JsonObject me(Req q) {
        JsonObject m = member(q);
        if (m == null) throw new Err(-100, "请先登录");
        return m;
    }

    String login(JsonObject m) {
        String token = md5(s(m, "memberId") + ":" + System.nanoTime());
        map("tokens").addProperty(token, s(m, "memberId"));
        return token;
    }

    // ---------------------------------------------------------------- 1. start

    void startRoutes() {
        on("initial/getShortCut", q -> {
            JsonObject a = find("ads", "category", "shortcut");
            if (a == null) return null;
            String size = q.n("w", 720) + "x" + q.n("h", 1280);
            return obj("img", img(s(a, "image") + "-" + size), "type", s(a, "type"), "url", s(a, "url"), "name", s(a, "name"));
        });
        on("api/widgets", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : where("ads", "category", q.p("category").isEmpty() ? "popup" : q.p("category")))
                list.add(obj("id", s(a, "adId"), "title", s(a, "name"), "mainPic", img(s(a, "image")),
                        "contentType", s(a, "contentType"), "target", s(a, "target")));
            return obj("category", q.p("category"), "contents", list);
        });
        on("member/setting/checkVersion", q -> {
            JsonObject c = cfg();
            int latest = n(c, "latestVersion");
            boolean behind = q.n("version", 0) < latest;
            return obj("lastestVersion", String.valueOf(latest), "minAndroidVersion", String.valueOf(n(c, "minVersion")), "isUpdate", behind ? 1 : 0,
                    "title", s(c, "updateTitle"), "description", behind ? s(c, "updateDescription") : "已是最新版本",
                    "androidUrl", "http://v4.shop.example/download/app-" + latest + ".apk",
                    "hotfix", s(c, "hotfix"), "hotfix_link", "http://v4.shop.example/download/patch-" + s(c, "hotfix") + ".jar",
                    "showCycleBuy", s(c, "showCycleBuy"));
        });
        on("shopping/cart/getCartNum", q -> obj("cartNum", cartCount(member(q))));
        on("member/info/get", q -> memberInfo(me(q)));
    }

    // ---------------------------------------------------------------- 2. account

    void accountRoutes() {
        on("account/sendVcode", q -> {
            String phone = phone(q), type = q.p("type");
            boolean known = find("members", "mobile", phone) != null;
            if (type.equals("2") && known) throw new Err(-1, "该手机号已注册");
            if (type.equals("1") && !known) throw new Err(-1, "该手机号未注册");
            // No text message is sent here. The code stored for the phone is the config field
            // vcode, the same for every phone and every request, and config() can change it. A
            // real verification-code service texts a code to the phone.
            map("vcodes").add(phone, obj("code", s(cfg(), "vcode"), "type", type, "time", now()));
            q.msg = "验证码已发送";
            return null;
        });
        on("account/login", q -> {
            JsonObject m = find("members", "mobile", phone(q));
            if (m == null) throw new Err(-1, "用户不存在");
            String enc = !q.p("passwordEnc").isEmpty() ? q.p("passwordEnc").toLowerCase() : md5(q.p("password"));
            if (!enc.equals(s(m, "password"))) throw new Err(-2, "密码错误");
            return loginBody(m, false);
        });
        on("account/loginMobile", q -> {
            String phone = phone(q);
            checkVcode(phone, q.p("vcode"));
            JsonObject m = find("members", "mobile", phone);
            boolean created = m == null;
            if (created) m = newMember(phone, "", "", "");
            return loginBody(m, created);
        });
        on("account/register", q -> {
            String phone = phone(q);
            if (find("members", "mobile", phone) != null) throw new Err(-1, "该手机号已注册");
            if (q.p("password").length() < 6) throw new Err(-1, "密码至少6位");
            checkVcode(phone, q.p("vcode"));
            return loginBody(newMember(phone, md5(q.p("password")), "", ""), true);
        });
        on("account/forget", q -> {
            String phone = phone(q);
            JsonObject m = find("members", "mobile", phone);
            if (m == null) throw new Err(-1, "用户不存在");
            if (q.p("password").length() < 6) throw new Err(-1, "密码至少6位");
            checkVcode(phone, q.p("vcode"));
            m.addProperty("password", md5(q.p("password")));
            q.msg = "密码已重置";
            return null;
        });
        on("account/authLogin", q -> {
            String union = q.p("unionId").isEmpty() ? q.p("uid") : q.p("unionId");
            if (union.isEmpty()) throw new Err(-1, "用户不存在");
            JsonObject m = find("members", "unionId", union);
            if (m == null) throw new Err(-1, "未绑定手机号");
            return loginBody(m, false);
        });
        on("account/bindMobile", q -> {
            String phone = phone(q);
            checkVcode(phone, q.p("vcode"));
            JsonObject m = find("members", "mobile", phone);
            boolean created = m == null;
            if (created) m = newMember(phone, "", q.p("nickName"), q.p("avatar"));
            m.addProperty("unionId", q.p("unionId").isEmpty() ? q.p("uid") : q.p("unionId"));
            m.addProperty("uid", q.p("uid"));
            JsonObject body = loginBody(m, created);
            body.addProperty("nickName", s(m, "nickname"));
            return body;
        });
        on("account/logout", q -> {
            me(q);
            map("tokens").remove(q.token);
            q.msg = "已退出登录";
            return null;
        });
        on("account/isNewUser", q -> {
            JsonObject m = member(q);
            return obj("isNewUser", m == null || where("orders", "memberId", s(m, "memberId")).isEmpty());
        });
    }

    static String phone(Req q) {
        String p = q.p("phone").trim();
        if (!p.matches("1\\d{10}")) throw new Err(-1, "请输入正确的手机号");
        return p;
    }

    void checkVcode(String phone, String code) {
        JsonObject sent = map("vcodes").has(phone) ? map("vcodes").getAsJsonObject(phone) : null;
        if (sent == null) throw new Err(-1, "请先获取验证码");
        if (!s(sent, "code").equals(code.trim())) throw new Err(-1, "验证码错误");
        map("vcodes").remove(phone);
    }

    JsonObject newMember(String phone, String passwordMd5, String nickname, String avatar) {
        String id = nextId("member");
        JsonObject m = obj("memberId", id, "mobile", phone, "password", passwordMd5,
                "nickname", nickname.isEmpty() ? "用户" + phone.substring(phone.length() - 4) : nickname,
                "sex", 0, "avatar", avatar.isEmpty() ? img("avatar-" + id) : avatar, "isNotified", "1", "isActivityShow", "0",
                "isNew", "1", "alias", "m" + id, "point", 0, "unionId", "", "uid", "", "regTime", now());
        arr("members").add(m);
        return m;
    }

    /** A fresh session for the member: its token and profile. */
    JsonObject loginBody(JsonObject m, boolean created) {
        String token = login(m);
        JsonObject b = memberInfo(m);
        b.addProperty("userName", s(m, "nickname"));
        b.addProperty("is_new", created ? "1" : "0");
        b.addProperty("userToken", token);
        b.addProperty("token", token);
        return b;
    }

    // ---------------------------------------------------------------- 3. mine

    void mineRoutes() {
        on("member/info/getStat", q -> {
            String id = s(me(q), "memberId");
            return obj("followNum", String.valueOf(where("follows", "memberId", id).size()),
                    "followedNum", String.valueOf(where("follows", "followId", id).size()),
                    "surveyUrl", "http://v4.shop.example/member/survey.html?memberId=" + id);
        });
        on("member/info/upAvatar", q -> {
            JsonObject m = me(q);
            byte[] data = q.files.isEmpty() ? null : q.files.values().iterator().next();
            if (data == null || data.length == 0) throw new Err(-1, "请选择图片");
            String url = "http://" + q.host + "/img/upload/" + nextId("upload") + ".jpg";
            uploads.put(URI.create(url).getPath(), data);
            if (!q.p("isOther").equals("1")) m.addProperty("avatar", url);
            return obj("avatar", url);
        });
        on("member/info/upBy", q -> {
            JsonObject m = me(q);
            String v = q.p("value");
            if (q.p("type").equals("1")) {
                if (v.trim().length() < 2) throw new Err(-1, "昵称最少两个字符");
                m.addProperty("nickname", v);
            } else if (q.p("type").equals("2")) {
                if (!v.equals("1") && !v.equals("2")) throw new Err(-1, "性别不正确");
                m.addProperty("sex", Integer.parseInt(v));
            } else throw new Err(-1, "不支持的修改类型");
            q.msg = "修改成功";
            return memberInfo(m);
        });
        on("member/info/upPhone", q -> {
            JsonObject m = me(q);
            String phone = phone(q);
            JsonObject other = find("members", "mobile", phone);
            if (other != null && other != m) throw new Err(-1, "该手机号已被使用");
            checkVcode(phone, q.p("vcode"));
            m.addProperty("mobile", phone);
            return memberInfo(m);
        });
        on("member/info/upPwd", q -> {
            JsonObject m = me(q);
            String old = q.p("oldPassword");
            if (!s(m, "password").isEmpty() && !md5(old).equals(s(m, "password")) && !old.equalsIgnoreCase(s(m, "password")))
                throw new Err(-2, "原密码错误");
            if (q.p("password").trim().length() < 6 || q.p("password").trim().length() > 16) throw new Err(-1, "密码长度为6-16位");
            m.addProperty("password", md5(q.p("password")));
            q.msg = "密码修改成功";
            return null;
        });
        on("member/info/setNotification", q -> {
            JsonObject m = me(q);
            m.addProperty("isNotified", q.p("flag").equals("0") ? "0" : "1");
            return obj("isNotified", s(m, "isNotified"));
        });
        on("member/order/getStat", q -> {
            int[] c = new int[10];
            int all = 0;
            for (JsonObject o : where("orders", "memberId", s(me(q), "memberId"))) {
                if (s(o, "isDelete").equals("1")) continue;
                all++;
                c[n(o, "status")]++;
            }
            return obj("noPay", String.valueOf(c[1] + c[5] + c[7]), "shipNum", String.valueOf(c[2] + c[9]),
                    "receiveNum", String.valueOf(c[3]), "finish", String.valueOf(c[4]), "all", String.valueOf(all));
        });
        on("aftersale/order/getNum", q -> {
            int num = 0;
            for (JsonObject r : where("refunds", "memberId", s(me(q), "memberId")))
                if (!refundDone(r)) num++;
            return obj("num", String.valueOf(num));
        });
        on("member/address/getList", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : where("addresses", "memberId", s(me(q), "memberId"))) out.add(address(a));
            return out;
        });
        on("member/address/get", q -> address(myAddress(q, q.p("consigneeId"))));
        on("member/address/save", q -> {
            JsonObject m = me(q);
            String name = q.p("consigneeName").trim(), tel = q.p("consigneeTel").trim();
            if (name.isEmpty()) throw new Err(-1, "请填写收货人");
            if (!tel.matches("1\\d{10}")) throw new Err(-1, "请填写正确的手机号");
            if (q.p("address").trim().isEmpty()) throw new Err(-1, "请填写详细地址");
            JsonObject pr = find("regions", "regionId", q.p("province")), ci = find("regions", "regionId", q.p("city")),
                    di = find("regions", "regionId", q.p("district"));
            if (pr == null || ci == null || di == null || !s(ci, "parentId").equals(s(pr, "regionId"))
                    || !s(di, "parentId").equals(s(ci, "regionId"))) throw new Err(-1, "请选择正确的省市区");
            JsonObject a = q.p("consigneeId").isEmpty() ? null : myAddress(q, q.p("consigneeId"));
            List<JsonObject> mine = where("addresses", "memberId", s(m, "memberId"));
            if (a == null) {
                a = obj("consigneeId", nextId("address"), "memberId", s(m, "memberId"), "consigneeCard", "", "cardName", "",
                        "isDefault", mine.isEmpty() ? "1" : "0", "addrType", "0");
                arr("addresses").add(a);
            }
            a.addProperty("consigneeName", name);
            a.addProperty("consigneeTel", tel);
            a.addProperty("provinceId", s(pr, "regionId"));
            a.addProperty("cityId", s(ci, "regionId"));
            a.addProperty("districtId", s(di, "regionId"));
            a.addProperty("address", q.p("address").trim());
            if (!q.p("addrType").isEmpty()) a.addProperty("addrType", q.p("addrType"));
            if (q.p("isDefault").equals("1")) {
                for (JsonObject o : mine) o.addProperty("isDefault", "0");
                a.addProperty("isDefault", "1");
            }
            q.msg = "保存成功";
            return obj("consigneeId", s(a, "consigneeId"));
        });
        on("member/address/remove", q -> {
            JsonObject a = myAddress(q, q.p("consigneeId"));
            arr("addresses").remove(a);
            List<JsonObject> rest = where("addresses", "memberId", s(a, "memberId"));
            if (s(a, "isDefault").equals("1") && !rest.isEmpty()) rest.get(0).addProperty("isDefault", "1");
            q.msg = "删除成功";
            return null;
        });
        on("common/getRegionList", q -> {
            String parent = q.p("type").equals("0") || q.p("regionId").isEmpty() ? "0" : q.p("regionId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : where("regions", "parentId", parent)) out.add(pick(r, "regionId", "regionName"));
            return out;
        });
        on("member/coupon/getList", q -> {
            String status = q.p("status").isEmpty() ? "0" : q.p("status");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : where("coupons", "memberId", s(me(q), "memberId")))
                if (couponStatus(c).equals(status)) out.add(coupon(c));
            return page(out, q);
        });
        on("member/favorite/getList", q -> {
            List<JsonObject> out = new ArrayList<>();
            List<JsonObject> favs = where("favorites", "memberId", s(me(q), "memberId"));
            for (int i = favs.size() - 1; i >= 0; i--) {
                JsonObject g = goods(s(favs.get(i), "goodsId"));
                if (g == null) continue;
                JsonObject p = firstProduct(g);
                out.add(obj("goodsId", s(g, "goodsId"), "productId", s(p, "productId"), "name", s(g, "name"),
                        "price", money(d(p, "price")), "thumbnailPic", thumb(g), "addTime", String.valueOf(epoch(s(favs.get(i), "time"))),
                        "marketable", stock(g) > 0 ? 1 : 0));
            }
            return page(out, q);
        });
        on("member/gift/exchangeCode", q -> {
            JsonObject m = me(q);
            String code = q.p("vcode").trim().toUpperCase();
            if (code.isEmpty()) throw new Err(-1, "请输入兑换码");
            JsonObject gc = find("giftCodes", "code", code);
            if (gc == null) throw new Err(-1, "兑换码不存在");
            if (strs(gc, "usedBy").contains(s(m, "memberId"))) throw new Err(-1, "您已兑换过该兑换码");
            ja(gc, "usedBy").add(s(m, "memberId"));
            JsonObject c = giveCoupon(m, s(gc, "templateId"));
            q.msg = "兑换成功";
            return coupon(c);
        });
    }

    // ---------------------------------------------------------------- 4. goods and cart

    void goodsRoutes() {
        on("goods/get", q -> {
            JsonObject g = q.p("productId").isEmpty() ? goods(q.p("goodsId")) : goodsOf(q.p("productId"));
            if (g == null) throw new Err(-1, "商品不存在或已下架");
            JsonObject m = member(q);
            if (m != null) {
                removeMemberGoods("history", s(m, "memberId"), s(g, "goodsId"));
                arr("history").add(obj("memberId", s(m, "memberId"), "goodsId", s(g, "goodsId"), "time", now()));
            }
            return goodsDetail(g, q.p("productId"), m);
        });
        on("category/recommend", q -> {
            JsonObject g = goods(q.p("goodsId"));
            List<JsonObject> out = new ArrayList<>();
            for (int pass = 0; pass < 2; pass++)
                for (JsonObject o : all("goods")) {
                    if (g != null && s(o, "goodsId").equals(s(g, "goodsId"))) continue;
                    boolean same = g != null && s(o, "categoryId").equals(s(g, "categoryId"));
                    if ((pass == 0) == same) out.add(listGoods(o));
                }
            return out.subList(0, Math.min(6, out.size()));
        });
        on("category/getListByPrice", q -> {
            double min = q.d("min"), max = q.p("max").isEmpty() ? Double.MAX_VALUE : q.d("max");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : all("goods")) {
                double price = d(firstProduct(g), "price");
                if ((q.p("shopId").isEmpty() || s(g, "shopId").equals(q.p("shopId"))) && price >= min && price < max) out.add(listGoods(g));
            }
            return page(out, q);
        });
        on("category/getListByPromotion", q -> {
            JsonObject pr = find("promotions", "promotionId", q.p("promotionId"));
            if (pr == null && goods(q.p("goodsId")) != null) pr = find("promotions", "promotionId", s(goods(q.p("goodsId")), "promotionId"));
            if (pr == null) throw new Err(-1, "活动不存在或已结束");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : where("goods", "promotionId", s(pr, "promotionId"))) list.add(listGoods(g));
            List<JsonObject> gifts = new ArrayList<>();
            JsonObject gift = goods(s(pr, "giftGoodsId"));
            if (gift != null) gifts.add(obj("price", money(d(firstProduct(gift), "price")), "thumbnailPic", thumb(gift),
                    "is_stockout", stock(gift) > 0 ? "0" : "1"));
            return obj("goods", page(list, q), "promotion", obj("promotionId", s(pr, "promotionId"), "promotionTitle", s(pr, "name"),
                    "promotionDesc", promoDesc(pr), "promotionRuleId", n(pr, "ruleId"), "promotionRuleTitle", s(pr, "name"),
                    "cvtRuleTypeId", promoType(pr), "goods", gifts));
        });
        on("goods/favorite", q -> {
            JsonObject m = me(q);
            JsonObject g = goods(q.p("goodsId"));
            if (g == null) g = goodsOf(q.p("goodsId"));
            if (g == null) throw new Err(-1, "商品不存在");
            boolean on = !q.p("status").equals("0");
            removeMemberGoods("favorites", s(m, "memberId"), s(g, "goodsId"));
            if (on) arr("favorites").add(obj("memberId", s(m, "memberId"), "goodsId", s(g, "goodsId"), "time", now()));
            q.msg = on ? "收藏成功" : "取消收藏成功";
            return obj("goodsId", s(g, "goodsId"), "status", on ? "1" : "0");
        });
        on("common/shareGoods", q -> {
            String pid = q.p("prodctId").isEmpty() ? q.p("productId") : q.p("prodctId");
            JsonObject g = goodsOf(pid);
            if (g == null) throw new Err(-1, "商品不存在");
            JsonObject m = member(q);
            return obj("url", "http://v4.shop.example/goods/detail.html?productId=" + pid + (m == null ? "" : "&shareFrom=" + s(m, "memberId")),
                    "title", s(g, "name"), "desc", s(g, "brief"), "pic", thumb(g));
        });
        on("shopping/cart/get", q -> {
            List<JsonObject> cart = cartView(me(q));
            if (cart.isEmpty()) throw new Err(-1, "购物车还是空的");
            return cart;
        });
        on("shopping/cart/add", q -> {
            JsonObject m = me(q);
            JsonObject g = goodsOf(q.p("productId"));
            if (g == null) throw new Err(-1, "商品不存在或已下架");
            JsonObject p = product(g, q.p("productId"));
            int qty = q.n("quantity", 1);
            if (qty <= 0) throw new Err(-1, "购买商品数量不能为0");
            if (n(p, "stock") <= 0) throw new Err(-1, "该商品已售罄");
            String ident = "goods_" + s(g, "goodsId") + "_" + s(p, "productId");
            JsonObject line = cartLine(m, ident);
            int total = qty + (line == null ? 0 : n(line, "quantity"));
            checkQuantity(g, p, total);
            if (line == null) {
                line = obj("memberId", s(m, "memberId"), "objIdent", ident, "goodsId", s(g, "goodsId"), "productId", s(p, "productId"),
                        "quantity", 0, "checked", "1");
                arr("cart").add(line);
            }
            line.addProperty("quantity", total);
            line.addProperty("checked", "1");
            line.remove("instId");
            q.msg = "添加购物车成功";
            return obj("objIdent", ident, "subTotal", money(total * d(p, "price")), "cartNum", cartCount(m));
        });
        on("shopping/cart/change", q -> {
            JsonObject m = me(q);
            changeQuantity(m, q);
            return cartView(m);
        });
        on("shopping/cart/choose", q -> {
            JsonObject m = me(q);
            List<String> idents = q.list("objIdent");
            String status = q.p("status").equals("0") ? "0" : "1";
            for (JsonObject line : where("cart", "memberId", s(m, "memberId")))
                if (idents.contains(s(line, "objIdent")) || (idents.isEmpty() && groupKey(line).equals(q.p("categoryId"))))
                    line.addProperty("checked", status);
            return cartView(m);
        });
        on("shopping/cart/remove", q -> {
            JsonObject m = me(q);
            List<String> idents = q.list("objIdent");
            if (idents.isEmpty()) throw new Err(-1, "请选择要删除的商品");
            JsonArray cart = arr("cart");
            for (int i = cart.size() - 1; i >= 0; i--) {
                JsonObject line = cart.get(i).getAsJsonObject();
                if (s(line, "memberId").equals(s(m, "memberId")) && idents.contains(s(line, "objIdent"))) cart.remove(i);
            }
            q.msg = "删除成功";
            return cartView(m);
        });
        on("shopping/getCouponList", q -> {
            JsonObject m = me(q);
            double total = 0;
            for (JsonObject line : checkoutLines(m, q.p("orderId"))) total += d(line, "price") * n(line, "quantity");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : usableCoupons(m, total))
                out.add(obj("couponId", s(c, "couponId"), "name", s(c, "name"), "price", money(d(c, "discount")),
                        "endTime", String.valueOf(epoch(s(c, "endTime"))), "isChecked", s(c, "couponId").equals(q.p("couponId")) ? "1" : "0"));
            return out;
        });
    }

    void removeMemberGoods(String name, String memberId, String goodsId) {
        JsonArray a = arr(name);
        for (int i = a.size() - 1; i >= 0; i--) {
            JsonObject o = a.get(i).getAsJsonObject();
            if (s(o, "memberId").equals(memberId) && s(o, "goodsId").equals(goodsId)) a.remove(i);
        }
    }

    JsonObject brand(JsonObject g) { return find("brands", "brandId", s(g, "brandId")); }

    JsonObject shop(String id) { return find("shops", "shopId", id); }

    static String promoType(JsonObject pr) { return s(pr, "type").equals("满赠") ? "3" : "2"; }

    static String promoDesc(JsonObject pr) {
        return "满" + money(d(pr, "limitPrice")) + "元" + (promoType(pr).equals("2") ? "减" + money(d(pr, "discount")) + "元" : "赠送赠品");
    }

    /** The spec groups of a goods; one default group when it has none, so each product has a key. */
    static JsonArray specsOf(JsonObject g) {
        if (ja(g, "specs").size() > 0) return ja(g, "specs");
        JsonArray values = new JsonArray();
        for (JsonElement p : ja(g, "products"))
            values.add(obj("specValueId", s(p.getAsJsonObject(), "productId"), "specValue", "默认"));
        JsonArray out = new JsonArray();
        out.add(obj("specId", "0", "specName", "规格", "values", values));
        return out;
    }

    static List<String> specIds(JsonObject g, JsonObject p) {
        return ja(g, "specs").size() > 0 ? strs(p, "specValueIds") : Arrays.asList(s(p, "productId"));
    }

    JsonObject goodsDetail(JsonObject g, String productId, JsonObject m) {
        JsonObject cur = product(g, productId) != null ? product(g, productId) : firstProduct(g);
        List<String> curIds = specIds(g, cur);
        List<String> pics = new ArrayList<>();
        for (String i : strs(g, "images")) pics.add(img(i));
        JsonObject brand = brand(g), shop = shop(s(g, "shopId"));
        List<JsonObject> tags = new ArrayList<>();
        JsonObject pr = find("promotions", "promotionId", s(g, "promotionId"));
        if (pr != null) tags.add(obj("type", Integer.parseInt(promoType(pr)), "title", promoDesc(pr), "promotionId", s(pr, "promotionId")));
        tags.add(obj("type", 1, "title", "满" + money(d(shop, "freeShipAmount")) + "元包邮", "promotionId", ""));
        if (d(g, "taxRate") > 0) tags.add(obj("type", 5, "title", "进口税率" + money(d(g, "taxRate") * 100) + "%", "promotionId", ""));
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement e : ja(g, "products")) products.add(productOut(g, e.getAsJsonObject(), s(e.getAsJsonObject(), "productId").equals(s(cur, "productId"))));
        List<JsonObject> specs = new ArrayList<>(), gspecs = new ArrayList<>();
        int order = 0;
        for (JsonElement se : specsOf(g)) {
            JsonObject sp = se.getAsJsonObject();
            List<JsonObject> old = new ArrayList<>(), vals = new ArrayList<>();
            for (JsonElement ve : ja(sp, "values")) {
                JsonObject v = ve.getAsJsonObject();
                String vid = s(v, "specValueId");
                JsonObject withValue = null;
                for (JsonElement pe : ja(g, "products"))
                    if (specIds(g, pe.getAsJsonObject()).contains(vid) && withValue == null) withValue = pe.getAsJsonObject();
                old.add(obj("specValue", s(v, "specValue"), "productId", withValue == null ? 0 : n(withValue, "productId"), "imageUrl", thumb(g)));
                vals.add(obj("specValue", s(v, "specValue"), "specValueId", vid, "alias", s(v, "alias"),
                        "specValueSelected", curIds.contains(vid) ? "1" : "0", "privateSpecValueId", vid, "specGoodsImages", thumb(g)));
            }
            specs.add(obj("specId", n(sp, "specId"), "specName", s(sp, "specName"), "specValues", old));
            gspecs.add(obj("specId", s(sp, "specId"), "specName", s(sp, "specName"), "specShowType", "flat",
                    "specPOrder", String.valueOf(order++), "specValues", vals));
        }
        boolean faved = false;
        for (JsonObject f : where("favorites", "goodsId", s(g, "goodsId"))) faved |= s(f, "memberId").equals(s(m, "memberId"));
        JsonObject cat = find("categories", "categoryId", s(g, "categoryId"));
        double price = d(cur, "price"), mkt = d(cur, "mktprice");
        return obj("goodsId", s(g, "goodsId"), "productId", s(cur, "productId"), "name", s(g, "name"), "brief", s(g, "brief"),
                "price", money(price), "mktprice", money(mkt), "weight", String.valueOf(Math.round(d(g, "weight") * 1000)), "limit", String.valueOf(Math.min(n(g, "limit"), Math.max(0, n(cur, "stock")))),
                "quantity", String.valueOf(n(cur, "stock")), "bn", s(g, "bn"), "brandName", s(brand, "name"), "catName", s(cat, "name"),
                "countryName", s(brand, "country"), "countryImg", img("country-" + s(g, "brandId")),
                "discount", mkt > 0 ? String.format("%.1f", price / mkt * 10) : "", "detail", s(g, "brief"),
                "intro", "<p>" + s(g, "intro") + "</p><img src=\"" + (pics.isEmpty() ? thumb(g) : pics.get(0)) + "\"/>", "sharePic", thumb(g),
                "isLimit", "0", "limitTime", "0", "isSecondKill", "0", "groupType", "", "groupUrl", "",
                "isExistSpecShowTypeStockpile", "0", "isFaved", faved ? 1 : 0, "isNoticed", 0, "pics", pics,
                "categoryPics", new ArrayList<>(), "tag", tags, "specs", specs, "gspecDesc", gspecs, "products", products,
                "recommend", obj("recommendImg", img("recommend-" + s(g, "goodsId")), "recommendName", s(brand, "name"),
                        "recommendDescription", s(g, "intro")));
    }

    JsonObject productOut(JsonObject g, JsonObject p, boolean isDefault) {
        String key = String.join("_", specIds(g, p));
        return obj("productId", s(p, "productId"), "goodsId", s(g, "goodsId"), "freez", "0", "typeId", "1",
                "marketable", n(p, "stock") > 0 ? "1" : "0", "specStr", key, "specStrAll", key, "specInfo", specText(g, p),
                "store", String.valueOf(n(p, "stock")), "quantity", String.valueOf(n(p, "stock")), "unit", "件",
                "specValueId", key, "mktprice", money(d(p, "mktprice")), "price", money(d(p, "price")),
                "postTax", money(d(p, "price") * d(g, "taxRate")), "objIdent", "goods_" + s(g, "goodsId") + "_" + s(p, "productId"),
                "imageDefaultUrl", thumb(g), "isDefault", isDefault ? "1" : "0", "warehouseId", s(g, "shopId"));
    }

    /** A goods in a short list (recommendations, price bands, promotions). */
    JsonObject listGoods(JsonObject g) {
        JsonObject p = firstProduct(g);
        JsonObject pr = find("promotions", "promotionId", s(g, "promotionId"));
        return obj("goodsId", s(g, "goodsId"), "productId", s(p, "productId"), "name", s(g, "name"),
                "price", money(d(p, "price")), "mktPrice", money(d(p, "mktprice")), "mainPic", thumb(g),
                "goodsTag", pr == null ? "" : img("tag-" + s(pr, "promotionId")), "countryImg", img("country-" + s(g, "brandId")),
                "isSaleOut", stock(g) > 0 ? "0" : "1");
    }

    JsonObject cartLine(JsonObject m, String ident) {
        for (JsonObject line : where("cart", "memberId", s(m, "memberId"))) if (s(line, "objIdent").equals(ident)) return line;
        return null;
    }

    /** Sets the quantity of the member's cart line objIdent, as both versions' change routes do. */
    void changeQuantity(JsonObject m, Req q) {
        JsonObject line = cartLine(m, q.p("objIdent"));
        if (line == null) throw new Err(-1, "购物车中没有该商品");
        JsonObject g = goods(s(line, "goodsId"));
        int qty = q.n("quantity", 0);
        if (qty <= 0) throw new Err(-1, "购买商品数量不能为0");
        checkQuantity(g, product(g, s(line, "productId")), qty);
        line.addProperty("quantity", qty);
    }

    static void checkQuantity(JsonObject g, JsonObject p, int qty) {
        if (qty > n(g, "limit")) throw new Err(-1, "该商品已达限购上限");
        if (qty > n(p, "stock")) throw new Err(-1, "库存不足，最多可购买" + n(p, "stock") + "件");
    }

    /** The cart group a line falls in: its goods' promotion, or the shop's plain group. */
    String groupKey(JsonObject line) {
        JsonObject g = goods(s(line, "goodsId"));
        JsonObject p = product(g, s(line, "productId"));
        if (p == null || n(p, "stock") <= 0) return "fail_" + s(g, "shopId");
        return s(g, "promotionId").isEmpty() ? "shop_" + s(g, "shopId") : s(g, "promotionId");
    }

    /** The member's cart as markets (shops) of groups (promotions), with sums worked out. */
    List<JsonObject> cartView(JsonObject m) {
        List<JsonObject> lines = where("cart", "memberId", s(m, "memberId"));
        double goodsPrice = 0, discount = 0, tax = 0;
        Map<String, Map<String, List<JsonObject>>> byShop = new java.util.TreeMap<>();
        for (JsonObject line : lines) {
            JsonObject g = goods(s(line, "goodsId"));
            byShop.computeIfAbsent(s(g, "shopId"), k -> new LinkedHashMap<>()).computeIfAbsent(groupKey(line), k -> new ArrayList<>()).add(line);
        }
        List<JsonObject> markets = new ArrayList<>();
        List<JsonObject> allGroups = new ArrayList<>();
        for (Map.Entry<String, Map<String, List<JsonObject>>> se : byShop.entrySet()) {
            JsonObject shop = shop(se.getKey());
            List<JsonObject> groups = new ArrayList<>();
            double shopTotal = 0, shopDiscount = 0;
            for (Map.Entry<String, List<JsonObject>> ge : se.getValue().entrySet()) {
                boolean fail = ge.getKey().startsWith("fail_");
                JsonObject pr = find("promotions", "promotionId", ge.getKey());
                double sub = 0, subTax = 0;
                int qty = 0;
                boolean allChecked = true;
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject line : ge.getValue()) {
                    JsonObject g = goods(s(line, "goodsId"));
                    JsonObject p = product(g, s(line, "productId"));
                    boolean checked = !fail && s(line, "checked").equals("1");
                    double price = linePrice(line, p), lineTotal = price * n(line, "quantity"), lineTax = lineTotal * d(g, "taxRate");
                    if (checked) { sub += lineTotal; subTax += lineTax; qty += n(line, "quantity"); } else allChecked = false;
                    items.add(obj("isFooter", false, "cat_id", s(g, "categoryId"), "fold_tax", money(lineTax), "checked", checked ? "1" : "0",
                            "limitNum", String.valueOf(Math.min(n(g, "limit"), n(p, "stock"))), "name", s(g, "name"), "objIdent", s(line, "objIdent"),
                            "price", money(price), "post_price", money(price), "goodsId", s(g, "goodsId"), "productId", s(p, "productId"),
                            "quantity", String.valueOf(n(line, "quantity")), "spec", specText(g, p), "storeNum", String.valueOf(n(p, "stock")),
                            "subTax", money(lineTax), "msg", fail ? "该商品已售罄" : "", "thumbnailPic", thumb(g), "cartGoodsType", "0",
                            "promotion_rule_id", s(pr, "ruleId"), "promotion_quantity", String.valueOf(n(line, "quantity")),
                            "promotion_discount", "0.00", "promotionSpecialPrice", money(price), "commodity_subsidy", "0",
                            "marketing_subsidy", "0", "supplier_subsidy", "0", "shop_id", s(g, "shopId")));
                }
                boolean achieved = pr != null && sub >= d(pr, "limitPrice");
                double subDiscount = achieved && promoType(pr).equals("2") ? d(pr, "discount") : 0;
                String rule = pr == null ? "" : achieved ? "已满足【" + s(pr, "name") + "】" : s(pr, "name") + "，还差" + money(d(pr, "limitPrice") - sub) + "元";
                shopTotal += sub; shopDiscount += subDiscount;
                goodsPrice += sub; discount += subDiscount; tax += subTax;
                JsonObject group = obj("cvtRuleTypeId", pr == null ? "0" : promoType(pr), "promotionId", pr == null ? "" : s(pr, "promotionId"),
                        "promotionRuleId", s(pr, "ruleId"), "promotionRuleTypeId", pr == null ? "0" : promoType(pr),
                        "categoryName", pr == null ? (fail ? "失效商品" : "") : s(pr, "name"), "goods", items, "categoryId", ge.getKey(),
                        "rule", rule, "limitPrice", pr == null ? "0" : money(d(pr, "limitPrice")), "subDiscount", money(subDiscount),
                        "subTotal", money(sub), "subQuantity", String.valueOf(qty), "subTax", money(subTax), "limitNum", "0",
                        "plusBuy", "0", "href", pr == null ? "" : "http://v4.shop.example/promotion.html?promotionId=" + s(pr, "promotionId"),
                        "is_fail", fail ? "1" : "0", "checked", allChecked ? "1" : "0", "overAmount", "0",
                        "promotionAmount", money(subDiscount), "isAchievedPromotion", achieved ? "1" : "0", "shop_id", se.getKey());
                groups.add(group);
                allGroups.add(group);
            }
            markets.add(obj("id", se.getKey(), "name", s(shop, "name"), "imageUrl", img(s(shop, "image")), "freeShipType", "2",
                    "freeShipAmount", money(d(shop, "freeShipAmount")), "freeShipMoney", money(d(shop, "freight")),
                    "freeShipText", shopTotal - shopDiscount >= d(shop, "freeShipAmount") ? "已包邮" : "满" + money(d(shop, "freeShipAmount")) + "元包邮",
                    "data", groups));
        }
        double total = goodsPrice - discount + tax;
        String canUse = usableCoupons(m, goodsPrice - discount).isEmpty() ? "0" : "1";
        for (JsonObject group : allGroups) {
            group.addProperty("goodsPrice", money(goodsPrice));
            group.addProperty("countTaxPrice", money(tax));
            group.addProperty("totalPrice", money(total));
            group.addProperty("totalDiscount", money(discount));
            group.addProperty("deductionPurchase", money(discount));
            group.addProperty("deductionShipping", "0.00");
            group.addProperty("isCanUsed", canUse);
        }
        return markets;
    }

    List<JsonObject> usableCoupons(JsonObject m, double total) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : where("coupons", "memberId", s(m, "memberId")))
            if (couponStatus(c).equals("0") && d(c, "limitPrice") <= total && total > 0) out.add(c);
        return out;
    }

    /** A cart line's unit price: the line shopping/addToCart added for a group instance at the group's price, others at the product's. */
    double linePrice(JsonObject line, JsonObject p) {
        JsonObject inst = s(line, "instId").isEmpty() ? null : find("groupInsts", "instId", s(line, "instId"));
        return inst == null ? d(p, "price") : d(find("groups", "groupId", s(inst, "groupId")), "price");
    }

    /** What a checkout is for: the order's lines when one is named, else the checked cart lines (each with its price). */
    List<JsonObject> checkoutLines(JsonObject m, String orderId) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject order = orderId.isEmpty() ? null : find("orders", "orderId", orderId);
        if (order == null && !orderId.isEmpty()) order = find("parts", "orderId", orderId);
        if (order != null && s(order, "memberId").equals(s(m, "memberId"))) {
            for (JsonElement e : ja(order, "items")) out.add(e.getAsJsonObject());
            return out;
        }
        for (JsonObject line : where("cart", "memberId", s(m, "memberId"))) {
            JsonObject g = goods(s(line, "goodsId"));
            JsonObject p = product(g, s(line, "productId"));
            if (!s(line, "checked").equals("1") || p == null || n(p, "stock") <= 0) continue;
            JsonObject c = line.deepCopy();
            c.addProperty("price", linePrice(line, p));
            out.add(c);
        }
        return out;
    }

    // ---------------------------------------------------------------- 5. checkout and pay

    void payRoutes() {
        on("shopping/cart/getForBuy_V2", q -> {
            JsonObject m = me(q);
            List<JsonObject> lines = checkoutLines(m, q.p("orderId"));
            if (lines.isEmpty()) throw new Err(-1, "请选择要结算的商品");
            List<JsonObject> addrs = where("addresses", "memberId", s(m, "memberId"));
            JsonObject addr = null;
            for (JsonObject a : addrs) if (addr == null || s(a, "isDefault").equals("1")) addr = a;
            JsonObject price = price(lines, addr, null);
            List<JsonObject> consignees = new ArrayList<>(), goods = new ArrayList<>(), shops = new ArrayList<>(), coupons = new ArrayList<>();
            for (JsonObject a : addrs) {
                JsonObject c = address(a);
                c.addProperty("isDefault", s(a, "isDefault"));
                consignees.add(c);
            }
            for (JsonObject line : lines) goods.add(buyGoods(line));
            for (JsonElement e : price.getAsJsonArray("shops")) {
                JsonObject sp = e.getAsJsonObject(), shop = shop(s(sp, "shopId"));
                List<JsonObject> sg = new ArrayList<>();
                for (JsonObject line : lines) if (s(goods(s(line, "goodsId")), "shopId").equals(s(sp, "shopId"))) sg.add(buyGoods(line));
                JsonObject fee = obj("totalFee", money(d(sp, "fee")), "finalFee", money(d(sp, "fee") - d(sp, "feeDiscount")),
                        "discountFee", money(d(sp, "feeDiscount")), "feeDis", d(sp, "feeDiscount") > 0 ? "已满" + money(d(shop, "freeShipAmount")) + "元包邮" : "");
                JsonObject area = obj("area_id", s(sp, "shopId"), "name", s(shop, "name"), "spec_value_id", "", "dt_id", "1", "whs", s(shop, "name"),
                        "last_modify", now(), "shop_id", s(sp, "shopId"), "subTax", money(d(sp, "tax")), "subtotal", money(d(sp, "goods") - d(sp, "discount")),
                        "subpretotal", money(d(sp, "goods")), "promotion_discount", money(d(sp, "discount")), "subWeight", s(sp, "weight"),
                        "goods", tree(Arrays.asList(obj("goods", sg, "wareName", s(shop, "name")))));
                shops.add(obj("id", s(sp, "shopId"), "name", s(shop, "name"), "imageUrl", img(s(shop, "image")), "freeShipType", "2",
                        "freeShipAmount", money(d(shop, "freeShipAmount")), "freeShipMoney", money(d(shop, "freight")), "dt_id", "1",
                        "subTax", money(d(sp, "tax")), "subtotal", money(d(sp, "goods") - d(sp, "discount")), "subpretotal", money(d(sp, "goods")),
                        "promotion_discount", money(d(sp, "discount")), "subWeight", s(sp, "weight"), "feeInfo", fee, "data", tree(Arrays.asList(area))));
            }
            for (JsonObject c : usableCoupons(m, d(price, "goods") - d(price, "discount")))
                coupons.add(obj("couponId", s(c, "couponId"), "name", s(c, "name"), "price", money(d(c, "discount")), "endTime", String.valueOf(epoch(s(c, "endTime")))));
            boolean bonded = price.get("bonded").getAsBoolean();
            List<JsonObject> payments = new ArrayList<>();
            payments.add(obj("paymentId", "wxpayjsapi", "name", "微信支付", "desc", "推荐微信用户使用", "icon", img("pay-wechat"), "disabled", "0"));
            payments.add(obj("paymentId", "ialipay", "name", "支付宝", "desc", "推荐支付宝用户使用", "icon", img("pay-alipay"), "disabled", "0"));
            payments.add(obj("paymentId", "ccb", "name", "建设银行", "desc", bonded ? "跨境商品暂不支持" : "建行卡快捷支付", "icon", img("pay-ccb"), "disabled", bonded ? "1" : "0"));
            return obj("consignees", consignees, "deliveries", tree(Arrays.asList(obj("deliveryId", "1", "name", "快递配送"))),
                    "payments", payments, "coupons", coupons, "goods", goods, "total", totalOut(price), "shops", shops,
                    "md5CartInfo", md5(lines.toString()), "warning", "", "isAvailableAddress", served(addr) ? "1" : "0",
                    "isExpressRemind", "0", "isNeedCard", bonded && (addr == null || s(addr, "consigneeCard").isEmpty()) ? "1" : "0",
                    "remind", obj("title", bonded ? "跨境商品需提供收货人身份证信息用于清关" : "", "content", bonded ? "根据海关规定，跨境商品需实名购买。" : ""));
        });
        on("shopping/cart/getPrice", q -> {
            JsonObject m = me(q);
            List<JsonObject> lines = checkoutLines(m, q.p("orderId"));
            if (lines.isEmpty()) throw new Err(-1, "请选择要结算的商品");
            JsonObject addr = q.p("addressId").isEmpty() ? null : myAddress(q, q.p("addressId"));
            JsonObject price = price(lines, addr, chosenCoupon(m, q.p("couponId")));
            JsonObject out = totalOut(price);
            out.addProperty("totalPrePrice", money(d(price, "goods")));
            out.addProperty("couponDiscount", money(d(price, "coupon")));
            out.addProperty("isAvailableAddress", served(addr) ? "1" : "0");
            return out;
        });
        on("shopping/cart/commit", q -> {
            JsonObject m = me(q);
            if (q.p("addressId").isEmpty()) throw new Err(-1, "请选择收货地址");
            JsonObject addr = myAddress(q, q.p("addressId"));
            // a part of a divided cart (shopping/cart/devide) is made into its own order of the part's group
            JsonObject part = q.p("orderId").isEmpty() ? null : find("parts", "orderId", q.p("orderId"));
            if (part != null && !s(part, "memberId").equals(s(m, "memberId"))) throw new Err(-1, "订单不存在");
            JsonObject existing = q.p("orderId").isEmpty() || part != null ? null : myOrder(q, q.p("orderId"));
            List<JsonObject> lines = checkoutLines(m, q.p("orderId"));
            if (lines.isEmpty()) throw new Err(-1, "请选择要结算的商品");
            JsonObject coupon = chosenCoupon(m, q.p("couponId"));
            JsonObject price = price(lines, addr, coupon);
            String payment = q.p("paymentId").isEmpty() ? "wxpayjsapi" : q.p("paymentId");
            boolean bonded = price.get("bonded").getAsBoolean();
            JsonObject r = obj("orderId", "", "total", money(d(price, "total")), "prePayId", "", "goods", new ArrayList<>(), "preGroupOrder", "",
                    "subTax", money(d(price, "tax") - d(price, "foldTax")), "subFee", money(d(price, "fee") - d(price, "feeDiscount")),
                    "isAvailableAddress", served(addr) ? "1" : "0", "isDivided", "0",
                    "isNeedCard", bonded && s(addr, "consigneeCard").isEmpty() ? "1" : "0");
            if (!served(addr)) return r;
            List<JsonObject> orders = new ArrayList<>();
            if (existing != null) {
                if (!isUnpaid(existing)) throw new Err(-1, "该订单不能支付");
                existing.addProperty("consigneeId", s(addr, "consigneeId"));
                existing.addProperty("payment", payment);
                if (coupon != null && s(existing, "couponId").isEmpty()) {
                    existing.addProperty("couponId", s(coupon, "couponId"));
                    existing.addProperty("couponDiscount", d(price, "coupon"));
                    coupon.addProperty("status", "1");
                }
                orders.add(existing);
            } else {
                for (String sl : stockProblems(lines)) throw new Err(-1, sl);
                double couponLeft = d(price, "coupon");
                String groupId = part != null ? s(part, "groupOrderId") : price.getAsJsonArray("shops").size() > 1 ? "G" + orderNo() : "";
                for (JsonElement e : price.getAsJsonArray("shops")) {
                    JsonObject sp = e.getAsJsonObject();
                    List<JsonObject> items = new ArrayList<>();
                    for (JsonObject line : lines) {
                        JsonObject g = goods(s(line, "goodsId"));
                        if (!s(g, "shopId").equals(s(sp, "shopId"))) continue;
                        items.add(obj("goodsId", s(line, "goodsId"), "productId", s(line, "productId"), "quantity", n(line, "quantity"), "price", d(line, "price")));
                        JsonObject p = product(g, s(line, "productId"));
                        p.addProperty("stock", n(p, "stock") - n(line, "quantity"));
                    }
                    double useCoupon = Math.min(couponLeft, d(sp, "goods") - d(sp, "discount"));
                    couponLeft -= useCoupon;
                    JsonObject o = obj("orderId", orderNo(), "memberId", s(m, "memberId"), "status", "5", "payStatus", "0", "shipStatus", "0",
                            "createTime", now(), "payment", payment, "consigneeId", s(addr, "consigneeId"), "items", items,
                            "couponId", useCoupon > 0 ? s(coupon, "couponId") : "", "couponDiscount", useCoupon,
                            "freight", d(sp, "fee") - d(sp, "feeDiscount"), "tax", d(sp, "tax") - d(sp, "foldTax"), "discount", d(sp, "discount"),
                            "shopId", s(sp, "shopId"), "groupOrderId", groupId, "orderMsg", q.p("orderMsg"));
                    arr("orders").add(o);
                    orders.add(o);
                }
                if (coupon != null) coupon.addProperty("status", "1");
                if (q.p("orderId").isEmpty()) {
                    JsonArray cart = arr("cart");
                    for (int i = cart.size() - 1; i >= 0; i--) {
                        JsonObject line = cart.get(i).getAsJsonObject();
                        if (s(line, "memberId").equals(s(m, "memberId")) && s(line, "checked").equals("1") && !groupKey(line).startsWith("fail_")) cart.remove(i);
                    }
                }
                if (part != null) {
                    for (JsonElement e : ja(part, "items")) arr("cart").remove(cartLine(m, s(e.getAsJsonObject(), "objIdent")));
                    arr("parts").remove(part);
                }
                if (!groupId.isEmpty()) m.addProperty("lastGroupOrderId", groupId);
            }
            List<JsonObject> cg = new ArrayList<>();
            for (JsonObject o : orders) for (JsonElement e : ja(o, "items")) {
                JsonObject it = e.getAsJsonObject(), g = goods(s(it, "goodsId"));
                cg.add(obj("goodsId", s(it, "goodsId"), "name", s(g, "name"), "price", money(d(it, "price")), "quantity", String.valueOf(n(it, "quantity")), "cat", s(g, "categoryId")));
            }
            boolean divided = orders.size() > 1;
            r.addProperty("orderId", divided ? s(orders.get(0), "groupOrderId") : s(orders.get(0), "orderId"));
            r.addProperty("preGroupOrder", divided ? s(orders.get(0), "groupOrderId") : "");
            r.addProperty("isDivided", divided ? "1" : "0");
            r.add("goods", tree(cg));
            q.msg = "订单提交成功";
            return r;
        });
        on("shopping/setAddrNum", q -> {
            JsonObject a = myAddress(q, q.p("consigneeId"));
            String name = q.p("name").trim(), no = q.p("number").trim().toUpperCase();
            if (name.isEmpty()) throw new Err(-1, "请填写身份证姓名");
            if (!no.matches("\\d{17}[0-9X]")) throw new Err(-1, "身份证号码格式不正确");
            if (!name.equals(s(a, "consigneeName"))) throw new Err(-1, "身份证姓名须与收货人一致");
            a.addProperty("cardName", name);
            a.addProperty("consigneeCard", no);
            q.msg = "保存成功";
            return obj("consigneeId", s(a, "consigneeId"), "consigneeCard", no);
        });
        on("shopping/cart/getSubOrderList", q -> {
            JsonObject m = me(q);
            String group = q.p("orderId").isEmpty() ? s(m, "lastGroupOrderId") : q.p("orderId");
            List<JsonObject> out = new ArrayList<>();
            if (group.isEmpty()) return out;
            List<JsonObject> subs = where("orders", "groupOrderId", group);
            subs.addAll(where("parts", "groupOrderId", group));
            for (JsonObject o : subs) {
                if (!s(o, "memberId").equals(s(m, "memberId"))) continue;
                JsonObject t = orderTotals(o);
                String st = isUnpaid(o) ? "1" : s(o, "status").equals("6") ? "2" : "3";
                out.add(obj("orderId", s(o, "orderId"), "goods", orderGoods(o), "wareName", s(shop(s(o, "shopId")), "name"),
                        "subTax", money(d(t, "tax")), "subTotal", money(d(t, "goods")), "beforeTax", money(d(t, "total") - d(t, "tax")),
                        "afterTax", money(d(t, "total")), "status", st, "revOrderId", s(o, "orderId"), "subDiscount", money(d(t, "discount") + d(t, "coupon")),
                        "goodsPrice", money(d(t, "goods")), "totalPrice", money(d(t, "total")), "totalAmount", money(d(t, "total")),
                        "subFee", money(d(t, "freight")), "feeDesc", d(t, "freight") > 0 ? "运费" + money(d(t, "freight")) + "元" : ""));
            }
            return out;
        });
        on("shopping/cart/getPrePayId", q -> {
            JsonObject o = payableOrder(q);
            String total = money(d(orderTotals(o), "total"));
            // The prepay id is made here from an MD5 of the order id and the clock. A real prepay
            // id is issued by WeChat Pay's unified-order call, so the WeChat Pay client cannot
            // start a payment with this one.
            String prepay = "wx" + md5(s(o, "orderId") + System.nanoTime()).substring(0, 24);
            String nonce = md5(prepay).substring(0, 16), ts = String.valueOf(System.currentTimeMillis() / 1000);
            o.addProperty("prePayId", prepay);
            String notify = "http://v4.shop.example/callback/notify";
            String orderString = "out_trade_no=" + s(o, "orderId") + "&total_fee=" + total + "&subject=" + s(o, "orderId") + "&notify_url=" + notify;
            // These signs are not real ones. WeChat's is an uppercase MD5 of the prepay id, nonce
            // and timestamp alone, and Alipay's is an MD5 of the order string, next to a fixed
            // appid and partnerid. WeChat Pay and Alipay check signs made with the merchant's own
            // key over all the fields, so their clients would refuse these.
            return obj("prePayId", prepay, "totalAmount", total, "successLink", "http://v4.shop.example/member/success.html?orderId=" + s(o, "orderId"),
                    "wxNotifyUrl", notify, "alipayNotifyUrl", notify, "status", "1", "stopTime", "2",
                    "aliPaymentInfo", obj("orderString", orderString + "&sign=" + md5(orderString)),
                    "wxPaymentInfo", obj("appid", "wx-stand-in", "partnerid", "1000000001", "prepayid", prepay, "noncestr", nonce,
                            "timestamp", ts, "package", "Sign=WXPay", "sign", md5(prepay + nonce + ts).toUpperCase()));
        });
        on("callback/getOrderPayStatus", q -> {
            JsonObject o = q.p("orderId").isEmpty() ? lastOrder(me(q)) : myOrder(q, q.p("orderId"));
            return obj("orderId", s(o, "orderId"), "status", s(o, "status"), "payStatus", s(o, "payStatus"), "isPaid", isUnpaid(o) ? "0" : "1");
        });
        // Any request naming an unpaid order by out_trade_no (or orderId) marks it paid; no sign
        // is checked, and nothing in this server calls this route. With WeChat Pay or Alipay, the
        // payment service itself calls the notify URL with a signed message once the user has
        // paid.
        on("callback/notify", q -> {
            JsonObject o = find("orders", "orderId", q.p("out_trade_no").isEmpty() ? q.p("orderId") : q.p("out_trade_no"));
            if (o == null) throw new Err(-1, "订单不存在");
            if (isUnpaid(o)) {
                o.addProperty("status", "2");
                o.addProperty("payStatus", "1");
                o.addProperty("payTime", now());
            }
            return obj("orderId", s(o, "orderId"), "status", s(o, "status"));
        });
    }

    String orderNo() {
        return new SimpleDateFormat("yyMMdd").format(new Date()) + String.format("%06d", Integer.parseInt(nextId("order")));
    }

    JsonObject myOrder(Req q, String id) {
        JsonObject o = find("orders", "orderId", id);
        if (o == null || !s(o, "memberId").equals(s(me(q), "memberId")) || s(o, "isDelete").equals("1")) throw new Err(-1, "订单不存在");
        return o;
    }

    /** The member's latest order (the pay-status call names none). */
    JsonObject lastOrder(JsonObject m) {
        JsonObject last = null;
        for (JsonObject o : where("orders", "memberId", s(m, "memberId"))) if (last == null || s(o, "createTime").compareTo(s(last, "createTime")) >= 0) last = o;
        if (last == null) throw new Err(-1, "订单不存在");
        return last;
    }

    static boolean isUnpaid(JsonObject o) { return Arrays.asList("1", "5", "7").contains(s(o, "status")); }

    boolean served(JsonObject addr) { return addr == null || !strs(db, "unservedRegions").contains(s(addr, "provinceId")); }

    JsonObject chosenCoupon(JsonObject m, String couponId) {
        if (couponId.isEmpty() || couponId.equals("0")) return null;
        JsonObject c = find("coupons", "couponId", couponId);
        if (c == null || !s(c, "memberId").equals(s(m, "memberId")) || !couponStatus(c).equals("0")) throw new Err(-1, "优惠券不可用");
        return c;
    }

    List<String> stockProblems(List<JsonObject> lines) {
        List<String> out = new ArrayList<>();
        for (JsonObject line : lines) {
            JsonObject g = goods(s(line, "goodsId")), p = product(g, s(line, "productId"));
            if (n(line, "quantity") > n(p, "stock")) out.add(s(g, "name") + " 库存不足");
        }
        return out;
    }

    JsonObject buyGoods(JsonObject line) {
        JsonObject g = goods(s(line, "goodsId")), p = product(g, s(line, "productId"));
        List<JsonObject> tips = new ArrayList<>();
        if (d(g, "taxRate") > 0) tips.add(obj("imageUrl", img("tip-tax"), "title", "跨境商品，税率" + money(d(g, "taxRate") * 100) + "%"));
        return obj("objIdent", "goods_" + s(g, "goodsId") + "_" + s(p, "productId"), "productId", s(p, "productId"), "name", s(g, "name"),
                "price", money(d(line, "price")), "quantity", String.valueOf(n(line, "quantity")), "thumbnailPic", thumb(g),
                "spec", specText(g, p), "limit_province", "", "tips", tips);
    }

    /**
     * Prices checkout lines per shop: goods, promotion discount, tax (waived up to 50 a shop),
     * freight (waived above the shop's free-shipping amount), then the coupon on the whole.
     */
    JsonObject price(List<JsonObject> lines, JsonObject addr, JsonObject coupon) {
        Map<String, List<JsonObject>> byShop = new java.util.TreeMap<>();
        for (JsonObject line : lines) byShop.computeIfAbsent(s(goods(s(line, "goodsId")), "shopId"), k -> new ArrayList<>()).add(line);
        JsonArray shops = new JsonArray();
        double goods = 0, discount = 0, tax = 0, foldTax = 0, fee = 0, feeDiscount = 0;
        boolean bonded = false;
        for (Map.Entry<String, List<JsonObject>> e : byShop.entrySet()) {
            JsonObject shop = shop(e.getKey());
            double sg = 0, st = 0, weight = 0;
            Map<String, Double> promo = new HashMap<>();
            for (JsonObject line : e.getValue()) {
                JsonObject g = goods(s(line, "goodsId"));
                double t = d(line, "price") * n(line, "quantity");
                sg += t;
                st += t * d(g, "taxRate");
                weight += d(g, "weight") * n(line, "quantity");
                if (!s(g, "promotionId").isEmpty()) promo.merge(s(g, "promotionId"), t, Double::sum);
            }
            double sd = 0;
            for (Map.Entry<String, Double> pe : promo.entrySet()) {
                JsonObject pr = find("promotions", "promotionId", pe.getKey());
                if (pr != null && promoType(pr).equals("2") && pe.getValue() >= d(pr, "limitPrice")) sd += d(pr, "discount");
            }
            double sf = d(shop, "freight"), sfd = sg - sd >= d(shop, "freeShipAmount") ? sf : 0, sft = st <= 50 ? st : 0;
            bonded |= shop != null && shop.get("bonded").getAsBoolean();
            shops.add(obj("shopId", e.getKey(), "goods", sg, "discount", sd, "tax", st, "foldTax", sft, "fee", sf, "feeDiscount", sfd, "weight", money(weight)));
            goods += sg; discount += sd; tax += st; foldTax += sft; fee += sf; feeDiscount += sfd;
        }
        double couponOff = coupon == null ? 0 : Math.min(d(coupon, "discount"), goods - discount);
        if (coupon != null && d(coupon, "limitPrice") > goods - discount) throw new Err(-1, "未满足优惠券使用条件");
        return obj("shops", shops, "goods", goods, "discount", discount, "tax", tax, "foldTax", foldTax, "fee", fee, "feeDiscount", feeDiscount,
                "coupon", couponOff, "bonded", bonded, "total", goods - discount - couponOff + tax - foldTax + fee - feeDiscount);
    }

    static JsonObject totalOut(JsonObject p) {
        return obj("totalPrice", money(d(p, "goods")), "totalFee", money(d(p, "fee")), "discountFee", money(d(p, "feeDiscount")),
                "totalTax", money(d(p, "tax") - d(p, "foldTax")), "countTax", money(d(p, "tax")), "foldTax", money(d(p, "foldTax")),
                "discount", money(d(p, "discount")), "total", money(d(p, "total")));
    }

    /** An order's sums: goods, promotion discount, coupon, tax, freight, total. */
    static JsonObject orderTotals(JsonObject o) {
        double goods = 0;
        for (JsonElement e : ja(o, "items")) goods += d(e.getAsJsonObject(), "price") * n(e.getAsJsonObject(), "quantity");
        double total = goods - d(o, "discount") - d(o, "couponDiscount") + d(o, "tax") + d(o, "freight");
        return obj("goods", goods, "discount", d(o, "discount"), "coupon", d(o, "couponDiscount"), "tax", d(o, "tax"), "freight", d(o, "freight"), "total", total);
    }

    List<JsonObject> orderGoods(JsonObject o) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : ja(o, "items")) {
            JsonObject it = e.getAsJsonObject(), g = goods(s(it, "goodsId")), p = product(g, s(it, "productId"));
            out.add(obj("productId", s(it, "productId"), "item_id", s(o, "orderId") + "_" + s(it, "productId"), "goodsId", s(it, "goodsId"),
                    "name", s(g, "name"), "price", money(d(it, "price")), "quantity", String.valueOf(n(it, "quantity")), "thumbnailPic", thumb(g),
                    "subTotal", money(d(it, "price") * n(it, "quantity")), "spec", specText(g, p), "istip", "0", "activityUrl", ""));
        }
        return out;
    }

    // ---------------------------------------------------------------- 6. orders and after-sale

    static final String[] ORDER_TEXT = {"", "待付款", "待发货", "待收货", "交易完成", "待付款", "交易关闭", "待付款", "", "已支付待成团"};
    static final String[] REFUND_TEXT = {"", "待审核", "审核通过，请寄回商品", "审核未通过", "退款中", "退款完成", "已关闭"};

    void orderRoutes() {
        on("member/order/getList", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : myOrders(q, q.p("status"))) out.add(orderRow(o));
            return page(out, q);
        });
        on("member/order/getUnpaidList", q -> {
            Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
            for (JsonObject o : myOrders(q, q.p("status")))
                groups.computeIfAbsent(s(o, "groupOrderId").isEmpty() ? "#" + s(o, "orderId") : s(o, "groupOrderId"), k -> new ArrayList<>()).add(orderRow(o));
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> e : groups.entrySet())
                out.add(obj("groupOrderId", e.getKey().startsWith("#") ? "" : e.getKey(), "orders", e.getValue()));
            return page(out, q);
        });
        on("member/order/get", q -> {
            JsonObject o = myOrder(q, q.p("orderId"));
            JsonObject t = orderTotals(o), a = find("addresses", "consigneeId", s(o, "consigneeId"));
            JsonObject consignee = a == null ? obj("consigneeId", "", "consigneeName", "", "consigneeTel", "", "consigneeCard", "",
                    "province", obj("regionId", "", "regionName", ""), "city", obj("regionId", "", "regionName", ""),
                    "district", obj("regionId", "", "regionName", ""), "address", "", "isDefault", 0) : address(a);
            JsonObject c = find("coupons", "couponId", s(o, "couponId"));
            return obj("orderId", s(o, "orderId"), "orderSn", s(o, "orderId"), "status", n(o, "status"), "statusText", ORDER_TEXT[n(o, "status")],
                    "addTime", String.valueOf(epoch(s(o, "createTime"))), "payTime", String.valueOf(epoch(s(o, "payTime"))), "source", "android", "consignee", consignee,
                    "delivery", obj("deliveryId", "1", "name", "快递配送"),
                    "payment", obj("paymentId", s(o, "payment"), "name", payName(s(o, "payment"))),
                    "coupon", obj("couponId", s(o, "couponId"), "name", s(c, "name"), "price", money(d(o, "couponDiscount"))),
                    "goods", orderGoods(o),
                    "total", obj("goodsPrice", money(d(t, "goods")), "discount", money(d(t, "discount") + d(t, "coupon")), "totalTax", money(d(t, "tax")),
                            "totalFee", money(d(t, "freight")), "orderPrice", money(d(t, "total"))),
                    "logistic", obj("logisticName", s(o, "logisticCompany"), "logisticNo", s(o, "logisticNo")),
                    "pinId", "", "groupId", "", "activityUrl", "", "activityType", "", "isActivityOrder", "0");
        });
        on("member/order/cancel", q -> {
            JsonObject o = myOrder(q, q.p("orderId"));
            if (!isUnpaid(o)) throw new Err(-1, "该订单不能取消");
            closeOrder(o);
            q.msg = "订单已取消";
            return obj("orderId", s(o, "orderId"), "status", s(o, "status"));
        });
        on("member/order/confirmReceive", q -> {
            JsonObject o = myOrder(q, q.p("orderId"));
            if (!s(o, "status").equals("3")) throw new Err(-1, "该订单不能确认收货");
            o.addProperty("status", "4");
            o.addProperty("finishTime", now());
            q.msg = "已确认收货";
            return obj("orderId", s(o, "orderId"), "status", "4");
        });
        on("member/order/deleteTemp", q -> {
            JsonObject o = myOrder(q, q.p("orderId"));
            if (!isUnpaid(o) && !s(o, "status").equals("6")) throw new Err(-1, "该订单不能删除");
            if (isUnpaid(o)) closeOrder(o);
            o.addProperty("isDelete", "1");
            q.msg = "删除成功";
            return null;
        });
        on("wechat/member/deleteOrder", q -> {
            JsonObject o = myOrder(q, q.p("orderId"));
            if (!deletable(o)) throw new Err(-1, "只能删除已完成或已关闭的订单");
            o.addProperty("isDelete", "1");
            q.msg = "删除成功";
            return null;
        });
        on("member/order/againBuy", q -> {
            JsonObject m = me(q), o = myOrder(q, q.p("orderId"));
            int added = 0;
            for (JsonElement e : ja(o, "items")) {
                JsonObject it = e.getAsJsonObject(), g = goods(s(it, "goodsId")), p = product(g, s(it, "productId"));
                if (p == null || n(p, "stock") <= 0) continue;
                String ident = "goods_" + s(g, "goodsId") + "_" + s(p, "productId");
                JsonObject line = cartLine(m, ident);
                if (line == null) {
                    line = obj("memberId", s(m, "memberId"), "objIdent", ident, "goodsId", s(g, "goodsId"), "productId", s(p, "productId"), "quantity", 0);
                    arr("cart").add(line);
                }
                line.addProperty("quantity", Math.min(Math.min(n(g, "limit"), n(p, "stock")), n(line, "quantity") + n(it, "quantity")));
                line.addProperty("checked", "1");
                line.remove("instId");
                added++;
            }
            if (added == 0) throw new Err(-1, "订单中的商品已售罄");
            q.msg = "已加入购物车";
            return obj("cartNum", cartCount(m));
        });
        on("member/order/queryLogistic", q -> {
            JsonObject o = myOrder(q, q.p("orderId"));
            if (s(o, "logisticNo").isEmpty()) throw new Err(-1, "该订单暂无物流信息");
            List<JsonObject> history = new ArrayList<>();
            if (!s(o, "finishTime").isEmpty()) history.add(obj("time", s(o, "finishTime"), "context", "已签收，签收人：本人"));
            history.add(obj("time", s(o, "shipTime"), "context", "【" + s(o, "logisticCompany") + "】已揽收，运单号 " + s(o, "logisticNo")));
            history.add(obj("time", s(o, "payTime"), "context", "订单已支付，仓库备货中"));
            JsonObject first = ja(o, "items").get(0).getAsJsonObject();
            return obj("status", s(o, "status").equals("4") ? "3" : "0", "billNo", s(o, "logisticNo"), "company", s(o, "logisticCompany"),
                    "goodsPic", thumb(goods(s(first, "goodsId"))), "history", history);
        });
        on("member/order/aftersales", q -> {
            JsonObject o = myOrder(q, q.p("orderId"));
            JsonObject r = newRefund(q, o, "1", new ArrayList<>(), q.p("type").equals("2") ? "2" : "1", "4", q.p("content"), q.d("totalAmount"), "",
                    nonEmpty(Arrays.asList(q.p("imageFile"), q.p("imageFileOne"), q.p("imageFileTwo"))));
            q.msg = "申请已提交";
            return obj("refundId", s(r, "refundId"));
        });
        on("member/order/aftersalesStatus", q -> {
            myOrder(q, q.p("orderId"));
            List<JsonObject> out = new ArrayList<>();
            // newest first; the old refund-state screen's stages: 1 submitted, 3 approved / refunding, 4 refunded, 5 refused, 6 closed
            String[] stage = {"", "1", "3", "5", "3", "4", "6"};
            for (JsonObject r : where("refunds", "orderId", q.p("orderId")))
                for (JsonElement e : ja(r, "log"))
                    out.add(0, obj("status", stage[n(e.getAsJsonObject(), "status")], "updateTime", String.valueOf(epoch(s(e.getAsJsonObject(), "time")))));
            return out;
        });
        on("aftersale/order/getList", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : myOrders(q, "0"))
                if (Arrays.asList("2", "3", "4").contains(s(o, "status")))
                    out.add(obj("order_id", s(o, "orderId"), "isExpired", afterSaleOpen(o) ? "0" : "1"));
            return out;
        });
        on("aftersale/order/getDetail", q -> {
            JsonObject o = myOrder(q, q.p("orderId"));
            List<JsonObject> items = new ArrayList<>();
            boolean anyActive = false;
            JsonObject last = null;
            for (JsonObject r : where("refunds", "orderId", s(o, "orderId"))) { last = r; if (!refundDone(r)) anyActive = true; }
            for (JsonObject it : orderGoods(o)) {
                JsonObject r = refundFor(o, s(it, "item_id"));
                String st = r != null && !s(r, "status").equals("6") ? s(r, "status") : afterSaleOpen(o) ? "1" : "0";
                items.add(afterSaleItem(it, st.equals("1") && r != null ? "10" : st, r == null ? (st.equals("1") ? "可申请售后" : "") : REFUND_TEXT[n(r, "status")]));
            }
            return obj("order_id", s(o, "orderId"), "refund_id", last == null ? "" : s(last, "refundId"),
                    "refund_status", afterSaleOpen(o) && !anyActive ? "1" : "0", "is_all", anyActive ? "0" : "1", "items", items);
        });
        on("aftersale/refund/applyForm", q -> {
            JsonObject o = myOrder(q, q.p("order_id"));
            if (!afterSaleOpen(o)) throw new Err(-1, "该订单不在售后期内");
            List<JsonObject> items = refundItems(o, q.p("is_all"), q.list("item_id"));
            JsonObject form = refundForm();
            form.addProperty("order_id", s(o, "orderId"));
            form.add("items", tree(items));
            form.addProperty("refund_amount", money(refundable(o, items)));
            return form;
        });
        on("aftersale/refund/calculationRefundAmount", q -> {
            JsonObject o = myOrder(q, q.p("order_id").isEmpty() ? q.p("orderId") : q.p("order_id"));
            return obj("refund_amount", money(refundable(o, refundItems(o, q.p("is_all"), q.list("item_id")))));
        });
        on("aftersale/refund/apply", q -> {
            String type = q.p("refund_type");
            if (!type.equals("1") && !type.equals("2")) throw new Err(-1, "请选择退款方式");
            if (q.p("refund_reason_type").isEmpty()) throw new Err(-1, "请选择退款原因");
            JsonObject r = q.p("refund_id").isEmpty() ? null : myRefund(q, q.p("refund_id"));
            JsonObject o = myOrder(q, r != null ? s(r, "orderId") : q.p("order_id"));
            List<JsonObject> items = refundItems(o, r != null ? s(r, "isAll") : q.p("is_all"), r != null ? strs(r, "itemIds") : q.list("item_id"));
            double max = refundable(o, items) + (r == null ? 0 : d(r, "finalAmount"));
            double amount = q.d("final_amount");
            if (amount <= 0 || amount > max + 0.001) throw new Err(-1, "退款金额须在0到" + money(max) + "元之间");
            if (r == null) {
                if (!afterSaleOpen(o)) throw new Err(-1, "该订单不在售后期内");
                List<String> ids = new ArrayList<>();
                for (JsonObject it : items) ids.add(s(it, "item_id"));
                r = newRefund(q, o, q.p("is_all").equals("1") ? "1" : "0", ids, type, q.p("refund_reason_type"), q.p("refund_info"), amount,
                        q.p("package_status"), q.list("refund_pics"));
            } else {
                if (!Arrays.asList("1", "3").contains(s(r, "status"))) throw new Err(-1, "当前状态不能修改申请");
                r.addProperty("refundType", type);
                r.addProperty("reasonType", q.p("refund_reason_type"));
                r.addProperty("info", q.p("refund_info"));
                r.addProperty("finalAmount", amount);
                r.addProperty("packageStatus", q.p("package_status"));
                r.add("pics", tree(q.list("refund_pics")));
                refundLog(r, type.equals("2") ? "2" : "1", "修改了退款申请");
            }
            q.msg = "申请成功";
            return obj("refund_id", s(r, "refundId"));
        });
        on("aftersale/refund/applyUpdateForm", q -> {
            JsonObject r = myRefund(q, q.p("refund_id"));
            JsonObject o = find("orders", "orderId", s(r, "orderId"));
            List<JsonObject> items = new ArrayList<>(), upd = new ArrayList<>(), pics = new ArrayList<>();
            for (JsonObject it : refundItems(o, s(r, "isAll"), strs(r, "itemIds"))) {
                items.add(it);
                upd.add(obj("product_id", s(it, "product_id"), "name", s(it, "name"), "pic", s(it, "pic"), "price", s(it, "price"),
                        "refund_num", s(it, "quantity"), "specs", it.get("specs")));
            }
            int i = 0;
            for (String p : strs(r, "pics"))
                pics.add(obj("image_id", String.valueOf(++i), "refund_id", s(r, "refundId"), "img", p, "del_flag", "0",
                        "created_at", s(r, "createdAt"), "updated_at", s(r, "updatedAt")));
            JsonObject form = refundOut(r);
            JsonObject f = refundForm();
            for (Map.Entry<String, JsonElement> e : f.entrySet()) form.add(e.getKey(), e.getValue());
            form.add("items", tree(upd));
            form.add("rufund_pics", tree(pics));
            form.addProperty("refund_amount", money(refundable(o, items) + d(r, "finalAmount")));
            return form;
        });
        on("aftersale/refund/getList", q -> {
            List<JsonObject> out = new ArrayList<>();
            List<JsonObject> mine = where("refunds", "memberId", s(me(q), "memberId"));
            for (int i = mine.size() - 1; i >= 0; i--) {
                JsonObject r = mine.get(i);
                out.add(obj("refund_id", s(r, "refundId"), "order_id", s(r, "orderId"), "refund_type", s(r, "refundType"),
                        "refund_status_txt", REFUND_TEXT[n(r, "status")], "is_cancel", Arrays.asList("1", "2", "3").contains(s(r, "status")) ? "1" : "0",
                        "items", refundGoods(r)));
            }
            q.p.put("size", q.p("pagesize"));
            return page(out, q);
        });
        on("aftersale/refund/getRefundOrderProgress", q -> {
            JsonObject r = myRefund(q, q.p("refund_id"));
            JsonObject out = refundOut(r);
            List<JsonObject> progress = new ArrayList<>();
            int i = 0;
            for (JsonElement e : ja(r, "log")) {
                JsonObject l = e.getAsJsonObject();
                progress.add(0, obj("log_id", String.valueOf(++i), "opt_member_id", s(r, "memberId"), "refund_id", s(r, "refundId"),
                        "refund_status", s(l, "status"), "refund_status_txt", REFUND_TEXT[n(l, "status")], "refund_remark", s(l, "remark"),
                        "created_at", s(l, "time"), "updated_at", s(l, "time"), "refund_status_tip", s(l, "remark")));
            }
            out.add("progress", tree(progress));
            out.add("items", tree(refundGoods(r)));
            out.add("rufund_pics", tree(strs(r, "pics")));
            return out;
        });
        on("aftersale/refund/closeRefundOrder", q -> {
            JsonObject r = myRefund(q, q.p("refund_id"));
            if (!Arrays.asList("1", "2", "3").contains(s(r, "status"))) throw new Err(-1, "当前状态不能取消");
            refundLog(r, "6", "用户取消了退款申请");
            q.msg = "已取消";
            return null;
        });
        on("aftersale/refund/expressCompanies", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : all("expressCompanies")) list.add(obj("tid", s(c, "code"), "name", s(c, "name")));
            return obj("express_address", "上海市浦东新区张江路200号 退货组 收（021-00000000）", "express_com", list);
        });
        on("aftersale/refund/submitExpressInfo", q -> {
            JsonObject r = myRefund(q, q.p("refund_id"));
            if (!s(r, "status").equals("2")) throw new Err(-1, "当前状态不能填写物流信息");
            JsonObject c = find("expressCompanies", "code", q.p("express_type"));
            if (c == null) throw new Err(-1, "请选择物流公司");
            if (q.p("express_id").trim().isEmpty()) throw new Err(-1, "请填写物流单号");
            r.addProperty("expressType", s(c, "code"));
            r.addProperty("expressCom", s(c, "name"));
            r.addProperty("expressId", q.p("express_id").trim());
            r.addProperty("expressAt", now());
            refundLog(r, "4", "已寄回商品：" + s(c, "name") + " " + q.p("express_id").trim());
            q.msg = "提交成功";
            return null;
        });
    }

    List<JsonObject> myOrders(Req q, String status) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> list = where("orders", "memberId", s(me(q), "memberId"));
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject o = list.get(i);
            if (s(o, "isDelete").equals("1")) continue;
            boolean match = status.isEmpty() || status.equals("0") || s(o, "status").equals(status)
                    || (status.equals("5") && isUnpaid(o)) || (status.equals("2") && s(o, "status").equals("9"))
                    || (status.equals("1") && !s(o, "status").equals("4") && !s(o, "status").equals("6"));
            if (match) out.add(o);
        }
        out.sort((a, b) -> s(b, "createTime").compareTo(s(a, "createTime")));
        return out;
    }

    static boolean deletable(JsonObject o) { return s(o, "status").equals("4") || s(o, "status").equals("6"); }

    static String payName(String id) { return id.equals("ialipay") ? "支付宝" : id.equals("ccb") ? "建设银行" : "微信支付"; }

    JsonObject orderRow(JsonObject o) {
        JsonObject t = orderTotals(o);
        return obj("orderId", s(o, "orderId"), "addTime", s(o, "createTime"), "status", s(o, "status"),
                "subDiscount", money(d(t, "discount") + d(t, "coupon")), "goodsPrice", money(d(t, "goods")), "totalPrice", money(d(t, "total")),
                "subTax", money(d(t, "tax")), "feeDesc", d(t, "freight") > 0 ? "含运费" + money(d(t, "freight")) + "元" : "免运费",
                "isDead", s(o, "status").equals("6") ? "1" : "0", "isDelete", deletable(o) ? "1" : "0", "isExpired", isUnpaid(o) ? "0" : afterSaleOpen(o) ? "0" : "1",
                "activityType", "", "activityUrl", "", "isActivityOrder", "0", "wareName", s(shop(s(o, "shopId")), "name"), "goods", orderGoods(o));
    }

    void closeOrder(JsonObject o) {
        o.addProperty("status", "6");
        for (JsonElement e : ja(o, "items")) {
            JsonObject it = e.getAsJsonObject(), g = goods(s(it, "goodsId")), p = product(g, s(it, "productId"));
            if (p != null) p.addProperty("stock", n(p, "stock") + n(it, "quantity"));
        }
        JsonObject c = find("coupons", "couponId", s(o, "couponId"));
        if (c != null && s(c, "status").equals("1")) c.addProperty("status", "0");
    }

    /** Paid orders take after-sale requests until 15 days after they were completed. */
    static boolean afterSaleOpen(JsonObject o) {
        if (s(o, "status").equals("4")) return epoch(s(o, "finishTime")) + 15 * 86400L > System.currentTimeMillis() / 1000;
        return s(o, "status").equals("2") || s(o, "status").equals("3");
    }

    JsonObject myRefund(Req q, String id) {
        JsonObject r = find("refunds", "refundId", id);
        if (r == null || !s(r, "memberId").equals(s(me(q), "memberId"))) throw new Err(-1, "退款单不存在");
        return r;
    }

    /** The open (or finished) refund holding an order item, if any. */
    JsonObject refundFor(JsonObject o, String itemId) {
        JsonObject found = null;
        for (JsonObject r : where("refunds", "orderId", s(o, "orderId")))
            if (!s(r, "status").equals("6") && (s(r, "isAll").equals("1") || strs(r, "itemIds").contains(itemId))) found = r;
        return found;
    }

    static JsonObject afterSaleItem(JsonObject it, String status, String text) {
        return obj("item_id", s(it, "item_id"), "product_id", s(it, "productId"), "name", s(it, "name"), "pic", s(it, "thumbnailPic"),
                "price", s(it, "price"), "quantity", s(it, "quantity"), "specs", tree(Arrays.asList(obj("spec_value", s(it, "spec")))),
                "refund_status", status, "refund_status_txt", text);
    }

    /** The order items a refund is for: all of them, or those named. */
    List<JsonObject> refundItems(JsonObject o, String isAll, List<String> itemIds) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject it : orderGoods(o))
            if (isAll.equals("1") || itemIds.isEmpty() || itemIds.contains(s(it, "item_id"))) out.add(afterSaleItem(it, "1", ""));
        if (out.isEmpty()) throw new Err(-1, "请选择要退款的商品");
        return out;
    }

    /** What can still be refunded on these items: their share of the paid amount less open refunds. */
    double refundable(JsonObject o, List<JsonObject> items) {
        JsonObject t = orderTotals(o);
        double goods = d(t, "goods"), part = 0;
        for (JsonObject it : items) part += d(it, "price") * n(it, "quantity");
        double paidGoods = d(t, "total") - d(t, "freight");
        double max = goods <= 0 ? 0 : paidGoods * part / goods;
        if (items.size() == ja(o, "items").size()) max = d(t, "total");
        double taken = 0;
        for (JsonObject r : where("refunds", "orderId", s(o, "orderId"))) if (!s(r, "status").equals("6")) taken += d(r, "finalAmount");
        return Math.max(0, Math.min(max, d(t, "total") - taken));
    }

    static JsonObject refundForm() {
        return obj("refund_types", tree(Arrays.asList(obj("tid", "1", "name", "仅退款"), obj("tid", "2", "name", "退款退货"))),
                "refund_reason_types", tree(Arrays.asList(obj("tid", "1", "name", "不想要了"), obj("tid", "2", "name", "商品质量问题"),
                        obj("tid", "3", "name", "商品与描述不符"), obj("tid", "4", "name", "其他"))),
                "package_statuses", tree(Arrays.asList(obj("tid", "1", "name", "未收到货"), obj("tid", "2", "name", "已收到货，包装完好"),
                        obj("tid", "3", "name", "已收到货，包装破损"))));
    }

    static List<String> nonEmpty(List<String> in) {
        List<String> out = new ArrayList<>();
        for (String x : in) if (!x.isEmpty()) out.add(x);
        return out;
    }

    JsonObject newRefund(Req q, JsonObject o, String isAll, List<String> itemIds, String type, String reason, String info, double amount,
                         String pkg, List<String> pics) {
        JsonObject r = obj("refundId", "R" + nextId("refund"), "memberId", s(me(q), "memberId"), "orderId", s(o, "orderId"), "isAll", isAll,
                "itemIds", itemIds, "refundType", type, "reasonType", reason, "info", info, "finalAmount", amount, "packageStatus", pkg,
                "pics", pics, "expressType", "", "expressCom", "", "expressId", "", "expressAt", "", "createdAt", now(), "log", new JsonArray());
        arr("refunds").add(r);
        refundLog(r, "1", "提交了退款申请");
        if (type.equals("2")) refundLog(r, "2", "退货申请已通过，请寄回商品并填写物流信息");
        return r;
    }

    static void refundLog(JsonObject r, String status, String remark) {
        r.addProperty("status", status);
        r.addProperty("updatedAt", now());
        ja(r, "log").add(obj("status", status, "remark", remark, "time", now()));
    }

    List<JsonObject> refundGoods(JsonObject r) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject o = find("orders", "orderId", s(r, "orderId"));
        for (JsonObject it : refundItems(o, s(r, "isAll"), strs(r, "itemIds")))
            out.add(obj("name", s(it, "name"), "pic", s(it, "pic"), "refund_price", s(it, "price"), "refund_num", s(it, "quantity"), "specs", it.get("specs")));
        return out;
    }

    JsonObject refundOut(JsonObject r) {
        String[] reasons = {"", "不想要了", "商品质量问题", "商品与描述不符", "其他"}, pkgs = {"", "未收到货", "已收到货，包装完好", "已收到货，包装破损"};
        JsonObject o = find("orders", "orderId", s(r, "orderId"));
        return obj("refund_id", s(r, "refundId"), "refund_status", s(r, "status"), "refund_status_txt", REFUND_TEXT[n(r, "status")],
                "order_id", s(r, "orderId"), "refund_reason", reasons[Math.min(4, n(r, "reasonType"))], "refund_reason_type", s(r, "reasonType"),
                "refund_type", s(r, "refundType"), "refund_type_txt", s(r, "refundType").equals("2") ? "退款退货" : "仅退款", "refund_info", s(r, "info"),
                "final_amount", money(d(r, "finalAmount")), "refund_amount", money(d(orderTotals(o), "total")), "is_all", s(r, "isAll"),
                "package_status", s(r, "packageStatus"), "package_status_txt", pkgs[Math.min(3, n(r, "packageStatus"))],
                "express_type", s(r, "expressType"), "express_com", s(r, "expressCom"), "express_id", s(r, "expressId"),
                "express_address", "上海市浦东新区张江路200号 退货组 收（021-00000000）", "warehouse_id", s(o, "shopId"),
                "customer_at", s(r, "createdAt"), "express_at", s(r, "expressAt"), "finance_at", s(r, "status").equals("5") ? s(r, "updatedAt") : "",
                "created_at", s(r, "createdAt"), "updated_at", s(r, "updatedAt"));
    }

    // ---------------------------------------------------------------- 7. moments, groups and the rest

    void momentRoutes() {
        on("moments/getActivityList", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : all("momentActivities")) out.add(obj("activityId", s(a, "activityId"), "title", s(a, "title")));
            return out;
        });
        on("moments/moments/uploadPic", q -> {
            me(q);
            byte[] data = q.files.isEmpty() ? null : q.files.values().iterator().next();
            if (data == null || data.length == 0) throw new Err(-1, "请选择图片");
            String id = nextId("picture"), url = "http://v4.shop.example/img/upload/moment-" + id + ".jpg";
            uploads.put(URI.create(url).getPath(), data);
            map("pictures").addProperty(id, url);
            return obj("imageId", id, "url", url);
        });
        on("moments/moments/submit", q -> {
            JsonObject m = me(q);
            String pic = map("pictures").has(q.p("mainPic")) ? map("pictures").get(q.p("mainPic")).getAsString() : q.p("mainPic");
            if (pic.isEmpty()) throw new Err(-1, "请上传图片");
            if (!q.p("activityId").isEmpty() && find("momentActivities", "activityId", q.p("activityId")) == null) throw new Err(-1, "话题不存在");
            JsonArray tags = q.p("tags").startsWith("[") ? JsonParser.parseString(q.p("tags")).getAsJsonArray() : new JsonArray();
            JsonObject mo = obj("momentId", nextId("moment"), "memberId", s(m, "memberId"), "activityId", q.p("activityId"), "mainPic", pic,
                    "content", q.p("content"), "tags", tags, "likes", new JsonArray(), "createTime", now(), "isDeleted", 0);
            arr("moments").add(mo);
            q.msg = "发布成功";
            return obj("momentId", s(mo, "momentId"));
        });
        on("moments/moments/get", q -> {
            JsonObject mo = moment(q.p("momentId"));
            JsonObject out = momentOut(mo, member(q));
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject c : where("comments", "momentId", s(mo, "momentId"))) comments.add(commentOut(c));
            out.add("comments", tree(comments));
            return out;
        });
        on("moments/moments/getList", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject mo : liveMoments())
                if ((q.p("activityId").isEmpty() || s(mo, "activityId").equals(q.p("activityId")))
                        && (q.p("memberId").isEmpty() || s(mo, "memberId").equals(q.p("memberId")))) out.add(momentOut(mo, member(q)));
            return page(out, q);
        });
        on("moments/moments/like", q -> {
            JsonObject m = me(q), mo = moment(q.p("momentsId").isEmpty() ? q.p("momentId") : q.p("momentsId"));
            boolean liked = toggle(ja(mo, "likes"), s(m, "memberId"));
            q.msg = liked ? "点赞成功" : "已取消点赞";
            return obj("isLiked", liked ? 1 : 0, "likeNum", ja(mo, "likes").size());
        });
        on("moments/moments/remove", q -> {
            JsonObject m = me(q), mo = moment(q.p("momentId").isEmpty() ? q.p("commentId") : q.p("momentId"));
            if (!s(mo, "memberId").equals(s(m, "memberId"))) throw new Err(-1, "只能删除自己的动态");
            mo.addProperty("isDeleted", 1);
            q.msg = "删除成功";
            return null;
        });
        on("moments/moments/praise", q -> {
            JsonObject m = me(q), a = need("articles", "articleId", q.p("articleId"), "文章不存在");
            boolean on = toggle(ja(a, "praises"), s(m, "memberId"));
            return obj("praiseStatus", on ? 1 : 0, "praiseNum", ja(a, "praises").size());
        });
        on("moments/moments/favorite", q -> {
            JsonObject m = me(q), a = need("articles", "articleId", q.p("articleId"), "文章不存在");
            JsonArray favs = ja(a, "favorites");
            boolean has = strs(a, "favorites").contains(s(m, "memberId")), want = !q.p("status").equals("0");
            if (has != want) toggle(favs, s(m, "memberId"));
            q.msg = want ? "收藏成功" : "取消收藏成功";
            return obj("favoriteStatus", want ? 1 : 0);
        });
        on("moments/moments/articleDetail", q -> {
            JsonObject a = need("articles", "articleId", q.p("articleId"), "文章不存在");
            String me = s(member(q), "memberId");
            return obj("praiseStatus", strs(a, "praises").contains(me) ? 1 : 0, "favoriteStatus", strs(a, "favorites").contains(me) ? 1 : 0,
                    "shareTitle", s(a, "title"), "shareDesc", s(a, "desc"), "sharePic", img(s(a, "image")),
                    "shareLink", "http://v4.shop.example/article/detail.html?articleId=" + s(a, "articleId"));
        });
        on("moments/activity/get", q -> {
            JsonObject a = need("momentActivities", "activityId", q.p("activityId"), "话题不存在");
            JsonObject out = activityOut(a);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject mo : liveMoments()) if (s(mo, "activityId").equals(s(a, "activityId"))) list.add(momentOut(mo, member(q)));
            out.add("moments", tree(page(list, q)));
            return out;
        });
        on("moments/activity/getMomentList", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject mo : liveMoments())
                if (q.p("activityId").isEmpty() || s(mo, "activityId").equals(q.p("activityId"))) list.add(momentOut(mo, member(q)));
            return page(list, q);
        });
        on("moments/activity/getList", q -> {
            String me = s(member(q), "memberId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : all("momentActivities")) {
                JsonObject o = activityOut(a);
                List<JsonObject> pics = new ArrayList<>();
                boolean joined = false;
                for (JsonObject mo : liveMoments())
                    if (s(mo, "activityId").equals(s(a, "activityId"))) {
                        if (pics.size() < 3) pics.add(obj("momentId", s(mo, "momentId"), "mainPic", s(mo, "mainPic")));
                        joined |= s(mo, "memberId").equals(me);
                    }
                o.addProperty("isJoined", joined ? 1 : 0);
                o.add("moments", tree(pics));
                out.add(o);
            }
            return page(out, q);
        });
        on("moments/module/getActivityList", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : all("momentActivities")) {
                if (!q.p("moduleId").isEmpty() && !s(a, "moduleId").equals(q.p("moduleId"))) continue;
                List<String> seen = new ArrayList<>();
                List<JsonObject> joined = new ArrayList<>();
                for (JsonObject mo : liveMoments())
                    if (s(mo, "activityId").equals(s(a, "activityId")) && !seen.contains(s(mo, "memberId"))) {
                        seen.add(s(mo, "memberId"));
                        joined.add(obj("avatar", s(find("members", "memberId", s(mo, "memberId")), "avatar")));
                    }
                JsonObject o = activityOut(a);
                o.add("joinMembers", tree(joined));
                out.add(o);
            }
            return out;
        });
        on("moments/comment/getList", q -> {
            moment(q.p("momentId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : where("comments", "momentId", q.p("momentId"))) out.add(commentOut(c));
            return page(out, q);
        });
        on("moments/comment/submit", q -> {
            JsonObject m = me(q);
            String momentId = q.p("momentId").isEmpty() ? q.p("commentId") : q.p("momentId");
            moment(momentId);
            if (q.p("content").trim().isEmpty()) throw new Err(-1, "评论内容不能为空");
            JsonObject c = obj("commentId", nextId("comment"), "momentId", momentId, "memberId", s(m, "memberId"), "content", q.p("content").trim(),
                    "toMemberId", q.p("memberId").equals(s(m, "memberId")) ? "" : q.p("memberId"), "createTime", now(), "read", "0");
            arr("comments").add(c);
            q.msg = "评论成功";
            return commentOut(c);
        });
        on("moments/comment/remove", q -> {
            JsonObject m = me(q), c = need("comments", "commentId", q.p("commentId"), "评论不存在");
            JsonObject mo = moment(s(c, "momentId"));
            if (!s(c, "memberId").equals(s(m, "memberId")) && !s(mo, "memberId").equals(s(m, "memberId"))) throw new Err(-1, "只能删除自己的评论");
            arr("comments").remove(c);
            q.msg = "删除成功";
            return null;
        });
        on("moments/home/follow", q -> {
            JsonObject m = me(q), other = need("members", "memberId", q.p("memberId"), "用户不存在");
            if (other == m) throw new Err(-1, "不能关注自己");
            boolean followed = false;
            JsonArray f = arr("follows");
            for (int i = f.size() - 1; i >= 0; i--) {
                JsonObject x = f.get(i).getAsJsonObject();
                if (s(x, "memberId").equals(s(m, "memberId")) && s(x, "followId").equals(s(other, "memberId"))) { f.remove(i); followed = true; }
            }
            if (!followed) f.add(obj("memberId", s(m, "memberId"), "followId", s(other, "memberId")));
            q.msg = followed ? "已取消关注" : "关注成功";
            return obj("isFollowed", followed ? 0 : 1);
        });
        on("moments/home/getFollowedList", q -> {
            JsonObject m = me(q);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject mo : liveMoments()) if (follows(s(m, "memberId"), s(mo, "memberId"))) out.add(momentOut(mo, m));
            return page(out, q);
        });
        on("moments/home/getHomepage", q -> {
            JsonObject viewer = member(q);
            JsonObject who = q.p("memberId").isEmpty() ? me(q) : need("members", "memberId", q.p("memberId"), "用户不存在");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject mo : liveMoments()) if (s(mo, "memberId").equals(s(who, "memberId"))) list.add(momentOut(mo, viewer));
            return obj("memberId", s(who, "memberId"), "nickname", s(who, "nickname"), "avatar", s(who, "avatar"), "sex", n(who, "sex"),
                    "followNum", String.valueOf(where("follows", "memberId", s(who, "memberId")).size()),
                    "followedNum", String.valueOf(where("follows", "followId", s(who, "memberId")).size()),
                    "isFollowed", viewer != null && follows(s(viewer, "memberId"), s(who, "memberId")) ? 1 : 0, "momments", page(list, q));
        });
        on("moments/home/getRecommendList", q -> {
            String me = s(member(q), "memberId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : all("members")) {
                if (s(x, "memberId").equals(me)) continue;
                List<JsonObject> pics = new ArrayList<>();
                for (JsonObject mo : liveMoments()) if (s(mo, "memberId").equals(s(x, "memberId")) && pics.size() < 3) pics.add(obj("momentId", s(mo, "momentId"), "mainPic", s(mo, "mainPic")));
                // a recommended member shows three of their moments
                if (pics.size() < 3) continue;
                out.add(obj("memberId", s(x, "memberId"), "nickname", s(x, "nickname"), "avatar", s(x, "avatar"), "desc", s(x, "desc"),
                        "isNoticed", follows(me, s(x, "memberId")) ? 1 : 0, "moments", pics));
            }
            return page(out, q);
        });
        on("moments/home/get", q -> {
            JsonObject viewer = member(q);
            String me = s(viewer, "memberId");
            JsonObject module = all("momentModules").isEmpty() ? obj("moduleId", "0", "name", "") : all("momentModules").get(0);
            List<JsonObject> acts = new ArrayList<>(), recs = new ArrayList<>(), moments = new ArrayList<>();
            for (JsonObject a : all("momentActivities")) {
                int join = 0;
                for (JsonObject mo : liveMoments()) if (s(mo, "activityId").equals(s(a, "activityId"))) join++;
                acts.add(obj("activityId", s(a, "activityId"), "mainPic", img(s(a, "image")), "joinNum", join));
            }
            for (JsonObject x : all("members")) if (!s(x, "memberId").equals(me)) recs.add(obj("memberId", s(x, "memberId"), "nickname", s(x, "nickname"), "avatar", s(x, "avatar")));
            for (JsonObject mo : liveMoments()) {
                JsonObject o = momentOut(mo, viewer);
                o.addProperty("momentsId", s(mo, "momentId"));
                o.addProperty("isNoticed", follows(me, s(mo, "memberId")) ? 1 : 0);
                moments.add(o);
            }
            return obj("modules", obj("moduleId", s(module, "moduleId"), "name", s(module, "name"), "activities", acts), "recommends", recs, "moments", page(moments, q));
        });
        on("member/getFollowList", q -> {
            JsonObject who = q.p("memberId").isEmpty() ? me(q) : need("members", "memberId", q.p("memberId"), "用户不存在");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : where("follows", "memberId", s(who, "memberId"))) {
                JsonObject x = find("members", "memberId", s(f, "followId"));
                if (x != null) out.add(obj("memberId", s(x, "memberId"), "nickname", s(x, "nickname"), "avatar", s(x, "avatar")));
            }
            return page(out, q);
        });
        on("member/getFollowedList", q -> {
            JsonObject who = q.p("memberId").isEmpty() ? me(q) : need("members", "memberId", q.p("memberId"), "用户不存在");
            String viewer = s(member(q), "memberId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : where("follows", "followId", s(who, "memberId"))) {
                JsonObject x = find("members", "memberId", s(f, "memberId"));
                if (x != null) out.add(obj("memberId", s(x, "memberId"), "nickname", s(x, "nickname"), "avatar", s(x, "avatar"),
                        "isFollowed", follows(viewer, s(x, "memberId")) ? 1 : 0));
            }
            return page(out, q);
        });
        on("member/message/getMomentList", q -> {
            JsonObject m = me(q);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject mo : liveMoments()) {
                boolean mine = s(mo, "memberId").equals(s(m, "memberId"));
                for (JsonObject c : where("comments", "momentId", s(mo, "momentId"))) {
                    if (s(c, "memberId").equals(s(m, "memberId")) || !(mine || s(c, "toMemberId").equals(s(m, "memberId")))) continue;
                    JsonObject x = find("members", "memberId", s(c, "memberId"));
                    out.add(obj("commentId", s(c, "commentId"), "likeId", "", "memberId", s(x, "memberId"), "nickname", s(x, "nickname"),
                            "avatar", s(x, "avatar"), "content", s(c, "content"), "img", s(mo, "mainPic"), "createTime", String.valueOf(epoch(s(c, "createTime"))),
                            "momentId", s(mo, "momentId"), "isRead", s(c, "read")));
                }
                if (mine) for (String liker : strs(mo, "likes")) {
                    JsonObject x = find("members", "memberId", liker);
                    if (x == null) continue;
                    String likeId = s(mo, "momentId") + "_" + liker;
                    out.add(obj("commentId", "", "likeId", likeId, "memberId", liker, "nickname", s(x, "nickname"), "avatar", s(x, "avatar"),
                            "content", "赞了你的动态", "img", s(mo, "mainPic"), "createTime", String.valueOf(epoch(s(mo, "createTime"))),
                            "momentId", s(mo, "momentId"), "isRead", strs(m, "readLikes").contains(likeId) ? "1" : "0"));
                }
            }
            return page(out, q);
        });
        on("member/message/changeStatus", q -> {
            JsonObject m = me(q);
            JsonObject c = find("comments", "commentId", q.p("commentId"));
            if (c != null) c.addProperty("read", "1");
            String like = q.p("linkeId").isEmpty() ? q.p("likeId") : q.p("linkeId");
            if (!like.isEmpty()) {
                if (!m.has("readLikes")) m.add("readLikes", new JsonArray());
                if (!strs(m, "readLikes").contains(like)) m.getAsJsonArray("readLikes").add(like);
            }
            if (c == null && like.isEmpty()) throw new Err(-1, "消息不存在");
            return null;
        });
        on("member/message/getLIst", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : where("messages", "memberId", s(me(q), "memberId")))
                out.add(obj("messageId", s(x, "messageId"), "messageTitle", s(x, "title"), "messageContent", s(x, "content"), "messageTime", s(x, "time")));
            return page(out, q);
        });
    }

    void otherRoutes() {
        // groups (buy together)
        on("group/getList", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : all("groups")) out.add(groupRow(g, member(q)));
            return page(out, q);
        });
        on("member/group/getList", q -> {
            JsonObject m = me(q);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : all("groups")) if (myInst(g, m) != null) out.add(groupRow(g, m));
            return page(out, q);
        });
        on("group/get", q -> {
            JsonObject g = need("groups", "groupId", q.p("groupId"), "团购不存在");
            JsonObject m = member(q), inst = m == null ? null : myInst(g, m);
            List<String> persons = new ArrayList<>();
            if (inst != null) for (String id : strs(inst, "members")) persons.add(s(find("members", "memberId", id), "avatar"));
            JsonObject p = product(goods(s(g, "goodsId")), s(g, "productId"));
            return obj("instId", s(inst, "instId"), "name", s(g, "name"), "brief", s(g, "brief"), "intro", s(g, "intro"), "gcode", s(inst, "gcode"),
                    "subImage", img(s(g, "image")), "shareLink", "http://v4.shop.example/group/detail.html?groupId=" + s(g, "groupId") + (inst == null ? "" : "&code=" + s(inst, "gcode")),
                    "endTime", String.valueOf(epoch(s(g, "endTime"))), "limit", s(g, "limit"), "price", money(d(g, "price")), "mktPrice", money(d(p, "price")),
                    "isJoined", inst == null ? 0 : 1, "joinPersons", persons);
        });
        on("group/getByCode", q -> {
            JsonObject inst = need("groupInsts", "gcode", q.p("code").trim().toUpperCase(), "团购码不存在");
            JsonObject g = find("groups", "groupId", s(inst, "groupId")), m = member(q);
            // the code looked up is the group the member then opens (group/open joins it)
            if (m != null) m.addProperty("groupCodeInst", s(inst, "instId"));
            return obj("groupId", s(g, "groupId"), "name", s(g, "name"), "instId", s(inst, "instId"));
        });
        on("group/open", q -> {
            JsonObject m = me(q), g = need("groups", "groupId", q.p("groupId"), "团购不存在");
            if (myInst(g, m) != null) throw new Err(-1, "您已参加该团购");
            JsonObject byCode = find("groupInsts", "instId", s(m, "groupCodeInst"));
            m.remove("groupCodeInst");
            if (byCode != null && s(byCode, "groupId").equals(s(g, "groupId"))) {
                if (ja(byCode, "members").size() >= n(g, "limit")) throw new Err(-1, "该团人数已满");
                ja(byCode, "members").add(s(m, "memberId"));
                q.msg = "参团成功";
                return obj("instId", s(byCode, "instId"), "gcode", s(byCode, "gcode"));
            }
            String code = md5(s(m, "memberId") + s(g, "groupId") + System.nanoTime()).substring(0, 6).toUpperCase();
            JsonObject inst = obj("instId", nextId("groupInst"), "groupId", s(g, "groupId"), "gcode", code, "leaderId", s(m, "memberId"),
                    "members", tree(Arrays.asList(s(m, "memberId"))), "createTime", now());
            arr("groupInsts").add(inst);
            q.msg = "开团成功";
            return obj("instId", s(inst, "instId"), "gcode", code);
        });
        on("group/join", q -> {
            JsonObject m = me(q), inst = need("groupInsts", "instId", q.p("instId"), "团购不存在");
            JsonObject g = find("groups", "groupId", s(inst, "groupId"));
            if (myInst(g, m) != null) throw new Err(-1, "您已参加该团购");
            if (ja(inst, "members").size() >= n(g, "limit")) throw new Err(-1, "该团人数已满");
            ja(inst, "members").add(s(m, "memberId"));
            q.msg = "参团成功";
            return obj("instId", s(inst, "instId"), "joinNum", ja(inst, "members").size());
        });
        on("group/quit", q -> {
            JsonObject m = me(q), g = need("groups", "groupId", q.p("groupId"), "团购不存在");
            JsonObject inst = myInst(g, m);
            if (inst == null) throw new Err(-1, "您没有参加该团购");
            JsonArray members = ja(inst, "members");
            for (int i = members.size() - 1; i >= 0; i--) if (members.get(i).getAsString().equals(s(m, "memberId"))) members.remove(i);
            if (members.size() == 0) arr("groupInsts").remove(inst);
            q.msg = "已退出";
            return null;
        });
        on("shopping/addToCart", q -> {
            JsonObject m = me(q), inst = need("groupInsts", "instId", q.p("instId"), "团购不存在");
            if (!strs(inst, "members").contains(s(m, "memberId"))) throw new Err(-1, "请先参加该团购");
            JsonObject g = find("groups", "groupId", s(inst, "groupId"));
            JsonObject r = addLine(m, s(g, "productId"), 1, true);
            cartLine(m, s(r, "objIdent")).addProperty("instId", s(inst, "instId"));
            return r;
        });
        // old cart screens
        on("shopping/add", q -> {
            JsonObject m = me(q);
            String pid = q.p("productId").isEmpty() ? s(firstProduct(need("goods", "goodsId", q.p("goodsId"), "商品不存在")), "productId") : q.p("productId");
            // isFastBuy 1 (a group), 2 and 4 (a flash sale) buy now: only this line is settled
            return addLine(m, pid, q.n("quantity", 1), q.p("isFastBuy").matches("[124]"));
        });
        on("shopping/get", q -> {
            JsonObject m = me(q);
            // isFastBuy 1: the buy-now (group) cart, the line last bought now or added from a group
            boolean fast = q.p("isFastBuy").equals("1");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject market : cartView(m)) {
                List<JsonObject> goods = new ArrayList<>();
                double total = 0, tax = 0;
                boolean checked = true;
                for (JsonElement ge : ja(market, "data")) for (JsonElement ie : ja(ge.getAsJsonObject(), "goods")) {
                    JsonObject it = ie.getAsJsonObject();
                    if (fast && !s(it, "objIdent").equals(s(m, "fastBuy"))) continue;
                    goods.add(obj("objIdent", s(it, "objIdent"), "name", s(it, "name"), "price", s(it, "price"), "quantity", s(it, "quantity"),
                            "thumbnailPic", s(it, "thumbnailPic"), "spec", s(it, "spec"), "checked", n(it, "checked"), "limitNum", s(it, "limitNum"),
                            "storeNum", n(it, "storeNum"), "cartGoodsType", s(it, "cartGoodsType")));
                    if (s(it, "checked").equals("1")) { total += d(it, "price") * n(it, "quantity"); tax += d(it, "subTax"); } else checked = false;
                }
                if (goods.isEmpty()) continue;
                out.add(obj("wareName", s(market, "name"), "areaId", s(market, "id"), "goods", goods, "subTax", money(tax), "total", money(total), "checked", checked ? 1 : 0));
            }
            if (out.isEmpty()) throw new Err(-1, "购物车中没有商品");
            // each group's total is the whole cart's ticked total (the cart shows the first group's); subTax stays per group
            double whole = 0;
            for (JsonObject group : out) whole += d(group, "total");
            for (JsonObject group : out) group.addProperty("total", money(whole));
            return out;
        });
        on("shopping/change", q -> {
            JsonObject m = me(q);
            changeQuantity(m, q);
            return oldCartTotals(m, q.p("areaId"));
        });
        on("shopping/choose", q -> {
            JsonObject m = me(q);
            List<String> idents = q.list("objIdent");
            for (JsonObject line : where("cart", "memberId", s(m, "memberId")))
                if (idents.contains(s(line, "objIdent")) || (idents.isEmpty() && s(goods(s(line, "goodsId")), "shopId").equals(q.p("areaId"))))
                    line.addProperty("checked", q.p("status").equals("0") ? "0" : "1");
            JsonObject out = oldCartTotals(m, "");
            List<JsonObject> taxes = new ArrayList<>();
            for (JsonObject market : cartView(m)) {
                double tax = 0;
                for (JsonElement ge : ja(market, "data")) tax += d(ge.getAsJsonObject(), "subTax");
                taxes.add(obj("areaId", n(market, "id"), "subTax", money(tax)));
            }
            out.add("subTaxs", tree(taxes));
            return out;
        });
        on("shopping/remove", q -> {
            JsonObject m = me(q);
            List<String> idents = q.list("objIdent");
            JsonArray cart = arr("cart");
            for (int i = cart.size() - 1; i >= 0; i--) {
                JsonObject line = cart.get(i).getAsJsonObject();
                if (s(line, "memberId").equals(s(m, "memberId")) && idents.contains(s(line, "objIdent"))) cart.remove(i);
            }
            return oldCartTotals(m, "");
        });
        on("shopping/checkConsignee", q -> obj("enable", served(myAddress(q, q.p("consigneeId"))) ? 1 : 0));
        on("shopping/checkGoodsSpec", q -> {
            JsonObject m = me(q), a = q.p("consigneeId").isEmpty() ? null : myAddress(q, q.p("consigneeId"));
            JsonObject price = price(checkoutLines(m, q.p("orderId")), a, null);
            boolean bonded = price.get("bonded").getAsBoolean();
            return obj("isAvailableAddress", served(a) ? "1" : "0", "isNeedCard", bonded && (a == null || s(a, "consigneeCard").isEmpty()) ? "1" : "0");
        });
        on("shopping/cart/devide", q -> {
            JsonObject m = me(q);
            List<JsonObject> lines = checkoutLines(m, "");
            if (lines.isEmpty()) throw new Err(-1, "请选择要结算的商品");
            JsonObject price = price(lines, null, chosenCoupon(m, q.p("couponId")));
            // the ticked cart divided by warehouse into parts (replacing an earlier division), which
            // getSubOrderList lists and each settle commits by its id as an order of the part's group
            JsonArray parts = arr("parts");
            for (int i = parts.size() - 1; i >= 0; i--) if (s(parts.get(i).getAsJsonObject(), "memberId").equals(s(m, "memberId"))) parts.remove(i);
            String groupId = "G" + orderNo();
            for (JsonElement e : price.getAsJsonArray("shops")) {
                JsonObject sp = e.getAsJsonObject();
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject line : lines)
                    if (s(goods(s(line, "goodsId")), "shopId").equals(s(sp, "shopId")))
                        items.add(obj("objIdent", s(line, "objIdent"), "goodsId", s(line, "goodsId"), "productId", s(line, "productId"), "quantity", n(line, "quantity"), "price", d(line, "price")));
                parts.add(obj("orderId", "P" + nextId("part"), "memberId", s(m, "memberId"), "groupOrderId", groupId, "shopId", s(sp, "shopId"), "status", "1",
                        "items", items, "discount", d(sp, "discount"), "tax", d(sp, "tax") - d(sp, "foldTax"), "freight", d(sp, "fee") - d(sp, "feeDiscount"), "couponDiscount", 0));
            }
            m.addProperty("lastGroupOrderId", groupId);
            return obj("isDivided", price.getAsJsonArray("shops").size() > 1 ? "1" : "0", "orderNum", price.getAsJsonArray("shops").size());
        });
        on("shopping/getCouponByCode", q -> {
            JsonObject m = me(q);
            JsonObject gc = find("giftCodes", "code", q.p("code").trim().toUpperCase());
            if (gc == null) throw new Err(-1, "优惠码不存在");
            if (strs(gc, "usedBy").contains(s(m, "memberId"))) throw new Err(-1, "您已使用过该优惠码");
            ja(gc, "usedBy").add(s(m, "memberId"));
            q.msg = "领取成功";
            return coupon(giveCoupon(m, s(gc, "templateId")));
        });
        on("shopping/getRecommendList", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : all("goods")) {
                if (stock(g) <= 0) continue;
                JsonObject p = firstProduct(g);
                out.add(obj("productId", s(p, "productId"), "name", s(g, "name"), "thumbnailPic", thumb(g), "price", money(d(p, "price")),
                        "buyerNum", String.valueOf(n(g, "sales")), "storeNum", String.valueOf(n(p, "stock"))));
            }
            return out;
        });
        on("shopping/getShareInfo", q -> {
            JsonObject o = myOrder(q, q.p("orderId"));
            JsonObject first = goods(s(ja(o, "items").get(0).getAsJsonObject(), "goodsId"));
            return obj("shareTitle", "我在这里买了" + s(first, "name"), "shareDesc", s(first, "brief"), "shareImg", thumb(first),
                    "shareLink", "http://v4.shop.example/share/order.html?orderId=" + s(o, "orderId"));
        });
        on("shopping/cart/getGoods", q -> {
            List<JsonObject> out = new ArrayList<>();
            JsonObject sp = find("specials", "specialId", q.p("specialId"));
            for (JsonObject g : all("goods"))
                if ((sp == null || s(g, "brandId").equals(s(sp, "brandId"))) && stock(g) > 0) out.add(listGoods(g));
            return out;
        });
        // goods, categories, brands, ads
        on("category/getList", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : all("categories")) out.add(obj("categoryId", s(c, "categoryId"), "name", s(c, "name"), "img", img(s(c, "image"))));
            return out;
        });
        on("goods/getCategoryList", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : all("categories")) {
                List<JsonObject> childs = new ArrayList<>();
                for (JsonObject b : all("brands")) {
                    boolean has = false;
                    for (JsonObject g : where("goods", "categoryId", s(c, "categoryId"))) has |= s(g, "brandId").equals(s(b, "brandId"));
                    if (has) childs.add(obj("catId", subCatId(c, b), "catName", s(b, "name"), "catSubImg", img(s(b, "logo"))));
                }
                out.add(obj("catId", s(c, "categoryId"), "catName", s(c, "name"), "catImg", img(s(c, "image")), "linkType", "h5link",
                        "target", "http://v4.shop.example/category/goods.html?categoryId=" + s(c, "categoryId"), "childs", childs));
            }
            return out;
        });
        on("goods/getList", q -> {
            List<JsonObject> list = new ArrayList<>();
            String cat = q.p("catId").isEmpty() ? q.p("CateId") : q.p("catId"), brand = q.p("brandId");
            if (cat.length() > 2) { // a sub-category of goods/getCategoryList: category and brand
                brand = brand.isEmpty() ? String.valueOf(Integer.parseInt(cat) % 100) : brand;
                cat = String.valueOf(Integer.parseInt(cat) / 100);
            }
            for (JsonObject g : all("goods"))
                if ((cat.isEmpty() || s(g, "categoryId").equals(cat)) && (brand.isEmpty() || s(g, "brandId").equals(brand))) list.add(g);
            // one sort key set ("0" ascending, "1" descending): newest, hottest / best selling, price
            List<String> keys = new ArrayList<>();
            for (String k : new String[]{"lastest", "hotest", "sale", "price"}) if (!q.p(k).isEmpty()) keys.add(k);
            if (keys.size() == 1) {
                String k = keys.get(0);
                java.util.Comparator<JsonObject> by = k.equals("lastest") ? java.util.Comparator.comparing((JsonObject g) -> Integer.parseInt(s(g, "goodsId")))
                        : k.equals("price") ? java.util.Comparator.comparingDouble((JsonObject g) -> d(firstProduct(g), "price"))
                        : java.util.Comparator.comparingInt((JsonObject g) -> n(g, "sales"));
                list.sort(q.p(k).equals("1") ? by.reversed() : by);
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : list) {
                JsonObject p = firstProduct(g);
                out.add(obj("productId", s(p, "productId"), "goodsId", s(g, "goodsId"), "price", money(d(p, "price")), "mktprice", money(d(p, "mktprice")),
                        "name", s(g, "name"), "thumbnailPic", thumb(g), "bn", s(g, "bn"), "buyerNum", String.valueOf(n(g, "sales")), "quantity", String.valueOf(stock(g))));
            }
            return page(out, q);
        });
        on("goods/getCateId", q -> {
            String cat = q.p("CateId").isEmpty() ? q.p("catId") : q.p("CateId");
            JsonObject c = need("categories", "categoryId", cat, "分类不存在");
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject g : where("goods", "categoryId", cat)) goods.add(listGoods(g));
            return obj("catId", s(c, "categoryId"), "catName", s(c, "name"), "goods", goods);
        });
        on("goods/getPrice", q -> {
            JsonObject g = goodsOf(q.p("productId"));
            if (g == null) throw new Err(-1, "商品不存在或已下架");
            JsonObject p = product(g, q.p("productId")), sk = find("seckills", "secondId", q.p("secondId"));
            boolean onSale = sk != null && s(sk, "productId").equals(q.p("productId")) && running(sk);
            double price = onSale ? d(sk, "price") : d(p, "price");
            JsonObject detail = goodsDetail(g, q.p("productId"), member(q));
            return obj("price", money(price), "mktprice", money(d(p, "mktprice")), "productId", s(p, "productId"),
                    "limit", onSale ? s(sk, "limitNum") : s(g, "limit"), "store", String.valueOf(onSale ? Math.min(n(sk, "store"), n(p, "stock")) : n(p, "stock")),
                    "discount", d(p, "mktprice") > 0 ? String.format("%.1f", price / d(p, "mktprice") * 10) : "", "specs", detail.get("specs"),
                    "bn", s(g, "bn"), "isTax", d(g, "taxRate") > 0 ? 1 : 0);
        });
        on("goods/notice", q -> notice(q, "goods", q.p("productId"), ""));
        on("home/notice", q -> notice(q, "special", q.p("productId"), q.p("specialId")));
        on("activities/seckill/notice", q -> {
            JsonObject sk = need("seckills", "secondId", q.p("secondId"), "秒杀活动不存在");
            JsonObject r = notice(q, "seckill", s(sk, "productId"), s(sk, "secondId"));
            r.addProperty("b", true);
            return r;
        });
        on("goods/getSimilarList", q -> {
            JsonObject g = q.p("productId").isEmpty() ? goods(q.p("goodsId")) : goodsOf(q.p("productId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : all("goods"))
                if (g == null || (!o.equals(g) && (s(o, "categoryId").equals(s(g, "categoryId")) || s(o, "brandId").equals(s(g, "brandId"))))) out.add(listGoods(o));
            return out;
        });
        on("goods/getSimilarInfo", q -> {
            JsonObject g = q.p("productId").isEmpty() ? goods(q.p("goodsId")) : goodsOf(q.p("productId"));
            if (g == null) throw new Err(-1, "商品不存在");
            List<JsonObject> products = new ArrayList<>();
            for (JsonObject o : all("goods")) if (!o.equals(g) && s(o, "categoryId").equals(s(g, "categoryId"))) products.add(listGoods(o));
            return obj("info", listGoods(g), "products", products);
        });
        on("goods/getVirtualCatList", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : all("virtualCats")) out.add(obj("virtualCatId", s(v, "virtualCatId"), "virtualCatName", s(v, "name"), "img", img(s(v, "image"))));
            return out;
        });
        on("goods/getVirtualCatInfo", q -> {
            JsonObject v = need("virtualCats", "virtualCatId", q.p("virtualCatId"), "分类不存在");
            List<JsonObject> products = new ArrayList<>(), list = new ArrayList<>();
            for (String id : strs(v, "goodsIds")) if (goods(id) != null) products.add(listGoods(goods(id)));
            for (JsonObject o : all("virtualCats")) list.add(obj("virtualCatId", s(o, "virtualCatId"), "virtualCatName", s(o, "name"), "img", img(s(o, "image"))));
            return obj("virtualCatId", s(v, "virtualCatId"), "virtualCatName", s(v, "name"), "img", img(s(v, "image")), "linkType", "1",
                    "link", "http://v4.shop.example/category/virtual.html?virtualCatId=" + s(v, "virtualCatId"), "products", products, "list", list);
        });
        on("common/getADList", q -> {
            List<JsonObject> out = new ArrayList<>();
            String pos = q.p("position").isEmpty() ? "home" : q.p("position");
            for (JsonObject a : all("ads"))
                if (s(a, "category").equals(pos) || s(a, "position").equals(pos))
                    out.add(obj("bannerId", s(a, "adId"), "specialName", s(a, "name"), "position", pos, "img", img(s(a, "image")),
                            "bannerType", bannerType(a), "target", bannerTarget(a)));
            if (!out.isEmpty()) return out;
            // old home positions: 9 the category icons, 10 their background, any other the home banners
            if (pos.equals("9"))
                for (JsonObject c : all("categories"))
                    out.add(obj("bannerId", "c" + s(c, "categoryId"), "specialName", s(c, "name"), "position", pos, "img", img(s(c, "image")),
                            "bannerType", "h5link", "target", "http://v4.shop.example/category/goods.html?categoryId=" + s(c, "categoryId")));
            else if (pos.equals("10"))
                out.add(obj("bannerId", "bg", "specialName", "", "position", pos, "img", img("home-icons-bg"), "bannerType", "img", "target", ""));
            else
                for (JsonObject a : where("ads", "category", "home"))
                    out.add(obj("bannerId", s(a, "adId"), "specialName", s(a, "name"), "position", pos, "img", img(s(a, "image")),
                            "bannerType", bannerType(a), "target", bannerTarget(a)));
            return out;
        });
        on("common/getBrandList", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : all("brands")) {
                boolean has = q.p("catId").isEmpty();
                for (JsonObject g : where("goods", "brandId", s(b, "brandId"))) has |= s(g, "categoryId").equals(q.p("catId"));
                JsonObject sp = find("specials", "specialId", q.p("typeId")); // the old special screens ask for their special's brands
                if (sp != null && !s(sp, "brandId").equals(s(b, "brandId"))) has = false;
                if (has) out.add(obj("brandId", s(b, "brandId"), "brandName", s(b, "name"), "brandLogo", img(s(b, "logo"))));
            }
            return out;
        });
        on("common/getStatus", q -> {
            JsonObject m = member(q);
            return obj("memberStatus", m == null ? 0 : 1, "cartStatus", cartCount(m) > 0 ? 1 : 0, "cartNum", String.valueOf(cartCount(m)));
        });
        on("common/getTimestamp", q -> obj("timestamp", String.valueOf(System.currentTimeMillis() / 1000), "time", now()));
        // activities and the old home page
        on("activities/seckill/getList", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject sk : all("seckills")) {
                JsonObject g = goodsOf(s(sk, "productId")), p = product(g, s(sk, "productId"));
                out.add(obj("secondId", s(sk, "secondId"), "productId", s(p, "productId"), "name", s(g, "name"), "mainImage", thumb(g),
                        "price", money(d(sk, "price")), "mktprice", money(d(p, "price")), "store", String.valueOf(Math.min(n(sk, "store"), n(p, "stock"))),
                        "limitNum", s(sk, "limitNum"), "beginTime", String.valueOf(epoch(s(sk, "beginTime"))), "endTime", String.valueOf(epoch(s(sk, "endTime")))));
            }
            return out;
        });
        on("activities/special/getList", q -> {
            List<JsonObject> out = new ArrayList<>();
            JsonObject sp = find("specials", "specialId", q.p("specialId"));
            String brand = sp != null ? s(sp, "brandId") : q.p("brandId");
            for (JsonObject g : all("goods")) {
                if (!brand.isEmpty() && !s(g, "brandId").equals(brand)) continue;
                if (!q.p("brandId").isEmpty() && !s(g, "brandId").equals(q.p("brandId"))) continue;
                JsonObject p = firstProduct(g);
                out.add(obj("productId", s(p, "productId"), "price", money(d(p, "price")), "mktprice", money(d(p, "mktprice")), "name", s(g, "name"),
                        "thumbnailPic", thumb(g), "bn", s(g, "bn"), "buyerNum", String.valueOf(n(g, "sales")), "storeNum", String.valueOf(stock(g))));
            }
            return page(out, q);
        });
        on("home/getSpecials", q -> {
            List<JsonObject> goods = new ArrayList<>(), ads = new ArrayList<>();
            boolean upcoming = q.p("status").equals("1");
            for (JsonObject sp : all("specials")) {
                if ((epoch(s(sp, "beginTime")) > System.currentTimeMillis() / 1000) != upcoming) continue;
                ads.add(obj("url", img(s(sp, "image")), "link", "http://v4.shop.example/special.html?specialId=" + s(sp, "specialId"), "link_type", "1"));
                goods.addAll(specialGoods(q, sp));
            }
            return obj("goods", page(goods, q), "ad", ads);
        });
        on("home/getStockpile", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject sp : all("specials"))
                out.add(obj("specialId", s(sp, "specialId"), "goods", specialGoods(q, sp),
                        "ad", obj("url", img(s(sp, "image")), "link", "http://v4.shop.example/special.html?specialId=" + s(sp, "specialId"), "linkType", "1")));
            return out;
        });
        on("home/getSecond", q -> seckillRows(false));
        on("home/getNewUserExclusive", q -> {
            JsonObject m = member(q);
            if (m != null && !where("orders", "memberId", s(m, "memberId")).isEmpty()) return new ArrayList<>();
            return seckillRows(true);
        });
        on("home/get", q -> {
            long nowS = System.currentTimeMillis() / 1000;
            JsonObject m = member(q);
            List<JsonObject> groups = new ArrayList<>(), seconds = new ArrayList<>(), exclusives = new ArrayList<>(), banners = new ArrayList<>(),
                    acts = new ArrayList<>(), hot = new ArrayList<>(), newest = new ArrayList<>(), vcats = new ArrayList<>(), reports = new ArrayList<>();
            for (JsonObject g : all("groups")) {
                JsonObject r = groupRow(g, m);
                r.addProperty("limit", s(g, "limit"));
                groups.add(r);
            }
            for (JsonObject sk : all("seckills")) {
                JsonObject g = goodsOf(s(sk, "productId")), p = product(g, s(sk, "productId"));
                seconds.add(obj("secondId", s(sk, "secondId"), "productId", s(p, "productId"), "name", s(g, "name"), "mainImage", thumb(g),
                        "price", money(d(sk, "price")), "mktprice", money(d(p, "price")), "beginTime", epoch(s(sk, "beginTime")), "endTime", epoch(s(sk, "endTime")),
                        "currentTime", nowS, "buyerNum", n(g, "sales"), "storeNum", String.valueOf(Math.min(n(sk, "store"), n(p, "stock")))));
            }
            for (JsonObject g : all("goods")) {
                JsonObject p = firstProduct(g);
                JsonObject row = obj("productId", s(p, "productId"), "name", s(g, "name"), "mainImage", thumb(g), "price", money(d(p, "price")),
                        "mktprice", money(d(p, "mktprice")), "storeNum", String.valueOf(stock(g)));
                hot.add(row);
                JsonObject nrow = row.deepCopy();
                nrow.addProperty("newestId", s(g, "goodsId"));
                nrow.addProperty("buyerNum", String.valueOf(n(g, "sales")));
                newest.add(0, nrow);
            }
            hot.sort((a, b) -> n(goodsOf(s(b, "productId")), "sales") - n(goodsOf(s(a, "productId")), "sales"));
            if (m == null || where("orders", "memberId", s(m, "memberId")).isEmpty()) exclusives.addAll(seckillRows(true));
            for (JsonObject sp : all("specials"))
                banners.add(obj("specialId", s(sp, "specialId"), "mainImage", img(s(sp, "image")), "name", s(sp, "name"), "type", 1,
                        "link", "http://v4.shop.example/special.html?specialId=" + s(sp, "specialId")));
            for (JsonObject a : where("ads", "category", "home"))
                acts.add(obj("bannerId", n(a, "adId"), "position", "home", "img", img(s(a, "image")), "bannerType", bannerType(a), "target", bannerTarget(a)));
            for (JsonObject v : all("virtualCats"))
                vcats.add(obj("title", s(v, "name"), "mainImage", img(s(v, "image")), "link", "http://v4.shop.example/category/virtual.html?virtualCatId=" + s(v, "virtualCatId")));
            for (JsonObject a : all("articles"))
                reports.add(obj("type", "1", "contents", s(a, "title"), "linkType", "1", "target", "http://v4.shop.example/article/detail.html?articleId=" + s(a, "articleId")));
            JsonObject pop = find("ads", "category", "popup");
            return obj("groups", groups, "seconds", seconds, "exclusives", exclusives, "specialBanners", banners,
                    "groupBanner", obj("img", img("group-banner")), "activities", acts,
                    "popAd", pop == null ? null : obj("bannerId", n(pop, "adId"), "position", "popup", "img", img(s(pop, "image")), "bannerType", bannerType(pop), "target", bannerTarget(pop)),
                    "hotsales", hot, "newest", newest, "virtualcat", vcats, "reports", reports, "remarks", "");
        });
        // the native home with category tabs (firstpage_new): widgets by widgetType
        on("home/getHomeData", q -> {
            List<JsonObject> widgets = new ArrayList<>(), banners = new ArrayList<>(), goods = new ArrayList<>(), groups = new ArrayList<>(),
                    limits = new ArrayList<>(), cats = new ArrayList<>(), specials = new ArrayList<>();
            for (JsonObject a : where("ads", "category", "home"))
                banners.add(obj("contentId", s(a, "adId"), "contentName", s(a, "name"), "contentType", s(a, "contentType"), "target", s(a, "target"), "mainPic", img(s(a, "image"))));
            for (JsonObject sp : all("specials"))
                specials.add(obj("contentId", s(sp, "specialId"), "contentName", s(sp, "name"), "contentType", "1",
                        "target", "http://v4.shop.example/special.html?specialId=" + s(sp, "specialId"), "mainPic", img(s(sp, "image"))));
            for (JsonObject g : all("goods")) {
                JsonObject lg = listGoods(g);
                goods.add(obj("contentId", s(g, "goodsId"), "contentName", s(g, "name"), "contentType", "2", "target", s(lg, "productId"), "mainPic", s(lg, "mainPic"),
                        "data", obj("productId", s(lg, "productId"), "name", s(g, "name"), "mainPic", s(lg, "mainPic"), "goodsTag", s(lg, "goodsTag"),
                                "isSaleOut", stock(g) > 0 ? 0 : 1, "price", s(lg, "price"), "mktPrice", s(lg, "mktPrice"))));
            }
            for (JsonObject gr : all("groups")) {
                JsonObject p = product(goods(s(gr, "goodsId")), s(gr, "productId"));
                groups.add(obj("contentId", s(gr, "groupId"), "contentName", s(gr, "name"), "contentType", "4", "target", s(gr, "groupId"), "mainPic", img(s(gr, "image")),
                        "data", obj("productId", s(gr, "productId"), "name", s(gr, "name"), "mainPic", img(s(gr, "image")), "pintuanName", s(gr, "name"),
                                "subTitle", s(gr, "brief"), "groupNumMin", s(gr, "limit"), "lowPrice", money(d(gr, "price")), "price", money(d(p, "price")),
                                "skus", java.util.Collections.singletonList(obj("groupPrice", money(d(gr, "price")))))));
            }
            for (JsonObject sk : all("seckills")) {
                JsonObject g = goodsOf(s(sk, "productId"));
                limits.add(obj("contentId", s(sk, "secondId"), "contentName", s(g, "name"), "contentType", "2", "target", s(sk, "productId"), "mainPic", thumb(g)));
            }
            for (JsonObject c : all("categories"))
                cats.add(obj("contentId", s(c, "categoryId"), "contentName", s(c, "name"), "contentType", "3", "target", s(c, "categoryId"), "mainPic", img(s(c, "image"))));
            widgets.add(obj("widgetType", 22, "title", "", "subTitle", "", "mainPic", "", "contents", cats));
            widgets.add(obj("widgetType", 11, "title", "", "subTitle", "", "mainPic", "", "contents", banners));
            widgets.add(obj("widgetType", 12, "title", "品牌特卖", "subTitle", "", "mainPic", "", "contents", specials));
            widgets.add(obj("widgetType", 30, "title", "限时秒杀", "subTitle", "", "mainPic", "", "contents", limits));
            widgets.add(obj("widgetType", 24, "title", "一起拼", "subTitle", "", "mainPic", "", "contents", groups));
            widgets.add(obj("widgetType", 21, "title", "热卖推荐", "subTitle", "", "mainPic", "", "contents", goods));
            widgets.add(obj("widgetType", 100, "title", "", "subTitle", "", "mainPic", "", "contents", new ArrayList<>()));
            return obj("widgets", widgets);
        });
        // one category tab: its goods (sub-category = brand filter, sort 0 default, 1 newest, 2/3 price up/down, 4 sales)
        on("home/getCatIndexSearch", q -> {
            JsonObject c = need("categories", "categoryId", q.p("catId"), "分类不存在");
            List<String> subs = new ArrayList<>();
            for (String id : q.p("subCatIds").split(",")) if (!id.trim().isEmpty()) subs.add(String.valueOf(Integer.parseInt(id.trim()) % 100));
            List<JsonObject> list = new ArrayList<>(), subCats = new ArrayList<>(), data = new ArrayList<>();
            for (JsonObject g : where("goods", "categoryId", s(c, "categoryId"))) if (subs.isEmpty() || subs.contains(s(g, "brandId"))) list.add(g);
            int sort = q.n("sort", 0);
            if (sort == 1) list.sort((a, b) -> Integer.parseInt(s(b, "goodsId")) - Integer.parseInt(s(a, "goodsId")));
            if (sort == 2 || sort == 3) list.sort((a, b) -> (sort == 2 ? 1 : -1) * Double.compare(d(firstProduct(a), "price"), d(firstProduct(b), "price")));
            if (sort == 4) list.sort((a, b) -> n(b, "sales") - n(a, "sales"));
            for (JsonObject g : list) {
                JsonObject lg = listGoods(g);
                data.add(obj("productId", s(lg, "productId"), "name", s(g, "name"), "mainPic", s(lg, "mainPic"), "goodsTag", s(lg, "goodsTag"),
                        "isSaleOut", s(lg, "isSaleOut"), "price", s(lg, "price"), "mktPrice", s(lg, "mktPrice"), "tag_list", strs(g, "tags")));
            }
            for (JsonObject b : all("brands")) {
                boolean has = false;
                for (JsonObject g : where("goods", "categoryId", s(c, "categoryId"))) has |= s(g, "brandId").equals(s(b, "brandId"));
                if (has) subCats.add(obj("categoryId", subCatId(c, b), "name", s(b, "name"), "mainPic", img(s(b, "logo")), "chceked", subs.contains(s(b, "brandId")) ? 1 : 0));
            }
            return obj("data", page(data, q), "subCategories", subCats,
                    "positions", java.util.Collections.singletonList(obj("mainPic", img(s(c, "image")), "contentType", "3", "target", s(c, "categoryId"))));
        });
        // member extras
        on("member/history/getList", q -> {
            List<JsonObject> out = new ArrayList<>();
            List<JsonObject> h = where("history", "memberId", s(me(q), "memberId"));
            for (int i = h.size() - 1; i >= 0; i--) {
                JsonObject g = goods(s(h.get(i), "goodsId"));
                if (g == null) continue;
                JsonObject p = firstProduct(g);
                out.add(obj("goodsId", s(g, "goodsId"), "productId", s(p, "productId"), "name", s(g, "name"), "price", money(d(p, "price")),
                        "mktprice", money(d(p, "mktprice")), "thumbnailPic", thumb(g), "bn", s(g, "bn"), "isFinished", stock(g) > 0 ? 0 : 1,
                        "time", s(h.get(i), "time")));
            }
            return page(out, q);
        });
        on("member/history/remove", q -> {
            JsonObject m = me(q);
            List<String> ids = q.list("goodsId");
            if (ids.isEmpty()) removeMemberRows("history", s(m, "memberId"));
            for (String id : ids) removeMemberGoods("history", s(m, "memberId"), id);
            q.msg = "删除成功";
            return null;
        });
        on("member/favorite/getArticleList", q -> {
            String me = s(me(q), "memberId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : all("articles"))
                if (strs(a, "favorites").contains(me))
                    out.add(obj("articleId", s(a, "articleId"), "title", s(a, "title"), "addTime", s(a, "time"), "Image", img(s(a, "image")),
                            "Praise", ja(a, "praises").size()));
            return page(out, q);
        });
        on("member/feedback/add", q -> {
            JsonObject m = member(q);
            if (q.p("content").trim().length() < 5) throw new Err(-1, "反馈内容至少5个字");
            arr("feedback").add(obj("feedbackId", nextId("feedback"), "memberId", s(m, "memberId"), "content", q.p("content").trim(), "time", now()));
            q.msg = "感谢您的反馈";
            return null;
        });
        on("member/gift/getInfo", q -> {
            JsonObject m = me(q);
            String code = "INV" + s(m, "memberId");
            if (find("giftCodes", "code", code) == null) arr("giftCodes").add(obj("code", code, "templateId", "T3", "usedBy", new JsonArray(), "owner", s(m, "memberId")));
            String link = "http://v4.shop.example/invite.html?code=" + code;
            return obj("vcode", code, "qrCodeLink", "http://v4.shop.example/img/qr-" + code + ".png", "shareTitle", s(m, "nickname") + "送你一张优惠券",
                    "sharePic", img("invite"), "shareDesc", "注册并输入邀请码即可领取新人优惠券", "shareLink", link);
        });
        on("member/survey/get", q -> {
            JsonObject m = me(q);
            for (JsonObject sv : all("surveys")) {
                boolean done = false;
                for (JsonObject a : where("surveyAnswers", "surveyId", s(sv, "surveyId"))) done |= s(a, "memberId").equals(s(m, "memberId"));
                if (done) continue;
                List<JsonObject> qs = new ArrayList<>();
                for (JsonElement e : ja(sv, "questions")) {
                    JsonObject x = e.getAsJsonObject();
                    List<String> opts = strs(x, "opts");
                    JsonObject row = obj("id", s(x, "id"), "title", s(x, "title"), "type", s(x, "type"));
                    for (int i = 0; i < 5; i++) row.addProperty("opt" + (i + 1), i < opts.size() ? opts.get(i) : "");
                    qs.add(row);
                }
                return obj("surveryId", s(sv, "surveyId"), "surveyId", s(sv, "surveyId"), "title", s(sv, "title"), "desc", s(sv, "desc"), "questions", qs);
            }
            throw new Err(-1, "暂无问卷");
        });
        on("member/survey/submit", q -> {
            JsonObject m = me(q), sv = need("surveys", "surveyId", q.p("surveyId"), "问卷不存在");
            List<String> topics = q.list("topicIds"), answers = q.list("answers");
            if (topics.isEmpty() || topics.size() != answers.size()) throw new Err(-1, "请回答所有问题");
            for (JsonObject a : where("surveyAnswers", "surveyId", s(sv, "surveyId")))
                if (s(a, "memberId").equals(s(m, "memberId"))) throw new Err(-1, "您已提交过该问卷");
            arr("surveyAnswers").add(obj("surveyId", s(sv, "surveyId"), "memberId", s(m, "memberId"), "topicIds", topics, "answers", answers, "time", now()));
            m.addProperty("point", n(m, "point") + 10);
            q.msg = "提交成功，获得10积分";
            return obj("point", n(m, "point"));
        });
        on("shareCode/get", q -> {
            JsonObject c = find("shareCodes", "code", q.p("code").trim().toUpperCase());
            if (c == null) throw new Err(-1, "APP专享码不正确");
            return obj("type", n(c, "type"), "relativeId", s(c, "relativeId"), "url", s(c, "url"));
        });
    }

    JsonObject groupRow(JsonObject g, JsonObject m) {
        int joined = 0;
        for (JsonObject inst : where("groupInsts", "groupId", s(g, "groupId"))) joined += ja(inst, "members").size();
        return obj("groupId", s(g, "groupId"), "name", s(g, "name"), "mainImage", img(s(g, "image")), "endTime", String.valueOf(epoch(s(g, "endTime"))),
                "joinNum", String.valueOf(joined), "isJoined", m != null && myInst(g, m) != null ? 1 : 0, "curTime", String.valueOf(System.currentTimeMillis() / 1000));
    }

    JsonObject myInst(JsonObject g, JsonObject m) {
        for (JsonObject inst : where("groupInsts", "groupId", s(g, "groupId"))) if (strs(inst, "members").contains(s(m, "memberId"))) return inst;
        return null;
    }

    /** Adds to the cart (buy now: only this line stays checked); the answer of the old add routes. */
    JsonObject addLine(JsonObject m, String productId, int qty, boolean fastBuy) {
        JsonObject g = goodsOf(productId);
        if (g == null) throw new Err(-1, "商品不存在或已下架");
        JsonObject p = product(g, productId);
        if (qty <= 0) throw new Err(-1, "购买商品数量不能为0");
        if (n(p, "stock") <= 0) throw new Err(-1, "该商品已售罄");
        String ident = "goods_" + s(g, "goodsId") + "_" + productId;
        JsonObject line = cartLine(m, ident);
        int total = fastBuy ? qty : qty + (line == null ? 0 : n(line, "quantity"));
        checkQuantity(g, p, total);
        if (fastBuy) for (JsonObject o : where("cart", "memberId", s(m, "memberId"))) o.addProperty("checked", "0");
        if (fastBuy) m.addProperty("fastBuy", ident);
        if (line == null) {
            line = obj("memberId", s(m, "memberId"), "objIdent", ident, "goodsId", s(g, "goodsId"), "productId", productId, "quantity", 0);
            arr("cart").add(line);
        }
        line.addProperty("quantity", total);
        line.addProperty("checked", "1");
        line.remove("instId");
        return obj("objIdent", ident, "quantity", String.valueOf(total), "cartNum", cartCount(m));
    }

    /** The older cart's answer: the whole cart's ticked total, and the tax of areaId's group (of all, when empty). */
    JsonObject oldCartTotals(JsonObject m, String areaId) {
        double total = 0, tax = 0;
        for (JsonObject market : cartView(m))
            for (JsonElement ge : ja(market, "data")) {
                total += d(ge.getAsJsonObject(), "subTotal");
                if (areaId.isEmpty() || s(market, "id").equals(areaId)) tax += d(ge.getAsJsonObject(), "subTax");
            }
        return obj("subTax", money(tax), "total", money(total), "isCanUsed", usableCoupons(m, total).isEmpty() ? 0 : 1);
    }

    /** A sub-category of the old category page: the goods of one brand in one category. */
    static int subCatId(JsonObject category, JsonObject brand) {
        return Integer.parseInt(s(category, "categoryId")) * 100 + Integer.parseInt(s(brand, "brandId"));
    }

    /** The old screens' banner type for an ad's contentType (1 link, 2 product, 3 category). */
    static String bannerType(JsonObject ad) {
        String t = s(ad, "contentType");
        return t.equals("2") ? "goods" : t.equals("1") || t.equals("3") ? "h5link" : "img";
    }

    static String bannerTarget(JsonObject ad) {
        return s(ad, "contentType").equals("3") ? "http://v4.shop.example/category/goods.html?categoryId=" + s(ad, "target") : s(ad, "target");
    }

    JsonObject notice(Req q, String kind, String productId, String activityId) {
        JsonObject m = member(q);
        String who = m != null ? s(m, "memberId") : q.p("deviceId");
        if (who.isEmpty()) throw new Err(-100, "请先登录");
        if (goodsOf(productId) == null) throw new Err(-1, "商品不存在");
        for (JsonObject x : where("notices", "productId", productId))
            if (s(x, "who").equals(who) && s(x, "kind").equals(kind) && s(x, "activityId").equals(activityId)) throw new Err(-1, "您已设置过提醒");
        arr("notices").add(obj("kind", kind, "who", who, "productId", productId, "activityId", activityId, "time", now()));
        q.msg = "设置提醒成功";
        return obj("productId", productId, "hasNotice", 1);
    }

    static boolean running(JsonObject x) {
        long t = System.currentTimeMillis() / 1000;
        return epoch(s(x, "beginTime")) <= t && t < epoch(s(x, "endTime"));
    }

    List<JsonObject> specialGoods(Req q, JsonObject sp) {
        List<JsonObject> out = new ArrayList<>();
        String who = member(q) != null ? s(member(q), "memberId") : q.p("deviceId");
        for (JsonObject g : where("goods", "brandId", s(sp, "brandId"))) {
            JsonObject p = firstProduct(g);
            boolean noticed = false;
            for (JsonObject x : where("notices", "productId", s(p, "productId"))) noticed |= s(x, "who").equals(who) && !who.isEmpty();
            out.add(obj("productId", s(p, "productId"), "name", s(g, "name"), "bn", s(g, "bn"), "price", money(d(p, "price")), "mktprice", money(d(p, "mktprice")),
                    "thumbnailPic", thumb(g), "beginTime", String.valueOf(epoch(s(sp, "beginTime"))), "hasNotice", noticed ? 1 : 0, "num", String.valueOf(n(g, "sales")),
                    "specialId", s(sp, "specialId"), "curTime", String.valueOf(System.currentTimeMillis() / 1000), "storeNum", String.valueOf(stock(g))));
        }
        return out;
    }

    /** Seckill rows: running ones (or, for the new-user list, the plain price rows). */
    List<JsonObject> seckillRows(boolean exclusive) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sk : all("seckills")) {
            JsonObject g = goodsOf(s(sk, "productId")), p = product(g, s(sk, "productId"));
            JsonObject row = obj("productId", s(p, "productId"), "name", s(g, "name"), "mainImage", thumb(g), "price", money(d(sk, "price")),
                    "mktprice", money(d(p, "price")), "beginTime", epoch(s(sk, "beginTime")), "buyerNum", n(g, "sales"), "storeNum", String.valueOf(Math.min(n(sk, "store"), n(p, "stock"))));
            row.addProperty(exclusive ? "exclusiveId" : "secondId", n(sk, "secondId"));
            if (!exclusive) { row.addProperty("endTime", epoch(s(sk, "endTime"))); row.addProperty("currentTime", System.currentTimeMillis() / 1000); }
            out.add(row);
        }
        return out;
    }

    void removeMemberRows(String name, String memberId) { removeWhere(name, "memberId", memberId); }

    List<JsonObject> liveMoments() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject mo : all("moments")) if (n(mo, "isDeleted") == 0) out.add(0, mo);
        return out;
    }

    JsonObject moment(String id) {
        JsonObject mo = find("moments", "momentId", id);
        if (mo == null || n(mo, "isDeleted") == 1) throw new Err(-1, "动态不存在或已删除");
        return mo;
    }

    boolean follows(String who, String whom) {
        for (JsonObject f : where("follows", "memberId", who)) if (s(f, "followId").equals(whom)) return true;
        return false;
    }

    /** Adds or removes an id in a list; true when it is now in. */
    static boolean toggle(JsonArray a, String id) {
        for (int i = 0; i < a.size(); i++) if (a.get(i).getAsString().equals(id)) { a.remove(i); return false; }
        a.add(id);
        return true;
    }

    JsonObject momentOut(JsonObject mo, JsonObject viewer) {
        JsonObject who = find("members", "memberId", s(mo, "memberId"));
        String v = s(viewer, "memberId");
        return obj("momentId", s(mo, "momentId"), "memberId", s(mo, "memberId"), "nickname", s(who, "nickname"), "avatar", s(who, "avatar"),
                "isFollowed", follows(v, s(mo, "memberId")) ? 1 : 0, "isLiked", strs(mo, "likes").contains(v) ? 1 : 0, "isDeleted", s(mo, "memberId").equals(v) ? 1 : 0,
                "likeNum", String.valueOf(ja(mo, "likes").size()), "content", s(mo, "content"), "mainPic", s(mo, "mainPic"),
                "shareLink", "http://v4.shop.example/moments/detail.html?momentId=" + s(mo, "momentId"), "createTime", String.valueOf(epoch(s(mo, "createTime"))),
                "shareTitle", s(who, "nickname") + "的晒单", "shareDescription", s(mo, "content"), "tags", ja(mo, "tags"));
    }

    JsonObject commentOut(JsonObject c) {
        JsonObject who = find("members", "memberId", s(c, "memberId")), to = find("members", "memberId", s(c, "toMemberId"));
        return obj("commentId", s(c, "commentId"), "memberId", s(c, "memberId"), "nickname", s(who, "nickname"), "avatar", s(who, "avatar"),
                "content", s(c, "content"), "createTime", String.valueOf(epoch(s(c, "createTime"))), "toNickname", s(to, "nickname"));
    }

    JsonObject activityOut(JsonObject a) {
        return obj("activityId", s(a, "activityId"), "title", s(a, "title"), "desc", s(a, "desc"), "mainPic", img(s(a, "image")),
                "endTime", String.valueOf(epoch(s(a, "endTime"))));
    }

    final Map<String, byte[]> uploads = new HashMap<>();

    JsonObject myAddress(Req q, String id) {
        JsonObject a = find("addresses", "consigneeId", id);
        if (a == null || !s(a, "memberId").equals(s(me(q), "memberId"))) throw new Err(-1, "收货地址不存在");
        return a;
    }

    JsonObject region(String id) {
        JsonObject r = find("regions", "regionId", id);
        return obj("regionId", id, "regionName", s(r, "regionName"));
    }

    JsonObject address(JsonObject a) {
        return obj("consigneeId", s(a, "consigneeId"), "consigneeName", s(a, "consigneeName"), "consigneeTel", s(a, "consigneeTel"),
                "consigneeCard", s(a, "consigneeCard"), "addrType", s(a, "addrType"), "province", region(s(a, "provinceId")),
                "city", region(s(a, "cityId")), "district", region(s(a, "districtId")), "address", s(a, "address"),
                "isDefault", n(a, "isDefault"), "zipCode", s(a, "zipCode"));
    }

    static long epoch(String time) {
        try { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000; } catch (Exception e) { return 0; }
    }

    /** "0" usable, "1" used, "2" expired. */
    static String couponStatus(JsonObject c) {
        if (s(c, "status").equals("0") && epoch(s(c, "endTime")) < System.currentTimeMillis() / 1000) return "2";
        return s(c, "status");
    }

    static List<String> couponRules(JsonObject c) {
        List<String> rules = new ArrayList<>();
        rules.add(d(c, "limitPrice") > 0 ? "满" + money(d(c, "limitPrice")) + "元可用" : "无门槛使用");
        rules.add("全场通用");
        return rules;
    }

    JsonObject coupon(JsonObject c) {
        return obj("couponId", s(c, "couponId"), "name", s(c, "name"), "price", money(d(c, "discount")),
                "limitPrice", money(d(c, "limitPrice")), "rule", couponRules(c), "status", couponStatus(c),
                "beginTime", String.valueOf(epoch(s(c, "startTime"))), "endTime", String.valueOf(epoch(s(c, "endTime"))));
    }

    JsonObject giveCoupon(JsonObject m, String templateId) {
        JsonObject t = need("couponTemplates", "templateId", templateId, "优惠券不存在");
        long start = System.currentTimeMillis();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JsonObject c = obj("couponId", nextId("coupon"), "memberId", s(m, "memberId"), "templateId", templateId,
                "name", s(t, "name"), "limitPrice", d(t, "limitPrice"), "discount", d(t, "discount"), "status", "0",
                "startTime", f.format(new Date(start)), "endTime", f.format(new Date(start + n(t, "days") * 86400000L)));
        arr("coupons").add(c);
        return c;
    }

    /** One page of a list: fields page (from 1) and size (default 10). */
    static <T> List<T> page(List<T> list, Req q) {
        int size = Math.max(1, q.n("size", q.n("pageSize", 10))), page = Math.max(1, q.n("page", 1));
        int from = Math.min(list.size(), (page - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    JsonObject goods(String goodsId) { return find("goods", "goodsId", goodsId); }

    /** The goods holding a product. */
    JsonObject goodsOf(String productId) {
        for (JsonObject g : all("goods")) for (JsonElement p : ja(g, "products"))
            if (s(p.getAsJsonObject(), "productId").equals(productId)) return g;
        return null;
    }

    static JsonObject product(JsonObject g, String productId) {
        for (JsonElement p : ja(g, "products")) if (s(p.getAsJsonObject(), "productId").equals(productId)) return p.getAsJsonObject();
        return null;
    }

    static JsonObject firstProduct(JsonObject g) { return ja(g, "products").get(0).getAsJsonObject(); }

    static int stock(JsonObject g) {
        int sum = 0;
        for (JsonElement p : ja(g, "products")) sum += n(p.getAsJsonObject(), "stock");
        return sum;
    }

    static String thumb(JsonObject g) { return img(strs(g, "images").isEmpty() ? "goods-" + s(g, "goodsId") : strs(g, "images").get(0)); }

    /** The spec text of a product, e.g. "1段". */
    static String specText(JsonObject g, JsonObject p) {
        List<String> names = new ArrayList<>();
        List<String> ids = strs(p, "specValueIds");
        for (JsonElement sp : ja(g, "specs")) for (JsonElement v : ja(sp.getAsJsonObject(), "values"))
            if (ids.contains(s(v.getAsJsonObject(), "specValueId"))) names.add(s(v.getAsJsonObject(), "specValue"));
        return String.join(" ", names);
    }

    /** Refund statuses: 1 to review, 2 approved (send goods back), 3 refused, 4 refunding, 5 refunded, 6 closed. */
    static boolean refundDone(JsonObject r) { return Arrays.asList("5", "6").contains(s(r, "status")); }

    int cartCount(JsonObject m) {
        int count = 0;
        if (m != null) for (JsonObject c : where("cart", "memberId", s(m, "memberId"))) count += n(c, "quantity");
        return count;
    }

    JsonObject memberInfo(JsonObject m) {
        return obj("memberId", s(m, "memberId"), "id", s(m, "memberId"), "nickname", s(m, "nickname"), "avatar", s(m, "avatar"),
                "sex", n(m, "sex"), "mobile", s(m, "mobile"), "isNotified", s(m, "isNotified"),
                "isActivityShow", s(m, "isActivityShow"), "point", n(m, "point"), "alias", s(m, "alias"));
    }
}
