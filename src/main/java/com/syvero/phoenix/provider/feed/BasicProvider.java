package com.syvero.phoenix.provider.feed;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.welreren.content.business.dependencies.bean.TNPFeed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The logged-in user's cards, and how a card stands to them, from what FeedStore holds.
 */
@RouterModule(scheme = "toon", host = "basicProvider")
public class BasicProvider implements IRouter {

    /** A card of someone who is no friend, a friend's card, one of the user's own cards. */
    private static final int ASPECT_STRANGER = 1;

    private static final int ASPECT_FRIEND = 2;

    private static final int ASPECT_SELF = 3;

    /**
     * All the user's cards; sorted by the pinyin of their titles when asked.
     */
    @RouterPath("/getAllMyCards")
    public List<TNPFeed> getAllMyCards(boolean isSort) {
        List<TNPFeed> cards = new ArrayList<>(FeedStore.myCards());
        if (isSort) {
            Collections.sort(cards, new Comparator<TNPFeed>() {
                @Override
                public int compare(TNPFeed a, TNPFeed b) {
                    return String.valueOf(a.getTitlePinYin()).compareTo(String.valueOf(b.getTitlePinYin()));
                }
            });
        }
        return cards;
    }

    @RouterPath("/getAspect")
    public int getAspect(String myFeedId, String toonFeedId) {
        if (FeedStore.isMyCard(toonFeedId)) {
            return ASPECT_SELF;
        }
        return FeedStore.contact(myFeedId, toonFeedId) != null ? ASPECT_FRIEND : ASPECT_STRANGER;
    }

    @RouterPath("/isMyCard")
    public boolean isMyCard(String feedId) {
        return FeedStore.isMyCard(feedId);
    }
}
