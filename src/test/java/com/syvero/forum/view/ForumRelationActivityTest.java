/*
 * Tests the forum relation page, opened through the toForumRelationActivity router path with
 * pageIndex 0 for discovery or 1 for my forums. Each test starts a server, seeds groups, members,
 * posts or comments in it, and logs in with ForumFixtures. It then opens the page from a throwaway
 * caller activity and waits for the views the seeded data should produce. openRelation holds the
 * shared open sequence. header opens my forums, reads its two counts and finishes the page, so a
 * test can call it before and after changing server data and compare the results.
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.syvero.forum.ForumFixtures;
import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

import standin.ForumPaths;
import standin.ForumPostPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumRelationActivityTest {

    @Test
    public void discoveryListsACategorysGroupsAndAJoinedOneShowsUnderMyForums() throws Exception {
        StandInServer server = Harness.startServer();
        // The group is seeded under card c_200 and user 200, not the logged-in card, so it starts
        // unjoined and its row offers the join button.
        ForumPaths.putGroup(server, "跑步团", "3", "0", "c_200", "200");
        ForumFixtures.login(server);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> map = new HashMap<>();
        map.put("activity", caller);
        map.put("pageIndex", 0);
        // The router takes the caller activity and pageIndex from the map and starts the page from
        // that caller; the started intent is then pulled from the caller's shadow.
        AndroidRouter.open("toon://forumProvider/toForumRelationActivity", map).call();
        Intent started = shadowOf(caller).getNextStartedActivity();
        Harness.launch(started);
        // Discovery's category tabs come from the server, so waiting for a known category name
        // confirms the first load has finished before the pager is swiped.
        assertTrue(Harness.waitUntil(() -> Harness.find("学习") != null, 8000));
        // Two swipes move the pager two pages on, where the seeded group is expected to be listed.
        Harness.swipe("vp_list");
        Harness.swipe("vp_list");
        assertTrue(Harness.waitUntil(() -> Harness.find("跑步团") != null, 8000));

        // join from its row: the group then syncs into "my forums"
        View row = Harness.find("跑步团");
        // The name view sits inside its row, so the loop climbs parents until one of them contains
        // the joinforumtext button; that ancestor is the row.
        while (Harness.find(row, "joinforumtext") == null) {
            row = (View) row.getParent();
        }
        TextView join = (TextView) Harness.find(row, "joinforumtext");
        join.performClick();
        // The button turns to the joined label only after the join request completes, so the test
        // polls instead of checking straight after the click.
        assertTrue(Harness.waitUntil(() -> join.getText().toString().equals("已加入"), 5000));
        // Finishing discovery before reopening keeps Harness working on the newly launched page.
        Harness.current().finish();

        // The same map is reused with pageIndex switched to 1, so the second open lands on my
        // forums, where the joined group must now be listed.
        map.put("pageIndex", 1);
        AndroidRouter.open("toon://forumProvider/toForumRelationActivity", map).call();
        Harness.launch(shadowOf(caller).getNextStartedActivity());
        assertTrue(Harness.waitUntil(() -> Harness.find("跑步团") != null, 8000));
    }

    @Test
    public void aGroupMadeInACategoryIsListedUnderItAsJoined() throws Exception {
        StandInServer server = Harness.startServer();
        ForumFixtures.login(server);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> map = new HashMap<>();
        map.put("activity", caller);
        map.put("userId", ForumFixtures.USER_ID);
        map.put("createFeedId", ForumFixtures.CARD_ID);
        map.put("groupName", "围棋社");
        map.put("groupDesc", "周末对弈");
        map.put("groupAvatar", "http://127.0.0.1:47615/files/avatar.png");
        map.put("enrollType", "0");
        map.put("requestCode", 5);
        // The H5 create path receives the name, description, avatar and enroll type in the map, so
        // on the create screen only a category still has to be picked.
        AndroidRouter.open("toon://forumProvider/openCreateForumActivityFromH5", map).call();
        Activity create = Harness.launch(shadowOf(caller).getNextStartedActivity());
        assertTrue(Harness.waitUntil(() -> Harness.find("生活") != null, 8000));
        Harness.click("生活");
        // The header's right button submits the group; the create screen finishes only after the
        // server accepts it.
        Harness.click("content_header_right");
        assertTrue(Harness.waitUntil(create::isFinishing, 5000));

        // the first load of 生活 lists it, its row already joined (兴趣 holds the other tests' groups)
        map.put("pageIndex", 0);
        AndroidRouter.open("toon://forumProvider/toForumRelationActivity", map).call();
        Harness.launch(shadowOf(caller).getNextStartedActivity());
        assertTrue(Harness.waitUntil(() -> Harness.find("生活") != null, 8000));
        Harness.click("生活");
        // scrollTo brings the row into view even if earlier groups fill the list;
        // Harness.describe() is the failure message and is printed if the wait times out.
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.scrollTo("围棋社") != null, 8000));
        View row = Harness.scrollTo("围棋社");
        while (Harness.find(row, "joinforumtext") == null) {
            row = (View) row.getParent();
        }
        assertEquals("已加入", ((TextView) Harness.find(row, "joinforumtext")).getText().toString());
    }

    @Test
    public void myForumsListTheSameGroupsAfterReturningFromOne() throws Exception {
        StandInServer server = Harness.startServer();
        ForumFixtures.memberGroup(server, "摄影社");
        ForumFixtures.login(server);
        Activity page = openRelation(1);
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("摄影社") != null, 8000));

        // the group opens (request 118) and back on my forums the list reloads for the account
        Harness.click("摄影社");
        // Clicking a group starts its page for a result; the intent and request are taken from the
        // shadow so that the result can be handed back by hand.
        ShadowActivity.IntentForResult open = shadowOf(page).getNextStartedActivityForResult();
        Activity group = Harness.launch(open.intent);
        group.onBackPressed();
        // Robolectric does not deliver results between activities on its own, so the group page's
        // result code and intent are fed to my forums, which triggers its reload.
        shadowOf(page).receiveResult(open.intent, shadowOf(group).getResultCode(), shadowOf(group).getResultIntent());
        // Both conditions must hold together: the reload's loading dialog has closed and the group
        // is still listed.
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.dialog() == null && Harness.find("摄影社") != null, 8000));
    }

    @Test
    public void myForumsHeaderCountsTheTopicsAndCommentsTheUserPosted() throws Exception {
        StandInServer server = Harness.startServer();
        String forumId = ForumFixtures.memberGroup(server, "茶艺社");
        ForumFixtures.login(server);
        // Counts are read before posting, so the test holds no matter how many topics and comments
        // the server already has for the user.
        int[] before = header();

        // a topic of the user's card and a comment of the user on another's topic
        ForumPostPaths.putPost(server, forumId, ForumFixtures.CARD_ID, "第一泡", "水温九十度。");
        // putPost returns the stored post as JSON; its contentId is the topic that the user's
        // comment attaches to.
        String other = ForumPostPaths.putPost(server, forumId, "c_200", "茶具", "盖碗好用。").get("contentId").getAsString();
        ForumPostPaths.putComment(server, other, ForumFixtures.USER_ID, "城市通用户", "同意");
        int[] after = header();
        // The two comparisons check topics at index 0 and comments at index 1, each expected to
        // rise by exactly one from its earlier value.
        assertEquals(before[0] + 1, after[0]);
        assertEquals(before[1] + 1, after[1]);
    }

    @Test
    public void myForumsWithNoGroupOfferTheJoinButtonWhichTurnsToDiscovery() throws Exception {
        Harness.startServer();
        // The forum cache is cleared and no login follows, so my forums has no group and shows its
        // empty state.
        AndroidRouter.open("toon://forumInit/clearCache").call();
        openRelation(1);
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("还没有加入小组") != null, 8000));
        // The empty state's join button switches the page to discovery, which is confirmed by one
        // of its category names appearing.
        Harness.click("加入小组");
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("学习") != null, 8000));
    }

    /** Opens the forum's relation page (0 discovery, 1 my forums) as a caller does. */
    private static Activity openRelation(int pageIndex) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> map = new HashMap<>();
        map.put("activity", caller);
        // pageIndex 0 opens discovery and 1 opens my forums; the launched page is returned so
        // callers can finish it or read its results.
        map.put("pageIndex", pageIndex);
        AndroidRouter.open("toon://forumProvider/toForumRelationActivity", map).call();
        return Harness.launch(shadowOf(caller).getNextStartedActivity());
    }

    /** Opens my forums and reads its header: the topics and the comments of the user. */
    private static int[] header() {
        Activity page = openRelation(1);
        // Header counts arrive after the page loads, and parseInt would throw on empty text, so
        // the wait is for issuetext to hold text.
        assertTrue(Harness.describe(), Harness.waitUntil(() -> ((TextView) Harness.find("issuetext")).length() > 0, 8000));
        int[] counts = {Integer.parseInt(((TextView) Harness.find("issuetext")).getText().toString()),
                Integer.parseInt(((TextView) Harness.find("commenttext")).getText().toString())};
        // Finishing the page and idling 100 ms lets it close before the next openRelation call
        // launches another one.
        page.finish();
        Harness.idle(100);
        return counts;
    }

    @Test
    public void theSearchIconFindsMyGroupByAWordOfItsName() throws Exception {
        StandInServer server = Harness.startServer();
        ForumFixtures.memberGroup(server, "陶笛合奏团");
        ForumFixtures.login(server);

        openRelation(0);
        Harness.click("img_search");
        // followTo waits for the search activity to start. The one-second idle lets its setup
        // settle before text is typed.
        Harness.followTo(ForumSearchActivity.class, 5000);
        Harness.idle(1000);
        Harness.type("et_contact_main_search", "陶笛");
        assertTrue(Harness.waitUntil(() -> Harness.find("陶笛合奏团") != null, 5000));
    }
}
