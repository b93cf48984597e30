/*
 * Stands in for the servers behind the router providers of modules this program does not hold: the
 * config center (the app's configuration list, which holds from the start the addresses of the pages
 * the app opens from it, plain pages of this server), the organisation accounts of a user (by keyword,
 * a JSON list per account) and the user's collections. Answers come from the server's in-memory state, the values a run stored.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class RouterPaths {

    /** The pages the app opens at an address of the config center: the key, the page's name and its title. */
    private static final String[][] PAGES = {
            {"USER_AGREEMENT_ADDRESS", "agreement", "用户协议"},
            {"USER_PRIVACY_ADDRESS", "privacy", "隐私政策"},
            {"USER_AGREEMENT_AND_PRIVACY_CONTENT", "agreement-and-privacy", "用户协议与隐私政策"},
            {"COMMON_SETTING_ADDRESS", "common-setting", "通用设置"},
            {"ABOUT_TOON_ADDRESS", "about", "关于"},
            {"USER_REGISTER_ADDRESS", "register", "注册"},
            {"USER_LOGIN_BY_CODE_ADDRESS", "login-by-code", "验证码登录"},
            {"USER_FORGET_PWD_ADDRESS", "forget-pwd", "忘记密码"},
    };

    private RouterPaths() {
    }

    /** Registers the paths and the state they read (once per server). */
    public static synchronized void register(StandInServer server) {
        if (server.state.containsKey("appConfigs")) {
            return;
        }
        server.state.put("appConfigs", new ConcurrentHashMap<String, String>());
        server.state.put("accountIcp", new ConcurrentHashMap<String, JsonObject>());
        server.state.put("collections", new ConcurrentHashMap<String, JsonObject>());
        for (String[] page : PAGES) {
            String path = "/pages/" + page[1] + ".html";
            appConfigs(server).put(page[0], StandInServer.ADDRESS + path);
            byte[] html = ("<html><head><title>" + page[2] + "</title></head><body><h1>" + page[2] + "</h1></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            server.on(path, call -> new StandInServer.Reply(200, "text/html;charset=utf-8", html));
        }

        server.on("/user/getListAppConfig", call -> {
            JsonArray configList = new JsonArray();
            for (Map.Entry<String, String> config : appConfigs(server).entrySet()) {
                JsonObject bean = new JsonObject();
                bean.addProperty("configKey", config.getKey());
                bean.addProperty("configValue", config.getValue());
                configList.add(bean);
            }
            JsonObject data = new JsonObject();
            data.add("configList", configList);
            return StandInServer.Reply.ok(data);
        });
        server.on("/user/getIcp", call -> {
            JsonObject accounts = accountIcp(server).get(call.header("X-Toon-User-ID") + "/" + call.param("keyword"));
            return StandInServer.Reply.ok(accounts == null ? new JsonObject() : accounts);
        });
        server.on("/user/addCollection", call -> {
            JsonObject collection = findCollection(server, call.param("userId"), call.param("objectId"), call.param("objectType"));
            if (collection == null) {
                collection = new JsonObject();
                collection.addProperty("collectId", UUID.randomUUID().toString());
                for (String field : new String[]{"userId", "objectId", "objectType", "content", "searchContent", "target",
                        "feedId", "from", "sourceChannel"}) {
                    collection.addProperty(field, String.valueOf(call.param(field)));
                }
                collections(server).put(collection.get("collectId").getAsString(), collection);
            }
            return StandInServer.Reply.ok(collection);
        });
        server.on("/user/findCollection", call -> {
            JsonObject collection = findCollection(server, call.param("userId"), call.param("objectId"), call.param("objectType"));
            JsonObject data = new JsonObject();
            data.addProperty("collectId", collection == null ? "-1" : collection.get("collectId").getAsString());
            return StandInServer.Reply.ok(data);
        });
        server.on("/user/removeCollection", call -> {
            for (String collectId : String.valueOf(call.param("collectIds")).split(",")) {
                JsonObject collection = collections(server).get(collectId.trim());
                if (collection != null && collection.get("userId").getAsString().equals(call.param("userId"))) {
                    collections(server).remove(collectId.trim());
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("status", 1);
            return StandInServer.Reply.ok(data);
        });
        server.on("/user/deleteCollectionByFeedId", call -> {
            String userId = call.header("X-Toon-User-ID");
            collections(server).values().removeIf(collection -> collection.get("objectId").getAsString().equals(call.param("feedId"))
                    && collection.get("userId").getAsString().equals(userId));
            return StandInServer.Reply.ok(new JsonObject());
        });
    }

    private static JsonObject findCollection(StandInServer server, String userId, String objectId, String objectType) {
        for (JsonObject collection : collections(server).values()) {
            if (String.valueOf(userId).equals(collection.get("userId").getAsString())
                    && String.valueOf(objectId).equals(collection.get("objectId").getAsString())
                    && String.valueOf(objectType).equals(collection.get("objectType").getAsString())) {
                return collection;
            }
        }
        return null;
    }

    /** Sets a value of the config center. */
    public static void putConfig(StandInServer server, String key, String value) {
        register(server);
        appConfigs(server).put(key, value);
    }

    /** Sets a user's list of one account for a keyword ("torg", "tapp"). */
    public static void putAccount(StandInServer server, String userId, String keyword, String account, JsonArray list) {
        register(server);
        JsonObject accounts = accountIcp(server).computeIfAbsent(userId + "/" + keyword, k -> new JsonObject());
        accounts.add(account, list);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JsonObject> collections(StandInServer server) {
        return (Map<String, JsonObject>) server.state.get("collections");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JsonObject> accountIcp(StandInServer server) {
        return (Map<String, JsonObject>) server.state.get("accountIcp");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> appConfigs(StandInServer server) {
        return (Map<String, String>) server.state.get("appConfigs");
    }
}
