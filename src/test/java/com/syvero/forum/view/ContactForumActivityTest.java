/*
 * Opens the list of a card's groups through the forum provider and checks search and refresh. The
 * first test seeds two member groups and waits until both are listed. It then searches three ways:
 * pinyin initials hide the group that does not match, a term matching nothing shows the empty
 * view, and a name fragment finds its group. That group's row then opens its main page. The second
 * test adds a group on the server after the list is open and runs the increment sync so the open
 * list reloads.
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.view.View;

import com.solbeto.router.AndroidRouter;
import com.syvero.forum.ForumFixtures;
import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactForumActivityTest {

    @Test
    public void aCardsGroupsAreFoundByNameOrPinyinInitialsAndOpen() throws Exception {
        StandInServer server = Harness.startServer();
        ForumFixtures.memberGroup(server, "读书会");
        String running = ForumFixtures.memberGroup(server, "跑步队");
        ForumFixtures.login(server);

        open();
        assertTrue(Harness.waitUntil(() -> ForumFixtures.listed("读书会") && ForumFixtures.listed("跑步队"), 8000));

        Harness.click("search_hint_view");
        // "pbd" are the pinyin initials of 跑步队, so 读书会 drops out of the results.
        Harness.type("et_search", "pbd");
        assertTrue(Harness.waitUntil(() -> Harness.find("读书会") == null, 3000));
        Harness.type("et_search", "足球");
        assertTrue(Harness.waitUntil(() -> Harness.find("tev_search_empty") != null, 3000));
        // The empty view alone is not enough: this also makes sure no row is left from the
        // previous search.
        assertNull(Harness.find("跑步队"));
        Harness.type("et_search", "跑步");
        assertTrue(Harness.waitUntil(() -> Harness.find("跑步队") != null, 3000));

        ((View) Harness.find("跑步队").getParent()).performClick();
        ForumMainChangeActivity main = Harness.followTo(ForumMainChangeActivity.class, 5000);
        assertEquals(running, main.getIntent().getStringExtra("forumId"));
    }

    @Test
    public void aSyncThatBringsANewGroupReloadsTheOpenList() throws Exception {
        StandInServer server = Harness.startServer();
        ForumFixtures.memberGroup(server, "读书会");
        ForumFixtures.login(server);
        open();
        assertTrue(Harness.waitUntil(() -> ForumFixtures.listed("读书会"), 8000));

        // a group made elsewhere: the next sync announces it (refresh_group_frame_date) and the list reloads
        ForumFixtures.memberGroup(server, "摄影社");
        AndroidRouter.open("toon://forumProvider/forumIncrement").call();
        assertTrue(Harness.waitUntil(() -> ForumFixtures.listed("摄影社"), 8000));
    }

    /**
     * Opens the page as another module would: a new caller activity, the feed id, title and
     * request code go in the map. The intent the route started on the caller is then launched so
     * the list actually runs and loads.
     */
    private static void open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> map = new HashMap<>();
        map.put("activity", caller);
        map.put("feedId", ForumFixtures.USER_ID);
        map.put("source", 3);
        map.put("type", 2);
        map.put("title", "我的小组");
        map.put("requestCode", 3);
        AndroidRouter.open("toon://forumProvider/openContactForumActivity", map).call();
        Harness.launch(shadowOf(caller).getNextStartedActivity());
    }
}
