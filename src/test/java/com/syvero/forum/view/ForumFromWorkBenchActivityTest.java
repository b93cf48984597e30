/*
 * Tests the workbench entry to groups. Opened through the router for a card, the screen lists only
 * one of two groups and offers creation. Opened in create mode, leaving it starts the main window
 * and finishes. With no groups set up, a search shows the search-empty view.
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.content.Intent;

import com.solbeto.router.AndroidRouter;
import com.syvero.forum.ForumFixtures;
import com.syvero.phoenix.Harness;
import com.ui.template.bottom.tab.WindowTemplateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import standin.ForumPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumFromWorkBenchActivityTest {

    @Test
    public void theWorkbenchListsTheCardsGroupsAndOffersToCreateOne() throws Exception {
        StandInServer server = Harness.startServer();
        // Two groups are stored, but only 读书会 is expected in the list; 攀岩队 has other ids as owner.
        ForumFixtures.memberGroup(server, "读书会");
        ForumPaths.putGroup(server, "攀岩队", "1", "0", "c_200", "200");
        ForumFixtures.login(server);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> map = new HashMap<>();
        map.put("activity", caller);
        map.put("feedId", ForumFixtures.USER_ID);
        map.put("source", 3);
        map.put("title", "工作台");
        map.put("requestCode", 4);
        // The router starts the screen from the caller; the intent it started is then launched.
        AndroidRouter.open("toon://forumProvider/openForumFromWorkBench", map).call();
        Harness.launch(shadowOf(caller).getNextStartedActivity());
        // Eight seconds are allowed here, more than elsewhere, before 读书会 must be listed.
        assertTrue(Harness.waitUntil(() -> ForumFixtures.listed("读书会"), 8000));
        assertFalse(ForumFixtures.listed("攀岩队"));
        // creating a group is offered, as the config centre allows by default
        assertTrue(Harness.find("创建") != null);
    }

    @Test
    public void leavingTheCreateGroupScreenOpensTheMainWindow() {
        Harness.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumFromWorkBenchActivity.class)
                .putExtra("feedId", ForumFixtures.CARD_ID).putExtra("is_create_group", true);
        Activity screen = Harness.launch(intent);
        // The header back button both starts the main window and finishes this screen.
        Harness.click("content_header_back");
        Intent main = Harness.nextStarted();
        assertEquals(WindowTemplateActivity.class.getName(), main.getComponent().getClassName());
        // The main window is asked to open at index 4.
        assertEquals(4, main.getIntExtra("index", -1));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void searchingACardWithNoGroupsShowsNoResult() {
        // Neither a login nor any groups are set up here, and the screen shows tev_join_empty
        // before the search.
        Harness.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumFromWorkBenchActivity.class)
                .putExtra("feedId", ForumFixtures.CARD_ID);
        Harness.launch(intent);
        assertTrue(Harness.waitUntil(() -> Harness.find("tev_join_empty") != null, 5000));
        Harness.click("search_hint_view");
        Harness.type("et_search", "读书");
        // No wait is used: the search-empty view is expected as soon as the text is typed.
        assertTrue(Harness.find("tev_search_empty") != null);
    }
}
