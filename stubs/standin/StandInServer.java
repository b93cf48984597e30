/*
 * Stands in for the app's back-end servers when it runs here (tests and the README start command):
 * the route server (/user/router/basicRouter, /user/router/domain), the CA-config service, the
 * storage-token service, the upload service, the file storage (sCloud) with block upload and
 * ranged download, and Qiniu's form upload. One HTTP server on loopback, at the port that
 * assets/toonconfigs*.zip main.json names in base_router_url; its route answers point every domain
 * key the code names at itself. Everything is kept in memory: answers come from what earlier calls
 * stored or what a run seeded. Other paths are added with on(path, handler).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class StandInServer {
    public static final int PORT = 47615;
    public static final String ADDRESS = "http://127.0.0.1:" + PORT;
    /** The Qiniu account the config package names for bucket imsystoon. */
    public static final String QINIU_AK = "standin-ak";
    public static final String QINIU_SK = "standin-sk";

    /** Answers one call. */
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private static StandInServer sInstance;
    private static final Gson GSON = new Gson();

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    /** Shared state of all handlers, by name. */
    public final Map<String, Object> state = new ConcurrentHashMap<>();
    /** Stored files by id: "&lt;stoid&gt;" or "qiniu/&lt;bucket&gt;/&lt;key&gt;". */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The route table: domain key to the addresses it points at. */
    public final Map<String, List<String>> routes = new ConcurrentHashMap<>();
    /** Calls being answered. */
    private final AtomicInteger answering = new AtomicInteger();

    private StandInServer() {
    }

    /** Starts the one server of this JVM, or returns it when it runs already. */
    public static synchronized StandInServer start() {
        if (sInstance != null) {
            return sInstance;
        }
        StandInServer server = new StandInServer();
        try {
            HttpServer http = bind();
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin");
                t.setDaemon(true);
                return t;
            }));
            http.createContext("/", server::serve);
            http.start();
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot listen on " + ADDRESS, e);
        }
        server.seed();
        server.registerNetworkPaths();
        sInstance = server;
        return server;
    }

    /** The server of this JVM, or null before it started. */
    public static synchronized StandInServer running() {
        return sInstance;
    }

    /** Waits up to timeoutMs until no call is being answered, three times in a row 20 ms apart; false on timeout. */
    public boolean awaitQuiet(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        int quiet = 0;
        while (quiet < 3) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            quiet = answering.get() == 0 ? quiet + 1 : 0;
            Thread.sleep(20);
        }
        return true;
    }

    /** Another run on this machine may hold the port for a while: wait for it, up to 3 minutes. */
    private static HttpServer bind() throws IOException {
        long end = System.currentTimeMillis() + 180000;
        while (true) {
            try {
                return HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
    }

    /**
     * Registers the handler of a path; a path ending in "/*" takes every path under it.
     */
    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** The handler registered for exactly this path, or null; lets a later file answer part of a path. */
    public Handler handler(String path) {
        return handlers.get(path);
    }

    /** Points domain keys at addresses (replacing what they pointed at). */
    public void route(String key, String... addresses) {
        routes.put(key, new ArrayList<>(Arrays.asList(addresses)));
    }

    private void seed() {
        for (String key : DOMAIN_KEYS) {
            route(key, ADDRESS);
        }
        route("up-z1.qiniup.com", ADDRESS + "/qiniu");
        state.put("routerVersion", "1");
        JsonObject caConfigs = new JsonObject();
        caConfigs.addProperty("version", "1");
        JsonObject configs = new JsonObject();
        JsonObject caConfig = new JsonObject();
        caConfig.addProperty("localCAEnable", "0");
        configs.add("CA_CONFIG", caConfig);
        configs.add("CA_KEYS", new JsonObject());
        caConfigs.add("configs", configs);
        state.put("caConfigs", caConfigs);
        Map<String, String> qiniuAccounts = new ConcurrentHashMap<>();
        qiniuAccounts.put(QINIU_AK, QINIU_SK);
        state.put("qiniuAccounts", qiniuAccounts);
        state.put("stokens", new ConcurrentHashMap<String, Long>());
        state.put("blockUploads", new ConcurrentHashMap<String, ByteArrayOutputStream>());
    }

    // ---------------------------------------------------------------- the network module's paths

    @SuppressWarnings("unchecked")
    private void registerNetworkPaths() {
        on("/user/router/basicRouter", call -> {
            JsonObject entry = new JsonObject();
            entry.add("app.syvero.com", GSON.toJsonTree(routes.get("app.syvero.com")));
            JsonArray basicRouter = new JsonArray();
            basicRouter.add(entry);
            JsonObject data = new JsonObject();
            data.add("basicRouter", basicRouter);
            return Reply.ok(data);
        });
        on("/user/router/domain", call -> {
            JsonArray domain = new JsonArray();
            for (Map.Entry<String, List<String>> route : routes.entrySet()) {
                JsonObject entry = new JsonObject();
                entry.add(route.getKey(), GSON.toJsonTree(route.getValue()));
                domain.add(entry);
            }
            JsonObject data = new JsonObject();
            data.addProperty("version", (String) state.get("routerVersion"));
            data.add("domain", domain);
            return Reply.ok(data);
        });
        on("/user/getCAConfigs", call -> {
            JsonObject stored = (JsonObject) state.get("caConfigs");
            JsonObject configs = new JsonObject();
            String moduleCode = call.param("moduleCode");
            for (String code : (moduleCode == null ? "" : moduleCode).split(",")) {
                JsonElement module = stored.getAsJsonObject("configs").get(code.trim());
                if (module != null) {
                    configs.add(code.trim(), module);
                }
            }
            JsonObject data = new JsonObject();
            data.add("version", stored.get("version"));
            data.add("configs", configs);
            return Reply.ok(data);
        });
        on("/user/obtainUserStoken", call -> {
            JsonObject token = new JsonObject();
            String stoken = UUID.randomUUID().toString();
            long end = System.currentTimeMillis() + 2 * 3600 * 1000L;
            ((Map<String, Long>) state.get("stokens")).put(stoken, end);
            token.addProperty("domain", "127.0.0.1");
            token.addProperty("stoken", stoken);
            token.addProperty("endDateTime", end);
            token.add("tokenList", new JsonArray());
            return Reply.ok(token);
        });
        // The upload service: the file and toonKey {bizKey, authKey}, answered as {code, data}.
        on("/uploadFile", call -> {
            Part file = call.part("file");
            JsonObject reply = new JsonObject();
            if (file == null) {
                reply.addProperty("result", "error");
                reply.addProperty("code", 1);
                return Reply.json(200, reply);
            }
            String stoid = store(file.data);
            JsonObject data = new JsonObject();
            data.addProperty("stoid", stoid);
            data.addProperty("url", ADDRESS + "/files/" + stoid);
            reply.addProperty("result", "success");
            reply.addProperty("code", 0);
            reply.add("data", data);
            return Reply.json(200, reply);
        });
        on("/files/*", call -> Reply.file(files.get(call.path.substring("/files/".length())), call.header("Range")));
        on("/downloadFile", call -> Reply.file(files.get(String.valueOf(call.param("stoid"))), call.header("Range")));
        // File storage: a token from /user/obtainUserStoken in the "stoken" header.
        on("/scloud/uploadFile", call -> {
            if (!validStoken(call)) {
                return Reply.json(401, result(401));
            }
            Part file = call.part("file");
            if (file == null) {
                return Reply.json(200, result(1));
            }
            return Reply.json(200, stored(store(file.data)));
        });
        on("/scloud/sTokenContinueUpload", call -> {
            if (!validStoken(call)) {
                return Reply.json(401, result(401));
            }
            Part block = call.part("file");
            Map<String, ByteArrayOutputStream> uploads = (Map<String, ByteArrayOutputStream>) state.get("blockUploads");
            String uuid = call.param("uuid");
            if (uuid == null || uuid.isEmpty()) {
                uuid = UUID.randomUUID().toString();
                uploads.put(uuid, new ByteArrayOutputStream());
            }
            ByteArrayOutputStream received = uploads.get(uuid);
            if (received == null || block == null) {
                return Reply.json(200, result(2));
            }
            if (Long.parseLong(call.param("offset")) != received.size()
                    || !hex("MD5", block.data).equals(call.param("currentMD5"))) {
                JsonObject reply = result(3);
                reply.addProperty("offset", received.size());
                reply.addProperty("uuid", uuid);
                return Reply.json(200, reply);
            }
            received.write(block.data);
            if ("true".equals(call.param("commit"))) {
                uploads.remove(uuid);
                byte[] whole = received.toByteArray();
                if (whole.length != Long.parseLong(call.param("length"))
                        || !hex("SHA-256", whole).equals(call.param("sha256"))) {
                    return Reply.json(200, result(4));
                }
                return Reply.json(200, stored(store(whole)));
            }
            JsonObject reply = result(0);
            reply.addProperty("uuid", uuid);
            reply.addProperty("offset", received.size());
            return Reply.json(200, reply);
        });
        on("/scloud/*", call -> validStoken(call)
                ? Reply.file(files.get(call.path.substring("/scloud/".length())), call.header("Range"))
                : Reply.json(401, result(401)));
        // Qiniu's form upload: token "ak:sign:encodedPolicy", key and file.
        on("/qiniu/*", call -> {
            if ("GET".equals(call.method)) {
                return Reply.file(files.get(call.path.substring(1)), call.header("Range"));
            }
            String error = checkQiniuToken(call.param("token"), call.param("key"));
            Part file = call.part("file");
            if (error == null && file == null) {
                error = "file is empty";
            }
            JsonObject reply = new JsonObject();
            if (error != null) {
                reply.addProperty("error", error);
                return Reply.json(401, reply);
            }
            String bucket = qiniuPolicy(call.param("token")).get("scope").getAsString().split(":")[0];
            // When the form names no key, this stub uses the lower-case hex SHA-1 of the file.
            // Qiniu instead uses the file's hash (its etag, a URL-safe Base64 value) as the key,
            // so keys made here differ from real ones.
            String key = call.param("key") != null ? call.param("key") : hex("SHA-1", file.data);
            // A scope that names only the bucket still overwrites an existing key here. Under such
            // a token, Qiniu refuses to replace an existing file that has different content.
            files.put("qiniu/" + bucket + "/" + key, file.data);
            // The reply is always just key and hash, and policy fields are ignored. On Qiniu, a
            // policy's returnBody sets what the reply carries.
            reply.addProperty("key", key);
            // The hash here is the lower-case hex MD5 of the file. Qiniu returns its etag, which
            // is built from SHA-1 and URL-safe Base64, so the two values never match.
            reply.addProperty("hash", hex("MD5", file.data));
            return Reply.json(200, reply);
        });
    }

    private String store(byte[] data) {
        String stoid = UUID.randomUUID().toString().replace("-", "");
        files.put(stoid, data);
        return stoid;
    }

    private static JsonObject result(int code) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        return reply;
    }

    private static JsonObject stored(String stoid) {
        JsonObject reply = result(0);
        reply.addProperty("stoid", stoid);
        reply.addProperty("pubUrl", ADDRESS + "/scloud/" + stoid);
        return reply;
    }

    @SuppressWarnings("unchecked")
    private boolean validStoken(Call call) {
        Long end = ((Map<String, Long>) state.get("stokens")).get(String.valueOf(call.header("stoken")));
        return end != null && end >= System.currentTimeMillis();
    }

    private static JsonObject qiniuPolicy(String token) {
        String[] parts = token.split(":");
        return JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Null when the token is signed by a known account, unexpired and covers the key. */
    @SuppressWarnings("unchecked")
    private String checkQiniuToken(String token, String key) throws Exception {
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3) {
            return "bad token";
        }
        String sk = ((Map<String, String>) state.get("qiniuAccounts")).get(parts[0]);
        if (sk == null) {
            return "app/accessKey is not found";
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(sk.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String sign = Base64.getUrlEncoder().encodeToString(mac.doFinal(parts[2].getBytes(StandardCharsets.UTF_8)));
        if (!sign.equals(parts[1])) {
            return "bad token";
        }
        JsonObject policy = qiniuPolicy(token);
        if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            return "expired token";
        }
        String[] scope = policy.get("scope").getAsString().split(":", 2);
        if (scope.length == 2 && !scope[1].equals(key)) {
            return "key doesn't match with scope";
        }
        return null;
    }

    static String hex(String algorithm, byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance(algorithm).digest(data)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- plumbing

    private void serve(HttpExchange exchange) throws IOException {
        answering.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            answering.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = new Call(exchange);
            Handler handler = handlers.get(call.path);
            if (handler == null) {
                String best = null;
                for (String path : handlers.keySet()) {
                    if (path.endsWith("/*") && call.path.startsWith(path.substring(0, path.length() - 1))
                            && (best == null || path.length() > best.length())) {
                        best = path;
                    }
                }
                handler = best == null ? null : handlers.get(best);
            }
            reply = handler == null ? Reply.json(404, result(404)) : handler.handle(call);
        } catch (Exception e) {
            JsonObject error = result(500);
            error.addProperty("message", String.valueOf(e));
            reply = Reply.json(500, error);
        }
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply.body);
        out.close();
    }

    /** One request: its method, path, query, headers and body, with the body's fields parsed. */
    public static final class Call {
        public final String method;
        public final String path;
        public final byte[] body;
        private final HttpExchange exchange;
        private final Map<String, String> fields = new LinkedHashMap<>();
        private final Map<String, Part> parts = new LinkedHashMap<>();
        private JsonObject json;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            body = readAll(exchange.getRequestBody());
            parseQuery(exchange.getRequestURI().getRawQuery());
            String type = String.valueOf(header("Content-Type"));
            if (type.contains("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8));
            } else if (type.contains("multipart/form-data")) {
                parseMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (type.contains("json") && body.length > 0) {
                JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                json = element.isJsonObject() ? element.getAsJsonObject() : null;
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** A field of the query, the form or the JSON body, as text; null when absent. */
        public String param(String name) {
            if (fields.containsKey(name)) {
                return fields.get(name);
            }
            JsonElement value = json == null ? null : json.get(name);
            if (value == null || value.isJsonNull()) {
                return null;
            }
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }

        /** The JSON body, or null when the body is not a JSON object. */
        public JsonObject json() {
            return json;
        }

        /** A multipart part, or null. */
        public Part part(String name) {
            return parts.get(name);
        }

        private void parseQuery(String query) throws IOException {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }

        private void parseMultipart(String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int headersStart = start + delimiter.length + 2;
                int next = indexOf(body, delimiter, headersStart);
                if (next < 0) {
                    break;
                }
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                if (fileName != null) {
                    parts.put(name, new Part(fileName, content));
                } else if (name != null) {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
                start = next;
            }
        }

        private static String attribute(String headers, String name) {
            int at = headers.indexOf("; " + name + "=\"");
            if (at < 0) {
                return null;
            }
            int from = at + name.length() + 4;
            return headers.substring(from, headers.indexOf('"', from));
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** A file part of a multipart body. */
    public static final class Part {
        public final String fileName;
        public final byte[] data;

        Part(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    /** An answer: status, headers and body. */
    public static final class Reply {
        final int status;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.body = body;
            headers.put("Content-Type", contentType);
        }

        /** {"meta":{"code":0,"message":"success"},"data":data}; data is turned into JSON. */
        public static Reply ok(Object data) {
            return envelope(0, "success", data);
        }

        /** An envelope carrying an error code and no data. */
        public static Reply fail(int code, String message) {
            return envelope(code, message, null);
        }

        public static Reply envelope(int code, String message, Object data) {
            JsonObject meta = new JsonObject();
            meta.addProperty("code", code);
            meta.addProperty("message", message);
            JsonObject envelope = new JsonObject();
            envelope.add("meta", meta);
            if (data != null) {
                envelope.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            }
            return json(200, envelope);
        }

        public static Reply json(int status, JsonElement body) {
            return new Reply(status, "application/json;charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        }

        /** A stored file, from the offset of a "bytes=N-" range (206); 404 when there is none. */
        public static Reply file(byte[] data, String range) {
            if (data == null) {
                return json(404, result(404));
            }
            // Only the start of the range is read. A range such as bytes=0-99 still returns every
            // byte through the last one, where a standard HTTP range reply would end at byte 99. A
            // suffix range such as bytes=-500 fails to parse here and becomes a 500 reply, where
            // HTTP would send the last 500 bytes.
            long from = range != null && range.startsWith("bytes=") ? Long.parseLong(range.substring(6, range.indexOf('-'))) : 0;
            if (from > data.length) {
                return new Reply(416, "application/octet-stream", new byte[0]);
            }
            Reply reply = new Reply(range == null ? 200 : 206, "application/octet-stream",
                    Arrays.copyOfRange(data, (int) from, data.length));
            reply.headers.put("Accept-Ranges", "bytes");
            if (range != null) {
                reply.headers.put("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
            }
            return reply;
        }
    }

    /** Every domain key the code names; each points at this server. */
    private static final String[] DOMAIN_KEYS = {
            "activities.toon.mobi", "admanage.syvero.com", "apatch.syvero.com", "api.agency.syvero.com",
            "api.app.example", "api.app.syvero.com", "api.app.vendor.example", "api.appconfig.syvero.com",
            "api.appdown.syvero.com", "api.authen.syvero.com", "api.bjtoon.syvero.com", "api.caconfig.syvero.com",
            "api.collect.syvero.com", "api.comment.service.syvero.com", "api.community.syvero.com",
            "api.contentsupport.syvero.com", "api.credit.service.example", "api.css.syvero.com",
            "api.ecard.syvero.com", "api.example", "api.feed.syvero.com", "api.forum-service.example",
            "api.forum.example", "api.found.syvero.com", "api.gift.syvero.com", "api.group.example",
            "api.group.syvero.com", "api.group.vendor.example", "api.groupchat.example",
            "api.groupcontent.syvero.com", "api.gvcontact.syvero.com", "api.headline.example",
            "api.homepage.affair.optimizesearch.syvero.com", "api.homepage.app.example",
            "api.homepage.fzinteraction.syvero.com", "api.homepage.fzinterown.syvero.com",
            "api.homepage.fzinterpub.syvero.com", "api.homepage.syvero.com", "api.im.syvero.com",
            "api.initialapp.syvero.com", "api.interaction-config.app.example", "api.interaction.app.example",
            "api.interown.app.example", "api.interpub.app.example", "api.keywordsearch.com", "api.links.example",
            "api.matters.syvero.com", "api.mix.syvero.com", "api.new.groupchat.syvero.com",
            "api.news-service.example", "api.news.example", "api.pay.syvero.com", "api.plugin.syvero.com",
            "api.points.service.example", "api.prompting.syvero.com", "api.report.example",
            "api.report.syvero.com", "api.resource.example", "api.resource.syvero.com",
            "api.resource.upload-service.example", "api.signon.syvero.com", "api.staffcss.syvero.com",
            "api.theme.syvero.com", "api.tnotice.syvero.com", "api.tooncommon.syvero.com",
            "api.topiccontent.syvero.com", "api.transit.example", "api.unreadtip.syvero.com",
            "api.visitor.sample-host.example", "api.workbench.torg.syvero.com", "apicams.syvero.com",
            "app.syvero.com", "appeal-progress.service.example", "appeal.service.example",
            "asking-politics.example", "beacon.toon.mobi", "bizcontact.qitoon.com", "bizcustomer.qitoon.com",
            "cardsearch.syvero.com", "collect-api.example", "corp-c.example", "creditscore.syvero.com",
            "css-api.example", "da.syswin.com", "esclient.vendor.example", "feed-service.example",
            "forum.host.example", "group-api.example", "groupchatpay.syvero.com", "ibeacon.toon.mobi",
            "idcode.service.example", "integral.example", "integral.syswin.com", "invitationprize.syvero.com",
            "mail-b.example", "msg-a.example", "new.api.facebag.syvero.com", "new.card.syvero.com",
            "new.contact.syvero.com", "new.group.syvero.com", "new.org.syvero.com", "new.user.syvero.com",
            "opensearch.syvero.com", "operatingplatform.syvero.com", "paygate.syvero.com",
            "redpacket.syvero.com", "staff-api.example", "topic-api.example", "v3.api.socialaround.syvero.com",
    };
}
