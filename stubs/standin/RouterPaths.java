/*
 * Stands in for the servers behind the router providers of modules this program does not hold: the
 * config center (the app's configuration list) and the organisation accounts of a user (by keyword,
 * a JSON list per account). Answers come from the server's in-memory state, the values a run stored.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RouterPaths {

    private RouterPaths() {
    }

    /** Registers the paths and the state they read (once per server). */
    public static synchronized void register(StandInServer server) {
        if (server.state.containsKey("appConfigs")) {
            return;
        }
        server.state.put("appConfigs", new ConcurrentHashMap<String, String>());
        server.state.put("accountIcp", new ConcurrentHashMap<String, JsonObject>());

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
    private static Map<String, JsonObject> accountIcp(StandInServer server) {
        return (Map<String, JsonObject>) server.state.get("accountIcp");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> appConfigs(StandInServer server) {
        return (Map<String, String>) server.state.get("appConfigs");
    }
}
