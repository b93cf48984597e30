/*
 * Tests group search opened through OpenForumAssist. Three groups are seeded with the user as
 * member, and typed words narrow the list. A word with no match shows the empty text, and clicking
 * a result opens that group's main page with its id.
 */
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
        String reading = ForumFixtures.memberGroup(server, "琴友会");
        ForumFixtures.memberGroup(server, "琴谱组");
        ForumFixtures.memberGroup(server, "划船队");
        ForumFixtures.login(server);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent is started from the caller and pulled from its shadow, the same way as in the
        // router-based tests.
        new OpenForumAssist().openForumSearchActivity(caller, ForumFixtures.USER_ID, 3);
        Harness.launch(shadowOf(caller).getNextStartedActivity());
        Harness.idle(1000);
        Harness.type("et_contact_main_search", "琴");
        // "琴" appears in two of the names but not in the third, so both matches are awaited. The
        // null check that follows shows the filter actually excluded the third name.
        assertTrue(Harness.waitUntil(() -> Harness.find("琴友会") != null && Harness.find("琴谱组") != null, 5000));
        assertNull(Harness.find("划船队"));
        // Typing replaces the earlier word, and a word found in no group name must show the
        // no-results text.
        Harness.type("et_contact_main_search", "足球");
        assertTrue(Harness.waitUntil(() -> Harness.find("没有搜索结果") != null, 3000));

        Harness.type("et_contact_main_search", "琴友");
        assertTrue(Harness.waitUntil(() -> Harness.find("琴友会") != null, 3000));
        ((View) Harness.find("琴友会").getParent()).performClick();
        ForumMainChangeActivity main = Harness.followTo(ForumMainChangeActivity.class, 5000);
        assertEquals(reading, main.getIntent().getStringExtra("forumId"));
    }
}
