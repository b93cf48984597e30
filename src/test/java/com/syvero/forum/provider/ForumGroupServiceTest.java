/*
 * Calls the forum provider through AndroidRouter as another module would, passing inputs and a
 * listener in a map keyed by name. After seeding a group and logging in, the test joins the group,
 * lists its members and finds the logged-in card, and looks the group up by number. It then quits,
 * counts members through the Rx route, and quits again to hear the server's refusal.
 * Listener-style routes go through call, which blocks until the Answer records an outcome. The
 * list route answers through a Resolve callback and the count route through an Observable.
 */
package com.syvero.forum.provider;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.syvero.forum.ForumFixtures;
import com.syvero.forum.bean.group.TNPApplyJoinGroupInputForm;
import com.syvero.forum.bean.group.TNPGetGroupInputForm;
import com.syvero.forum.bean.group.TNPGetGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPGroupCardListOutput;
import com.syvero.forum.bean.group.TNPGroupCardOutput;
import com.syvero.phoenix.Harness;
import com.welreren.content.business.dependencies.bean.TNPGetGroupMemberCountInput;
import com.welreren.content.business.dependencies.bean.TNPGetGroupMemberCountOutput;
import com.welreren.content.business.listener.ToonModelListener;
import com.welreren.content.business.network.PhenixMeta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import standin.ForumPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForumGroupServiceTest {

    /** What a listener was answered: the value, or the error code. */
    private static class Answer<T> implements ToonModelListener<T> {
        volatile boolean done;
        volatile T value;
        volatile int error;

        @Override
        public void onSuccess(PhenixMeta meta, T t) {
            value = t;
            // done is written after value, so once a poller sees done the value is already visible
            // to it.
            done = true;
        }

        @Override
        public void onFail(int errorCode) {
            error = errorCode;
            done = true;
        }
    }

    @Test
    public void anotherModuleJoinsListsFindsAndQuitsAGroupThroughTheRouter() throws Exception {
        StandInServer server = Harness.startServer();
        String forumId = ForumPaths.putGroup(server, "读书会", "1", "0", "c_200", "200");
        ForumFixtures.login(server);

        TNPApplyJoinGroupInputForm apply = new TNPApplyJoinGroupInputForm();
        apply.setFeedId(forumId);
        apply.setCardFeedId(ForumFixtures.CARD_ID);
        apply.setCardName("城市通用户");
        apply.setCardUserId(ForumFixtures.USER_ID);
        // The join counts as accepted when no error code was heard, since error stays 0 on
        // success.
        Answer<Object> joined = call("/applyJoinGroup", "input", apply);
        assertEquals(0, joined.error);

        TNPGetGroupMemberInputForm members = new TNPGetGroupMemberInputForm();
        members.setFeedId(forumId);
        members.setStatus("1");
        Map<String, Object> map = new HashMap<>();
        map.put("input", members);
        // A one-slot array lets the anonymous Resolve hand its result back, because an inner class
        // can only capture effectively final locals.
        Object[] listed = new Object[1];
        AndroidRouter.open("toon://forumProvider/getListGroupCard", map).call(new Resolve<Object>() {
            @Override
            public void call(Object value) {
                listed[0] = value;
            }
        });
        assertTrue(Harness.waitUntil(() -> listed[0] != null, 5000));
        boolean listedMe = false;
        for (TNPGroupCardOutput card : ((TNPGroupCardListOutput) listed[0]).getList()) {
            // |= keeps listedMe true once any card matches, so the order of the list does not
            // matter.
            listedMe |= ForumFixtures.CARD_ID.equals(card.getCardFeedId());
        }
        assertTrue(listedMe);

        // the group's number finds its feed id; a number no group has finds none
        Answer<String> found = call("/getGroupIdByGroupNo", "groupNo", forumId.substring(2));
        assertEquals(forumId, found.value);
        Answer<String> none = call("/getGroupIdByGroupNo", "groupNo", "999999");
        // A number with no group is a success with a null value, not a failure: error stays 0 and
        // value is null.
        assertEquals(0, none.error);
        assertNull(none.value);

        TNPGetGroupInputForm quit = new TNPGetGroupInputForm();
        quit.setFeedId(forumId);
        quit.setCardFeedId(ForumFixtures.CARD_ID);
        assertEquals(0, call("/quitGroup", "inputForm", quit).error);
        TNPGetGroupMemberCountInput count = new TNPGetGroupMemberCountInput();
        count.setList(Collections.singletonList(forumId));
        map = new HashMap<>();
        map.put("inputForm", count);
        // This route's getValue is an Observable rather than a result; toBlocking().first()
        // subscribes and waits for its first emission.
        Observable<?> counted = (Observable<?>) AndroidRouter.open("toon://forumProvider/getGroupMemberCountRX", map).getValue();
        // The counts map is keyed by feed id, the same id sent in the input list.
        assertEquals(Integer.valueOf(1), ((TNPGetGroupMemberCountOutput) counted.toBlocking().first()).getUserListCounts().get(forumId));
        // quitting again is refused by the server, and the listener hears its code
        assertEquals(ForumPaths.NOT_FOUND, call("/quitGroup", "inputForm", quit).error);
    }

    /**
     * Sends one listener-style route: the input goes under the given key and a fresh Answer under
     * modelListener. The method then blocks up to five seconds for done, failing the test if
     * nothing answered. The caller reads value or error from the returned Answer.
     */
    private static <T> Answer<T> call(String path, String key, Object input) {
        Answer<T> answer = new Answer<>();
        Map<String, Object> map = new HashMap<>();
        map.put(key, input);
        map.put("modelListener", answer);
        // call() takes no Resolve here, since the outcome arrives through the listener in the map.
        AndroidRouter.open("toon://forumProvider" + path, map).call();
        assertTrue(Harness.waitUntil(() -> answer.done, 5000));
        return answer;
    }
}
