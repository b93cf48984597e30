/*
 * Tests the forum's group topic list and two of its row holders against the test server. showList
 * gets the list view from forumContentProvider, inits it with a ContentGroupInfo and a header
 * view, and puts it in a fresh activity. row scrolls to a position and returns that row's bound
 * view. The first two tests seed posts, a comment and a classify on the server before showing the
 * list. The last two bind holders directly to Gson-parsed items, using a do-nothing listener built
 * as a Proxy. Each test logs in first, which also starts the server.
 */
package com.syvero.forum.content.content.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solbeto.router.AndroidRouter;
import com.syvero.forum.bean.ContentGroupInfo;
import com.syvero.forum.content.ForumPostFixtures;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.detail.ForumContentDetailActivity;
import com.syvero.forum.content.holder.TrendsHomePageShareHtmlHolder;
import com.syvero.forum.content.holder.TrendsHomePageSocialHolder;
import com.syvero.forum.content.listener.OnTrendsItemClickListener;
import com.syvero.forum.protocols.forumcontent.AbstractGroupTopicListView;
import com.syvero.forum.protocols.forumcontent.IGroupTopicListDecouple;
import com.syvero.forum.view.ForumRelationActivity;
import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import standin.ForumPostPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GroupTopicListViewTest {

    @Test
    public void theForumHomeListShowsTheGroupsTopicsPinnedFirstAndALikeFromARowCounts() throws Exception {
        StandInServer server = ForumPostFixtures.login();
        // Place "3" makes the account a member of a new group. Group ids come from a counter, so
        // tests never share a group.
        String group = ForumPostFixtures.group(server, "书法小组", "3");
        ForumPostFixtures.post(server, group, "200001", "第一次临帖", "从楷书开始。");
        // isTop is set on the object that putPost returned; the assertions below expect this post
        // to be shown pinned.
        JsonObject pinned = ForumPostPaths.putPost(server, group, "200001", "活动通知", "周六上午在文化馆。");
        pinned.addProperty("isTop", 1);
        ForumPostPaths.putComment(server, pinned.get("contentId").getAsString(), "200001", "李四", "记得带毛毡");
        showList(group);
        // The list loads after showList returns, so the test waits up to 8 s for the text and then
        // for the count. Harness.describe() is the failure message.
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("周六上午在文化馆。") != null, 8000));
        RecyclerView list = (RecyclerView) Harness.find("id_content_view");
        // Three items: the header handed to init, plus the two posts.
        assertTrue(Harness.describe(), Harness.waitUntil(() -> list.getAdapter().getItemCount() == 3, 8000));
        // the header the forum home hands in comes first, then the pinned topic
        assertNotNull(Harness.find("小组头部"));
        // The pinned topic's title is shown with the "置顶" prefix joined in front.
        assertNotNull(Harness.describe(), Harness.find("置顶活动通知"));
        assertNotNull(Harness.find("周六上午在文化馆。"));
        // Position 1 is the first row after the header, the pinned post, which holds the one
        // comment put on it.
        TextView comments = (TextView) row(list, 1).findViewById(com.syvero.forum.R.id.trends_footer_comment_num);
        assertEquals("1", comments.getText().toString());

        // the like's answer is read without a parse error of its meta
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        // System.err is swapped for a buffer around the like, so any JSONException printed while
        // the answer is read can be checked afterwards. The finally block puts it back even if the
        // wait fails.
        PrintStream err = System.err;
        System.setErr(new PrintStream(errors, true));
        try {
            row(list, 1).findViewById(com.syvero.forum.R.id.trends_footer_praise_parent).performClick();
            TextView likes = (TextView) row(list, 1).findViewById(com.syvero.forum.R.id.trends_footer_praise_num);
            assertTrue(Harness.waitUntil(() -> "1".contentEquals(likes.getText()), 8000));
        } finally {
            System.setErr(err);
        }
        // The captured output doubles as the failure message.
        assertFalse(errors.toString(), errors.toString().contains("JSONException"));
    }

    @Test
    public void aRowOpensItsTopicAndItsClassifyTagOpensTheClassifysTopics() throws Exception {
        StandInServer server = ForumPostFixtures.login();
        String group = ForumPostFixtures.group(server, "园艺小组", "3");
        // The returned classifyId is set on the post below, linking the post to this classify.
        String classify = ForumPostPaths.putClassify(server, group, "多肉").get("classifyId").getAsString();
        JsonObject topic = ForumPostPaths.putPost(server, group, "200001", "多肉浇水", "一周一次就够。");
        topic.addProperty("classifyId", classify);
        showList(group);
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("多肉") != null, 8000));

        Harness.click("多肉");
        // Tapping the classify tag opens the classify screen, with the classify id as groupTypeId.
        GroupTopicTypeActivity type = Harness.followTo(GroupTopicTypeActivity.class, 5000);
        assertNotNull(type);
        assertEquals(classify, type.getIntent().getStringExtra("groupTypeId"));
        // Waits for the loading dialog to close and the topic to show. The classify screen is then
        // finished before the row back on the list is tapped.
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.dialog() == null && Harness.find("多肉浇水") != null, 8000));
        type.finish();

        Harness.click("一周一次就够。");
        // Tapping the row's text opens the detail screen for that topic's contentId.
        ForumContentDetailActivity detail = Harness.followTo(ForumContentDetailActivity.class, 5000);
        assertNotNull(detail);
        assertEquals(topic.get("contentId").getAsString(), detail.getIntent().getStringExtra("contentId"));
    }

    @Test
    public void aSharedCardWithAnInAppAddressOpensItsScreen() throws Exception {
        ForumPostFixtures.login();
        Activity home = ForumPostFixtures.caller();
        // showType 21 with a toonProtocolUrl. rssContent is a JSON string nested inside the JSON,
        // hence the double escaping.
        TrendsHomePageListItem item = new Gson().fromJson("{\"trends\":{\"contentId\":\"c1\",\"showType\":21,\"commentContent\":\"一起跑\","
                + "\"toonProtocolUrl\":\"toon://forum/forumRelation?pageIndex=1\",\"rssContent\":\"{\\\"title\\\":\\\"跑步小组\\\"}\"}}",
                TrendsHomePageListItem.class);
        View view = View.inflate(home, com.syvero.forum.R.layout.content_trends_showtype_share, null);
        // The listener does nothing for every method, so only the holder's own handling of the tap
        // can open a screen.
        TrendsHomePageShareHtmlHolder holder = new TrendsHomePageShareHtmlHolder(view, home, ForumPostFixtures.CARD_ID,
                (OnTrendsItemClickListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[]{OnTrendsItemClickListener.class}, (proxy, method, args) -> null));
        holder.bindHolder(item, 0);
        view.findViewById(com.syvero.forum.R.id.trends_showtype_share_content).performClick();
        assertNotNull(Harness.followTo(ForumRelationActivity.class, 5000));
    }

    @Test
    public void aTopicWithoutItsHeaderInfoShowsItsTextAndItsPictureTakesATap() throws Exception {
        ForumPostFixtures.login();
        Activity home = ForumPostFixtures.caller();
        // The item carries no author fields. rssContent holds one text block in list and an image
        // under mediaContent.
        TrendsHomePageListItem item = new Gson().fromJson("{\"trends\":{\"contentId\":\"c2\",\"showType\":17,\"contentTitle\":\"晨跑打卡\","
                + "\"rssContent\":\"{\\\"list\\\":[{\\\"type\\\":0,\\\"text\\\":\\\"今天五公里\\\"}],"
                + "\\\"mediaContent\\\":{\\\"type\\\":1,\\\"imageUrl\\\":\\\"http://127.0.0.1:47615/files/run.png\\\"}}\"}}",
                TrendsHomePageListItem.class);
        View view = View.inflate(home, com.syvero.forum.R.layout.content_forum_showtype_circle, null);
        TrendsHomePageSocialHolder holder = new TrendsHomePageSocialHolder(view, home, ForumPostFixtures.CARD_ID,
                (OnTrendsItemClickListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[]{OnTrendsItemClickListener.class}, (proxy, method, args) -> null));
        holder.bindHolder(item, 0);
        // The bound view is put into the caller's content before its text is looked up on screen.
        FrameLayout root = new FrameLayout(home);
        root.addView(view);
        home.setContentView(root);
        Harness.idle(200);
        assertNotNull(Harness.describe(), Harness.find("今天五公里"));
        // Only an idle follows the tap on the picture area, so the test passes as long as the tap
        // throws nothing.
        view.findViewById(com.syvero.forum.R.id.forum_showtype_circle_releartive).performClick();
        Harness.idle(200);
    }

    /** Gets the list through the provider and sets it up in a screen, as the forum home does. */
    private static void showList(String group) {
        Activity home = ForumPostFixtures.caller();
        Map<String, Object> params = new HashMap<>();
        // The provider gets the caller as "activity", the screen the list view is made for.
        params.put("activity", home);
        AbstractGroupTopicListView list = (AbstractGroupTopicListView) AndroidRouter
                .open("toon://forumContentProvider/getGroupTopicListView", params).getValue();
        ContentGroupInfo info = new ContentGroupInfo();
        info.setForumId(group);
        info.setFeedId(ForumPostFixtures.CARD_ID);
        // Identity "3" matches the place given to the account by group(…, "3").
        info.setIdentity("3");
        // This header becomes item 0 of the list, as the first test's count of three assumes.
        TextView head = new TextView(home);
        head.setText("小组头部");
        // Every callback is empty; the tests read the list's adapter and views directly instead.
        list.init(home, info, new IGroupTopicListDecouple.IGroupTopicListListenerDecouple() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void resetTitle() {
            }

            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadEnd() {
            }

            @Override
            public void onPullDownRefreshComplete() {
            }

            @Override
            public void onPullUpRefreshComplete() {
            }
        }, head);
        FrameLayout root = new FrameLayout(home);
        root.addView(list);
        home.setContentView(root);
        Harness.idle(200);
    }

    private static View row(RecyclerView list, int position) {
        // The row is scrolled into view first, because findViewHolderForAdapterPosition gives null
        // for a position with no laid-out holder. The idle lets that layout run.
        list.scrollToPosition(position);
        Harness.idle(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

}
