/*
 * Holds, in static process-wide state, a concurrent map of feeds by id and two volatile lists: the
 * user's cards and friends. loginEvent clears both lists and, for a logged-in user, subscribes to
 * loadMyCards and loadContacts. Their doOnNext puts every item into the map and then swaps in the
 * new list, so readers see empty lists until the server answers. keep and remove also write the
 * user's database; put touches only memory.
 */
package com.syvero.phoenix.provider.feed;

import android.app.Application;
import android.text.TextUtils;

import com.prinoren.annotation.mq.Subject;
import com.syvero.forum.bean.ContactFeed;
import com.syvero.network.common.IPGroupMgr;
import com.syvero.phoenix.provider.ServerRequest;
import com.syvero.tlog.TLog;
import com.welreren.content.business.db.DBManager;
import com.welreren.content.business.db.entity.Feed;
import com.welreren.content.business.db.gen.DaoSession;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Observer;
import rx.functions.Action1;

/**
 * What the program holds of the logged-in user's cards, friends and the feeds it has fetched, for the
 * router paths their callers read synchronously (list adapters). The user's cards and friends are
 * fetched again at every login (and every start of a logged-in user); fetched feeds are kept as
 * they come.
 */
public final class FeedStore {

    private static final String TAG = "FeedStore";

    private static final String URL_GET_MY_CARDS = "/user/getMyCards";

    private static final String URL_GET_LIST_FRIEND = "/user/getListFriend";

    /**
     * Keyed by feed id; a later put replaces an earlier entry. loginEvent leaves this map as it
     * is.
     */
    private static final Map<String, TNPFeed> FEEDS = new ConcurrentHashMap<>();

    /**
     * Each list is replaced whole, never changed in place, so a reader sees either the old list or
     * the new one. The volatile write makes the swap visible to other threads.
     */
    private static volatile List<TNPFeed> sMyCards = Collections.emptyList();

    private static volatile List<ContactFeed> sContacts = Collections.emptyList();

    private FeedStore() {
    }

    @Subject("System.loginEvent")
    public static void loginEvent(Application application) {
        // Cleared before the user check, so without a user id both lists stay empty.
        sMyCards = Collections.emptyList();
        sContacts = Collections.emptyList();
        if (TextUtils.isEmpty(UserSharedPreferenceUtils.getInstance().getUserId())) {
            return;
        }
        // Failures are only logged; the list then stays empty until the next login or
        // loadContacts.
        Observer<Object> log = new Observer<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                TLog.logE(TAG, "refresh failed: " + e);
            }

            @Override
            public void onNext(Object o) {
            }
        };
        // Two separate requests; each result is stored by its own doOnNext, in whichever order
        // they finish.
        loadMyCards().subscribe(log);
        loadContacts().subscribe(log);
    }

    static Observable<List<TNPFeed>> loadMyCards() {
        return ServerRequest.list(IPGroupMgr.DOMAIN_CARD_NEW, URL_GET_MY_CARDS, new HashMap<String, Object>(), TNPFeed.class)
                .doOnNext(new Action1<List<TNPFeed>>() {
                    @Override
                    public void call(List<TNPFeed> cards) {
                        // The map is filled before the list is swapped, so a card found in myCards
                        // can also be found through feed().
                        put(cards);
                        // The list wraps the server's list, not a copy.
                        sMyCards = Collections.unmodifiableList(cards);
                    }
                });
    }

    public static Observable<List<ContactFeed>> loadContacts() {
        return ServerRequest.list(IPGroupMgr.DOMAIN_CONTACT_NEW, URL_GET_LIST_FRIEND, new HashMap<String, Object>(), ContactFeed.class)
                .doOnNext(new Action1<List<ContactFeed>>() {
                    @Override
                    public void call(List<ContactFeed> contacts) {
                        // ContactFeed entries go into the same map. A friend of several cards is
                        // put once per card, and the last one wins.
                        put(contacts);
                        sContacts = Collections.unmodifiableList(contacts);
                    }
                });
    }

    static void put(List<? extends TNPFeed> feeds) {
        for (TNPFeed feed : feeds) {
            // Each feed needs an id: ConcurrentHashMap takes no null key.
            FEEDS.put(feed.getFeedId(), feed);
        }
    }

    /**
     * Keeps feeds handed to the feed module: held here and written to the user's database (table
     * feed), which the forum's group lists join with their own table.
     */
    static void keep(List<? extends TNPFeed> feeds) {
        // Memory comes first, so the feeds are held even when no database session exists.
        put(feeds);
        DaoSession session = DBManager.getInstance().getSession();
        if (session == null) {
            return;
        }
        List<Feed> rows = new ArrayList<>();
        for (TNPFeed feed : feeds) {
            rows.add(new Feed(feed.getFeedId(), feed.getTitle(), feed.getTitlePinYin(), feed.getSubtitle(), feed.getAvatarId(),
                    feed.getVersion(), null, feed.getServiceLevel(), null, feed.getKeyword(), null, feed.getTag(), null));
        }
        // One transaction; rows with the same key replace the old ones.
        session.getFeedDao().insertOrReplaceInTx(rows);
    }

    static void remove(List<String> feedIds) {
        DaoSession session = DBManager.getInstance().getSession();
        for (String feedId : feedIds) {
            // The memory entries go even when there is no session.
            FEEDS.remove(feedId);
        }
        if (session != null) {
            session.getFeedDao().deleteByKeyInTx(feedIds);
        }
    }

    static TNPFeed feed(String feedId) {
        // The guard is needed because ConcurrentHashMap.get throws on a null key.
        return feedId == null ? null : FEEDS.get(feedId);
    }

    public static List<TNPFeed> myCards() {
        return sMyCards;
    }

    public static boolean isMyCard(String feedId) {
        for (TNPFeed card : sMyCards) {
            // A linear scan; a null feedId matches nothing.
            if (card.getFeedId().equals(feedId)) {
                return true;
            }
        }
        return false;
    }

    public static List<ContactFeed> contacts() {
        return sContacts;
    }

    /**
     * The friend friendFeedId of the card myFeedId, or of any of the user's cards when myFeedId is
     * empty; null when they are not friends.
     */
    public static ContactFeed contact(String myFeedId, String friendFeedId) {
        // The first match in list order wins, which matters when an empty myFeedId lets several
        // cards match.
        for (ContactFeed contact : sContacts) {
            if (contact.getFeedId().equals(friendFeedId)
                    && (TextUtils.isEmpty(myFeedId) || contact.getMyFeedId().equals(myFeedId))) {
                return contact;
            }
        }
        return null;
    }
}
