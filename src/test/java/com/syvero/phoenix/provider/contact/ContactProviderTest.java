package com.syvero.phoenix.provider.contact;

import com.google.gson.JsonObject;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.syvero.forum.bean.ContactFeed;
import com.syvero.forum.bean.TNPAddFriendInput;
import com.syvero.forum.bean.TNPAskForFriendInput;
import com.syvero.phoenix.Harness;
import com.syvero.phoenix.provider.feed.FeedFixtures;
import com.syvero.phoenix.provider.feed.FeedStore;
import com.syvero.toon.common.exception.RxError;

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
import static org.junit.Assert.assertTrue;

// ContactModuleRouter, the contact paths' caller, is not in the build yet: the paths are opened as it opens them
@RunWith(RobolectricTestRunner.class)
public class ContactProviderTest {

    @Test
    public void aFriendAddedIsAFriendOnceTheContactsAreUpdated() {
        StandInServer server = Harness.startServer();
        FeedPaths.putCard(server, FeedFixtures.card("c_33001", "王小明", "33001"));
        JsonObject open = FeedFixtures.card("c_33002", "李华", "33002");
        open.addProperty("joinMethod", 1);
        FeedPaths.putCard(server, open);
        // Logs in as user 33001 and waits until exactly one of that user's cards is stored
        // locally, so c_33001 is known as the user's own card.
        FeedFixtures.login("33001", () -> FeedStore.myCards().size() == 1);
        // Before the add the pair are not friends, so the later true can only come from the add
        // and the update.
        assertFalse(isFriend("c_33001", "c_33002"));

        TNPAddFriendInput input = new TNPAddFriendInput();
        input.setFeedId("c_33001");
        input.setTitle("王小明");
        input.setFriendFeedId("c_33002");
        input.setFriendTitle("李华");
        input.setFromWhere(5);
        // Here the test only needs the add to answer something; the friendship itself is checked
        // after the contacts are updated.
        assertTrue(answer(value("/addFriend", "input", input)) != null);
        final List<Object> updated = new ArrayList<>();
        AndroidRouter.open("toon", "contactProvider", "/updateAllContactFeed").call(new Resolve<Object>() {
            @Override
            public void call(Object contacts) {
                updated.add(contacts);
            }
        });
        // Waits up to 5000 ms for the update's resolve. Without this wait, the lookups below could
        // run against contacts that do not yet hold the new friend.
        assertTrue(Harness.waitUntil(() -> !updated.isEmpty(), 5000));

        assertTrue(isFriend("c_33001", "c_33002"));
        // The reverse lookup from the friend's card gives the user's own card id. /getFriendIdList
        // with a count of 10 gives the single friend.
        assertEquals(Collections.singletonList("c_33001"), value("/getContactMyFeedId", "friendFeedId", "c_33002"));
        assertEquals(Collections.singletonList("c_33002"), value("/getFriendIdList", "friendCount", 10));
        Map<String, Object> map = new HashMap<>();
        map.put("myFeedId", "c_33001");
        map.put("friendFeedId", "c_33002");
        ContactFeed contact = (ContactFeed) AndroidRouter.open("toon", "contactProvider", "/getContactFeed", map).getValue();
        assertEquals("李华", contact.getTitle());
        map.clear();
        map.put("feedId", "c_33001");
        map.put("friendIdList", Arrays.asList("c_33002", "c_33999"));
        // Of the two ids asked, only c_33002 is a contact, so the unknown c_33999 is dropped and
        // one contact comes back.
        assertEquals(1, ((List<?>) AndroidRouter.open("toon", "contactProvider", "/getSpecContactList", map).getValue()).size());
    }

    @Test
    public void aCardThatTakesRequestsIsAskedForNotAdded() {
        StandInServer server = Harness.startServer();
        FeedPaths.putCard(server, FeedFixtures.card("c_34001", "王小明", "34001"));
        // Neither card is given joinMethod, unlike the friend added in the first test. The add
        // below is then refused with the server's code for a friend that needs a request.
        FeedPaths.putCard(server, FeedFixtures.card("c_34002", "张三", "34002"));

        TNPAddFriendInput add = new TNPAddFriendInput();
        add.setFeedId("c_34001");
        add.setFriendFeedId("c_34002");
        Object refused = answer(value("/addFriend", "input", add));
        assertEquals(FeedPaths.FRIEND_NEEDS_REQUEST, ((RxError) refused).errorCode);

        TNPAskForFriendInput ask = new TNPAskForFriendInput();
        ask.setFeedId("c_34001");
        ask.setFriendFeedId("c_34002");
        // The request counts as accepted when answer() returns a value rather than a Throwable.
        assertFalse(answer(value("/askForFriend", "input", ask)) instanceof Throwable);
    }

    private static boolean isFriend(String myFeedId, String friendFeedId) {
        Map<String, Object> map = new HashMap<>();
        map.put("myFeedId", myFeedId);
        map.put("friendFeedId", friendFeedId);
        // Reads /isFriend synchronously through getValue and unboxes the result to a boolean.
        return (boolean) AndroidRouter.open("toon", "contactProvider", "/isFriend", map).getValue();
    }

    private static Object value(String path, String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        // The Reject throws an AssertionError named after the path, so a rejected path fails the
        // test at this call.
        return AndroidRouter.open("toon", "contactProvider", path, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                throw new AssertionError(path, e);
            }
        });
    }

    /** What the observable gave: its value, or its error. */
    @SuppressWarnings("unchecked")
    private static Object answer(Object observable) {
        final List<Object> answers = new ArrayList<>();
        ((Observable<Object>) observable).subscribe(answers::add, answers::add);
        assertTrue(Harness.waitUntil(() -> !answers.isEmpty(), 5000));
        return answers.get(0);
    }
}
