package com.syvero.phoenix.provider.card;

import com.google.gson.JsonObject;
import com.syvero.forum.content.router.CardModuleRouter;
import com.syvero.forum.router.ForumCardModuleRouter;
import com.syvero.phoenix.Harness;
import com.syvero.phoenix.provider.feed.FeedFixtures;
import com.welreren.content.business.dependencies.bean.TNPGetListCardResult;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import standin.FeedPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CardProviderTest {

    @Test
    public void howEachCardTakesFriendsAndTheCardLevels() throws Exception {
        StandInServer server = Harness.startServer();
        JsonObject open = FeedFixtures.card("c_31001", "王小明", "31001");
        open.addProperty("joinMethod", 1);
        open.addProperty("level", "3");
        FeedPaths.putCard(server, open);
        FeedPaths.putCard(server, FeedFixtures.card("c_31002", "李华", "31002"));

        // as ForumListTalentPrensenter asks
        List<TNPGetListCardResult> results = first(new ForumCardModuleRouter().getListCards(Arrays.asList("c_31001", "c_31002", "c_31999")));
        // Three ids are asked but only two cards exist, so c_31999 is absent from the answer. The
        // results follow the order in which the ids were asked.
        assertEquals(2, results.size());
        assertEquals("c_31001", results.get(0).getFeedId());
        assertEquals(Integer.valueOf(1), results.get(0).getJoinMethod());
        assertNull(results.get(1).getJoinMethod());

        // as MyTopicPresenter.queryFeedsLevel asks: the levels in the order of the ids
        JSONArray levels = new JSONArray(first(new CardModuleRouter().getMultipleCardLevel("c_31002,c_31001")));
        assertEquals("0", levels.getJSONObject(0).getString("level"));
        assertEquals("3", levels.getJSONObject(1).getString("level"));
    }

    /**
     * Waits up to 5000 ms and returns the first value; any error fails the test with the error's
     * text.
     */
    private static <T> T first(Observable<T> observable) {
        final List<T> values = new ArrayList<>();
        final List<Throwable> errors = new ArrayList<>();
        observable.subscribe(values::add, errors::add);
        assertTrue(Harness.waitUntil(() -> !values.isEmpty() || !errors.isEmpty(), 5000));
        assertTrue(String.valueOf(errors), errors.isEmpty());
        return values.get(0);
    }
}
