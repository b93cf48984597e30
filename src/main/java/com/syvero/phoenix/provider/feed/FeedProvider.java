package com.syvero.phoenix.provider.feed;

import android.text.TextUtils;
import android.widget.ImageView;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.network.common.IPGroupMgr;
import com.syvero.phoenix.provider.ServerRequest;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.welreren.content.business.config.ContentConfig;
import com.welreren.content.business.dependencies.bean.TNPFeed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Feeds (cards of people, organisations, staff and groups): the obtain paths fetch them from the feed
 * server and keep them in FeedStore, the get paths read what FeedStore holds.
 */
@RouterModule(scheme = "toon", host = "feedProvider")
public class FeedProvider implements IRouter {

    private static final String URL_GET_LIST_FEED = "/user/getListFeed";

    /** The card types of the feed-id prefixes: personal, organisation, staff. */
    private static final String CARD_TYPE_PERSONAL = "1";

    private static final String CARD_TYPE_ORG = "2";

    private static final String CARD_TYPE_STAFF = "3";

    private static final String GROUP_FEED = "g_";

    @RouterPath("/getFeedById")
    public TNPFeed getFeedById(String feedId) {
        return FeedStore.feed(feedId);
    }

    /** Shows a card's avatar in the view: the picture at uri, else the avatar of the feed held. */
    @RouterPath("/showAvatar")
    public void showAvatar(String feedId, String uri, ImageView showView, ToonDisplayImageConfig options) {
        TNPFeed feed = FeedStore.feed(feedId);
        ToonImageLoader.getInstance().displayImage(TextUtils.isEmpty(uri) && feed != null ? feed.getAvatarId() : uri,
                showView, options);
    }

    /** The feeds held of the ids asked for, in their order; ids not held are left out. */
    @RouterPath("/getFeedsByIds")
    public List<TNPFeed> getFeedsByIds(List<String> feedIds) {
        List<TNPFeed> feeds = new ArrayList<>();
        if (feedIds != null) {
            for (String feedId : feedIds) {
                TNPFeed feed = FeedStore.feed(feedId);
                if (feed != null) {
                    feeds.add(feed);
                }
            }
        }
        return feeds;
    }

    /**
     * The card type a feed id names. A group answers null (its callers read null as a group); an id of
     * no known kind answers the tag the caller holds for it.
     */
    @RouterPath("/getCardType")
    public String getCardType(String feedId, String tag) {
        if (feedId == null || feedId.startsWith(GROUP_FEED)) {
            return null;
        }
        if (feedId.startsWith(ContentConfig.CONTENT_PERSONAL_FEED)) {
            return CARD_TYPE_PERSONAL;
        }
        if (feedId.startsWith(ContentConfig.CONTENT_COMPANY_FEED)) {
            return CARD_TYPE_ORG;
        }
        if (feedId.startsWith(ContentConfig.CONTENT_EMPLOYEE_FEED)) {
            return CARD_TYPE_STAFF;
        }
        return tag;
    }

    /** The feed from the server, or null when the server holds none of that id. */
    @RouterPath("/obtainFeed_1")
    public Observable<TNPFeed> obtainFeed(final String feedId) {
        return obtainFeedMap(singleton(feedId)).map(new Func1<HashMap<String, TNPFeed>, TNPFeed>() {
            @Override
            public TNPFeed call(HashMap<String, TNPFeed> feeds) {
                return feeds.get(feedId);
            }
        });
    }

    /** The feeds the server holds of the ids asked for, in their order. */
    @RouterPath("/obtainFeedList_1")
    public Observable<List<TNPFeed>> obtainFeedList(final List<String> feedList) {
        return obtainFeedMap(feedList).map(new Func1<HashMap<String, TNPFeed>, List<TNPFeed>>() {
            @Override
            public List<TNPFeed> call(HashMap<String, TNPFeed> feeds) {
                List<TNPFeed> list = new ArrayList<>();
                for (String feedId : feedList) {
                    if (feeds.containsKey(feedId)) {
                        list.add(feeds.get(feedId));
                    }
                }
                return list;
            }
        });
    }

    /** The feeds the server holds of the ids asked for, by feed id. */
    @RouterPath("/obtainFeedMap")
    public Observable<HashMap<String, TNPFeed>> obtainFeedMap(List<String> feedList) {
        Map<String, Object> input = new HashMap<>();
        input.put("feedIdList", feedList == null ? new ArrayList<String>() : feedList);
        return ServerRequest.list(IPGroupMgr.DOMAIN_FEED, URL_GET_LIST_FEED, input, TNPFeed.class)
                .map(new Func1<List<TNPFeed>, HashMap<String, TNPFeed>>() {
                    @Override
                    public HashMap<String, TNPFeed> call(List<TNPFeed> list) {
                        FeedStore.put(list);
                        HashMap<String, TNPFeed> feeds = new HashMap<>();
                        for (TNPFeed feed : list) {
                            feeds.put(feed.getFeedId(), feed);
                        }
                        return feeds;
                    }
                });
    }

    /** Keeps a feed another module hands in (a group's changed title, say). */
    @RouterPath("/addOrUpdateFeed")
    public void addOrUpdateFeed(TNPFeed feed) {
        if (feed != null) {
            FeedStore.keep(Collections.singletonList(feed));
        }
    }

    @RouterPath("/addOrUpdateFeedList")
    public void addOrUpdateFeedList(List<TNPFeed> feedList) {
        if (feedList != null) {
            FeedStore.keep(feedList);
        }
    }

    @RouterPath("/deleteFeedById")
    public void deleteFeedById(String[] feedId) {
        if (feedId != null) {
            FeedStore.remove(Arrays.asList(feedId));
        }
    }

    private static List<String> singleton(String feedId) {
        List<String> feedIds = new ArrayList<>();
        feedIds.add(feedId);
        return feedIds;
    }
}
