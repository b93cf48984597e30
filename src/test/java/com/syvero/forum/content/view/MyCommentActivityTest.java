/*
 * Tests MyCommentActivity, the list of comments written under the user's cards: filtering by card
 * through the title bar drop-down, the empty note, paging past the end, a reply to a card the app
 * does not hold, and opening a comment's topic. Each test puts the cards on the server before
 * logging in, and FeedFixtures.login waits until FeedStore.myCards() holds them, so the drop-down
 * chooseCard uses lists every card. Comments are seeded through ForumPostPaths.putComment; the
 * returned JsonObject is altered in place where a test needs a special reply. open() goes through
 * the router and returns the screen, and chooseCard reaches the title bar through the private
 * mHeader field.
 */
package com.syvero.forum.content.view;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solbeto.router.AndroidRouter;
import com.syvero.forum.content.ForumPostFixtures;
import com.syvero.forum.content.detail.ForumContentDetailActivity;
import com.syvero.phoenix.Harness;
import com.syvero.phoenix.provider.feed.FeedFixtures;
import com.syvero.phoenix.provider.feed.FeedStore;
import com.welreren.content.business.view.base.Header;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.FeedPaths;
import standin.ForumPostPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCommentActivityTest {

    @Test
    public void myCommentsListWhatTheUserWroteACardNarrowsThemAndARowOpensItsTopic() throws Exception {
        StandInServer server = Harness.startServer();
        FeedPaths.putCard(server, FeedFixtures.card(ForumPostFixtures.CARD_ID, "城市通用户", ForumPostFixtures.USER_ID));
        FeedPaths.putCard(server, FeedFixtures.card("s_100001", "街道志愿者", ForumPostFixtures.USER_ID));
        ForumPostFixtures.login();
        // Waits for both cards; with only one held, the drop-down could lack the second.
        FeedFixtures.login(ForumPostFixtures.USER_ID, () -> FeedStore.myCards().size() >= 2);
        String group = ForumPostFixtures.group(server, "骑行小组", "3");
        String route = ForumPostFixtures.post(server, group, "200001", "环湖路线", "全程四十公里。");
        String clean = ForumPostFixtures.post(server, group, "200001", "周日清扫步道", "九点在北门集合。");
        // under the user id, as the app sends a comment
        ForumPostPaths.putComment(server, route, ForumPostFixtures.USER_ID, "城市通用户", "我带打气筒");
        // Another member's comment on the same topic, which must not show among the user's own.
        ForumPostPaths.putComment(server, route, "200001", "李四", "欢迎新人");
        ForumPostPaths.putComment(server, clean, "s_100001", "街道志愿者", "街道出十个人");

        MyCommentActivity mine = open();
        // Unfiltered, the list holds comments under both of the user's cards.
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("街道出十个人") != null, 8000));
        assertNotNull(Harness.find("我带打气筒"));
        assertNotNull(Harness.find("骑行小组"));
        assertNull(Harness.find("欢迎新人"));
        RecyclerView list = (RecyclerView) Harness.find("id_content_view");

        // the title bar's card switch: the cards drop down, one is chosen, the list holds its comments
        chooseCard(mine, "城市通用户");
        // Choosing the first card removes the second card's comment; scrollTo is used since the
        // row may be off screen, and the loading dialog must be gone.
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("街道出十个人") == null
                && Harness.scrollTo("我带打气筒") != null && Harness.dialog() == null, 8000));
        // my comment, sent under the user id, bears my own card's name
        assertEquals("城市通用户", ((TextView) Harness.find("trends_feed_title")).getText().toString());
        chooseCard(mine, "街道志愿者");
        // The second card holds exactly one comment, so the adapter counts 1.
        assertTrue(Harness.describe(), Harness.waitUntil(() -> list.getAdapter().getItemCount() == 1
                && Harness.find("街道出十个人") != null && Harness.dialog() == null, 8000));
        assertNull(Harness.find("我带打气筒"));

        // the topic under the comment opens its detail
        Harness.click("trends_showtype_share_content");
        ForumContentDetailActivity detail = Harness.followTo(ForumContentDetailActivity.class, 5000);
        assertNotNull(detail);
        assertEquals(clean, detail.getIntent().getStringExtra("contentId"));
    }

    @Test
    public void aCardWithoutCommentsShowsTheEmptyNote() throws Exception {
        StandInServer server = Harness.startServer();
        FeedPaths.putCard(server, FeedFixtures.card(ForumPostFixtures.CARD_ID, "城市通用户", ForumPostFixtures.USER_ID));
        FeedPaths.putCard(server, FeedFixtures.card("o_100001", "社区服务队", ForumPostFixtures.USER_ID));
        ForumPostFixtures.login();
        FeedFixtures.login(ForumPostFixtures.USER_ID, () -> FeedStore.myCards().size() >= 2);

        MyCommentActivity mine = open();
        chooseCard(mine, "社区服务队");
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("还没有评论过") != null, 8000));
        // When the empty note shows, the refresh layout is not on screen.
        assertNull(Harness.find("forum_content_topic_refresh_layout"));
    }

    @Test
    public void pullingUpPastTheLastCommentKeepsTheListAndNoEmptyNote() throws Exception {
        StandInServer server = Harness.startServer();
        commentedTopic(server, "登山小组", "周末登山", "早上七点出发。", "我报名");
        List<String> pages = new CopyOnWriteArrayList<>();
        StandInServer.Handler byUser = server.handler("/user/getCommentListByUser");
        // Records the endId of each page request, then delegates to the saved handler; the first
        // load sends one request and the pull-up another.
        server.on("/user/getCommentListByUser", call -> {
            pages.add(String.valueOf(call.param("endId")));
            return byUser.handle(call);
        });
        try {
            open();
            assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("我报名") != null && Harness.dialog() == null, 8000));

            // the next page after the last comment is empty
            RecyclerView list = (RecyclerView) Harness.find("id_content_view");
            // Scrolls to the last row first so the pull-up asks for the next page.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            Harness.idle(100);
            Harness.pullUp(Harness.find("forum_content_topic_refresh_layout"));
            assertTrue(Harness.describe(), Harness.waitUntil(() -> pages.size() == 2 && Harness.dialog() == null, 8000));
            Harness.idle(100);
            // An empty next page keeps the loaded rows and shows no empty note.
            assertNull(Harness.describe(), Harness.find("还没有评论过"));
            assertNotNull(Harness.find("我报名"));
        } finally {
            server.on("/user/getCommentListByUser", byUser);
        }
    }


    @Test
    public void aReplyToACardTheAppDoesNotHoldShowsItsText() throws Exception {
        JsonObject reply = commentedTopic(Harness.startServer(), "游泳小组", "冬泳报名", "周六早上八点。", "算我一个");
        // a reply to a card the app does not hold
        JsonObject toAuthor = new JsonObject();
        // Points the reply at an identity that is not among the user's cards; the comment's text
        // must still show.
        toAuthor.addProperty("identityId", "c_left_group");
        reply.add("toAuthor", toAuthor);

        open();
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("冬泳报名") != null && Harness.dialog() == null, 8000));
        assertNotNull(Harness.describe(), Harness.find("算我一个"));
    }

    /** Logs the user in with one card, who posts a topic in a new group and comments on it; returns the comment. */
    private static JsonObject commentedTopic(StandInServer server, String groupName, String title, String body, String comment)
            throws Exception {
        FeedPaths.putCard(server, FeedFixtures.card(ForumPostFixtures.CARD_ID, "城市通用户", ForumPostFixtures.USER_ID));
        ForumPostFixtures.login();
        FeedFixtures.login(ForumPostFixtures.USER_ID, () -> FeedStore.myCards().size() >= 1);
        String group = ForumPostFixtures.group(server, groupName, "3");
        String topic = ForumPostFixtures.post(server, group, "200001", title, body);
        // Returns the stored comment so a caller can change it before the screen loads it.
        return ForumPostPaths.putComment(server, topic, ForumPostFixtures.USER_ID, "城市通用户", comment);
    }

    /** Opens the screen as the forum's "my" page does (through the provider, request 122). */
    private static MyCommentActivity open() {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", ForumPostFixtures.caller());
        // Request code 122, as the forum's "my" page uses.
        params.put("requestCode", 122);
        AndroidRouter.open("toon://forumContentProvider/openMyCommentActivity", params).call();
        MyCommentActivity mine = Harness.followTo(MyCommentActivity.class, 5000);
        assertNotNull(mine);
        return mine;
    }

    /** Taps the title bar's card icon and picks the card with the title from the list that drops down. */
    static void chooseCard(Object screen, String title) throws Exception {
        // after the page in loading came; the icon takes one tap in half a second
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.dialog() == null, 8000));
        Harness.idle(600);
        // Right item 3 of the header is the card icon; its drop-down is the app's latest popup
        // window.
        header(screen).getRightItemHolder(3).getItemView().performClick();
        Harness.idle(100);
        ListView cards = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The first entry is "全部" and the user's cards follow in the list.
        assertEquals("全部", cards.getItemAtPosition(0));
        for (int i = 0; i < cards.getCount(); i++) {
            if (title.equals(cards.getItemAtPosition(i))) {
                // Items are matched by equality with the title, and the position doubles as the
                // item id.
                cards.performItemClick(cards, i, i);
                Harness.idle(100);
                return;
            }
        }
        throw new AssertionError("no card " + title);
    }

    static Header header(Object screen) throws Exception {
        // getDeclaredField looks only at the screen's own class, so that class itself must declare
        // mHeader; a superclass's field is not found.
        Field field = screen.getClass().getDeclaredField("mHeader");
        field.setAccessible(true);
        return (Header) field.get(screen);
    }
}
