/*
 * Stands in for the servers of the home page, the affairs page, the government contact directory
 * and the skin service: the app groups of the home page and their settings, the notices, the
 * service search and keywords, all services and "my apps", visit records, the user's organisations,
 * the government units a user claims, the messages left to them and their staff, and the app theme
 * with its skin package. Answers come from the server's in-memory state: what a run seeded
 * (register seeds a small city: app groups, notices, units and staff, an organisation and a theme
 * for the account StartPaths makes) and what earlier calls stored (claimed units, messages, my
 * apps, visit records, call records, user binds).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class HomePaths {
    /** The answer to a unit, message or org that the server does not hold. */
    public static final int NOT_FOUND = 10801001;
    /** The answer to claiming a unit the user has claimed already. */
    public static final int ALREADY_ADDED = 10801002;
    /** The answer to a message with no text. */
    public static final int EMPTY_MESSAGE = 10801003;
    /** The file id of the seeded skin package (served at /files/&lt;id&gt;). */
    public static final String SKIN_FILE = "SkinResource.zip";

    private HomePaths() {
    }

    /** Registers the paths and the state they read (once per server), and seeds the city. */
    public static synchronized void register(StandInServer server) {
        if (server.state.containsKey("homeGroups")) {
            return;
        }
        server.state.put("homeGroups", new CopyOnWriteArrayList<JsonObject>());
        server.state.put("serviceGroups", new CopyOnWriteArrayList<JsonObject>());
        server.state.put("homeSettings", new JsonObject());
        server.state.put("homeNotices", new CopyOnWriteArrayList<JsonObject>());
        server.state.put("homeKeywords", new CopyOnWriteArrayList<String>());
        server.state.put("selfMenu", new CopyOnWriteArrayList<String>());
        server.state.put("visitRecords", new CopyOnWriteArrayList<JsonObject>());
        server.state.put("userOrgs", new ConcurrentHashMap<String, JsonObject>());
        server.state.put("userBinds", new CopyOnWriteArrayList<JsonObject>());
        server.state.put("govUnits", new CopyOnWriteArrayList<JsonObject>());
        server.state.put("ownUnits", new ConcurrentHashMap<String, Set<Integer>>());
        server.state.put("govMessages", new CopyOnWriteArrayList<JsonObject>());
        server.state.put("messageSeq", new AtomicInteger(0));
        server.state.put("govStaff", new CopyOnWriteArrayList<JsonObject>());
        server.state.put("orgFunctions", new CopyOnWriteArrayList<JsonObject>());
        server.state.put("callRecords", new CopyOnWriteArrayList<JsonObject>());
        server.state.put("appTheme", new JsonObject());
        seed(server);

        // home page and affairs page
        server.on("/settings/info", call -> StandInServer.Reply.ok(settings(server)));
        server.on("/homepage/info", call -> {
            JsonObject data = new JsonObject();
            data.add("appGroups", copy(groups(server, "homeGroups")));
            data.add("specialGroups", new JsonArray());
            data.add("version", settings(server).get("dataVersion"));
            data.addProperty("district", call.param("region"));
            data.addProperty("role", call.param("role"));
            return StandInServer.Reply.ok(data);
        });
        server.on("/secondpage/info", call -> {
            JsonObject data = new JsonObject();
            JsonArray groups = copy(groups(server, "serviceGroups"));
            // the 我的应用 group holds the ids server/selfMenu stored, in their order, once stored
            for (JsonElement group : groups) {
                if ("B9999".equals(group.getAsJsonObject().get("style").getAsString()) && !selfMenu(server).isEmpty()) {
                    JsonArray mine = new JsonArray();
                    for (String id : selfMenu(server)) {
                        for (JsonObject app : allApps(server)) {
                            if (id.equals(app.get("id").getAsString())) {
                                mine.add(app.deepCopy());
                            }
                        }
                    }
                    group.getAsJsonObject().add("appInfoList", mine);
                }
            }
            data.add("appGroups", groups);
            return StandInServer.Reply.ok(data);
        });
        // the custom services that are still offered; with no ids, the user's "my apps" (the ids
        // server/selfMenu stored, else the apps of the home page's 1001 group)
        server.on("/app/filter", call -> {
            List<String> ids = strings(call.json(), "ids");
            if (ids.isEmpty()) {
                ids = new ArrayList<>(selfMenu(server));
                for (JsonObject group : groups(server, "homeGroups")) {
                    if (ids.isEmpty() && "1001".equals(group.get("style").getAsString())) {
                        for (JsonElement app : group.getAsJsonArray("appInfoList")) {
                            ids.add(app.getAsJsonObject().get("id").getAsString());
                        }
                    }
                }
            }
            JsonArray apps = new JsonArray();
            for (JsonObject app : allApps(server)) {
                if (ids.contains(app.get("id").getAsString())) {
                    apps.add(app);
                }
            }
            JsonObject data = new JsonObject();
            data.add("apps", apps);
            return StandInServer.Reply.ok(data);
        });
        StandInServer.Handler search = call -> {
            String title = String.valueOf(call.param("title")).trim();
            JsonArray apps = new JsonArray();
            for (JsonObject app : allApps(server)) {
                if (!title.isEmpty() && app.get("appTitle").getAsString().contains(title)) {
                    apps.add(app);
                }
            }
            JsonObject data = new JsonObject();
            data.add("apps", apps);
            return StandInServer.Reply.ok(data);
        };
        server.on("/app/searchAll", search);
        server.on("/app/search", search);
        server.on("/keywordSearch", call -> {
            JsonArray list = new JsonArray();
            for (String word : keywords(server)) {
                JsonObject keyWord = new JsonObject();
                keyWord.addProperty("keyWord", word);
                list.add(keyWord);
            }
            JsonObject data = new JsonObject();
            data.add("apps", list);
            return StandInServer.Reply.ok(data);
        });
        server.on("/notice/list", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject notice : notices(server)) {
                list.add(notice);
            }
            return StandInServer.Reply.ok(list);
        });
        server.on("/server/selfMenu", call -> {
            selfMenu(server).clear();
            for (String id : String.valueOf(call.param("ids")).split(",")) {
                if (!id.trim().isEmpty()) {
                    selfMenu(server).add(id.trim());
                }
            }
            return StandInServer.Reply.ok(new JsonObject());
        });
        server.on("/userVisitRecord/addVisitingRecord", call -> {
            visits(server).add(call.json() == null ? new JsonObject() : call.json());
            return StandInServer.Reply.ok(new JsonObject());
        });
        server.on("/org/getOrgList", call -> {
            JsonObject orgs = userOrgs(server).get(String.valueOf(call.param("phone")));
            if (orgs == null) {
                orgs = new JsonObject();
                orgs.add("torg", new JsonArray());
                orgs.add("orgUserInfos", new JsonArray());
            }
            return StandInServer.Reply.ok(orgs);
        });
        server.on("/user/userBind", call -> {
            binds(server).add(call.json());
            return StandInServer.Reply.ok(new JsonObject());
        });

        // government contact directory
        server.on("/app/dept/listOwnDept", call -> {
            Set<Integer> own = own(server, call);
            JsonArray deptList = new JsonArray();
            int messageStatus = 0;
            for (JsonObject unit : units(server)) {
                if (own.contains(unit.get("id").getAsInt())) {
                    deptList.add(unit);
                    messageStatus = Math.max(messageStatus, unit.get("messageStatus").getAsInt());
                }
            }
            JsonObject data = new JsonObject();
            data.add("deptList", deptList);
            data.addProperty("messageStatus", messageStatus);
            return StandInServer.Reply.ok(data);
        });
        server.on("/app/dept/listCDept", call -> {
            JsonArray children = new JsonArray();
            for (JsonObject unit : units(server)) {
                if (String.valueOf(call.param("id")).equals(unit.get("parentId").getAsString())) {
                    children.add(unit);
                }
            }
            return StandInServer.Reply.ok(children);
        });
        server.on("/app/dept/listNotOwnDept", call -> {
            Set<Integer> own = own(server, call);
            String name = call.param("deptName");
            JsonArray list = new JsonArray();
            for (JsonObject unit : units(server)) {
                if (unit.get("parentId").getAsInt() == 0 && !own.contains(unit.get("id").getAsInt())
                        && (name == null || unit.get("name").getAsString().contains(name))) {
                    list.add(unit);
                }
            }
            return StandInServer.Reply.ok(list);
        });
        server.on("/app/dept/addDept", call -> {
            JsonObject unit = unit(server, call.param("id"));
            if (unit == null || unit.get("parentId").getAsInt() != 0) {
                return StandInServer.Reply.fail(NOT_FOUND, "单位不存在");
            }
            if (!own(server, call).add(unit.get("id").getAsInt())) {
                return StandInServer.Reply.fail(ALREADY_ADDED, "已添加过该单位");
            }
            return StandInServer.Reply.ok(new JsonObject());
        });
        server.on("/app/dept/deleteOwnDept", call -> {
            JsonObject unit = unit(server, call.param("id"));
            if (unit == null || !own(server, call).remove(unit.get("id").getAsInt())) {
                return StandInServer.Reply.fail(NOT_FOUND, "未添加该单位");
            }
            return StandInServer.Reply.ok(new JsonObject());
        });
        server.on("/app/getHomePageList", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject function : functions(server)) {
                list.add(function);
            }
            return StandInServer.Reply.ok(list);
        });
        server.on("/app/message/leaveMessage", call -> {
            JsonObject unit = unit(server, call.param("deptId"));
            String text = call.param("messageInfo");
            if (unit == null) {
                return StandInServer.Reply.fail(NOT_FOUND, "单位不存在");
            }
            if (text == null || text.trim().isEmpty()) {
                return StandInServer.Reply.fail(EMPTY_MESSAGE, "留言内容为空");
            }
            addMessage(server, String.valueOf(call.header("X-Toon-User-ID")), unit, text, null);
            return StandInServer.Reply.ok(new JsonObject());
        });
        server.on("/app/message/listMessage", call -> {
            boolean answered = "2".equals(call.param("answerStatus"));
            JsonArray list = new JsonArray();
            for (JsonObject message : messages(server)) {
                if (message.get("userId").getAsString().equals(String.valueOf(call.header("X-Toon-User-ID")))
                        && !message.get("answerInfo").getAsString().isEmpty() == answered) {
                    list.add(message);
                }
            }
            return StandInServer.Reply.ok(list);
        });
        server.on("/app/message/messageDetail", call -> {
            for (JsonObject message : messages(server)) {
                if (message.get("id").getAsString().equals(String.valueOf(call.param("id")))
                        && message.get("userId").getAsString().equals(String.valueOf(call.header("X-Toon-User-ID")))) {
                    return StandInServer.Reply.ok(message);
                }
            }
            return StandInServer.Reply.fail(NOT_FOUND, "留言不存在");
        });
        server.on("/contact/search", call -> {
            String keyword = String.valueOf(call.param("keyword"));
            JsonArray users = new JsonArray();
            for (JsonObject staff : staff(server)) {
                if (staff.get("name").getAsString().contains(keyword)) {
                    users.add(staff);
                }
            }
            JsonObject data = new JsonObject();
            data.add("users", users);
            return StandInServer.Reply.ok(data);
        });
        server.on("/feedback/addCallRecord", call -> {
            JsonObject record = call.json() == null ? new JsonObject() : call.json();
            record.addProperty("userId", String.valueOf(call.header("X-Toon-User-ID")));
            calls(server).add(record);
            return StandInServer.Reply.ok(new JsonObject());
        });

        // skin; the skin module joins its domain (ending in "/") and this path (starting with "/"):
        // the JDK's server reads the request "//user/getAppTheme" as authority "user" and path
        // "/getAppTheme", so both name this path
        StandInServer.Handler appTheme = call -> StandInServer.Reply.ok(theme(server));
        server.on("/user/getAppTheme", appTheme);
        server.on("/getAppTheme", appTheme);
    }

    // ---------------------------------------------------------------- seeding, for tests and runs

    /** Makes an app (FirstPageInfo): id, title, url, and its type (0 H5, 1 native package). */
    public static JsonObject app(long id, String title, String url) {
        JsonObject app = new JsonObject();
        app.addProperty("id", id);
        app.addProperty("appId", id);
        app.addProperty("appTitle", title);
        app.addProperty("appSubTitle", title + "服务");
        app.addProperty("appUrl", url);
        app.addProperty("appIcon", "");
        app.addProperty("appPic", "");
        app.addProperty("appType", 0);
        app.addProperty("isAuthentication", 0);
        app.addProperty("state", 1);
        app.addProperty("recentlyUse", 0);
        return app;
    }

    /** Makes an app group: its id, style (the holder type), title and apps. */
    public static JsonObject group(long id, String style, String title, JsonObject... apps) {
        JsonObject group = new JsonObject();
        group.addProperty("appGroupId", id);
        group.addProperty("style", style);
        group.addProperty("title", title);
        group.addProperty("isOrg", 0);
        JsonArray list = new JsonArray();
        for (JsonObject app : apps) {
            list.add(app);
        }
        group.add("appInfoList", list);
        return group;
    }

    /** Replaces the home page groups (homeGroups) or the all-services groups (serviceGroups). */
    public static void setGroups(StandInServer server, String which, JsonObject... groups) {
        register(server);
        List<JsonObject> list = groups(server, which);
        list.clear();
        for (JsonObject group : groups) {
            list.add(group);
        }
    }

    /** Adds a notice: its id, title and publish time (ms); linkType 0 opens the notice list. */
    public static void putNotice(StandInServer server, long id, String title, long publishTime) {
        register(server);
        JsonObject notice = new JsonObject();
        notice.addProperty("id", id);
        notice.addProperty("title", title);
        notice.addProperty("linkType", 0);
        notice.addProperty("publishTime", publishTime);
        notice.addProperty("updateDate", publishTime);
        notices(server).add(notice);
    }

    /** Adds a government unit; parentId 0 makes a first-level unit, others are its departments. */
    public static JsonObject putUnit(StandInServer server, int id, int parentId, String name, String address, String phone) {
        register(server);
        JsonObject unit = new JsonObject();
        unit.addProperty("id", id);
        unit.addProperty("parentId", parentId);
        unit.addProperty("name", name);
        unit.addProperty("address", address);
        unit.addProperty("phone", phone);
        unit.addProperty("latitude", String.valueOf(31.3 + id / 1000.0));
        unit.addProperty("longitude", String.valueOf(120.6 + id / 1000.0));
        unit.addProperty("haveCept", 0);
        unit.addProperty("messageStatus", 1);
        unit.addProperty("navigationStatus", 1);
        unit.addProperty("phoneStatus", phone == null || phone.isEmpty() ? 0 : 1);
        units(server).add(unit);
        JsonObject parent = unit(server, String.valueOf(parentId));
        if (parent != null) {
            parent.addProperty("haveCept", 1);
        }
        return unit;
    }

    /** Adds a member of staff the contact search finds by name, with the staff card (feed) of feedId. */
    public static void putStaff(StandInServer server, String feedId, String name, String subtitle) {
        register(server);
        JsonObject staff = new JsonObject();
        staff.addProperty("feedId", feedId);
        staff.addProperty("name", name);
        staff(server).add(staff);
        JsonObject card = new JsonObject();
        card.addProperty("feedId", feedId);
        card.addProperty("title", name);
        card.addProperty("subtitle", subtitle);
        FeedPaths.putCard(server, card);
    }

    /** Makes the user's claimed first-level units exactly these. */
    public static void setOwnUnits(StandInServer server, String userId, Integer... ids) {
        register(server);
        Set<Integer> own = ownUnits(server).computeIfAbsent(userId, k -> new CopyOnWriteArraySet<>());
        own.clear();
        for (Integer id : ids) {
            own.add(id);
        }
    }

    /** Stores a message of the user to a unit; a non-null answer makes it answered. */
    public static JsonObject addMessage(StandInServer server, String userId, JsonObject unit, String text, String answer) {
        JsonObject message = new JsonObject();
        message.addProperty("id", ((AtomicInteger) server.state.get("messageSeq")).incrementAndGet());
        message.addProperty("userId", userId);
        message.addProperty("deptId", unit.get("id").getAsInt());
        message.addProperty("deptName", unit.get("name").getAsString());
        message.addProperty("messageInfo", text);
        message.addProperty("messageTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        message.addProperty("answerInfo", answer == null ? "" : answer);
        message.addProperty("answerTime", answer == null ? "" : message.get("messageTime").getAsString());
        messages(server).add(message);
        return message;
    }

    /** The app theme: the skin switch and the package's download address. */
    public static void setTheme(StandInServer server, boolean openFlag, String downLoadUrl) {
        register(server);
        theme(server).addProperty("openFlag", openFlag);
        theme(server).addProperty("downLoadUrl", downLoadUrl);
    }

    /** Stores a skin package (SkinResource/skin.json with the given JSON) as a served file. */
    public static void putSkinPackage(StandInServer server, String fileId, String skinJson) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("SkinResource/"));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("SkinResource/skin.json"));
            zip.write(skinJson.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        server.files.put(fileId, bytes.toByteArray());
    }

    private static void seed(StandInServer server) {
        JsonObject social = app(1001, "社保查询", StandInServer.ADDRESS + "/h5/shebao");
        JsonObject fund = app(1002, "公积金查询", StandInServer.ADDRESS + "/h5/gongjijin");
        JsonObject license = app(1003, "驾驶证业务", StandInServer.ADDRESS + "/h5/jiashizheng");
        JsonObject bus = app(1004, "公交线路", StandInServer.ADDRESS + "/h5/gongjiao");
        JsonObject building = app(1005, "不动产登记", StandInServer.ADDRESS + "/h5/budongchan");
        building.addProperty("state", 2);
        building.addProperty("ghostTitle", "不动产登记即将开通");
        setGroups(server, "homeGroups",
                group(11, "1001", "我的应用", social, fund),
                group(12, "1111", "热门服务", social, fund, license, bus),
                group(13, "1015", "便民服务", bus, building));
        setGroups(server, "serviceGroups",
                group(21, "B9999", "我的应用", social.deepCopy(), fund.deepCopy()),
                group(22, "1111", "社保公积金", social.deepCopy(), fund.deepCopy()),
                group(23, "1111", "交通出行", license.deepCopy(), bus.deepCopy()));
        JsonObject settings = settings(server);
        settings.addProperty("searchContent", "搜索社保、公积金");
        settings.addProperty("img", "");
        settings.addProperty("dataVersion", 1);
        long day = 24L * 3600 * 1000;
        long now = System.currentTimeMillis();
        putNotice(server, 1, "办事大厅周末照常办公", now - day);
        putNotice(server, 2, "社保年度缴费基数调整", now - 40 * day);
        putNotice(server, 3, "公积金提取流程说明", now - 400 * day);
        keywords(server).add("社保");
        keywords(server).add("公积金");
        keywords(server).add("驾驶证");

        putUnit(server, 2, 0, "市人力资源和社会保障局", "干将路8号", "0512-12345603");
        putUnit(server, 1, 0, "市公安局", "人民路100号", "0512-12345601");
        putUnit(server, 101, 1, "户政科", "人民路100号2楼", "0512-12345602");
        putUnit(server, 102, 1, "出入境管理处", "人民路100号3楼", "");
        putUnit(server, 3, 0, "市交通运输局", "三香路1号", "0512-12345604");
        putStaff(server, "s_2001", "张警官", "市公安局户政科");
        putStaff(server, "s_2002", "李科长", "市交通运输局");
        JsonObject guide = new JsonObject();
        guide.addProperty("funcName", "办事指南");
        guide.addProperty("email", "guide/index.html");
        guide.addProperty("iconUrl", "");
        functions(server).add(guide);

        Map<String, JsonObject> users = StartPaths.users(server);
        JsonObject account = users == null ? null : users.get("13800138000");
        if (account != null) {
            String userId = account.get("userId").getAsString();
            setOwnUnits(server, userId, 2, 1);
            addMessage(server, userId, unit(server, "1"), "身份证丢失如何补办？", "请携带户口簿到户政科窗口办理。");
            JsonObject orgs = new JsonObject();
            JsonArray torg = new JsonArray();
            JsonObject org = new JsonObject();
            org.addProperty("orgId", "org_1");
            org.addProperty("orgName", "市政务服务中心");
            org.addProperty("vpnToken", UUID.randomUUID().toString());
            torg.add(org);
            orgs.add("torg", torg);
            JsonArray binds = new JsonArray();
            JsonObject bind = new JsonObject();
            bind.addProperty("orgId", "org_1");
            bind.addProperty("userId", userId);
            binds.add(bind);
            orgs.add("orgUserInfos", binds);
            userOrgs(server).put(account.get("mobile").getAsString(), orgs);
        }
        try {
            putSkinPackage(server, SKIN_FILE, "{\"tabbar\":{\"bgOne\":\"#FFFFFF\",\"tabbarList\":[]},\"style1001\":[]}");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        setTheme(server, true, StandInServer.ADDRESS + "/files/" + SKIN_FILE);
    }

    // ---------------------------------------------------------------- state

    @SuppressWarnings("unchecked")
    private static List<JsonObject> groups(StandInServer server, String which) {
        return (List<JsonObject>) server.state.get(which);
    }

    private static JsonObject settings(StandInServer server) {
        return (JsonObject) server.state.get("homeSettings");
    }

    private static JsonObject theme(StandInServer server) {
        return (JsonObject) server.state.get("appTheme");
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> notices(StandInServer server) {
        return (List<JsonObject>) server.state.get("homeNotices");
    }

    @SuppressWarnings("unchecked")
    private static List<String> keywords(StandInServer server) {
        return (List<String>) server.state.get("homeKeywords");
    }

    /** The ids of "my apps" the app last sent (server/selfMenu). */
    @SuppressWarnings("unchecked")
    public static List<String> selfMenu(StandInServer server) {
        return (List<String>) server.state.get("selfMenu");
    }

    /** The visit records the app sent, oldest first. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> visits(StandInServer server) {
        return (List<JsonObject>) server.state.get("visitRecords");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JsonObject> userOrgs(StandInServer server) {
        return (Map<String, JsonObject>) server.state.get("userOrgs");
    }

    /** The user binds the app sent. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> binds(StandInServer server) {
        return (List<JsonObject>) server.state.get("userBinds");
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> units(StandInServer server) {
        return (List<JsonObject>) server.state.get("govUnits");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Set<Integer>> ownUnits(StandInServer server) {
        return (Map<String, Set<Integer>>) server.state.get("ownUnits");
    }

    @SuppressWarnings("unchecked")
    public static List<JsonObject> messages(StandInServer server) {
        return (List<JsonObject>) server.state.get("govMessages");
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> staff(StandInServer server) {
        return (List<JsonObject>) server.state.get("govStaff");
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> functions(StandInServer server) {
        return (List<JsonObject>) server.state.get("orgFunctions");
    }

    /** The calls the app recorded (the dialled phone and the user). */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> calls(StandInServer server) {
        return (List<JsonObject>) server.state.get("callRecords");
    }

    private static Set<Integer> own(StandInServer server, StandInServer.Call call) {
        return ownUnits(server).computeIfAbsent(String.valueOf(call.header("X-Toon-User-ID")), k -> new CopyOnWriteArraySet<>());
    }

    private static JsonObject unit(StandInServer server, String id) {
        for (JsonObject unit : units(server)) {
            if (unit.get("id").getAsString().equals(String.valueOf(id))) {
                return unit;
            }
        }
        return null;
    }

    /** Every app of the home page and of all services, once each. */
    private static List<JsonObject> allApps(StandInServer server) {
        List<JsonObject> apps = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (String which : new String[]{"homeGroups", "serviceGroups"}) {
            for (JsonObject group : groups(server, which)) {
                for (JsonElement app : group.getAsJsonArray("appInfoList")) {
                    String id = app.getAsJsonObject().get("id").getAsString();
                    if (!seen.contains(id)) {
                        seen.add(id);
                        apps.add(app.getAsJsonObject());
                    }
                }
            }
        }
        return apps;
    }

    private static JsonArray copy(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject object : list) {
            array.add(object.deepCopy());
        }
        return array;
    }

    private static List<String> strings(JsonObject json, String name) {
        List<String> values = new ArrayList<>();
        JsonElement array = json == null ? null : json.get(name);
        if (array != null && array.isJsonArray()) {
            for (JsonElement value : array.getAsJsonArray()) {
                values.add(value.getAsString());
            }
        } else if (array != null && array.isJsonPrimitive()) {
            for (JsonElement value : JsonParser.parseString(array.getAsString()).getAsJsonArray()) {
                values.add(value.getAsString());
            }
        }
        return values;
    }
}
