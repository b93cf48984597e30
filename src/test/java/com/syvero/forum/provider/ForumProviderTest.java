/*
 * Covers the forum provider against a freshly started server in four tests. The first runs a full
 * sync, then reads the group's permission, the feed-id list, the raw main info and the
 * classification categories. The second adds a group feed directly and reads it back as the card's
 * group. The last two open a topic's detail page, once by forumId and contentId and once by code
 * alone. Both then wait for the topic's title that the page fetches.
 */
package com.syvero.forum.provider;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.syvero.forum.ForumFixtures;
import com.syvero.forum.content.ForumPostFixtures;
import com.syvero.forum.content.detail.ForumContentDetailActivity;
import com.syvero.forum.bean.GroupFeed;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.phoenix.Harness;
import com.welreren.content.business.db.entity.forum.MyForum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import standin.ForumPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForumProviderTest {

    @Test
    public void syncLocalQueriesCategoriesAndRawGroupInfo() throws Exception {
        StandInServer server = Harness.startServer();
        ForumFixtures.login(server);
        String forumId = ForumPaths.putGroup(server, "读书会", "1", "0", ForumFixtures.USER_ID, ForumFixtures.USER_ID);

        // The sync answers through Resolve; the one-slot array carries the result out, and the
        // wait polls until it is not null, so a route resolving null would time out.
        Object[] synced = new Object[1];
        AndroidRouter.open("toon://forumProvider/fullUpdateForumFeeds").call(new Resolve<Object>() {
            @Override
            public void call(Object value) {
                synced[0] = value;
            }
        });
        assertTrue(Harness.waitUntil(() -> synced[0] != null, 5000));

        Map<String, Object> aspect = new HashMap<>();
        aspect.put("groupFeedId", forumId);
        // This query runs only after the sync has resolved, so the group seeded on the server is
        // expected to be known here.
        MyForumBean mine = (MyForumBean) AndroidRouter.open("toon://forumProvider/getGroupMaxAspect", aspect).getValue();
        assertEquals(1, mine.getPermissionType());
        assertTrue(((List<?>) AndroidRouter.open("toon://forumProvider/findForumFeedIds").getValue()).contains(forumId));

        Map<String, Object> raw = new HashMap<>();
        raw.put("forumId", forumId);
        // The _1 route returns an Observable of the raw main info; first() blocks for one
        // emission, whose string form must contain the group id.
        Observable<?> info = (Observable<?>) AndroidRouter.open("toon://forumFeedProvider/getForumMainInfo_1", raw).getValue();
        assertTrue(String.valueOf(info.toBlocking().first()).contains(forumId));

        Object[] categories = new Object[1];
        AndroidRouter.open("toon://forumProvider/obtainGroupClassifyCategory").call(new Resolve<Object>() {
            @Override
            public void call(Object value) {
                categories[0] = value;
            }
        });
        assertTrue(Harness.waitUntil(() -> categories[0] != null, 5000));
        // The list route is read synchronously only after the category fetch has resolved, and is
        // expected to hold 3 entries.
        assertEquals(3, ((List<?>) AndroidRouter.open("toon://forumProvider/obtainGroupClassifyList").getValue()).size());
    }

    @Test
    public void groupFeedsAddedThroughTheFeedProviderAreStoredAsTheCardsGroups() throws Exception {
        ForumFixtures.login(Harness.startServer());
        GroupFeed feed = new GroupFeed();
        // nanoTime makes the feed id new on each run, so no group stored by another test shares
        // it.
        feed.setFeedId("g_added_" + System.nanoTime());
        feed.setCardFeedId(ForumFixtures.CARD_ID);
        // The type set here comes back below as permission type 2 on the stored group.
        feed.setType("2");
        feed.setIsDel("1");
        Map<String, Object> add = new HashMap<>();
        add.put("list", Collections.singletonList(feed));
        // addGroupFeeds answers synchronously with true, so the read below needs no wait.
        assertEquals(true, AndroidRouter.open("toon://forumFeedProvider/addGroupFeeds", add).getValue());

        Map<String, Object> find = new HashMap<>();
        find.put("feedId", feed.getFeedId());
        find.put("cardFeedId", ForumFixtures.CARD_ID);
        MyForum mine = (MyForum) AndroidRouter.open("toon://forumFeedProvider/getMyGroupByFeedId", find).getValue();
        assertEquals("1", mine.getStatus());
        assertEquals(Integer.valueOf(2), mine.getPermissionType());
    }

    @Test
    public void aTopicOpensOnItsDetailPageThroughTheForumsPath() throws Exception {
        StandInServer server = ForumPostFixtures.login();
        String group = ForumPostFixtures.group(server, "跳水小组", "3");
        String topic = ForumPostFixtures.post(server, group, "200001", "十米台", "周日训练。");
        Map<String, Object> map = new HashMap<>();
        map.put("activity", ForumPostFixtures.caller());
        map.put("contentId", topic);
        map.put("forumId", group);
        map.put("visitType", 0);
        map.put("requestCode", 2);
        AndroidRouter.open("toon://forumProvider/openRichDetailActivity", map).call();
        // The detail page is reached by following what the route started, and its contentId extra
        // must be the topic id that was passed in.
        ForumContentDetailActivity detail = Harness.followTo(ForumContentDetailActivity.class, 5000);
        assertEquals(topic, detail.getIntent().getStringExtra("contentId"));
        // The longer wait covers the detail page fetching the topic from the server before its
        // title shows.
        assertTrue(Harness.waitUntil(() -> Harness.find("十米台") != null, 8000));
    }

    @Test
    public void aTopicOpensOnItsDetailPageByItsCode() throws Exception {
        StandInServer server = ForumPostFixtures.login();
        String group = ForumPostFixtures.group(server, "皮划艇小组", "3");
        String topic = ForumPostFixtures.post(server, group, "200001", "湖上夜航", "周六傍晚码头集合。");
        Map<String, Object> map = new HashMap<>();
        map.put("activity", ForumPostFixtures.caller());
        // This route gets the topic under code, with no forumId or contentId, and the page still
        // finds the topic by it.
        map.put("code", topic);
        map.put("cardtype", 0);
        AndroidRouter.open("toon://forumProvider/openRichDetailActivity_2", map).call();
        Harness.followTo(ForumContentDetailActivity.class, 5000);
        assertTrue(Harness.waitUntil(() -> Harness.find("湖上夜航") != null, 8000));
    }
}
