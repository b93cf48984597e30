package com.syvero.forum.view;

import android.app.Activity;
import android.content.Intent;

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

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumRelationActivityTest {

    @Test
    public void discoveryListsACategorysGroupsAndAJoinedOneShowsUnderMyForums() throws Exception {
        StandInServer server = Harness.startServer();
        ForumPaths.putGroup(server, "跑步团", "3", "0", "c_200", "200");
        ForumFixtures.login(server);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> map = new HashMap<>();
        map.put("activity", caller);
        map.put("pageIndex", 0);
        AndroidRouter.open("toon://forumProvider/toForumRelationActivity", map).call();
        Intent started = shadowOf(caller).getNextStartedActivity();
        Harness.launch(started);
        assertTrue(Harness.waitUntil(() -> Harness.find("学习") != null, 8000));
        Harness.swipe("vp_list");
        Harness.swipe("vp_list");
        assertTrue(Harness.waitUntil(() -> Harness.find("跑步团") != null, 8000));

        // join from the list: the group then syncs into "my forums"
        Harness.click("joinforumtext");
        assertTrue(Harness.waitUntil(() -> Harness.find("已加入") != null, 5000));
        Harness.current().finish();

        map.put("pageIndex", 1);
        AndroidRouter.open("toon://forumProvider/toForumRelationActivity", map).call();
        Harness.launch(shadowOf(caller).getNextStartedActivity());
        assertTrue(Harness.waitUntil(() -> Harness.find("跑步团") != null, 8000));
    }

    @Test
    public void theSearchIconFindsMyGroupByAWordOfItsName() throws Exception {
        StandInServer server = Harness.startServer();
        ForumFixtures.memberGroup(server, "陶笛合奏团");
        ForumFixtures.login(server);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> map = new HashMap<>();
        map.put("activity", caller);
        map.put("pageIndex", 0);
        AndroidRouter.open("toon://forumProvider/toForumRelationActivity", map).call();
        Harness.launch(shadowOf(caller).getNextStartedActivity());
        Harness.click("img_search");
        Harness.followTo(ForumSearchActivity.class, 5000);
        Harness.idle(1000);
        Harness.type("et_contact_main_search", "陶笛");
        assertTrue(Harness.waitUntil(() -> Harness.find("陶笛合奏团") != null, 5000));
    }
}
