/*
 * Checks what a password login sends to the server's bind endpoint for the signed-in mobile: the
 * temail list and the push id. Each test starts its own server, adds a user whose mobile comes
 * from System.nanoTime so tests don't share one, signs in through the login screen and polls the
 * binds the server recorded until one for that mobile appears.
 */
package com.syvero.customhomepage;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solbeto.router.AndroidRouter;
import com.syvero.phoenix.Harness;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;
import com.welreren.tuser.login.view.UserLoginByPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.HomePaths;
import standin.StandInServer;
import standin.StartPaths;
import standin.TransitPaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CustomHomePageLifeCycleTest {

    /** The temails of the latest bind the server received for the mobile, or null. */
    private static List<String> boundTemails(StandInServer server, String mobile) {
        // A later matching bind replaces the earlier list, so the result is the last one received;
        // binds with no cellPhone or a non-array tmailBindInfos are skipped.
        List<String> temails = null;
        for (JsonObject bind : HomePaths.binds(server)) {
            if (bind.has("cellPhone") && mobile.equals(bind.get("cellPhone").getAsString()) && bind.get("tmailBindInfos").isJsonArray()) {
                temails = new ArrayList<>();
                for (JsonElement temail : bind.getAsJsonArray("tmailBindInfos")) {
                    temails.add(temail.getAsJsonObject().get("tmail").getAsString());
                }
            }
        }
        return temails;
    }

    /** Signs in on the login screen, as a user opening it from the app does. */
    private static void logIn(String mobile) {
        UserSharedPreferenceUtils.getInstance().putUserAgreement(false);
        Map<String, Object> map = new HashMap<>();
        map.put("activity", Robolectric.buildActivity(Activity.class).setup().get());
        map.put("bundle", new Bundle());
        AndroidRouter.open("toon://TUserProvider/openLogin", map).call();
        Harness.followTo(UserLoginByPwdActivity.class, 3000);
        Harness.type("et_phone_num", mobile);
        Harness.type("et_password", "Abc12345");
        Harness.click("btn_login_enter");
    }

    @Test
    public void aLoginBindsTheUserWithTheTemailsTheChatHolds() {
        StandInServer server = Harness.startServer();
        // The last eight digits of nanoTime, zero-padded after 136, make an 11-digit mobile; a
        // nanoTime ending in 00012345 gives 13600012345.
        String mobile = String.format("136%08d", System.nanoTime() % 100000000);
        String org = "bind" + System.nanoTime() + "@zwzx.example";
        // substring(7) takes the last four digits of the mobile as part of the user's name.
        StartPaths.addUser(server, mobile, "Abc12345", "用户" + mobile.substring(7));
        // Registers an org temail for this mobile, which the bind must list after the personal
        // one.
        TransitPaths.putMemberKey(server, mobile, org);

        logIn(mobile);

        // Expected order: the personal temail on the personal domain first, then the org temail.
        List<String> expected = Arrays.asList(mobile + "@" + TransitPaths.PERSONAL_TEMAIL_DOMAIN, org);
        assertTrue(Harness.waitUntil(() -> expected.equals(boundTemails(server, mobile)), 10000));
    }

    @Test
    public void aLoginBindsTheUserWithThisInstallsPushId() {
        StandInServer server = Harness.startServer();
        String mobile = String.format("137%08d", System.nanoTime() % 100000000);
        StartPaths.addUser(server, mobile, "Abc12345", "用户" + mobile.substring(7));

        logIn(mobile);

        // Waits for a bind carrying temails, then checks that every bind for this mobile carries
        // the push id TPushProvider reports.
        assertTrue(Harness.waitUntil(() -> boundTemails(server, mobile) != null, 10000));
        String pushId = (String) AndroidRouter.open("toon", "TPushProvider", "/getPushId").getValue();
        for (JsonObject bind : HomePaths.binds(server)) {
            if (bind.has("cellPhone") && mobile.equals(bind.get("cellPhone").getAsString())) {
                assertEquals(pushId, bind.get("pushId").getAsString());
            }
        }
    }
}
