/*
 * Filters FeedStore.myCards() by a feed-id prefix chosen from the card type.
 * getMyCardFeedIdsByType runs the same filter and keeps only the ids, so both paths agree.
 */
package com.syvero.phoenix.provider.feed;

import android.text.TextUtils;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.welreren.content.business.config.ContentConfig;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.util.CommonConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's cards of one type (CommonConfig.CARD_TYPE_*; an empty type: all of them), from
 * what FeedStore holds.
 */
@RouterModule(scheme = "toon", host = "feedCardProvider")
public class FeedCardProvider implements IRouter {

    @RouterPath("/getMyCardsByType")
    public List<TNPFeed> getMyCardsByType(String type) {
        List<TNPFeed> cards = new ArrayList<>();
        // TextUtils.isEmpty is true for null too, so a null or empty type gives "", which every id
        // starts with, and all cards are kept. For example, CARD_TYPE_STAFF gives
        // CONTENT_EMPLOYEE_FEED, and only ids starting with it pass.
        String prefix = TextUtils.isEmpty(type) ? "" : prefix(type);
        for (TNPFeed card : FeedStore.myCards()) {
            // An unknown type gives a null prefix, which this check turns into an empty list.
            if (prefix != null && card.getFeedId().startsWith(prefix)) {
                cards.add(card);
            }
        }
        return cards;
    }

    @RouterPath("/getMyCardFeedIdsByType")
    public List<String> getMyCardFeedIdsByType(String type) {
        List<String> feedIds = new ArrayList<>();
        for (TNPFeed card : getMyCardsByType(type)) {
            feedIds.add(card.getFeedId());
        }
        return feedIds;
    }

    /** The feed-id prefix of a card type; a type that is none of them matches no card. */
    private static String prefix(String type) {
        // type is never null here; the caller handles null before this switch.
        switch (type) {
            case CommonConfig.CARD_TYPE_PERSON:
                return ContentConfig.CONTENT_PERSONAL_FEED;
            case CommonConfig.CARD_TYPE_STAFF:
                return ContentConfig.CONTENT_EMPLOYEE_FEED;
            case CommonConfig.CARD_TYPE_ORG:
                return ContentConfig.CONTENT_COMPANY_FEED;
            default:
                return null;
        }
    }
}
