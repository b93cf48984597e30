/*
 * Analytics helpers for news, dynamic and side-thing events. Each public helper puts its arguments
 * into a HashMap under fixed property keys and calls track with one of the event-name constants.
 * track copies the map into a JSONObject and forwards it to SensorsDataUtils.track, or calls the
 * no-property overload when the map is null. addDynamic and addThing pass null, so their events
 * carry no properties.
 */
package com.syvero.forum.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 神策埋点的类：动态与资讯相关的点击事件进入
 */
public class TrendsInteractEmbed {

    //动态详情页
    public static final String EVENT_NAME_DYNAMIC_DETAIL = "MDynamicSee";
    //动态点赞
    public static final String EVENT_NAME_DYNAMIC_FAVOUR = "MDynamicLike";
    //动态评论
    public static final String EVENT_NAME_DYNAMIC_COMMENT = "MDynamicComment";
    //发布动态
    public static final String EVENT_NAME_DYNAMIC_ADD = "MDynamicAdd";
    //资讯推荐详情
    public static final String EVENT_NAME_NEWS_DETAIL = "IInformationListSee";
    //资讯评论
    public static final String EVENT_NAME_NEWS_COMMENT = "IInformationComment";
    //看身边详情
    public static final String EVENT_NAME_THINGS_DETAIL = "IHomeSideThingListSee";
    //看身边评论
    public static final String EVENT_NAME_THINGS_COMMENT = "IHomeSideThingComment";
    //看身边点赞
    public static final String EVENT_NAME_THINGS_FAVOUR = "IHomeSideThingLike";
    //发布看身边
    public static final String EVENT_NAME_THINGS_ADD = "IHomeSideThingAdd";
    //资讯相关链接动态详情页（和第一条合并）
    public static final String EVENT_NAME_DYNAMIC_LINKDETAIL = "MDynamicSee";

    //对于没有属性的事件原样处理
    public static void track(String eventName, HashMap<String, String> properties) {
        // A null map sends the event without properties. An empty map still goes through the
        // two-argument overload with an empty JSONObject.
        if (properties != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                Iterator it = properties.entrySet().iterator();
                while (it.hasNext()) {
                    // The raw Iterator and Map.Entry need casts, which match the map's declared
                    // String key and value types.
                    Map.Entry entry = (Map.Entry) it.next();
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    // JSONObject.put with a null value removes the key instead of storing it, so a
                    // null argument leaves that property out of the event.
                    jsonObject.put(key, value);
                }
                SensorsDataUtils.track(eventName, jsonObject);
            } catch (JSONException ex) {
                // A JSONException drops the whole event, so nothing is sent for it.
                return;
            }
        } else {
            SensorsDataUtils.track(eventName);
        }
    }

    /**
     * 资讯详情页
     *
     * @param informationId    资讯id
     * @param informationTitle 资讯title
     */
    public static void newsDetail(String informationId, String informationTitle) {
        HashMap<String, String> map = new HashMap<>();
        map.put("information_id", informationId);
        map.put("information_title", informationTitle);
        // Example: newsDetail("42", "Title") sends IInformationListSee with information_id 42 and
        // information_title Title.
        track(EVENT_NAME_NEWS_DETAIL, map);
    }

    /**
     * 资讯评论点击
     *
     * @param informationId    资讯id
     * @param informationTitle 资讯title
     * @param commentedId      被评论Id
     * @param reviewerFeedId   评论人id
     * @param reviewerName     评论人姓名
     */
    public static void newsComment(String informationId, String informationTitle, String commentedId, String reviewerFeedId, String reviewerName) {
        // Carries the news keys from newsDetail plus the three comment keys.
        HashMap<String, String> map = new HashMap<>();
        map.put("information_id", informationId);
        map.put("information_title", informationTitle);
        // been_comment_id, reviewer_feed_id and reviewer_nick_name are also the keys thingComment
        // uses, so both comment events share these property names.
        map.put("been_comment_id", commentedId);
        map.put("reviewer_feed_id", reviewerFeedId);
        map.put("reviewer_nick_name", reviewerName);
        track(EVENT_NAME_NEWS_COMMENT, map);
    }

    /**
     * 看身边详情页
     *
     * @param thingId     看身边Id
     * @param thingFeedId 看身边对应的feedId
     * @param thingName   看身边发布人text
     */
    public static void thingDetail(String thingId, String thingFeedId, String thingName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("side_thing_id", thingId);
        map.put("side_author_feed_id", thingFeedId);
        map.put("side_author_nick_name", thingName);
        // The detail, comment and like events for side things all share side_thing_id,
        // side_author_feed_id and side_author_nick_name.
        track(EVENT_NAME_THINGS_DETAIL, map);
    }

    /**
     * 评论看身边
     *
     * @param thingId             看身边Id
     * @param thingFeedId         看身边对应的feedId
     * @param thingName           看身边发布人text
     * @param thingCommentedId    被评论Id
     * @param thingCommentFeedId  评论人id
     * @param thingCommentingName 评论人姓名
     */
    public static void thingComment(String thingId, String thingFeedId, String thingName, String thingCommentedId, String thingCommentFeedId, String thingCommentingName) {
        // Same author keys as thingDetail, followed by the comment keys shared with newsComment.
        HashMap<String, String> map = new HashMap<>();
        map.put("side_thing_id", thingId);
        map.put("side_author_feed_id", thingFeedId);
        map.put("side_author_nick_name", thingName);
        map.put("been_comment_id", thingCommentedId);
        map.put("reviewer_feed_id", thingCommentFeedId);
        map.put("reviewer_nick_name", thingCommentingName);
        track(EVENT_NAME_THINGS_COMMENT, map);
    }

    /**
     * 看身边点赞
     *
     * @param thingId      看身边Id
     * @param thingFeedId  看身边对应的feedId
     * @param thingName    看身边发布人text
     * @param likeOrCancel 取消点赞还是点赞
     */
    public static void thingFavour(String thingId, String thingFeedId, String thingName, boolean likeOrCancel) {
        HashMap<String, String> map = new HashMap<>();
        map.put("side_thing_id", thingId);
        map.put("side_author_feed_id", thingFeedId);
        map.put("side_author_nick_name", thingName);
        // One event name covers both directions; like_type tells them apart with 点赞 for true and
        // 取消点赞 for false.
        map.put("like_type", likeOrCancel ? "点赞" : "取消点赞");
        track(EVENT_NAME_THINGS_FAVOUR, map);
    }

    /**
     * 发布动态
     */
    public static void addDynamic() {
        // Passing null takes the no-property branch of track.
        track(EVENT_NAME_DYNAMIC_ADD, null);
    }

    /**
     * 发布看身边
     */
    public static void addThing() {
        // Also sent with no properties through the null branch of track.
        track(EVENT_NAME_THINGS_ADD, null);
    }

    /**
     * 动态详情页
     *
     * @param rssId       动态Id
     * @param rssFeedId   动态对应的feedId
     * @param rssCreaterName 动态发布人text
     */
    public static void dynamicDetail(String rssId, String rssFeedId, String rssCreaterName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("rss_id", rssId);
        // The feed id goes under rss_type_id and the creator name under rss_type_name, so the
        // property keys differ from the parameter names.
        map.put("rss_type_id", rssFeedId);
        map.put("rss_type_name", rssCreaterName);
        // EVENT_NAME_DYNAMIC_DETAIL and EVENT_NAME_DYNAMIC_LINKDETAIL hold the same string, so
        // link-detail views are reported as this same event.
        track(EVENT_NAME_DYNAMIC_DETAIL, map);
    }

    /**
     * 动态点赞
     *
     * @param rssId           动态Id
     * @param rssFeedId       动态对应的feedId
     * @param rssCreaterName     动态发布人text
     * @param likeOrCancel    取消点赞还是点赞
     */
    public static void dynamicFavour(String rssId, String rssFeedId, String rssCreaterName, boolean likeOrCancel) {
        HashMap<String, String> map = new HashMap<>();
        map.put("rss_id", rssId);
        map.put("rss_type_id", rssFeedId);
        map.put("rss_type_name", rssCreaterName);
        map.put("like_type", likeOrCancel ? "点赞" : "取消点赞");
        // Uses the dynamicDetail keys plus like_type, with the same two labels as thingFavour.
        track(EVENT_NAME_DYNAMIC_FAVOUR, map);
    }

    /**
     * 评论动态
     *
     * @param rssId                    动态Id
     * @param rssFeedId                动态发布人feedId
     * @param rssCreaterName           动态发布人text
     */
    public static void dynamicComment(String rssId, String rssFeedId, String rssCreaterName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("rss_id", rssId);
        map.put("rss_type_id", rssFeedId);
        map.put("rss_type_name", rssCreaterName);
        // Sends only the dynamic's own keys and has no commenter fields, unlike newsComment and
        // thingComment.
        track(EVENT_NAME_DYNAMIC_COMMENT, map);
    }

}
