package com.syvero.transportation;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinoren.core.LegoSystemTopics;
import com.prinoren.mq.LegoTopicProviders;
import com.solbeto.router.AndroidRouter;
import com.syvero.phoenix.Harness;
import com.syvero.toonauth.authentication.presenter.CertificationPresenter;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import base.utils.CSTAuthModuleSPUtil;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.StandInServer;
import standin.StartPaths;
import standin.TransitPaths;

import static org.junit.Assert.assertTrue;

/**
 * Users of the stand-in server signed in as the launcher announces it, people the identity check
 * knows, and what the web pages of the wallet do (they cannot run here): its authorisation page.
 */
public final class TransitFixtures {
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() % 100000));
    private static final OkHttpClient HTTP = new OkHttpClient();

    private TransitFixtures() {
    }

    /** A new account of the user server, signed in on this device; returns its mobile. */
    public static String login(StandInServer server) {
        String mobile = String.format("139%08d", SEQ.incrementAndGet());
        StartPaths.addUser(server, mobile, "Abc12345", "乘客" + mobile.substring(7));
        JsonObject user = user(server, mobile);
        UserSharedPreferenceUtils.getInstance().putUserId(user.get("userId").getAsString());
        UserSharedPreferenceUtils.getInstance().putToken(StartPaths.issueToken(server, mobile));
        UserSharedPreferenceUtils.getInstance().putMobile(mobile);
        UserSharedPreferenceUtils.getInstance().putPersonToken(user.get("personToken").getAsString());
        // what a previous user left is gone after its logout
        CSTAuthModuleSPUtil.getInstance().clear();
        RealNameAuthUtil.getInstance().clear();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", user.get("userId").getAsString());
        LegoTopicProviders.get(LegoSystemTopics.class).loginEvent(RuntimeEnvironment.getApplication(), params);
        assertTrue(Harness.waitUntil(() -> user.get("userId").getAsString().equals(CSTAuthModuleSPUtil.getInstance().getUserId()), 5000));
        return mobile;
    }

    public static JsonObject user(StandInServer server, String mobile) {
        return (JsonObject) ((java.util.Map<?, ?>) server.state.get("userAccounts")).get(mobile);
    }

    /** A valid 18-digit ID number of a new person, known to the identity check under the name with a photo. */
    public static String person(StandInServer server, String name) {
        int n = SEQ.incrementAndGet();
        String base = String.format("3201021988%02d%02d%03d", 1 + n % 12, 1 + (n / 12) % 28, (n / 336) % 1000);
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (base.charAt(i) - '0') * weights[i];
        }
        String certNo = base + "10X98765432".charAt(sum % 11);
        TransitPaths.putIdentity(server, certNo, name, photo(certNo));
        return certNo;
    }

    /** The ID photo the face check compares with. */
    public static byte[] photo(String certNo) {
        return ("id-photo-" + certNo).getBytes();
    }

    /** Authenticates the signed-in user at L2 as the identity check does and opens its transit account; returns the toon number. */
    public static String authenticatedWithWallet(StandInServer server, String mobile, String name) throws Exception {
        String certNo = person(server, name);
        JsonObject check = new JsonObject();
        check.addProperty("idCard", certNo);
        check.addProperty("name", name);
        check.addProperty("isChange", 0);
        String toonNo = post("/cstauth/checkCard", check).getAsJsonObject("data").get("toonNo").getAsString();
        JsonObject open = new JsonObject();
        open.addProperty("toonNo", toonNo);
        post("/transit/gotoOpenAccount", open);
        return toonNo;
    }

    /**
     * A signed-in user at L2 with a transit account who has tapped the transit tile once (the wallet
     * knows the user and the toon number); returns the toon number.
     */
    public static String walletUser(StandInServer server, String name) throws Exception {
        String mobile = login(server);
        String toonNo = authenticatedWithWallet(server, mobile, name);
        CertificationPresenter.getUserAuditStatus();
        assertTrue(Harness.waitUntil(() -> RealNameAuthUtil.getInstance().readRealNameInfo() != null
                && "L2".equals(RealNameAuthUtil.getInstance().readRealNameInfo().getCertLevel()), 5000));
        HashMap<String, Object> args = new HashMap<>();
        args.put("activity", caller());
        AndroidRouter.open("toon", "municipalWallet", "/authorizedbybus", args).call();
        assertTrue(Harness.waitUntil(() -> toonNo.equals(JTCXSharedPreferencesUtil.getInstance().getToonNo()), 5000));
        return toonNo;
    }

    /** What the wallet's authorisation page hands to the app (toon://municipalWallet/qrCode args) for the signed-in user. */
    public static String authorisedArgs(String personToken) throws Exception {
        JsonObject input = new JsonObject();
        input.addProperty("state", "3");
        input.addProperty("personToken", personToken);
        String page = get(post("/transit/getRedirecturl", input).getAsJsonObject("data").get("reqInfo").getAsString());
        String link = page.substring(page.indexOf("args=") + 5, page.indexOf("\">"));
        return URLDecoder.decode(link, "utf-8");
    }

    /** A call to the stand-in server as the signed-in user. */
    public static JsonObject post(String path, JsonObject body) throws Exception {
        Request request = new Request.Builder().url(StandInServer.ADDRESS + path)
                .header("X-Toon-User-Token", UserSharedPreferenceUtils.getInstance().getToken())
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        return JsonParser.parseString(HTTP.newCall(request).execute().body().string()).getAsJsonObject();
    }

    public static String get(String url) throws Exception {
        return HTTP.newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    /** A plain screen the router calls come from. */
    public static Activity caller() {
        return Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
    }
}
