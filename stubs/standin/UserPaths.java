/*
 * Stands in for the user server's third-party (mini program) sign-in: the list of sign-in ways the
 * app offers, and the exchange of a token the mini program handed back for the user's encrypted
 * string (the lpToken trusted apps receive). Also publishes versions for the version check that
 * StartPaths answers. Answers come from the server's in-memory state: the sign-in ways and versions
 * a run published (two sign-in ways are offered at start), the tokens a mini program issued and the strings earlier exchanges made.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UserPaths {
    /** The answer to a token that no mini program issued, or one already used. */
    public static final int APPLET_TOKEN_INVALID = 10602001;

    private UserPaths() {
    }

    /** Registers the paths and the state they read (once per server). */
    public static synchronized void register(StandInServer server) {
        StartPaths.register(server);
        if (server.state.containsKey("loginTypes")) {
            return;
        }
        server.state.put("loginTypes", new CopyOnWriteArrayList<JsonObject>());
        server.state.put("appletTokens", new ConcurrentHashMap<String, String>());
        server.state.put("appletStrings", new ConcurrentHashMap<String, String>());
        addLoginType(server, "城市通小程序", "gh_5a3c0e1f7b2d", "pages/auth/index");
        addLoginType(server, "城市服务小程序", "gh_8d4b6f2a9c1e", "pages/login/index?from=app");

        server.on("/user/getLoginTypeList", call -> {
            if (!StartPaths.tokens(server).containsKey(String.valueOf(call.header("X-Toon-User-Token")))) {
                return StandInServer.Reply.fail(StartPaths.TOKEN_INVALID, "登录已失效");
            }
            JsonArray list = new JsonArray();
            for (JsonObject type : loginTypes(server)) {
                list.add(type);
            }
            return StandInServer.Reply.ok(list);
        });
        server.on("/user/loginUsingToken", call -> {
            String userId = StartPaths.tokens(server).get(String.valueOf(call.header("X-Toon-User-Token")));
            if (userId == null) {
                return StandInServer.Reply.fail(StartPaths.TOKEN_INVALID, "登录已失效");
            }
            String owner = appletTokens(server).remove(String.valueOf(call.param("token")));
            if (owner == null || !owner.equals(userId)) {
                return StandInServer.Reply.fail(APPLET_TOKEN_INVALID, "授权已失效");
            }
            String encryptStr = appletStrings(server).computeIfAbsent(userId, id -> UUID.randomUUID().toString());
            JsonObject data = new JsonObject();
            data.addProperty("userType", call.param("loginType"));
            data.addProperty("encryptStr", encryptStr);
            return StandInServer.Reply.ok(data);
        });
    }

    /**
     * Signs the account of this phone in as a login would: the login data (userId, userToken,
     * mobile, nickName, personToken) as the user server returns it, with a token it now accepts.
     */
    public static String signIn(StandInServer server, String mobile) {
        JsonObject user = StartPaths.users(server).get(mobile);
        JsonObject data = new JsonObject();
        data.addProperty("userId", user.get("userId").getAsString());
        data.addProperty("userToken", StartPaths.issueToken(server, mobile));
        data.addProperty("mobile", mobile);
        data.addProperty("nickName", user.get("nickName").getAsString());
        data.addProperty("personToken", user.get("personToken").getAsString());
        return data.toString();
    }

    /** Offers a sign-in way: a mini program with its original id and page path. */
    public static void addLoginType(StandInServer server, String name, String appletId, String appletPath) {
        JsonObject parameters = new JsonObject();
        parameters.addProperty("appletId", appletId);
        parameters.addProperty("appletPath", appletPath);
        JsonObject type = new JsonObject();
        type.addProperty("id", loginTypes(server).size() + 1);
        type.addProperty("loginIcon", "");
        type.addProperty("loginTypeName", name);
        type.addProperty("loginType", 1);
        type.addProperty("loginParameters", parameters.toString());
        loginTypes(server).add(type);
    }

    /**
     * What the mini program's back end does once the user signed in there: a one-time token for the
     * account of this phone, which the mini program hands back to the app.
     */
    public static String issueAppletToken(StandInServer server, String mobile) {
        String token = UUID.randomUUID().toString();
        appletTokens(server).put(token, StartPaths.users(server).get(mobile).get("userId").getAsString());
        return token;
    }

    /** The encrypted string the server gave this account, or null. */
    public static String appletString(StandInServer server, String mobile) {
        return appletStrings(server).get(StartPaths.users(server).get(mobile).get("userId").getAsString());
    }

    /** The status the app gave a PC login QR key ("scaned" once scanned), or null. */
    public static String pcLoginStatus(StandInServer server, String key) {
        return StartPaths.qrKeys(server).get(key);
    }

    /**
     * Publishes a version for the version check: its number, whether it must be installed, where it
     * is downloaded and what it brings.
     */
    public static void publishVersion(StandInServer server, int version, boolean force, String downloadUrl, String description) {
        JsonObject info = new JsonObject();
        info.addProperty("force", force ? "1" : "0");
        info.addProperty("parameter", downloadUrl);
        info.addProperty("versionDes", description);
        server.state.put("latestVersionInfo", info);
        server.state.put("latestVersion", version);
    }

    @SuppressWarnings("unchecked")
    static List<JsonObject> loginTypes(StandInServer server) {
        return (List<JsonObject>) server.state.get("loginTypes");
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> appletTokens(StandInServer server) {
        return (Map<String, String>) server.state.get("appletTokens");
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> appletStrings(StandInServer server) {
        return (Map<String, String>) server.state.get("appletStrings");
    }
}
