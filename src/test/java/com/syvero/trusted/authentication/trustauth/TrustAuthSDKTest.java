/*
 * Checks how TrustAuthSDK follows login, logout and link events. On login, temails are imported
 * into GarlaTroRouter's list and logged in on their links; on logout they are removed and logged
 * out. login registers a user with one member key per organisation temail and fires the login
 * event. The personal temail is derived from the mobile and expected first in the list. The tests
 * cover signing with the imported key, the message temail, a re-login that drops an organisation
 * temail the server no longer returns, and a reconnect after the link drops.
 */
package com.syvero.trusted.authentication.trustauth;

import com.garlatro.service.services.NativeApiServices;
import com.google.gson.JsonObject;
import com.prinoren.core.LegoSystemTopics;
import com.prinoren.mq.LegoTopicProviders;
import com.prinoren.mq.subjects.SubCollector;
import com.solbeto.router.AndroidRouter;
import com.syvero.phoenix.Harness;
import com.syvero.trusted.authentication.trustauth.router.GarlaTroRouter;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import standin.StartPaths;
import standin.TransitPaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TrustAuthSDKTest {

    /** A new account of the user server holding these organisation temails, signed in as the launcher announces it. */
    private static String login(StandInServer server, String... orgTemails) {
        // The mobile is "137" plus the last eight digits of nanoTime, zero-padded: 12345678 gives
        // "13712345678", and substring(7) puts "5678" in the display name.
        String mobile = String.format("137%08d", System.nanoTime() % 100000000);
        StartPaths.addUser(server, mobile, "Abc12345", "用户" + mobile.substring(7));
        for (String temail : orgTemails) {
            // One member key per organisation temail, in the order given; the list is expected in
            // the same order after the personal temail.
            TransitPaths.putMemberKey(server, mobile, temail);
        }
        UserSharedPreferenceUtils.getInstance().putUserId(((JsonObject) ((Map<?, ?>) server.state.get("userAccounts")).get(mobile)).get("userId").getAsString());
        UserSharedPreferenceUtils.getInstance().putToken(StartPaths.issueToken(server, mobile));
        // The login event gets empty params; the user id and token are already stored in the
        // preferences above.
        LegoTopicProviders.get(LegoSystemTopics.class).loginEvent(RuntimeEnvironment.getApplication(), new HashMap<>());
        return mobile;
    }

    private static boolean temailsBecome(List<String> expected) {
        // Compares whole lists, so order and duplicates matter; waits up to 8000 ms.
        return Harness.waitUntil(() -> expected.equals(GarlaTroRouter.getInstance().getTemailList()), 8000);
    }

    @Test
    public void loginImportsThePersonalAndOrganisationTemailsAndLogoutQuitsThem() throws Exception {
        StandInServer server = Harness.startServer();
        // nanoTime keeps the organisation temail distinct per run.
        String org = "org" + System.nanoTime() + "@zwzx.example";
        String mobile = login(server, org);
        String personal = mobile + "@" + TransitPaths.PERSONAL_TEMAIL_DOMAIN;

        assertTrue(temailsBecome(Arrays.asList(personal, org)));
        // each temail logs in after its import, so the list may come first
        assertTrue(Harness.waitUntil(() -> NativeApiServices.linkIsLoggedIn(personal) && NativeApiServices.linkIsLoggedIn(org), 8000));
        // the key of the imported certificate signs for the temail
        Map<String, Object> params = new HashMap<>();
        params.put("temail", personal);
        params.put("input", "abc");
        // Signs through the router, then verifies through the chat route, which must return
        // Boolean.TRUE.
        params.put("sign", GarlaTroRouter.getInstance().eccSign(personal, "abc"));
        assertEquals(Boolean.TRUE, AndroidRouter.open("toon", "chat", "/eccVerifySign", params).getValue());
        // the personal temail, once logged in, is the message temail
        Harness.idle(200);
        assertEquals(personal, UserSharedPreferenceUtils.getInstance().getMeaageTmail());

        LegoTopicProviders.get(LegoSystemTopics.class).logoutEvent(RuntimeEnvironment.getApplication(), new HashMap<>());
        // Checked right after the logout event without waiting, so the list must be empty once the
        // event returns.
        assertTrue(GarlaTroRouter.getInstance().getTemailList().isEmpty());
        assertFalse(NativeApiServices.linkIsLoggedIn(personal));
        // After logout no personal temail is reported.
        assertNull(TrustAuthSDK.getPersonalTemail());
    }

    @Test
    public void aLaterLoginKeepsThePersonalTemailAndDropsAnOrganisationTemailTheServerNoLongerGives() {
        StandInServer server = Harness.startServer();
        String kept = "kept" + System.nanoTime() + "@zwzx.example";
        String left = "left" + System.nanoTime() + "@jw.example";
        String mobile = login(server, kept, left);
        String personal = mobile + "@" + TransitPaths.PERSONAL_TEMAIL_DOMAIN;
        assertTrue(temailsBecome(Arrays.asList(personal, kept, left)));

        // The server stops giving the left temail, so the next login event must drop it.
        TransitPaths.removeMemberKey(server, mobile, left);
        LegoTopicProviders.get(LegoSystemTopics.class).loginEvent(RuntimeEnvironment.getApplication(), new HashMap<>());
        // the left temail leaves the list just before its link is quit
        assertTrue(Harness.waitUntil(() -> Arrays.asList(personal, kept).equals(GarlaTroRouter.getInstance().getTemailList())
                && !NativeApiServices.linkIsLoggedIn(left), 8000));
        // The personal temail is unchanged across the second login.
        assertEquals(personal, TrustAuthSDK.getPersonalTemail());
    }

    @Test
    public void afterTheLinkDropsAReconnectLogsTheTrustedTemailsInAgain() {
        StandInServer server = Harness.startServer();
        String mobile = login(server);
        String personal = mobile + "@" + TransitPaths.PERSONAL_TEMAIL_DOMAIN;
        assertTrue(temailsBecome(Collections.singletonList(personal)));
        Harness.idle(200);

        Map<String, Object> values = new HashMap<>();
        values.put("code", 1);
        values.put("desc", "network lost");
        // A link loss is simulated by publishing the disconnect topic with a code and a
        // description.
        SubCollector.getInstance().publish("OnCdtpConnectionTopic.onDisconnect", values);
        // Logging the personal temail out and overwriting the message temail means the reconnect
        // must restore both.
        NativeApiServices.logout(personal);
        UserSharedPreferenceUtils.getInstance().putMeaageTmail("other@msg-a.example");

        SubCollector.getInstance().publish("OnCdtpConnectionTopic.onConnect", new HashMap<>());
        // Checked without waiting, so the re-login must happen while the connect topic is
        // published.
        assertTrue(NativeApiServices.linkIsLoggedIn(personal));
        Harness.idle(200);
        // After the reconnect the personal temail is the message temail again.
        assertEquals(personal, UserSharedPreferenceUtils.getInstance().getMeaageTmail());
    }
}
