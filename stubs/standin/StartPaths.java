/*
 * Stands in for the servers the start chain calls: the ad server (the startup ad), the user server
 * (password login, token check, logout, account removal, PC QR login, version check) and the third-party
 * app authorisation. Answers come from the server's in-memory state: the users a run made, the tokens a
 * login issued, the ads and the latest version a run stored.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class StartPaths {
    /** The user server's answer to a wrong password, and to a phone with no account. */
    public static final int WRONG_PASSWORD = 10601006;
    public static final int NOT_REGISTERED = 10601005;
    /** The answer to a token that no login issued (or a logout ended). */
    public static final int TOKEN_INVALID = 10601007;

    private StartPaths() {
    }

    /** Registers the paths and the state they read (once per server). */
    public static synchronized void register(StandInServer server) {
        if (server.state.containsKey("userAccounts")) {
            return;
        }
        server.state.put("userAccounts", new ConcurrentHashMap<String, JsonObject>());
        server.state.put("userTokens", new ConcurrentHashMap<String, String>());
        server.state.put("ads", new ConcurrentHashMap<String, List<JsonObject>>());
        server.state.put("qrKeys", new ConcurrentHashMap<String, String>());
        server.state.put("appAuthCodes", new ConcurrentHashMap<String, String>());
        server.state.put("latestVersion", 0);
        addUser(server, "13800138000", "Abc12345", "城市通用户");

        server.on("/api/1.0/getAdInfo", call -> {
            List<JsonObject> ads = ads(server).get(String.valueOf(call.param("positionCode")));
            JsonArray list = new JsonArray();
            if (ads != null) {
                for (JsonObject ad : ads) {
                    list.add(ad);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("type", 1);
            data.addProperty("positionName", "开机页");
            data.add("getAdInfoDataVOList", list);
            return StandInServer.Reply.ok(data);
        });
        server.on("/user/login", call -> {
            JsonObject user = users(server).get(String.valueOf(call.param("mobile")));
            if (user == null) {
                return StandInServer.Reply.fail(NOT_REGISTERED, "手机号未注册");
            }
            if (!user.get("pwd").getAsString().equals(call.param("pwd"))) {
                return StandInServer.Reply.fail(WRONG_PASSWORD, "密码错误");
            }
            String token = UUID.randomUUID().toString();
            tokens(server).put(token, user.get("userId").getAsString());
            JsonObject data = new JsonObject();
            data.addProperty("userId", user.get("userId").getAsString());
            data.addProperty("userToken", token);
            data.addProperty("countryCode", call.param("countryCode"));
            data.addProperty("mobile", user.get("mobile").getAsString());
            data.addProperty("nickName", user.get("nickName").getAsString());
            data.addProperty("avatar", "");
            data.addProperty("personToken", user.get("personToken").getAsString());
            return StandInServer.Reply.ok(data);
        });
        server.on("/user/checkToken", call -> tokens(server).containsKey(String.valueOf(call.header("X-Toon-User-Token")))
                ? StandInServer.Reply.ok(new JsonObject()) : StandInServer.Reply.fail(TOKEN_INVALID, "登录已失效"));
        server.on("/user/quit", call -> {
            tokens(server).remove(String.valueOf(call.header("X-Toon-User-Token")));
            return StandInServer.Reply.ok(new JsonObject());
        });
        server.on("/user/deleteAccount", call -> {
            String userId = tokens(server).remove(String.valueOf(call.header("X-Toon-User-Token")));
            if (userId == null) {
                return StandInServer.Reply.fail(TOKEN_INVALID, "登录已失效");
            }
            users(server).values().removeIf(user -> user.get("userId").getAsString().equals(userId));
            return StandInServer.Reply.ok(new JsonObject());
        });
        server.on("/user/changeQrCodeKeyStatus", call -> {
            qrKeys(server).put(String.valueOf(call.param("key")), String.valueOf(call.param("status")));
            return StandInServer.Reply.ok(new JsonObject());
        });
        server.on("/user/checkVersion", call -> {
            int latest = (Integer) server.state.get("latestVersion");
            String current = call.param("version");
            JsonObject info = (JsonObject) server.state.get("latestVersionInfo");
            JsonObject data = info == null ? new JsonObject() : info.deepCopy();
            boolean newer = current != null && latest > Integer.parseInt(current);
            data.addProperty("newest", newer ? "1" : "0");
            if (!data.has("force")) {
                data.addProperty("force", "0");
            }
            data.addProperty("version", String.valueOf(latest));
            data.addProperty("versionName", "1." + latest);
            return StandInServer.Reply.ok(data);
        });
        server.on("/user/authorizeApp", call -> {
            if (!tokens(server).containsKey(String.valueOf(call.header("X-Toon-User-Token")))) {
                return StandInServer.Reply.fail(TOKEN_INVALID, "登录已失效");
            }
            String code = UUID.randomUUID().toString();
            appAuthCodes(server).put(code, String.valueOf(call.param("tokenKey")));
            JsonObject data = new JsonObject();
            data.addProperty("code", code);
            return StandInServer.Reply.ok(data);
        });
    }

    /** Makes an account the password login accepts. */
    public static void addUser(StandInServer server, String mobile, String pwd, String nickName) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", String.valueOf(100000 + users(server).size() + 1));
        user.addProperty("mobile", mobile);
        user.addProperty("pwd", pwd);
        user.addProperty("nickName", nickName);
        user.addProperty("personToken", UUID.randomUUID().toString());
        users(server).put(mobile, user);
    }

    /** Signs an account in as a login would, returning the token the server now accepts. */
    public static String issueToken(StandInServer server, String mobile) {
        String token = UUID.randomUUID().toString();
        tokens(server).put(token, users(server).get(mobile).get("userId").getAsString());
        return token;
    }

    /** Stores the ads of a position (an empty list: the position has none). */
    public static void setAds(StandInServer server, String positionCode, List<JsonObject> ads) {
        ads(server).put(positionCode, new ArrayList<>(ads));
    }

    /** Makes an ad: its picture address, link and seconds on screen. */
    public static JsonObject ad(String title, String picUrl, String linkUrl, int adStayTime) {
        JsonObject ad = new JsonObject();
        ad.addProperty("title", title);
        JsonArray pics = new JsonArray();
        pics.add(picUrl);
        ad.add("picUrl", pics);
        ad.addProperty("linkUrl", linkUrl);
        ad.addProperty("adStayTime", adStayTime);
        return ad;
    }

    @SuppressWarnings("unchecked")
    static Map<String, JsonObject> users(StandInServer server) {
        return (Map<String, JsonObject>) server.state.get("userAccounts");
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> tokens(StandInServer server) {
        return (Map<String, String>) server.state.get("userTokens");
    }

    @SuppressWarnings("unchecked")
    static Map<String, List<JsonObject>> ads(StandInServer server) {
        return (Map<String, List<JsonObject>>) server.state.get("ads");
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> qrKeys(StandInServer server) {
        return (Map<String, String>) server.state.get("qrKeys");
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> appAuthCodes(StandInServer server) {
        return (Map<String, String>) server.state.get("appAuthCodes");
    }
}
