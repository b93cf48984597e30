/*
 * Checks the card and feed paths against cards placed on the server that Harness starts: which
 * cards belong to the signed-in user, how two cards relate, which cards have a given type, and how
 * feeds fetched by id are then held. Tests that need a user call FeedFixtures.login with a
 * condition on FeedStore, so assertions start only once the user's cards and contacts are held.
 * Paths are opened through AndroidRouter by scheme, provider and path. Those that return an rx
 * Observable are read with first, which subscribes and waits for one value or error.
 */
package com.syvero.phoenix.provider.feed;

import com.google.gson.JsonObject;
import com.solbeto.router.AndroidRouter;
import com.syvero.forum.content.router.CardModuleRouter;
import com.syvero.forum.router.ForumCardModuleRouter;
import com.syvero.phoenix.Harness;
import com.welreren.content.business.dependencies.bean.TNPFeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import standin.FeedPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class FeedProvidersTest {

    @Test
    public void theUsersCardsAndHowACardStandsToThemAnswerAfterLogin() {
        StandInServer server = Harness.startServer();
        // c_21001 and s_21002 both carry userId 21001, so after logging in as 21001 both count as
        // the user's cards. c_21003 and c_21004 belong to other users.
        JsonObject personal = FeedFixtures.card("c_21001", "王小明", "21001");
        personal.addProperty("titlePinYin", "wangxiaoming");
        JsonObject staff = FeedFixtures.card("s_21002", "城管局 王小明", "21001");
        staff.addProperty("titlePinYin", "chengguanju");
        FeedPaths.putCard(server, personal);
        FeedPaths.putCard(server, staff);
        FeedPaths.putCard(server, FeedFixtures.card("c_21003", "李华", "21003"));
        FeedPaths.putCard(server, FeedFixtures.card("c_21004", "张三", "21004"));
        // Only c_21003 is a friend of c_21001, so contacts holds one entry and c_21004 has no
        // link.
        FeedPaths.putFriend(server, "c_21001", "c_21003", "华哥");
        // The condition waits until both of the user's cards and the one contact are held, so the
        // router calls below do not race the fetch.
        FeedFixtures.login("21001", () -> FeedStore.myCards().size() == 2 && FeedStore.contacts().size() == 1);

        ForumCardModuleRouter router = new ForumCardModuleRouter();
        assertEquals(2, router.getAllMyCards(false).size());
        assertTrue(router.isMyCard("s_21002"));
        assertFalse(router.isMyCard("c_21003"));
        // Relation codes as these assertions fix them: 3 for another card of the same user, 2 for
        // a friend, 1 for a card with no link.
        assertEquals(3, router.getAspect("c_21001", "s_21002"));
        assertEquals(2, router.getAspect("c_21001", "c_21003"));
        assertEquals(1, router.getAspect("c_21001", "c_21004"));
        // as HomepageRouter.getAllCardsDatas asks: sorted by the pinyin of the titles
        Map<String, Object> args = new HashMap<>();
        // With isSort true the cards are ordered by titlePinYin. "chengguanju" sorts before
        // "wangxiaoming", so s_21002 comes before c_21001.
        args.put("isSort", true);
        List<TNPFeed> sorted = (List<TNPFeed>) AndroidRouter.open("toon", "basicProvider", "/getAllMyCards", args).getValue();
        assertEquals(Arrays.asList("s_21002", "c_21001"), feedIds(sorted));
    }

    @Test
    public void theUsersCardsOfOneType() {
        StandInServer server = Harness.startServer();
        FeedPaths.putCard(server, FeedFixtures.card("c_22001", "王小明", "22001"));
        FeedPaths.putCard(server, FeedFixtures.card("o_22002", "城管局", "22001"));
        FeedFixtures.login("22001", () -> FeedStore.myCards().size() == 2);

        // An empty type selects both held cards. Type "2" selects only the o_ card, and type "1"
        // selects none.
        assertEquals(2, new ForumCardModuleRouter().getMyCardFeedIdsByType("").size());
        assertEquals(Collections.singletonList("o_22002"), feedIds(new CardModuleRouter().getMyCardsByType("2")));
        assertTrue(new CardModuleRouter().getMyCardsByType("1").isEmpty());
    }

    // ForumFeedModuleRouter, the feed paths' caller, is not in the build yet: the paths are opened as it opens them
    @Test
    public void aFeedObtainedFromTheServerIsThenHeld() {
        StandInServer server = Harness.startServer();
        FeedPaths.putCard(server, FeedFixtures.card("c_23001", "赵六", "23001"));
        FeedPaths.putCard(server, FeedFixtures.card("o_23002", "街道办", "23002"));
        // Before any fetch the lookup by id finds nothing. The later hit on getFeedById therefore
        // shows that obtainFeed_1 kept what it fetched.
        assertNull(feedValue("/getFeedById", "feedId", "c_23001"));

        assertEquals("赵六", ((TNPFeed) first(feedValue("/obtainFeed_1", "feedId", "c_23001"))).getTitle());
        assertEquals("赵六", ((TNPFeed) feedValue("/getFeedById", "feedId", "c_23001")).getTitle());
        // An id the server does not hold gives a null first value rather than an error, because
        // first asserts that no error arrived.
        assertNull(first(feedValue("/obtainFeed_1", "feedId", "c_23999")));
        // Unknown ids are dropped and the rest keep the requested order: o_23002, c_23999, c_23001
        // gives o_23002, c_23001.
        List<TNPFeed> both = (List<TNPFeed>) first(feedValue("/obtainFeedList_1", "feedList", Arrays.asList("o_23002", "c_23999", "c_23001")));
        assertEquals(Arrays.asList("o_23002", "c_23001"), feedIds(both));
        // getFeedsByIds answers at once with both feeds, which the fetches above have put in
        // place.
        assertEquals(2, ((List<?>) feedValue("/getFeedsByIds", "feedIds", Arrays.asList("c_23001", "o_23002"))).size());
        // The map from obtainFeedMap is keyed by feedId.
        Map<String, TNPFeed> map = (Map<String, TNPFeed>) first(feedValue("/obtainFeedMap", "feedList", Collections.singletonList("o_23002")));
        assertEquals("街道办", map.get("o_23002").getTitle());
    }

    @Test
    public void theCardTypeFollowsTheFeedIdAndAGroupReadsAsNone() {
        // For c_, o_ and s_ ids the prefix alone gives the type "1", "2" or "3", with no tag sent.
        assertEquals("1", cardType("c_1", null));
        assertEquals("2", cardType("o_1", null));
        assertEquals("3", cardType("s_1", null));
        // ForumFeedModuleRouter.getCardType reads null as "5", a group
        assertNull(cardType("g_1", "103"));
        // A g_ id answers null even with a tag, while an f_ id answers the tag itself.
        assertEquals("103", cardType("f_1", "103"));
    }

    /**
     * Puts the tag key only when a tag is given, so the null case sends no tag key at all rather
     * than a null value.
     */
    private static Object cardType(String feedId, String tag) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("feedId", feedId);
        if (tag != null) {
            parameters.put("tag", tag);
        }
        return AndroidRouter.open("toon", "feedProvider", "/getCardType", parameters).getValue();
    }

    /**
     * Opens a feedProvider path with one parameter and returns the raw value. Depending on the
     * path, that value is a feed, a list or an Observable.
     */
    private static Object feedValue(String path, String key, Object value) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put(key, value);
        return AndroidRouter.open("toon", "feedProvider", path, parameters).getValue();
    }

    @SuppressWarnings("unchecked")
    static <T> T first(Object observable) {
        final List<T> values = new ArrayList<>();
        final List<Throwable> errors = new ArrayList<>();
        ((Observable<T>) observable).subscribe(values::add, errors::add);
        assertTrue(Harness.waitUntil(() -> !values.isEmpty() || !errors.isEmpty(), 5000));
        assertTrue(String.valueOf(errors), errors.isEmpty());
        return values.get(0);
    }

    /**
     * Maps feeds to their ids in order, so lists can be compared by id.
     */
    private static List<String> feedIds(List<TNPFeed> feeds) {
        List<String> ids = new ArrayList<>();
        for (TNPFeed feed : feeds) {
            ids.add(feed.getFeedId());
        }
        return ids;
    }
}
