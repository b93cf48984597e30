/*
 * Sends feed lookups, feed writes and avatar display requests to feedProvider under the toon
 * scheme. Synchronous getters read a value with getValue and return it cast. The obtain methods
 * return an Observable, or hand a ModelListener or ToonCallback to the provider inside the map.
 * Write and display methods fire call. Most routes pass a Reject that logs through printErrorLog
 * or printLog. The exceptions are deleteFeedById, the listener form of obtainFeedList, and the
 * four- and five-argument showAvatar.
 */
package com.syvero.forum.content.router;

import android.widget.ImageView;

import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.listener.ModelListener;
import com.welreren.content.business.listener.ToonCallback;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class FeedModuleRouter extends BaseModuleRouter{
    public static final String scheme = "toon";
    public static final String host = "feedProvider";

    private static final String path_getFeedById = "/getFeedById";
    private static final String path_getFeedsByIds = "/getFeedsByIds";
    private static final String path_obtainFeedMap = "/obtainFeedMap";
    private static final String path_addOrUpdateFeed = "/addOrUpdateFeed";
    /**
     * Paths ending in _1 serve the Observable-returning methods, while path_obtainFeedList serves
     * the listener form.
     */
    private static final String path_obtainFeed_1 = "/obtainFeed_1";
    private static final String path_obtainFeedList_1 = "/obtainFeedList_1";
    private static final String path_obtainFeedList = "/obtainFeedList";
    private static final String path_obtainFeeds = "/obtainFeeds";
    private static final String path_addOrUpdateFeedList = "/addOrUpdateFeedList";
    private static final String path_deleteFeedById = "/deleteFeedById";

    /**
     * These three are instance fields, unlike the static paths above. path_get_showAvatar holds
     * the same path as the "/showAvatar" literal used by the other showAvatar overloads.
     */
    private final String path_getCardType = "/getCardType";
    private final String path_get_getEnterType = "/getEnterType";
    private final String path_get_showAvatar = "/showAvatar";

    /**
     * Returns the route's Observable unchanged; a null result is not wrapped with filterNull, so
     * callers must check for null.
     */
    public Observable<TNPFeed> obtainFeed(String feedId) {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("feedId", feedId);

        Observable<TNPFeed> observable = (Observable<TNPFeed>) AndroidRouter
                .open(scheme, host, path_obtainFeed_1, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_obtainFeed_1, e);
                    }
                });

        return observable;
    }

    /**
     * Writes one feed under "feed". Nothing is returned, so callers cannot tell from this method
     * whether the write took place.
     */
    public void addOrUpdateFeed(TNPFeed tnpFeed) {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("feed", tnpFeed);
        AndroidRouter
                .open(scheme, host, path_addOrUpdateFeed, params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_addOrUpdateFeed, e);
                    }
                });
    }

    public Observable<HashMap<String, TNPFeed>> obtainFeedMap(List<String> feedIds) {
        HashMap<String, Object> params = new HashMap<>(2);
        // Ids go under "feedList" here and in both obtainFeedList overloads, but under "feedIds"
        // in getFeedsByIds and obtainFeeds. Match the key to the path when adding calls.
        params.put("feedList", feedIds);

        Observable<HashMap<String, TNPFeed>> observable = (Observable<HashMap<String, TNPFeed>>) AndroidRouter
                .open(scheme, host, path_obtainFeedMap, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_obtainFeedMap, e);
                    }
                });

        return observable;
    }

    /**
     * modelListener travels in the map for the provider to use. The method itself returns nothing
     * and attaches no Reject.
     */
    public void obtainFeedList(List<String> feedIds, ModelListener<List<TNPFeed>> modelListener) {
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("feedList", feedIds);
        params.put("modelListener", modelListener);
        AndroidRouter.open(scheme, host, path_obtainFeedList, params).call();
    }

    /**
     * Shares the "feedList" key with the listener overload but uses the _1 path and returns an
     * Observable instead.
     */
    public Observable<List<TNPFeed>> obtainFeedList(List<String> feedIds) {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("feedList", feedIds);

        Observable<List<TNPFeed>> observable = (Observable<List<TNPFeed>>) AndroidRouter
                .open(scheme, host, path_obtainFeedList_1, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_obtainFeedList_1, e);
                    }
                });

        return observable;
    }

    /**
     * Synchronous single lookup; a null route result is returned as null, so callers must check
     * it.
     */
    public TNPFeed getFeedById(String feedId) {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("feedId", feedId);

        TNPFeed tnpFeed = (TNPFeed) AndroidRouter
                .open(scheme, host, path_getFeedById, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_getFeedById, e);
                    }
                });

        return tnpFeed;
    }

    /**
     * Synchronous batch lookup under "feedIds". The List<TNPFeed> cast is unchecked, so a wrong
     * element type shows up only when an element is read.
     */
    public List<TNPFeed> getFeedsByIds(List<String> feedIds) {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("feedIds", feedIds);

        List<TNPFeed> tnpFeeds = (List<TNPFeed>) AndroidRouter
                .open(scheme, host, path_getFeedsByIds, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_getFeedsByIds, e);
                    }
                });

        return tnpFeeds;
    }

    /**
     * callback is put in the map for the provider. This method returns nothing, and only a routing
     * failure is logged here.
     */
    public void obtainFeeds(List<String> feedIds, ToonCallback<List<TNPFeed>> callback) {
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("feedIds", feedIds);
        params.put("callback", callback);

        AndroidRouter
                .open(scheme, host, path_obtainFeeds, params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_obtainFeeds, e);
                    }
                });
    }

    public void addOrUpdateFeedList(List<TNPFeed> tnpFeeds) {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("feedList", tnpFeeds);
        AndroidRouter
                .open(scheme, host, path_addOrUpdateFeedList, params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_addOrUpdateFeedList, e);
                    }
                });
    }

    /**
     * tag is added only when non-null, so the provider sees no tag key at all rather than a null
     * value.
     */
    public String getCardType(String feedId, String tag) {
        HashMap<String, Object> param = new HashMap<>(4);
        param.put("feedId", feedId);
        if(tag != null){
            param.put("tag", tag);
        }
        Object value = AndroidRouter
                .open(scheme, host, path_getCardType, param)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_getCardType, e);
                    }
                });

        // Any returned object becomes text through toString; for example, an Integer 1 becomes
        // "1". A null result falls back to the string "5".
        if(value == null)
            return "5";
        else
            return value.toString();
    }

    /**
     * 获取个人或者公众话个人进入公众号的类型
     * @param forumId 群feedid
     */
    public int getEnterType(String forumId){
        HashMap<String , Object>param = new HashMap<>(2);
        // With a null forumId the map is sent empty.
        if(forumId!= null){
            param.put("feedId", forumId);
        }
        Object value = AndroidRouter.open(scheme, host, path_get_getEnterType, param).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_get_getEnterType);
            }
        });
        // A null result maps to 0. Otherwise the value must be an Integer, because casting an
        // Object to int unboxes through Integer and throws ClassCastException for any other type,
        // such as a Long.
        return value == null ? 0 : (int) value;
    }

    /**
     * Unlike the four- and five-argument overloads, this one logs failures with the exception
     * message through printErrorLog.
     */
    public void showAvatar(String targetFeedId, String localCardType, String avatar, ImageView avatarView, ToonDisplayImageConfig options, String compressExpress){
        HashMap<String, Object> param = new HashMap<>(8);
        // Each key is added only for a non-null argument.
        if(targetFeedId != null){
            param.put("feedId", targetFeedId);
        }
        if(localCardType != null){
            param.put("localCardType", localCardType);
        }
        if(avatar != null){
            param.put("uri", avatar);
        }
        if(avatarView != null){
            param.put("showView", avatarView);
        }
        if(options != null){
            param.put("options", options);
        }
        if(compressExpress != null){
            param.put("compressExpress", compressExpress);
        }
        AndroidRouter
                .open(scheme, host, path_get_showAvatar, param)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_get_showAvatar, e);
                    }
                });
    }

    /**
     * The whole varargs array is sent as one value under "feedId". For example,
     * deleteFeedById("a", "b") sends String[]{"a", "b"}, and a call with no arguments sends an
     * empty array.
     */
    public void deleteFeedById(String... feedIds) {
        HashMap<String,Object> param = new HashMap<>(8);
        param.put("feedId", feedIds);
        AndroidRouter
                .open(scheme, host, path_deleteFeedById, param)
                .call();
    }

    /**
     * Puts all four keys even when an argument is null, so the HashMap stores null values and the
     * provider sees the key present. The six-argument overload leaves such keys out.
     */
    public void showAvatar(String feedId, String localCardType, String avatar, ImageView showView) {
        HashMap<String, Object> params = new HashMap<>(6);

        params.put("feedId", feedId);
        params.put("localCardType", localCardType);
        params.put("uri", avatar);
        params.put("showView", showView);

        AndroidRouter
                .open(scheme, host, "/showAvatar", params)
                .call();
    }

    /**
     * Same as the four-argument overload plus options; null arguments are likewise stored as null
     * values, and no Reject is attached.
     */
    public void showAvatar(String feedId, String localCardType, String avatar, ImageView showView, ToonDisplayImageConfig options) {
        HashMap<String, Object> params = new HashMap<>(8);
        params.put("feedId", feedId);
        params.put("localCardType", localCardType);
        params.put("uri", avatar);
        params.put("showView", showView);
        params.put("options", options);

        AndroidRouter
                .open(scheme, host, "/showAvatar", params)
                .call();
    }

    /**
     * No "localCardType" key is sent.
     */
    public void showAvatar(String feedId, String avatar, ImageView mAvater) {
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("feedId", feedId);
        params.put("uri", avatar);
        params.put("showView", mAvater);
        // Failures are logged with printLog's three-argument form, so the log tag is
        // "AndroidRouter" rather than this class name.
        AndroidRouter
                .open(scheme, host, "/showAvatar", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception exception) {
                        printLog(scheme, host, "/showAvatar");
                    }
                });
    }
}
