/*
 * Answers friend questions from the friend list FeedStore last loaded, scanning it on each call,
 * and reaches the contact server for the rest. updateAllContactFeed reloads that list. addFriend
 * and askForFriend post to the contact domain through one helper that hands back only the body of
 * each answer.
 */
package com.syvero.phoenix.provider.contact;

import android.support.v4.util.Pair;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.forum.bean.ContactFeed;
import com.syvero.forum.bean.TNPAddFriendInput;
import com.syvero.forum.bean.TNPAskForFriendInput;
import com.syvero.network.common.IPGroupMgr;
import com.syvero.phoenix.provider.ServerRequest;
import com.syvero.phoenix.provider.feed.FeedStore;
import com.syvero.toon.common.toontnp.common.MetaBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The logged-in user's friends: read from what FeedStore holds, fetched again from the contact server
 * by updateAllContactFeed; friends are added or asked for on the contact server.
 */
@RouterModule(scheme = "toon", host = "contactProvider")
public class ContactProvider implements IRouter {

    /**
     * Paths on the contact domain, posted by request.
     */
    private static final String URL_ADD_FRIEND = "/user/addFriend";

    private static final String URL_ASK_FOR_FRIEND = "/user/askForFriend";

    /** The feed ids of up to friendCount of the user's friends. */
    @RouterPath("/getFriendIdList")
    public List<String> getFriendIdList(int friendCount) {
        List<String> friendIds = new ArrayList<>();
        for (ContactFeed contact : FeedStore.contacts()) {
            // The size is checked before each add, so the list never grows past friendCount; a
            // friendCount of 0 or less gives an empty list.
            if (friendIds.size() >= friendCount) {
                break;
            }
            // A friend of several of the user's cards has one entry per card. For example, A of
            // card 1, A of card 2 and B, with friendCount 2, give [A, B].
            if (!friendIds.contains(contact.getFeedId())) {
                friendIds.add(contact.getFeedId());
            }
        }
        return friendIds;
    }

    @RouterPath("/isFriend")
    public boolean isFriend(String myFeedId, String friendFeedId) {
        // An empty myFeedId matches a friend of any of the user's cards.
        return FeedStore.contact(myFeedId, friendFeedId) != null;
    }

    @RouterPath("/getContactFeed")
    public ContactFeed getContactFeed(String myFeedId, String friendFeedId) {
        // Null when they are not friends.
        return FeedStore.contact(myFeedId, friendFeedId);
    }

    /** The user's cards that are friends of friendFeedId. */
    @RouterPath("/getContactMyFeedId")
    public List<String> getContactMyFeedId(String friendFeedId) {
        List<String> myFeedIds = new ArrayList<>();
        for (ContactFeed contact : FeedStore.contacts()) {
            // Ids are compared by equals, so a null friendFeedId matches no friend; each card is
            // listed once.
            if (contact.getFeedId().equals(friendFeedId) && !myFeedIds.contains(contact.getMyFeedId())) {
                myFeedIds.add(contact.getMyFeedId());
            }
        }
        return myFeedIds;
    }

    /** The friends of the card feedId among friendIdList. */
    @RouterPath("/getSpecContactList")
    public List<ContactFeed> getSpecContactList(String feedId, List<String> friendIdList) {
        List<ContactFeed> contacts = new ArrayList<>();
        for (ContactFeed contact : FeedStore.contacts()) {
            // A null friendIdList gives an empty list; the order follows FeedStore's list, not
            // friendIdList.
            if (contact.getMyFeedId().equals(feedId) && friendIdList != null && friendIdList.contains(contact.getFeedId())) {
                contacts.add(contact);
            }
        }
        return contacts;
    }

    /** Fetches the user's friends again; answers their list when FeedStore holds it. */
    @RouterPath("/updateAllContactFeed")
    public void updateAllContactFeed(VPromise promise) {
        // loadContacts stores the list in doOnNext, so FeedStore already holds the new friends
        // when the value reaches ServerRequest.answer.
        ServerRequest.answer(FeedStore.loadContacts(), promise);
    }

    @RouterPath("/addFriend")
    public Observable<Object> addFriend(TNPAddFriendInput input) {
        return request(URL_ADD_FRIEND, input);
    }

    @RouterPath("/askForFriend")
    public Observable<Object> askForFriend(TNPAskForFriendInput input) {
        return request(URL_ASK_FOR_FRIEND, input);
    }

    private static Observable<Object> request(String url, Object input) {
        // ServerRequest.post emits a pair of meta and body; the map drops the MetaBean, so callers
        // get only the body.
        return ServerRequest.post(IPGroupMgr.DOMAIN_CONTACT_NEW, url, input).map(new Func1<Pair<MetaBean, Object>, Object>() {
            @Override
            public Object call(Pair<MetaBean, Object> pair) {
                return pair.second;
            }
        });
    }
}
