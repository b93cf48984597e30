/*
 * Stands in for the servers behind the content library (com.welreren.content): its login by a user
 * token, content details and their comments, report reasons and reports, the cloud storage token and its image and audio upload,
 * and the publishing of rich content. Answers come from the server's in-memory state: what a run
 * seeded (putContent, putComment, putReportReasons), the report reasons it holds from the start and
 * what earlier calls stored (published content, reports, uploaded files).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ContentPaths {
    /** Comments in one page of /comments. */
    public static final int COMMENT_PAGE = 10;
    /** The answer to a detail, or report reasons, the server does not hold. */
    public static final int NOT_FOUND = 10801001;
    /** The answer to a report or publish missing a field it needs. */
    public static final int BAD_INPUT = 10801002;
    /** Where the cloud storage token sends uploads (host, port and path, no scheme). */
    public static final String SCLOUD = "127.0.0.1:" + StandInServer.PORT + "/content/scloud";

    private ContentPaths() {
    }

    /** Registers the paths and the state they read (once per server). */
    public static synchronized void register(StandInServer server) {
        if (server.state.containsKey("contentDetails")) {
            return;
        }
        server.state.put("contentDetails", new ConcurrentHashMap<String, JsonObject>());
        server.state.put("contentComments", new ConcurrentHashMap<String, List<JsonObject>>());
        server.state.put("reportReasons", new ConcurrentHashMap<String, JsonArray>());
        server.state.put("reports", new CopyOnWriteArrayList<JsonObject>());
        server.state.put("contentStokens", new ConcurrentHashMap<String, Boolean>());
        server.state.put("publishedContents", new CopyOnWriteArrayList<JsonObject>());
        server.route("apirouter.example", StandInServer.ADDRESS);
        // the reasons of every report type (ReportAssist.TYPE_*), held from the start
        String[] reasonNames = {"广告营销", "色情低俗", "谣言", "诈骗", "人身攻击", "其他"};
        for (String type : new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "14", "15"}) {
            JsonArray reasons = new JsonArray();
            for (int i = 0; i < reasonNames.length; i++) {
                JsonObject reason = new JsonObject();
                reason.addProperty("reasonId", String.valueOf(i + 1));
                reason.addProperty("reasonName", reasonNames[i]);
                reasons.add(reason);
            }
            putReportReasons(server, type, reasons);
        }

        // The content library's login: a token the user server issued, answered with that user.
        server.on("/login", call -> {
            String userId = StartPaths.tokens(server).get(String.valueOf(call.param("loginName")));
            JsonObject account = null;
            for (JsonObject user : StartPaths.users(server).values()) {
                if (user.get("userId").getAsString().equals(userId)) {
                    account = user;
                }
            }
            if (account == null) {
                return StandInServer.Reply.fail(StartPaths.TOKEN_INVALID, "登录已失效");
            }
            JsonObject data = new JsonObject();
            data.addProperty("identityId", userId);
            data.addProperty("identityToken", call.param("loginName"));
            data.addProperty("title", account.get("nickName").getAsString());
            data.add("mobile", account.get("mobile"));
            data.add("personToken", account.get("personToken"));
            return StandInServer.Reply.ok(data);
        });
        server.on("/detail", call -> {
            JsonObject detail = details(server).get(String.valueOf(call.param("contentId")));
            return detail == null ? StandInServer.Reply.fail(NOT_FOUND, "内容不存在") : StandInServer.Reply.ok(detail);
        });
        // The comments after previousId (from the first when absent), a page at a time.
        server.on("/comments", call -> {
            List<JsonObject> all = comments(server, String.valueOf(call.param("objectId")));
            String previousId = call.param("previousId");
            int from = 0;
            if (previousId != null) {
                for (int i = 0; i < all.size(); i++) {
                    if (previousId.equals(all.get(i).get("commentId").getAsString())) {
                        from = i + 1;
                    }
                }
            }
            JsonArray page = new JsonArray();
            for (int i = from; i < all.size() && i < from + COMMENT_PAGE; i++) {
                page.add(all.get(i));
            }
            JsonObject data = new JsonObject();
            data.addProperty("counter", all.size());
            data.add("commentList", page);
            data.addProperty("hasMore", from + COMMENT_PAGE < all.size() ? 1 : 0);
            return StandInServer.Reply.ok(data);
        });

        server.on("/user/getReportReasons", call -> {
            JsonArray reasons = reasons(server).get(String.valueOf(call.param("type")));
            return reasons == null ? StandInServer.Reply.fail(NOT_FOUND, "无举报原因") : StandInServer.Reply.ok(reasons);
        });
        server.on("/user/submitReport", call -> {
            JsonObject report = call.json();
            if (report == null || empty(report, "reportFeedId") || empty(report, "reasonId") || empty(report, "type")) {
                return StandInServer.Reply.fail(BAD_INPUT, "举报信息不完整");
            }
            JsonArray known = reasons(server).get(report.get("type").getAsString());
            if (known == null || !contains(known, "reasonId", report.get("reasonId").getAsString())) {
                return StandInServer.Reply.fail(BAD_INPUT, "举报原因不存在");
            }
            String reportId = UUID.randomUUID().toString();
            report.addProperty("reportId", reportId);
            reports(server).add(report);
            JsonObject data = new JsonObject();
            data.addProperty("reportId", reportId);
            return StandInServer.Reply.ok(data);
        });

        // Cloud storage: a token, then multipart uploads carrying it in the "stoken" header.
        server.on("/user/getSCloudToken", call -> {
            String stoken = UUID.randomUUID().toString();
            stokens(server).put(stoken, Boolean.TRUE);
            JsonObject data = new JsonObject();
            data.addProperty("scloudUrl", SCLOUD);
            data.addProperty("stoken", stoken);
            return StandInServer.Reply.ok(data);
        });
        server.on("/content/scloud/uploadFile", call -> {
            JsonObject reply = new JsonObject();
            StandInServer.Part file = call.part("file");
            if (call.header("stoken") == null || !stokens(server).containsKey(call.header("stoken"))) {
                reply.addProperty("code", "401");
                reply.addProperty("msg", "stoken无效");
            } else if (file == null) {
                reply.addProperty("code", "1");
                reply.addProperty("msg", "没有文件");
            } else {
                reply.addProperty("pubUrl", StandInServer.ADDRESS + "/files/" + keep(server, file.data, ""));
            }
            return StandInServer.Reply.json(200, reply);
        });
        server.on("/content/scloud/upload/audioconvert", call -> {
            JsonObject reply = new JsonObject();
            StandInServer.Part file = call.part("file");
            if (call.header("stoken") == null || !stokens(server).containsKey(call.header("stoken"))) {
                reply.addProperty("code", "401");
                reply.addProperty("msg", "stoken无效");
            } else if (file == null || !"mp3".equals(call.param("audioFormat"))) {
                reply.addProperty("code", "1");
                reply.addProperty("msg", "无法转换");
            } else {
                reply.addProperty("outputUrl", StandInServer.ADDRESS + "/files/" + keep(server, file.data, ".mp3"));
            }
            return StandInServer.Reply.json(200, reply);
        });

        // Publishing rich content, one path per channel; the content is kept with its channel path.
        StandInServer.Handler publish = call -> {
            JsonObject input = call.json();
            if (input == null || empty(input, "feedId")) {
                return StandInServer.Reply.fail(BAD_INPUT, "内容不完整");
            }
            JsonElement detail = input.get("detailContent");
            if (detail == null || !detail.isJsonArray() || detail.getAsJsonArray().size() == 0) {
                return StandInServer.Reply.fail(BAD_INPUT, "内容为空");
            }
            String contentId = UUID.randomUUID().toString();
            JsonObject stored = input.deepCopy();
            stored.addProperty("contentId", contentId);
            stored.addProperty("path", call.path);
            published(server).add(stored);
            JsonObject data = new JsonObject();
            data.addProperty("contentId", contentId);
            return StandInServer.Reply.ok(data);
        };
        server.on("/user/addTrendsContent", publish);
        server.on("/user/addGroupContent", publish);
        server.on("/user/addContent", publish);
    }

    /** Seeds a content detail: {author, title, from, createTime, mediaList, ...}. */
    public static void putContent(StandInServer server, String contentId, JsonObject detail) {
        detail.addProperty("contentId", contentId);
        details(server).put(contentId, detail);
    }

    /** Seeds a comment of an object, after the ones it holds: {commentId, author, content, createTime, ...}. */
    public static void putComment(StandInServer server, String objectId, JsonObject comment) {
        comments(server, objectId).add(comment);
    }

    /** Seeds the report reasons of a report type: {reasonId, reasonName} each. */
    public static void putReportReasons(StandInServer server, String type, JsonArray reasons) {
        reasons(server).put(type, reasons);
    }

    /** The reports received, in order. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> reports(StandInServer server) {
        return (List<JsonObject>) server.state.get("reports");
    }

    /** The contents published, in order, each with the path it came to. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> published(StandInServer server) {
        return (List<JsonObject>) server.state.get("publishedContents");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JsonObject> details(StandInServer server) {
        return (Map<String, JsonObject>) server.state.get("contentDetails");
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> comments(StandInServer server, String objectId) {
        return ((Map<String, List<JsonObject>>) server.state.get("contentComments"))
                .computeIfAbsent(objectId, k -> new CopyOnWriteArrayList<>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JsonArray> reasons(StandInServer server) {
        return (Map<String, JsonArray>) server.state.get("reportReasons");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Boolean> stokens(StandInServer server) {
        return (Map<String, Boolean>) server.state.get("contentStokens");
    }

    private static String keep(StandInServer server, byte[] data, String suffix) {
        String id = UUID.randomUUID() + suffix;
        server.files.put(id, data);
        return id;
    }

    private static boolean empty(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() || value.getAsString().isEmpty();
    }

    private static boolean contains(JsonArray items, String name, String value) {
        for (JsonElement item : items) {
            if (value.equals(item.getAsJsonObject().get(name).getAsString())) {
                return true;
            }
        }
        return false;
    }
}
