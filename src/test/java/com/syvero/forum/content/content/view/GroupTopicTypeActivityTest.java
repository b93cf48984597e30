/*
 * Tests the classify screen GroupTopicTypeActivity. open starts it through forumContentProvider,
 * passing the caller, card, group, identity and the classify's name and id, then follows to the
 * started screen. The tests check filtering to one classify and publishing into it through
 * RichEditActivity. They also check the empty-state texts for a deleted classify and a dissolved
 * group, and how GroupTypeGridAdapter handles a list longer than its grid.
 */
package com.syvero.forum.content.content.view;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.solbeto.router.AndroidRouter;
import com.syvero.forum.content.ForumPostFixtures;
import com.syvero.forum.content.content.adapter.GroupTypeGridAdapter;
import com.syvero.forum.content.content.bean.TopicTypeListBean;
import com.syvero.phoenix.Harness;
import com.welreren.content.business.oldeditor.RichEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.ForumPostPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GroupTopicTypeActivityTest {

    @Test
    public void aClassifyShowsOnlyItsTopicsAndATopicPublishedInItJoinsTheList() throws Exception {
        StandInServer server = ForumPostFixtures.login();
        String group = ForumPostFixtures.group(server, "烘焙小组", "3");
        String classify = ForumPostPaths.putClassify(server, group, "面包").get("classifyId").getAsString();
        JsonObject bread = ForumPostPaths.putPost(server, group, "200001", "全麦面包", "发酵两次。");
        // Only this post carries the classify id; the second post has none and must stay out of
        // the list.
        bread.addProperty("classifyId", classify);
        ForumPostFixtures.post(server, group, "200001", "戚风蛋糕", "蛋白打到硬性发泡。");

        open(group, classify, "面包", "3");
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("发酵两次。") != null, 8000));
        // The header shows the name passed as groupTypeName.
        assertEquals("面包", ((android.widget.TextView) Harness.find("content_header_title")).getText().toString());
        RecyclerView list = (RecyclerView) Harness.find("id_content_view");
        // One item: the classified post only, with no header row on this screen.
        assertEquals(1, list.getAdapter().getItemCount());
        assertNull(Harness.find("蛋白打到硬性发泡。"));

        // a member publishes into the classify; the published topic comes back in the list
        Harness.click("forum_main_create");
        RichEditActivity editor = Harness.followTo(RichEditActivity.class, 5000);
        assertNotNull(editor);
        Harness.click("tv_title");
        Harness.type("tv_title", "法棍");
        // Focus is moved to the content field before typing into it.
        Harness.find("ed_content").requestFocus();
        Harness.type("ed_content", "割包要快。");
        Harness.click("发布");
        // The editor finishes once publishing is done; the server's last post is then read as the
        // published one.
        assertTrue(Harness.describe(), Harness.waitUntil(editor::isFinishing, 10000));
        JsonObject published = ForumPostPaths.posts(server).get(ForumPostPaths.posts(server).size() - 1);
        assertEquals(group, published.get("groupFeedId").getAsString());
        assertEquals(classify, published.get("classifyId").getAsString());
        // The finished editor is dropped from Harness's screens, so later lookups land on the
        // classify screen.
        Harness.screens().remove(editor);
        // The list grows to two once the published post with this classify comes back.
        assertTrue(Harness.describe(), Harness.waitUntil(() -> list.getAdapter().getItemCount() == 2, 8000));
    }

    @Test
    public void theTypeGridLeavesTheGivenListAsItWasAndShowsItAgain() {
        List<TopicTypeListBean> types = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            types.add(new TopicTypeListBean());
        }
        GroupTypeGridAdapter grid = new GroupTypeGridAdapter();
        grid.updateTypeList(types);
        // The same list is given twice, to check that the adapter leaves the caller's list
        // unchanged.
        grid.updateTypeList(types);
        // five types and the "more" cell
        assertEquals(6, grid.getItemCount());
        assertEquals(7, types.size());
    }

    @Test
    public void aDeletedClassifyAndADissolvedGroupShowWhyNothingIsListed() throws Exception {
        StandInServer server = ForumPostFixtures.login();
        String group = ForumPostFixtures.group(server, "象棋小组", "3");
        // No classify 99999 exists in the new group, so the screen shows its deleted text.
        open(group, "99999", "残局", "3");
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("该分类已被删除") != null, 8000));

        String dissolved = ForumPostFixtures.group(server, "围棋小组", "3");
        // The group is put again under the same id, and isDel "1" is set on the returned object,
        // so the screen shows the dissolved text.
        ForumPostPaths.putGroup(server, dissolved, "围棋小组", "200001").addProperty("isDel", "1");
        open(dissolved, "1", "定式", "3");
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("该小组已解散") != null, 8000));
    }

    /** Opens the classify's screen as the topic list's classify tag does (through the provider). */
    static GroupTopicTypeActivity open(String group, String classify, String name, String identity) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", ForumPostFixtures.caller());
        params.put("sourceChannel", 1);
        params.put("feedId", ForumPostFixtures.CARD_ID);
        params.put("groupFeedId", group);
        params.put("groupIdentity", identity);
        params.put("groupTypeName", name);
        params.put("groupTypeId", classify);
        AndroidRouter.open("toon://forumContentProvider/openGroupTopicTypeActivity", params).call();
        GroupTopicTypeActivity activity = Harness.followTo(GroupTopicTypeActivity.class, 5000);
        assertNotNull(activity);
        return activity;
    }
}
