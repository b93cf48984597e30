package com.syvero.forum.view;

import android.app.Activity;
import android.view.View;

import com.syvero.forum.ForumFixtures;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumSearchActivityTest {

    @Test
    public void searchFindsMyGroupsByNameAndOpensTheChosenOne() throws Exception {
        StandInServer server = Harness.startServer();
        // a name no other test gives its group, as the card's groups of other tests may be listed too
        String reading = ForumFixtures.memberGroup(server, "读诗社");
        ForumFixtures.memberGroup(server, "读报组");
        ForumFixtures.memberGroup(server, "跑步团");
        ForumFixtures.login(server);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new OpenForumAssist().openForumSearchActivity(caller, ForumFixtures.CARD_ID, 3);
        Harness.launch(shadowOf(caller).getNextStartedActivity());
        Harness.idle(1000);
        Harness.type("et_contact_main_search", "读");
        assertTrue(Harness.waitUntil(() -> Harness.scrollTo("读诗社") != null && Harness.scrollTo("读报组") != null, 5000));
        assertNull(Harness.scrollTo("跑步团"));
        Harness.type("et_contact_main_search", "足球");
        assertTrue(Harness.waitUntil(() -> Harness.find("没有搜索结果") != null, 3000));

        Harness.type("et_contact_main_search", "读诗");
        assertTrue(Harness.waitUntil(() -> Harness.find("读诗社") != null, 3000));
        ((View) Harness.find("读诗社").getParent()).performClick();
        ForumMainChangeActivity main = Harness.followTo(ForumMainChangeActivity.class, 5000);
        assertEquals(reading, main.getIntent().getStringExtra("forumId"));
    }
}
