package com.syvero.forum.view;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.syvero.forum.ForumFixtures;
import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.ForumPaths;
import standin.StandInServer;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumFromWorkBenchActivityTest {

    @Test
    public void theWorkbenchListsTheCardsGroupsAndOffersToCreateOne() throws Exception {
        StandInServer server = Harness.startServer();
        ForumFixtures.memberGroup(server, "读书会");
        // a name no other test gives its group
        ForumPaths.putGroup(server, "攀岩社", "1", "0", "c_200", "200");
        ForumFixtures.login(server);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> map = new HashMap<>();
        map.put("activity", caller);
        map.put("feedId", ForumFixtures.CARD_ID);
        map.put("source", 3);
        map.put("title", "工作台");
        map.put("requestCode", 4);
        AndroidRouter.open("toon://forumProvider/openForumFromWorkBench", map).call();
        Harness.launch(shadowOf(caller).getNextStartedActivity());
        // the card's groups of other tests may come first: the list is scrolled
        assertTrue(Harness.waitUntil(() -> Harness.scrollTo("读书会") != null, 8000));
        assertNull(Harness.scrollTo("攀岩社"));
        // creating a group is offered, as the config centre allows by default
        assertTrue(Harness.find("创建") != null);
    }
}
