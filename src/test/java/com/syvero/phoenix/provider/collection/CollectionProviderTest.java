/*
 * Adds a forum to the user's collection through the collection module router, finds it by forum id
 * and type, removes it, and finds it gone. Each router call returns an Observable of JSON text.
 * answer() takes the first value, and collectId() reads its collectId field. The test treats a
 * collectId of "-1" as no collection: it must be absent after the add and present after the
 * removal.
 */
package com.syvero.phoenix.provider.collection;

import com.syvero.forum.router.ForumCollectionModuleRouter;
import com.syvero.phoenix.Harness;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import standin.RouterPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CollectionProviderTest {

    @Test
    public void aForumIsCollectedFoundAndRemoved() throws Exception {
        StandInServer server = Harness.startServer();
        RouterPaths.register(server);
        ForumCollectionModuleRouter router = new ForumCollectionModuleRouter();

        String collectId = collectId(answer(router.addCollectionsByStr("10001", "g_5001", "13",
                "{\"forumId\":\"g_5001\",\"title\":\"城市论坛\"}", "", "", "c_2001", "", "forum")));
        assertNotEquals("-1", collectId);
        assertEquals(collectId, collectId(answer(router.findCollectionsByStr("g_5001", "13", "10001"))));

        answer(router.removeCollection("10001", collectId));
        assertEquals("-1", collectId(answer(router.findCollectionsByStr("g_5001", "13", "10001"))));
    }

    private static String answer(Observable<String> observable) {
        final List<String> answers = new ArrayList<>();
        // Errors are only printed, not collected. A failing call therefore shows up as a failed
        // 5000 ms wait rather than as an assertion of its own.
        observable.subscribe(answers::add, Throwable::printStackTrace);
        assertTrue(Harness.waitUntil(() -> !answers.isEmpty(), 5000));
        return answers.get(0);
    }

    private static String collectId(String json) throws Exception {
        return new JSONObject(json).getString("collectId");
    }
}
