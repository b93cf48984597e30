package com.syvero.phoenix.provider.account;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.syvero.phoenix.Harness;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.RouterPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountServiceProviderTest {

    @Test
    public void theUsersOrganisationsAnswerAsAJsonListPerAccount() throws Exception {
        StandInServer server = Harness.startServer();
        UserSharedPreferenceUtils.getInstance().putUserId("10001");
        JsonObject org = new JsonObject();
        org.addProperty("orgId", "o_3001");
        JsonArray orgs = new JsonArray();
        orgs.add(org);
        RouterPaths.putAccount(server, "10001", "torg", "c_2001", orgs);

        final List<Map<String, String>> answers = new ArrayList<>();
        final List<Exception> errors = new ArrayList<>();
        // as HomepageRouter.getAllCardsData asks
        Map<String, Object> args = new HashMap<>();
        args.put("keyword", "torg");
        AndroidRouter.open("toon", "accountService", "/getIcp", args).call(new Resolve<Map<String, String>>() {
            @Override
            public void call(Map<String, String> map) {
                answers.add(map);
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                errors.add(e);
            }
        });

        assertTrue(Harness.waitUntil(() -> !answers.isEmpty() || !errors.isEmpty(), 5000));
        assertTrue(errors.isEmpty());
        // The map key is the card id given to putAccount, c_2001. Its value is parsed as a JSON
        // array, and the first entry must carry the organisation id put on the server.
        assertEquals("o_3001", new JSONArray(answers.get(0).get("c_2001")).getJSONObject(0).getString("orgId"));
    }
}
