/*
 * Exercises the home module's router endpoints end to end. It covers organisation data stored
 * after a login event, visit records sent to the server, the signed link for an app with no auth
 * level, the intents for the notice list and the app manager, and the chat search listing home
 * services. Every endpoint is reached through call. That helper reads the value a route hands to
 * its resolve callback, so it relies on the route answering before open(...).call returns.
 */
package com.syvero.customhomepage.provider;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.garlatro.ChatFixtures;
import com.google.gson.JsonObject;
import com.prinoren.core.LegoSystemTopics;
import com.prinoren.mq.LegoTopicProviders;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.syvero.business.contact.ContactTestSupport;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.view.NoticeListActivity;
import com.syvero.customhomepage.view.CustomManagerAppActivity;
import com.syvero.phoenix.Harness;
import com.syvero.toongine.adapter.view.ToongineWebActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.HomePaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomepageProviderTest {

    private static Object call(String host, String path, Map<String, Object> args) {
        // A one-element array lets the anonymous callback write a result that the method can read
        // back, since captured locals must be effectively final.
        final Object[] answer = new Object[1];
        AndroidRouter.open("toon", host, path, args).call(new Resolve<Object>() {
            @Override
            public void call(Object o) {
                answer[0] = o;
            }
        });
        return answer[0];
    }

    @Test
    public void theLoginEventStoresTheUsersOrganisationsForTheOrganisationProvider() throws Exception {
        Harness.startServer();
        // a user this run has not signed in before: nothing is kept for them yet
        ContactTestSupport.signIn("100031");
        // Before any login event, the organisation provider answers with an empty string, not a
        // JSON array.
        assertEquals("", call("OrginazationProvider", "/getTorgList", null));
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "100031");
        params.put("userToken", "token-100031");
        // Fires the login event directly with the user's id and token, as the app's login would.
        // The organisation data is then fetched in the background.
        LegoTopicProviders.get(LegoSystemTopics.class).loginEvent(RuntimeEnvironment.getApplication(), params);

        // Polls until both provider paths return non-empty text, because the two lists may be
        // stored at different moments.
        assertTrue(Harness.waitUntil(() -> !"".equals(call("OrginazationProvider", "/getTorgList", null))
                && !"".equals(call("OrginazationProvider", "/getOrgIds", null)), 5000));
        JSONArray torg = new JSONArray((String) call("OrginazationProvider", "/getTorgList", null));
        // The stored text parses as a JSON array holding one organisation with a non-empty VPN
        // token.
        assertEquals(1, torg.length());
        assertEquals("市政务服务中心", torg.getJSONObject(0).getString("orgName"));
        assertFalse(torg.getJSONObject(0).getString("vpnToken").isEmpty());
        JSONArray binds = new JSONArray((String) call("OrginazationProvider", "/getOrgIds", null));
        assertEquals("org_1", binds.getJSONObject(0).getString("orgId"));
    }

    @Test
    public void aVisitIsRecordedWithTheAppsServiceCode() {
        StandInServer server = Harness.startServer();
        ContactTestSupport.signIn("100001");
        // Counting first makes the test depend only on a new record being added, not on what
        // earlier tests left on the server.
        int before = HomePaths.visits(server).size();
        Map<String, Object> args = new HashMap<>();
        // The provider takes a live activity, built and set up by Robolectric.
        args.put("activity", Robolectric.buildActivity(Activity.class).setup().get());
        args.put("id", 1002L);
        call("homeProvider", "/addVisitingRecord", args);
        assertTrue(Harness.waitUntil(() -> HomePaths.visits(server).size() > before, 5000));
        List<JsonObject> visits = HomePaths.visits(server);
        // The newest record's serviceCode carries the id passed in, 1002.
        assertEquals(1002L, visits.get(visits.size() - 1).get("serviceCode").getAsLong());
    }

    @Test
    public void theLifePaymentAppOpensItsSignedPageWhenTheAppNamesNoAuthLevel() {
        Harness.startServer();
        ContactTestSupport.signIn("100001");
        // Only id, title and URL are set, so the app names no auth level. The provider must still
        // open a signed page.
        FirstPageInfo app = new FirstPageInfo();
        app.setAppId(1010L);
        app.setAppTitle("生活缴费");
        app.setAppUrl(StandInServer.ADDRESS + "/h5/shenghuo");
        Map<String, Object> args = new HashMap<>();
        args.put("activity", Robolectric.buildActivity(Activity.class).setup().get());
        args.put("firstPageInfo", app);
        call("homeProvider", "/jumpAppForEntity", args);
        Intent web = Harness.nextStarted();
        assertEquals(ToongineWebActivity.class.getName(), web.getComponent().getClassName());
        // The URL is the app address followed by a query string that includes a sign parameter.
        assertTrue(web.getStringExtra(ToongineWebActivity.EXTRA_URL).startsWith(StandInServer.ADDRESS + "/h5/shenghuo?"));
        assertTrue(web.getStringExtra(ToongineWebActivity.EXTRA_URL).contains("&sign="));
    }

    @Test
    public void theNoticeListAndTheServiceManagerOpenWithTheCallersValues() {
        Harness.startServer();
        // Reading the caller's shadow shows exactly which intent each route started from that
        // activity.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> args = new HashMap<>();
        args.put("activity", caller);
        // The id is passed as the int 2 and must arrive as the long extra 2L.
        args.put("id", 2);
        call("homeProvider", "/openNoticeList", args);
        Intent notices = org.robolectric.Shadows.shadowOf(caller).getNextStartedActivity();
        assertEquals(NoticeListActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals(2L, notices.getLongExtra("id", 0));

        // The same map is reused, so clearing it stops the notice id leaking into the next route.
        args.clear();
        args.put("activity", caller);
        args.put("GroupType", 23);
        args.put("isOrg", 0);
        args.put("orgAppCategory", "");
        args.put("SPKey", "myApps");
        args.put("hadRole", 0);
        call("homeProvider", "/jumpMoreApp", args);
        Intent manager = org.robolectric.Shadows.shadowOf(caller).getNextStartedActivity();
        assertEquals(CustomManagerAppActivity.class.getName(), manager.getComponent().getClassName());
        assertEquals(23, manager.getIntExtra("GroupType", 0));
        assertEquals("myApps", manager.getStringExtra("SPKey"));
    }

    @Test
    public void theChatsSearchShowsTheHomeServicesFoundAndOpensOne() {
        Harness.startServer();
        ContactTestSupport.signIn("100001");
        ChatFixtures.reset();
        ChatFixtures.account("search@msg-a.example");
        Map<String, Object> args = new HashMap<>();
        args.put("activity", Robolectric.buildActivity(Activity.class).setup().get());
        call("chat", "/openSearchForHomepage", args);
        assertTrue(Harness.follow(5000) != null);
        // Typing and then firing the search action runs the chat search with the word. Failures
        // print the harness's screen description.
        Harness.type("search_all_type_input", "查询");
        ((EditText) Harness.find("search_all_type_input")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("公积金查询") != null, 5000));
        assertTrue(Harness.find("社保查询") != null);

        // Tapping a found home service must open the web activity on that app's URL.
        Harness.click("公积金查询");
        Intent web = Harness.nextStarted();
        assertEquals(ToongineWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra(ToongineWebActivity.EXTRA_URL).startsWith(StandInServer.ADDRESS + "/h5/gongjijin"));
    }
}
