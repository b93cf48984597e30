/*
 * Tests MyTopicActivity in its two uses, each opened through its own router path: the topics the
 * user posted, and a group's essential topics. Each test seeds a group and topics by different
 * authors, then checks which texts appear, the header title, and the row's like count and click.
 * rowOf climbs from a found text to its row in the RecyclerView, and countTopics counts rows by
 * their praise view so a footer is skipped.
 */
package com.syvero.forum.content.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solbeto.router.AndroidRouter;
import com.syvero.forum.content.ForumPostFixtures;
import com.syvero.forum.content.detail.ForumContentDetailActivity;
import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.ForumPostPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyTopicActivityTest {

    @Test
    public void myTopicsListWhatTheUserPostedALikeFromARowCountsAndARowOpensItsDetail() throws Exception {
        StandInServer server = ForumPostFixtures.login();
        String group = ForumPostFixtures.group(server, "游泳小组", "3");
        ForumPostFixtures.post(server, group, "200001", "泳池开放时间", "周一闭馆。");
        // Posted under the account's card, so of the two topics only this one is listed as the
        // user's.
        String mine = ForumPostFixtures.post(server, group, ForumPostFixtures.CARD_ID, "第一次游一千米", "换气顺了很多。");

        Map<String, Object> params = new HashMap<>();
        params.put("activity", ForumPostFixtures.caller());
        params.put("requestCode", 123);
        AndroidRouter.open("toon://forumContentProvider/openMyTopicActivity", params).call();
        MyTopicActivity screen = Harness.followTo(MyTopicActivity.class, 5000);
        assertNotNull(screen);
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("换气顺了很多。") != null && Harness.dialog() == null, 8000));
        assertEquals("我的主题", ((TextView) Harness.find("content_header_title")).getText().toString());
        assertNull(Harness.find("周一闭馆。"));

        View row = rowOf(Harness.find("换气顺了很多。"));
        // Likes through the row's praise area; the count beside it goes from none to 1.
        row.findViewById(com.syvero.forum.R.id.trends_footer_praise_parent).performClick();
        // The row is looked up again on each check, since the list may rebind its views after the
        // like.
        assertTrue(Harness.describe(), Harness.waitUntil(() -> "1".contentEquals(
                ((TextView) rowOf(Harness.find("换气顺了很多。")).findViewById(com.syvero.forum.R.id.trends_footer_praise_num)).getText()), 8000));

        Harness.click("换气顺了很多。");
        ForumContentDetailActivity detail = Harness.followTo(ForumContentDetailActivity.class, 5000);
        assertNotNull(detail);
        assertEquals(mine, detail.getIntent().getStringExtra("contentId"));
    }

    @Test
    public void aGroupsEssentialTopicsAreListedAndAGroupWithoutAnySaysSo() throws Exception {
        StandInServer server = ForumPostFixtures.login();
        String group = ForumPostFixtures.group(server, "登山小组", "3");
        JsonObject essential = ForumPostPaths.putPost(server, group, "200001", "装备清单", "冲锋衣、登山杖、头灯。");
        // Sets the flag on the stored post so the server lists it among the essential topics.
        essential.addProperty("essential", 1);
        ForumPostFixtures.post(server, group, "200001", "周末去哪", "有推荐吗？");

        refine(group);
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("冲锋衣、登山杖、头灯。") != null && Harness.dialog() == null, 8000));
        assertEquals("精华主题", ((TextView) Harness.find("content_header_title")).getText().toString());
        assertNull(Harness.find("有推荐吗？"));
        RecyclerView list = (RecyclerView) Harness.find("id_content_view");
        // One essential topic gives one topic row; the other post is not listed.
        assertEquals(1, countTopics(list));

        String plain = ForumPostFixtures.group(server, "钓鱼小组", "3");
        ForumPostFixtures.post(server, plain, "200001", "水库见", "早上五点。");
        refine(plain);
        // A group with only plain topics shows the empty note.
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("还没有精华主题") != null, 8000));
    }

    /** Opens a group's essential topics as the forum page does (through the provider). */
    private static void refine(String group) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", ForumPostFixtures.caller());
        // feedId is the account's card and groupFeedId the group whose essential topics are asked
        // for.
        params.put("feedId", ForumPostFixtures.CARD_ID);
        params.put("groupFeedId", group);
        params.put("requestCode", 9);
        AndroidRouter.open("toon://forumContentProvider/openRefineListActivity", params).call();
        assertNotNull(Harness.followTo(MyTopicActivity.class, 5000));
    }

    /** The rows of topics (the list may end with a footer). */
    private static int countTopics(RecyclerView list) {
        int topics = 0;
        // Counts only the child views now laid out, not the adapter's items, which is enough for a
        // list this short.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(com.syvero.forum.R.id.trends_footer_praise_parent) != null) {
                topics++;
            }
        }
        return topics;
    }

    private static View rowOf(View view) {
        View row = view;
        // Climbs until the parent is the RecyclerView, so row is the list item itself; a null
        // start skips the loop and fails the assertion below.
        while (row != null && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertNotNull(row);
        return row;
    }
}
