/*
 * Stand-in for the doctor app's backend (every *.example host the code posts to, http and https),
 * and for its SMS service (vericode prints the code; tests read it with codeFor(phone)).
 * Test-only: JDK com.sun.net.httpserver on 127.0.0.1 (or -Dstandin.ip) ports 80 and 443; stubs/hosts
 * maps the names, stubs/ssl holds the key store; one handler by path whatever the host. State lives in memory,
 * seeded from stubs/server/data.json by reset(); every write changes what later reads return.
 * Envelope {"status":"1","msg":"...","data":{...}}: "1" success, "1000" token no longer valid,
 * "0" a refusal with its message (HTTP 404 + status "404" for an unknown path). Scalar values in
 * data are strings, except "money" in wallet/income.json and wallet/outlay.json rows (numbers;
 * the app casts them to Double).
 * Every call but dappinfo/vericode/dlogin/logout needs userId + the doctor's current token
 * (logout of a session already gone answers "1" too: the app posts logout twice).
 * Contracts chosen here for these calls:
 *   cert.json            name, idNo (15/18), hospital, wtId, longitude, latitude, cityId -> isPass "2"
 *                        (needs >= 1 certificate picture uploaded before)
 *   certPicUpload.json   multipart, any file part(s) + userId + token -> data.picId, data.picUrl (+ list)
 *   certPicDel.json      picId (or id)
 *   impresslist.json     (paging optional) -> data.impress [impressId, clientName, headPic, score, content, createTime]
 *   doctorImpress.json   recId, hosId, content, score (1-5, optional) -> data.impressId
 *   wallet/detail.json   -> amount, balance, month, remainTime ("0" = may withdraw now, else whole days left), hasCard
 *   wallet/outlayInsert  outlayId, money: refused above the balance or within 7 days of the last withdrawal
 * Tests: start() once, reset() before each test, codeFor(phone), login(userIdOrPhone), state(),
 * doctor(..), requests(), lastRequest(pathSuffix), fileBytes(url).
 */
package com.valteza.doctor.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {

    /** Base of every stand-in URL (uploads, pictures, pages). */
    public static final String BASE = "http://app2.server.example/";

    /** One received request: path without leading '/', form fields and uploaded files. */
    public static final class Req {
        public final String method, host, path;
        /** came over https */
        public final boolean secure;
        public final Map<String, String> params;
        public final Map<String, Upload> files;

        Req(String method, String host, String path, boolean secure, Map<String, String> params, Map<String, Upload> files) {
            this.method = method; this.host = host; this.path = path; this.secure = secure; this.params = params; this.files = files;
        }

        @Override public String toString() { return method + (secure ? " https://" : " http://") + host + "/" + path + " " + params + " files=" + files.keySet(); }
    }

    /** An uploaded file part. */
    public static final class Upload {
        public final String fileName, contentType;
        public final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName; this.contentType = contentType; this.bytes = bytes;
        }
    }

    private static final List<Req> REQUESTS = new CopyOnWriteArrayList<>();
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final Map<String, Upload> FILES = new ConcurrentHashMap<>();
    private static final SecureRandom RND = new SecureRandom();
    private static final Gson GSON = new Gson();
    /** a real 1x1 PNG, served for any *.png without a stored file */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private static HttpServer http;
    private static HttpsServer https;
    private static JsonObject state;
    private static int nextId;

    private BackendServer() {
    }

    // ------------------------------------------------------------------ test API

    /** Starts both listeners once per JVM (idempotent) and loads the seed state. */
    public static synchronized void start() throws Exception {
        if (http != null) return;
        if (state == null) reset();
        http = bind(() -> HttpServer.create(new InetSocketAddress(ip(), 80), 0));
        http.createContext("/", BackendServer::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stand-in-http"); t.setDaemon(true); return t; }));
        http.start();
        try {
            startHttps();
        } catch (Exception e) {
            stop();
            throw e;
        }
    }

    private static void startHttps() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(stubsDir(), "ssl/server.p12"))) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        // Robolectric puts Conscrypt first; SunJSSE's one-time static init then fails on Conscrypt's
        // EC parameters and every TLS connection is reset. Run that init with Conscrypt out of the list.
        Provider conscrypt = Security.getProvider("Conscrypt");
        if (conscrypt != null) Security.removeProvider("Conscrypt");
        try {
            ctx.createSSLEngine();
        } finally {
            if (conscrypt != null) Security.insertProviderAt(conscrypt, 1);
        }
        https = bind(() -> HttpsServer.create(new InetSocketAddress(ip(), 443), 0));
        https.setHttpsConfigurator(new HttpsConfigurator(ctx));
        https.createContext("/", BackendServer::handle);
        https.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stand-in-https"); t.setDaemon(true); return t; }));
        https.start();
    }

    private interface Binder<T> {
        T bind() throws java.io.IOException;
    }

    /**
     * Binds; if the port is taken, asks a stand-in of this same JVM loaded by another class loader
     * (another Robolectric sandbox) to let go, and retries.
     */
    private static <T> T bind(Binder<T> b) throws Exception {
        for (int i = 0; ; i++) {
            try {
                return b.bind();
            } catch (java.net.BindException e) {
                if (i == 0) {
                    try {
                        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                                "http://" + ip() + "/__stand-in/stop?pid=" + ProcessHandle.current().pid()).openConnection();
                        c.getResponseCode();
                        c.disconnect();
                    } catch (java.io.IOException ignored) {
                        // nothing of ours on port 80
                    }
                }
                if (i >= 50) throw e;
                Thread.sleep(100);
            }
        }
    }

    public static synchronized void stop() {
        if (http != null) { http.stop(0); http = null; }
        if (https != null) { https.stop(0); https = null; }
    }

    /** Reloads the seed state; forgets codes, uploads and received requests. */
    public static synchronized void reset() {
        try {
            String text = new String(Files.readAllBytes(new File(stubsDir(), "server/data.json").toPath()), StandardCharsets.UTF_8);
            state = JsonParser.parseString(text).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in seed stubs/server/data.json", e);
        }
        resolveDates(state);
        for (String k : new String[] {"calls", "feedbacks", "doctorImpresses"}) {
            if (!state.has(k)) state.add(k, new JsonArray());
        }
        nextId = 10000;
        CODES.clear();
        FILES.clear();
        REQUESTS.clear();
    }

    /** The verification code last sent to phone (the SMS the doctor would get), or null. */
    public static String codeFor(String phone) {
        return CODES.get(phone);
    }

    /** The live in-memory model (the data.json tree); lock on BackendServer.class to change it while calls run. */
    public static JsonObject state() {
        return state;
    }

    /** A doctor of the model by userId or phone, or null. */
    public static synchronized JsonObject doctor(String userIdOrPhone) {
        for (JsonObject d : list("doctors")) {
            if (s(d, "userId").equals(userIdOrPhone) || s(d, "phone").equals(userIdOrPhone)) return d;
        }
        return null;
    }

    /** Signs a doctor in without the SMS round trip: gives a fresh token and returns the doctor. */
    public static synchronized JsonObject login(String userIdOrPhone) {
        JsonObject d = doctor(userIdOrPhone);
        if (d == null) throw new IllegalArgumentException("no doctor " + userIdOrPhone);
        d.addProperty("token", newToken());
        return d;
    }

    /** Every request received since the last reset, oldest first. */
    public static List<Req> requests() {
        return Collections.unmodifiableList(REQUESTS);
    }

    /** The last request whose path ends with pathSuffix (e.g. "qusoperate.json"), or null. */
    public static Req lastRequest(String pathSuffix) {
        for (int i = REQUESTS.size() - 1; i >= 0; i--) {
            if (REQUESTS.get(i).path.endsWith(pathSuffix)) return REQUESTS.get(i);
        }
        return null;
    }

    /** Bytes of a file uploaded to the stand-in, by its URL; null if none. */
    public static byte[] fileBytes(String url) {
        Upload u = FILES.get(url.substring(url.lastIndexOf('/') + 1));
        return u == null ? null : u.bytes;
    }

    /** Runs the stand-in alone: java ... BackendServer (Ctrl-C to stop). */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in backend on " + ip() + ":80 and :443");
    }

    // ------------------------------------------------------------------ HTTP

    /** The address to listen on: -Dstandin.ip (the hosts file given to the JVM must match), else 127.0.0.1. */
    private static String ip() {
        return System.getProperty("standin.ip", "127.0.0.1");
    }

    private static File stubsDir() {
        String dir = System.getProperty("stubs.dir");
        if (dir != null) return new File(dir);
        File f = new File("stubs");
        return f.isDirectory() ? f : new File(System.getProperty("user.dir"), "stubs");
    }

    private static void handle(HttpExchange ex) throws java.io.IOException {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ex.getRequestBody().transferTo(bos);
            byte[] body = bos.toByteArray();
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, Upload> files = new LinkedHashMap<>();
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), params);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
                parseMultipart(body, boundary(ct), params, files);
            } else if (body.length > 0) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params);
            }
            REQUESTS.add(new Req(ex.getRequestMethod(), ex.getRequestHeaders().getFirst("Host"), path,
                    ex instanceof com.sun.net.httpserver.HttpsExchange, params, files));

            if (path.equals("__stand-in/stop")) {
                boolean ours = String.valueOf(ProcessHandle.current().pid()).equals(params.get("pid"));
                send(ex, ours ? 200 : 403, "text/plain", new byte[0]);
                if (ours) new Thread(BackendServer::stop).start();
                return;
            }
            if (!path.endsWith(".json")) {
                serveFile(ex, path);
                return;
            }
            JsonObject answer;
            synchronized (BackendServer.class) {
                answer = route(path, params, files);
            }
            if (answer == null) answer = envelope("404", "接口不存在: " + path, new JsonObject());
            send(ex, "404".equals(answer.get("status").getAsString()) ? 404 : 200, "application/json;charset=UTF-8",
                    GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void serveFile(HttpExchange ex, String path) throws java.io.IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        Upload u = path.startsWith("files/") ? FILES.get(name) : null;
        if (u != null) {
            send(ex, 200, u.contentType, u.bytes);
        } else if (name.toLowerCase(Locale.ROOT).endsWith(".png") || name.toLowerCase(Locale.ROOT).endsWith(".jpg")) {
            send(ex, 200, "image/png", PNG);
        } else if (name.endsWith(".apk")) {
            send(ex, 200, "application/vnd.android.package-archive", "stand-in apk".getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("pages/message/")) {
            JsonObject m;
            synchronized (BackendServer.class) {
                m = find("messages", "messageId", name.replace(".html", ""));
            }
            if (m == null) { send(ex, 404, "text/plain", new byte[0]); return; }
            String html = "<html><head><meta charset=\"utf-8\"><title>" + s(m, "title") + "</title></head><body><h3>"
                    + s(m, "title") + "</h3><p>" + s(m, "contents") + "</p><p>" + s(m, "startTime") + "</p></body></html>";
            send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] out) throws java.io.IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseUrlEncoded(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static String boundary(String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        return m.find() ? m.group(1) : "";
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, Upload> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int end = indexOf(body, next, headerEnd + 4);
            if (end < 0) break;
            byte[] data = Arrays.copyOfRange(body, headerEnd + 4, end);
            String name = attr(headers, "name");
            String fileName = attr(headers, "filename");
            Matcher ctm = Pattern.compile("(?im)^Content-Type:\\s*(\\S+)").matcher(headers);
            if (fileName != null) {
                files.put(name, new Upload(fileName, ctm.find() ? ctm.group(1) : "application/octet-stream", data));
            } else if (name != null) {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = end + 2;
        }
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile(";\\s*" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ the calls

    /** The calls that need a signed-in doctor (userId + current token), by path. */
    private interface Call {
        JsonObject run(JsonObject d, Map<String, String> p, Map<String, Upload> files);
    }

    private static final Map<String, Call> CALLS = new LinkedHashMap<>();

    static {
        CALLS.put("doctorInfo/mainPage.json", (d, p, files) -> ok(mainPage(d)));
        CALLS.put("doctorInfo/switch.json", (d, p, files) -> doctorSwitch(d, p));
        CALLS.put("doctorInfo/userDetail.json", (d, p, files) -> ok(userDetail(d)));
        CALLS.put("doctorInfo/userUpdate.json", (d, p, files) -> userUpdate(d, p));
        CALLS.put("doctorInfo/upload.json", (d, p, files) -> headUpload(files));
        CALLS.put("doctorInfo/phoneUpdate.json", (d, p, files) -> phoneUpdate(d, p));
        CALLS.put("messageInfo/dlist.json", (d, p, files) -> messages(d, p));
        CALLS.put("disequs.json", (d, p, files) -> disequs(d, p));
        CALLS.put("qusoperate.json", (d, p, files) -> qusoperate(d, p));
        CALLS.put("clientInfo/list.json", (d, p, files) -> clients(d, p));
        CALLS.put("clientInfo/detail.json", (d, p, files) -> clientDetail(d, p));
        CALLS.put("medicalist.json", (d, p, files) -> medicalist(d, p));
        CALLS.put("medicaldetail.json", (d, p, files) -> medicaldetail(d, p));
        CALLS.put("calling.json", (d, p, files) -> calling(d, p));
        CALLS.put("advicelist.json", (d, p, files) -> advicelist(p));
        CALLS.put("sentmdcresult.json", (d, p, files) -> sentmdcresult(d, p));
        CALLS.put("order/updateStatus.json", (d, p, files) -> orderStatus(d, p));
        CALLS.put("medicalend.json", (d, p, files) -> medicalend(d, p));
        CALLS.put("cert.json", (d, p, files) -> cert(d, p));
        CALLS.put("certPicUpload.json", (d, p, files) -> certPicUpload(d, files));
        CALLS.put("certPicDel.json", (d, p, files) -> certPicDel(d, p));
        CALLS.put("feedBack.json", (d, p, files) -> feedBack(d, p));
        CALLS.put("impresslist.json", (d, p, files) -> impresslist(d, p));
        CALLS.put("doctorImpress.json", (d, p, files) -> doctorImpress(d, p));
        CALLS.put("wallet/detail.json", (d, p, files) -> ok(walletDetail(d)));
        CALLS.put("wallet/outlayType.json", (d, p, files) -> outlayTypes(d));
        CALLS.put("wallet/addType.json", (d, p, files) -> addType(d, p));
        CALLS.put("wallet/delType.json", (d, p, files) -> delType(d, p));
        CALLS.put("wallet/bankList.json", (d, p, files) -> bankList());
        CALLS.put("wallet/outlayInsert.json", (d, p, files) -> outlayInsert(d, p));
        CALLS.put("wallet/income.json", (d, p, files) -> incomes(d, p));
        CALLS.put("wallet/outlay.json", (d, p, files) -> outlays(d, p));
    }

    /** The answer to one call, or null when no call has that path. */
    private static JsonObject route(String path, Map<String, String> p, Map<String, Upload> files) {
        switch (path) {
            case "dappinfo.json": return dappinfo(p);
            case "vericode.json": return vericode(p);
            case "dlogin.json": return dlogin(p);
            case "logout.json": return logout(p);
            default: break;
        }
        Call call = CALLS.get(path);
        if (call == null) return null;
        JsonObject d = auth(p);
        if (d == null) return envelope("1000", "登录已失效，请重新登录", new JsonObject());
        return call.run(d, p, files);
    }

    private static JsonObject dappinfo(Map<String, String> p) {
        if (p(p, "device").isEmpty()) return fail("缺少设备类型");
        JsonObject data = new JsonObject();
        JsonObject app = state.getAsJsonObject("app");
        // the app sends its version name (PackageInfo.versionName) as appVersion
        boolean newer = compareVersion(s(app, "versionName"), p(p, "appVersion")) > 0;
        data.addProperty("appVersion", newer ? "1" : "0");
        if (newer) data.add("appData", pick(app, "versionNo", "versionName", "descr", "device", "forceUpdate", "path"));
        data.addProperty("disVersion", s(state, "disVersion"));
        data.add("cityHot", rows(where("cities", c -> "1".equals(s(c, "hot"))), "cityCode", "cityName"));
        data.add("workTitle", rows(list("workTitles"), "wtId", "name"));
        data.add("diseases", rows(list("diseases"), "disId", "name"));
        JsonObject d = auth(p);
        data.addProperty("userVersion", d == null ? "0" : "1");
        if (d != null) {
            data.add("doctorInfo", doctorInfo(d));
            data.add("certificate", d.getAsJsonArray("certificate").deepCopy());
        }
        return ok(data);
    }

    private static JsonObject vericode(Map<String, String> p) {
        String phone = p(p, "phone");
        if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
        String code = String.format(Locale.ROOT, "%04d", RND.nextInt(10000));
        CODES.put(phone, code);
        System.out.println("[stand-in SMS] verification code for " + phone + ": " + code);
        return ok(new JsonObject());
    }

    private static JsonObject dlogin(Map<String, String> p) {
        String phone = p(p, "phone");
        String code = p(p, "checkCode");
        if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
        if (code.isEmpty()) return fail("请输入验证码");
        if (!code.equals(CODES.get(phone))) return fail("验证码错误");
        String invite = p(p, "inviteCode");
        JsonObject d = doctor(phone);
        if (d == null) {
            JsonObject inviter = invite.isEmpty() ? null : find("doctors", "inviteCode", invite);
            if (!invite.isEmpty() && inviter == null) return fail("邀请码不存在");
            String id = newId();
            d = obj("userId", id, "phone", phone, "name", "", "sex", "", "birth", "", "idNo", "", "city", "",
                    "hospital", "", "hospitalId", "H" + id, "token", "", "accId", "d" + id, "accPwd", "pw" + id,
                    "online", "0", "isSign", "0", "callSwitch", "0", "qrcode", BASE + "qr/" + id, "isPass", "1",
                    "wtId", "", "inviteCode", "IV" + id, "invitedBy", inviter == null ? "" : s(inviter, "userId"),
                    "headPic", "", "balance", "0.00");
            d.add("hospitals", new JsonArray());
            d.add("certificate", new JsonArray());
            state.getAsJsonArray("doctors").add(d);
        }
        CODES.remove(phone);
        d.addProperty("token", newToken());
        JsonObject data = new JsonObject();
        data.add("doctorInfo", doctorInfo(d));
        data.add("certificate", d.getAsJsonArray("certificate").deepCopy());
        return ok(data);
    }

    private static JsonObject logout(Map<String, String> p) {
        JsonObject d = auth(p);
        if (d != null) d.addProperty("token", "");
        // A session that is already gone is logged out too (the app posts logout twice).
        return envelope("1", "已退出登录", new JsonObject());
    }

    private static JsonObject doctorInfo(JsonObject d) {
        return pick(d, "userId", "phone", "name", "headPic", "sex", "birth", "idNo", "city", "hospital", "token",
                "accId", "accPwd", "online", "isSign", "callSwitch", "qrcode", "isPass", "wtId");
    }

    private static JsonObject mainPage(JsonObject d) {
        JsonObject data = pick(d, "userId", "online", "isSign", "callSwitch", "headPic", "name", "phone", "qrcode",
                "accId", "accPwd", "token", "hospitalId");
        List<JsonObject> im = where("impresses", i -> s(i, "doctorId").equals(s(d, "userId")));
        long good = im.stream().filter(i -> toDouble(s(i, "score")) >= 4).count();
        data.addProperty("evaluate", im.isEmpty() ? "" : String.valueOf(Math.round(good * 100.0 / im.size())));
        data.addProperty("signNum", String.valueOf(where("patients",
                c -> s(c, "doctorId").equals(s(d, "userId")) && "1".equals(s(c, "isSign"))).size()));
        JsonObject wt = find("workTitles", "wtId", s(d, "wtId"));
        data.addProperty("position", wt == null ? "" : s(wt, "name"));
        return data;
    }

    private static JsonObject doctorSwitch(JsonObject d, Map<String, String> p) {
        String type = p(p, "type");
        String status = p(p, "status");
        String key = "1".equals(type) ? "online" : "2".equals(type) ? "callSwitch" : "3".equals(type) ? "isSign" : null;
        if (key == null) return fail("开关类型错误");
        if (!"0".equals(status) && !"1".equals(status)) return fail("开关状态错误");
        if ("1".equals(status) && !"1".equals(type) && !"3".equals(s(d, "isPass"))) {
            return fail("您的医生资格尚未认证通过，暂不能开通此服务");
        }
        d.addProperty(key, status);
        return ok(obj("type", type, "status", status));
    }

    private static JsonObject userDetail(JsonObject d) {
        JsonObject data = pick(d, "userId", "name", "headPic", "sex", "city", "phone");
        JsonObject city = find("cities", "cityCode", s(d, "city"));
        data.addProperty("cityName", city == null ? "" : s(city, "cityName"));
        data.add("hospital", d.getAsJsonArray("hospitals").deepCopy());
        return data;
    }

    private static JsonObject userUpdate(JsonObject d, Map<String, String> p) {
        String name = p(p, "name").trim();
        String sex = p(p, "sex");
        String city = p(p, "city");
        if (name.isEmpty()) return fail("请填写姓名");
        if (!"0".equals(sex) && !"1".equals(sex)) return fail("请选择性别");
        if (city.isEmpty()) return fail("请选择城市");
        JsonArray hospitals = new JsonArray();
        try {
            for (JsonElement e : JsonParser.parseString(p(p, "hospital").isEmpty() ? "[]" : p(p, "hospital")).getAsJsonArray()) {
                hospitals.add(pick(e.getAsJsonObject(), "cityCode", "hospital", "longitude", "latitude"));
            }
        } catch (RuntimeException e) {
            return fail("医院信息格式错误");
        }
        if (hospitals.size() > 5) return fail("最多可添加5家医院");
        d.addProperty("name", name);
        d.addProperty("sex", sex);
        d.addProperty("city", city);
        if (!p(p, "headPic").isEmpty()) d.addProperty("headPic", p(p, "headPic"));
        d.add("hospitals", hospitals);
        return ok(userDetail(d));
    }

    private static JsonObject headUpload(Map<String, Upload> files) {
        if (files.isEmpty()) return fail("没有上传文件");
        return ok(obj("headPic", store(files.values().iterator().next())));
    }

    private static JsonObject phoneUpdate(JsonObject d, Map<String, String> p) {
        String phone = p(p, "phone");
        String code = p(p, "checkCode");
        if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
        if (code.isEmpty() || !code.equals(CODES.get(phone))) return fail("验证码错误");
        JsonObject other = doctor(phone);
        if (other != null && other != d) return fail("该手机号已被其他账号使用");
        CODES.remove(phone);
        d.addProperty("phone", phone);
        return ok(obj("phone", phone));
    }

    private static JsonObject messages(JsonObject d, Map<String, String> p) {
        List<JsonObject> all = where("messages", m -> s(m, "doctorId").isEmpty() || s(m, "doctorId").equals(s(d, "userId")));
        all.sort(Comparator.comparing((JsonObject m) -> s(m, "startTime")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject m : page(all, p)) {
            JsonObject row = pick(m, "messageId", "title", "contents", "startTime");
            row.addProperty("webUrl", BASE + "pages/message/" + s(m, "messageId") + ".html");
            out.add(row);
        }
        return ok(with("messageList", out));
    }

    private static JsonObject disequs(JsonObject d, Map<String, String> p) {
        String diseId = p(p, "diseId");
        if (find("diseases", "disId", diseId) == null) return fail("疾病不存在");
        List<JsonObject> qs = where("questions", q -> s(q, "diseId").equals(diseId)
                && ("1".equals(s(q, "isSys")) || s(q, "doctorId").equals(s(d, "userId"))));
        return ok(with("quslist", rows(qs, "qusId", "content", "isSys", "type", "options")));
    }

    private static JsonObject qusoperate(JsonObject d, Map<String, String> p) {
        String optype = p(p, "optype");
        if ("3".equals(optype) || "2".equals(optype)) {
            JsonObject q = find("questions", "qusId", p(p, "qusId"));
            if (q == null) return fail("问题不存在");
            if ("1".equals(s(q, "isSys")) || !s(q, "doctorId").equals(s(d, "userId"))) {
                return fail("3".equals(optype) ? "系统问题不能删除" : "系统问题不能修改");
            }
            if ("3".equals(optype)) {
                state.getAsJsonArray("questions").remove(q);
                return ok(obj("qusId", s(q, "qusId")));
            }
            String bad = checkQuestion(p);
            if (bad != null) return fail(bad);
            q.addProperty("type", p(p, "type"));
            q.addProperty("content", p(p, "content").trim());
            q.addProperty("options", "1".equals(p(p, "type")) ? "" : p(p, "options"));
            return ok(obj("qusId", s(q, "qusId")));
        }
        if (!"1".equals(optype)) return fail("操作类型错误");
        if (find("diseases", "disId", p(p, "diseId")) == null) return fail("疾病不存在");
        String bad = checkQuestion(p);
        if (bad != null) return fail(bad);
        JsonObject q = obj("qusId", newId(), "diseId", p(p, "diseId"), "doctorId", s(d, "userId"), "isSys", "0",
                "type", p(p, "type"), "content", p(p, "content").trim(), "options", "1".equals(p(p, "type")) ? "" : p(p, "options"));
        state.getAsJsonArray("questions").add(q);
        return ok(obj("qusId", s(q, "qusId")));
    }

    private static String checkQuestion(Map<String, String> p) {
        String type = p(p, "type");
        if (!type.matches("[123]")) return "问题类型错误";
        if (p(p, "content").trim().isEmpty()) return "请输入问题";
        if ("1".equals(type)) return null;
        int n = 0;
        for (String o : p(p, "options").split(",\\|,")) {
            if (o.trim().isEmpty()) return "请填写完整选项内容";
            n++;
        }
        int min = "2".equals(type) ? 2 : 3;
        return n < min ? "选项至少" + min + "个" : null;
    }

    private static JsonObject clients(JsonObject d, Map<String, String> p) {
        String type = p(p, "type");
        String name = p(p, "name").trim();
        Predicate<JsonObject> f;
        if ("1".equals(type)) f = c -> "1".equals(s(c, "isSign"));
        else if ("2".equals(type)) f = c -> !"1".equals(s(c, "isSign"));
        else if ("3".equals(type)) f = c -> s(c, "name").contains(name);
        else return fail("患者类型错误");
        List<JsonObject> mine = where("patients", c -> s(c, "doctorId").equals(s(d, "userId")) && f.test(c));
        return ok(with("clientlist", rows(page(mine, p), "cid", "isSign", "headPic", "name", "sex", "age", "remark", "accId", "istalk")));
    }

    private static JsonObject clientDetail(JsonObject d, Map<String, String> p) {
        JsonObject c = myPatient(d, p(p, "clientId"));
        if (c == null) return fail("患者不存在");
        JsonObject data = pick(c, "name", "age", "sex", "headPic", "job", "allergicPill", "allergicFood");
        data.addProperty("clientId", s(c, "cid"));
        return ok(data);
    }

    private static JsonObject medicalist(JsonObject d, Map<String, String> p) {
        String cid = p(p, "clientId");
        if (myPatient(d, cid) == null) return fail("无权查看该患者的病历");
        List<JsonObject> recs = where("records", r -> s(r, "clientId").equals(cid));
        recs.sort(Comparator.comparing((JsonObject r) -> s(r, "clinicDate")).reversed());
        return ok(with("medicalist", rows(page(recs, p), "recId", "hosName", "clinicDate", "dctName", "descr", "type")));
    }

    private static JsonObject medicaldetail(JsonObject d, Map<String, String> p) {
        JsonObject r = myRecord(d, p(p, "recId"));
        if (r == null) return fail("病历不存在");
        JsonObject data = pick(r, "recId", "hosName", "clinicDate", "dctName", "descr", "result", "hosId");
        data.add("piclist", r.getAsJsonArray("piclist").deepCopy());
        data.add("quslist", r.getAsJsonArray("quslist").deepCopy());
        data.add("advices", r.getAsJsonArray("advices").deepCopy());
        return ok(data);
    }

    private static JsonObject calling(JsonObject d, Map<String, String> p) {
        JsonObject r = myRecord(d, p(p, "recId"));
        if (r == null) return fail("就医单不存在");
        if (p(p, "callee").isEmpty()) return fail("缺少被叫号码");
        if (p(p, "caller").isEmpty()) return fail("缺少主叫号码");
        JsonObject call = obj("callId", newId(), "recId", s(r, "recId"), "doctorId", s(d, "userId"), "reqType", p(p, "reqType"),
                "accId", p(p, "accId"), "caller", p(p, "caller"), "callee", p(p, "callee"), "time", now());
        state.getAsJsonArray("calls").add(call);
        return ok(obj("callId", s(call, "callId")));
    }

    private static JsonObject advicelist(Map<String, String> p) {
        String diseId = p(p, "diseId");
        String type = p(p, "type");
        List<JsonObject> all = where("suggestions", a -> (diseId.isEmpty() || s(a, "diseId").equals(diseId))
                && (type.isEmpty() || s(a, "type").equals(type)));
        return ok(with("cntlist", rows(page(all, p), "adviceId", "content")));
    }

    private static JsonObject sentmdcresult(JsonObject d, Map<String, String> p) {
        JsonObject r = myRecord(d, p(p, "recId"));
        if (r == null) return fail("就医单不存在");
        JsonArray advices = new JsonArray();
        try {
            String text = p(p, "advices");
            for (JsonElement e : JsonParser.parseString(text.isEmpty() ? "[]" : text).getAsJsonArray()) {
                JsonObject a = pick(e.getAsJsonObject(), "type", "content");
                if (!s(a, "type").matches("[1234]")) return fail("建议类型错误");
                advices.add(a);
            }
        } catch (RuntimeException e) {
            return fail("建议格式错误");
        }
        if (p(p, "result").trim().isEmpty() && advices.size() == 0) return fail("请填写诊断结果或建议");
        r.addProperty("result", p(p, "result").trim());
        r.add("advices", advices);
        r.addProperty("status", "2");
        return ok(obj("recId", s(r, "recId")));
    }

    private static JsonObject orderStatus(JsonObject d, Map<String, String> p) {
        JsonObject o = find("orders", "orderId", p(p, "orderId"));
        if (o == null || !s(o, "doctorId").equals(s(d, "userId"))) return fail("订单不存在");
        if (!p(p, "status").matches("[0-9]")) return fail("订单状态错误");
        o.addProperty("status", p(p, "status"));
        return ok(obj("orderId", s(o, "orderId"), "status", s(o, "status")));
    }

    private static JsonObject medicalend(JsonObject d, Map<String, String> p) {
        JsonObject r = myRecord(d, p(p, "recId"));
        if (r == null) return fail("就医单不存在");
        if ("3".equals(s(r, "status"))) return fail("本次就医已结束");
        r.addProperty("status", "3");
        r.addProperty("endTime", now());
        JsonObject o = find("orders", "recId", s(r, "recId"));
        if (o != null) o.addProperty("status", "3");
        return ok(obj("recId", s(r, "recId")));
    }

    private static JsonObject cert(JsonObject d, Map<String, String> p) {
        String name = p(p, "name").trim();
        String idNo = p(p, "idNo").trim();
        String hospital = p(p, "hospital").trim();
        String wtId = p(p, "wtId");
        if (name.isEmpty()) return fail("请输入姓名");
        if (!idNo.matches("\\d{15}|\\d{17}[0-9Xx]")) return fail("请输入正确的身份证号");
        if (hospital.isEmpty()) return fail("请选择就职医院地址");
        if (find("workTitles", "wtId", wtId) == null) return fail("请选择你的职称");
        if (d.getAsJsonArray("certificate").size() == 0) return fail("请上传医生执业资格证");
        if ("3".equals(s(d, "isPass"))) return fail("您已通过认证");
        d.addProperty("name", name);
        d.addProperty("idNo", idNo);
        d.addProperty("hospital", hospital);
        d.addProperty("wtId", wtId);
        String city = !p(p, "cityId").isEmpty() ? p(p, "cityId") : p(p, "cityCode");
        if (!city.isEmpty()) d.addProperty("certCity", city);
        d.addProperty("certLongitude", p(p, "longitude"));
        d.addProperty("certLatitude", p(p, "latitude"));
        d.addProperty("isPass", "2");
        return ok(obj("isPass", "2"));
    }

    private static JsonObject certPicUpload(JsonObject d, Map<String, Upload> files) {
        if (files.isEmpty()) return fail("没有上传文件");
        JsonArray list = new JsonArray();
        for (Upload u : files.values()) {
            String url = store(u);
            JsonObject pic = obj("picId", url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('.')), "picUrl", url);
            d.getAsJsonArray("certificate").add(pic);
            list.add(pic.deepCopy());
        }
        JsonObject data = list.get(0).getAsJsonObject().deepCopy();
        data.add("list", list);
        return ok(data);
    }

    private static JsonObject certPicDel(JsonObject d, Map<String, String> p) {
        String id = !p(p, "picId").isEmpty() ? p(p, "picId") : p(p, "id");
        JsonArray certs = d.getAsJsonArray("certificate");
        for (JsonElement e : certs) {
            if (s(e.getAsJsonObject(), "picId").equals(id)) {
                certs.remove(e);
                return ok(obj("picId", id));
            }
        }
        return fail("图片不存在");
    }

    private static JsonObject feedBack(JsonObject d, Map<String, String> p) {
        String content = p(p, "content").trim();
        if (content.isEmpty()) return fail("请输入反馈内容");
        if (content.length() > 500) return fail("反馈内容不能超过500字");
        JsonObject f = obj("feedbackId", newId(), "doctorId", s(d, "userId"), "content", content, "time", now());
        state.getAsJsonArray("feedbacks").add(f);
        return ok(obj("feedbackId", s(f, "feedbackId")));
    }

    private static JsonObject impresslist(JsonObject d, Map<String, String> p) {
        List<JsonObject> all = where("impresses", i -> s(i, "doctorId").equals(s(d, "userId")));
        all.sort(Comparator.comparing((JsonObject i) -> s(i, "startTime")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject i : page(all, p)) {
            JsonObject row = pick(i, "impressId", "clientName", "headPic", "score", "content");
            row.addProperty("createTime", s(i, "startTime"));
            out.add(row);
        }
        return ok(with("impress", out));
    }

    private static JsonObject doctorImpress(JsonObject d, Map<String, String> p) {
        JsonObject r = myRecord(d, p(p, "recId"));
        if (r == null) return fail("就医单不存在");
        String content = p(p, "content").trim();
        if (content.isEmpty()) return fail("请填写评价内容");
        String score = p(p, "score");
        if (!score.isEmpty() && !score.matches("[1-5]")) return fail("评分错误");
        JsonObject im = obj("impressId", newId(), "doctorId", s(d, "userId"), "recId", s(r, "recId"), "clientId", s(r, "clientId"),
                "hosId", p(p, "hosId"), "score", score, "content", content, "time", now());
        state.getAsJsonArray("doctorImpresses").add(im);
        r.add("doctorImpress", im.deepCopy());
        return ok(obj("impressId", s(im, "impressId")));
    }

    // ------------------------------------------------------------------ wallet

    private static JsonObject walletDetail(JsonObject d) {
        String id = s(d, "userId");
        String month = new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(new Date());
        double amount = 0, inMonth = 0;
        for (JsonObject i : where("incomes", i -> s(i, "doctorId").equals(id))) {
            double m = i.get("money").getAsDouble();
            amount += m;
            if (s(i, "payDate").startsWith(month)) inMonth += m;
        }
        String last = "";
        for (JsonObject o : where("outlays", o -> s(o, "doctorId").equals(id))) {
            if (s(o, "startTime").compareTo(last) > 0) last = s(o, "startTime");
        }
        boolean hasCard = !where("outlayTypes", t -> s(t, "doctorId").equals(id)).isEmpty();
        return obj("amount", money(amount), "balance", money(toDouble(s(d, "balance"))), "month", money(inMonth),
                "remainTime", remainTime(last), "hasCard", hasCard ? "1" : "0");
    }

    /** "0" when a withdrawal is allowed now, else the whole days left of the 7 (the app adds "天"). */
    private static String remainTime(String lastWithdrawal) {
        if (lastWithdrawal.isEmpty()) return "0";
        try {
            long since = System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).parse(lastWithdrawal).getTime();
            long left = 7L * 24 * 3600 * 1000 - since;
            if (left <= 0) return "0";
            return String.valueOf((left + 86399999L) / 86400000L);
        } catch (java.text.ParseException e) {
            return "0";
        }
    }

    private static JsonObject outlayTypes(JsonObject d) {
        JsonArray out = new JsonArray();
        for (JsonObject t : where("outlayTypes", t -> s(t, "doctorId").equals(s(d, "userId")))) out.add(outlayRow(d, t));
        return ok(with("outlayType", out));
    }

    private static JsonObject outlayRow(JsonObject d, JsonObject t) {
        JsonObject bank = find("banks", "bankId", s(t, "bankId"));
        return obj("outlayId", s(t, "outlayId"), "bankName", bank == null ? "" : s(bank, "bankName"),
                "bankNo", maskCard(s(t, "bankNo")), "picUrl", bank == null ? "" : s(bank, "picUrl"),
                "color", bank == null ? "red" : s(bank, "color"), "doctorName", s(d, "name"));
    }

    private static JsonObject addType(JsonObject d, Map<String, String> p) {
        String no = p(p, "bankNo").replace(" ", "");
        if (!no.matches("\\d{12,19}")) return fail("请输入正确的银行卡号");
        if (find("banks", "bankId", p(p, "bankId")) == null) return fail("请选择银行");
        if (!where("outlayTypes", t -> s(t, "doctorId").equals(s(d, "userId")) && s(t, "bankNo").equals(no)).isEmpty()) {
            return fail("该银行卡已添加");
        }
        JsonObject t = obj("outlayId", newId(), "doctorId", s(d, "userId"), "bankId", p(p, "bankId"), "bankNo", no);
        state.getAsJsonArray("outlayTypes").add(t);
        return ok(obj("outlayId", s(t, "outlayId")));
    }

    private static JsonObject delType(JsonObject d, Map<String, String> p) {
        JsonObject t = find("outlayTypes", "outlayId", p(p, "outlayId"));
        if (t == null || !s(t, "doctorId").equals(s(d, "userId"))) return fail("收款方式不存在");
        state.getAsJsonArray("outlayTypes").remove(t);
        return ok(obj("outlayId", s(t, "outlayId")));
    }

    private static JsonObject bankList() {
        return ok(with("bankList", rows(list("banks"), "bankId", "bankName")));
    }

    private static JsonObject outlayInsert(JsonObject d, Map<String, String> p) {
        JsonObject t = find("outlayTypes", "outlayId", p(p, "outlayId"));
        if (t == null || !s(t, "doctorId").equals(s(d, "userId"))) return fail("请选择收款方式");
        double amount = toDouble(p(p, "money"));
        double balance = toDouble(s(d, "balance"));
        if (!(amount > 0)) return fail("请输入提现金额");
        if (amount > balance + 1e-9) return fail("提现金额超过账户余额");
        String remain = walletDetail(d).get("remainTime").getAsString();
        if (!"0".equals(remain)) return fail("两次提现时间间隔需要超过7天，您距离下次提现还需要" + remain + "天");
        d.addProperty("balance", money(balance - amount));
        JsonObject row = outlayRow(d, t);
        JsonObject o = obj("outlayNo", newId(), "doctorId", s(d, "userId"), "outlayId", s(t, "outlayId"),
                "bankName", s(row, "bankName"), "bankNo", s(row, "bankNo"), "doctorName", s(d, "name"),
                "money", Math.round(amount * 100) / 100.0, "startTime", now(), "status", "0");
        state.getAsJsonArray("outlays").add(o);
        return ok(obj("outlayNo", s(o, "outlayNo"), "balance", s(d, "balance")));
    }

    private static JsonObject incomes(JsonObject d, Map<String, String> p) {
        List<JsonObject> all = where("incomes", i -> s(i, "doctorId").equals(s(d, "userId")));
        all.sort(Comparator.comparing((JsonObject i) -> s(i, "payDate")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject i : page(all, p)) {
            out.add(obj("clientName", s(i, "clientName"), "type", s(i, "type"), "money", i.get("money").getAsDouble(), "payDate", s(i, "payDate")));
        }
        return ok(with("income", out));
    }

    private static JsonObject outlays(JsonObject d, Map<String, String> p) {
        List<JsonObject> all = where("outlays", o -> s(o, "doctorId").equals(s(d, "userId")));
        all.sort(Comparator.comparing((JsonObject o) -> s(o, "startTime")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject o : page(all, p)) {
            out.add(obj("bankName", s(o, "bankName"), "bankNo", s(o, "bankNo"), "doctorName", s(o, "doctorName"),
                    "money", o.get("money").getAsDouble(), "startTime", s(o, "startTime"), "status", s(o, "status")));
        }
        return ok(with("outlay", out));
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject auth(Map<String, String> p) {
        JsonObject d = find("doctors", "userId", p(p, "userId"));
        String token = p(p, "token");
        return d != null && !token.isEmpty() && token.equals(s(d, "token")) ? d : null;
    }

    private static JsonObject myPatient(JsonObject d, String cid) {
        JsonObject c = find("patients", "cid", cid);
        return c != null && s(c, "doctorId").equals(s(d, "userId")) ? c : null;
    }

    private static JsonObject myRecord(JsonObject d, String recId) {
        JsonObject r = find("records", "recId", recId);
        if (r == null) return null;
        return s(r, "doctorId").equals(s(d, "userId")) || myPatient(d, s(r, "clientId")) != null ? r : null;
    }

    /** Keeps an upload in memory and gives its stand-in URL. */
    private static String store(Upload u) {
        String fn = u.fileName == null ? "" : u.fileName.toLowerCase(Locale.ROOT);
        String ext = fn.matches(".*\\.[a-z0-9]{1,5}") ? fn.substring(fn.lastIndexOf('.') + 1) : "png";
        String name = newId() + "." + ext;
        FILES.put(name, u);
        return BASE + "files/" + name;
    }

    private static String p(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static List<JsonObject> list(String coll) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray(coll)) out.add(e.getAsJsonObject());
        return out;
    }

    private static List<JsonObject> where(String coll, Predicate<JsonObject> f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(coll)) if (f.test(o)) out.add(o);
        return out;
    }

    private static JsonObject find(String coll, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject o : list(coll)) if (value.equals(s(o, key))) return o;
        return null;
    }

    /** One page (pageIndex from 1, pageSize); everything when the call sends no pageIndex. */
    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        if (!p.containsKey("pageIndex")) return all;
        int index = Math.max(1, (int) toDouble(p.getOrDefault("pageIndex", "1")));
        int size = (int) toDouble(p.getOrDefault("pageSize", "10"));
        if (size <= 0) size = 10;
        int from = (index - 1) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    /** Copies the keys as string values (nested arrays/objects as they are). */
    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            JsonElement e = src.get(k);
            o.add(k, e != null && (e.isJsonArray() || e.isJsonObject()) ? e.deepCopy() : new JsonPrimitive(s(src, k)));
        }
        return o;
    }

    private static JsonArray rows(List<JsonObject> src, String... keys) {
        JsonArray a = new JsonArray();
        for (JsonObject o : src) a.add(pick(o, keys));
        return a;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], v == null ? "" : v.toString());
        }
        return o;
    }

    private static JsonObject with(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject envelope(String status, String msg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private static JsonObject ok(JsonObject data) {
        return envelope("1", "成功", data);
    }

    private static JsonObject fail(String msg) {
        return envelope("0", msg, new JsonObject());
    }

    private static String newId() {
        return String.valueOf(++nextId);
    }

    private static String newToken() {
        return Long.toHexString(RND.nextLong()) + Long.toHexString(RND.nextLong());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static String maskCard(String no) {
        return no.length() <= 4 ? no : "**** **** **** " + no.substring(no.length() - 4);
    }

    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long u = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long v = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (u != v) return Long.compare(u, v);
        }
        return 0;
    }

    /** Replaces seed strings like "@-3d 10:30" / "@-3d" with real dates relative to today. */
    private static void resolveDates(JsonElement e) {
        Pattern rel = Pattern.compile("@(-?\\d+)d(?: (\\d\\d:\\d\\d))?");
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                    Matcher m = rel.matcher(v.getAsString());
                    if (m.matches()) {
                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(1)));
                        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime());
                        en.setValue(new JsonPrimitive(m.group(2) == null ? day : day + " " + m.group(2)));
                    }
                } else {
                    resolveDates(v);
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement v : e.getAsJsonArray()) resolveDates(v);
        }
    }
}
