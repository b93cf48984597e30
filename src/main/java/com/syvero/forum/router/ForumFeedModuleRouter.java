/*
 * Gives the forum module access to feed records held by the feedProvider. It can fetch one or many
 * TNPFeed objects as Observables, plain values or listener callbacks, store and delete them, look
 * up card and enter types, and draw avatars into an ImageView. Every method builds a HashMap of
 * parameters, opens a path under the toon scheme and feedProvider host, and either fires it with
 * call or reads it with getValue and casts the result. Most Reject callbacks pass the class name
 * and exception to the inherited printErrorLog. getEnterType and the three-argument showAvatar use
 * printLog instead, and several calls pass no Reject at all.
 */
package com.syvero.forum.router;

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

public class ForumFeedModuleRouter extends BaseForumModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "feedProvider";

    /**
     * The _1 paths are the Observable-returning variants on the provider. path_obtainFeedList is
     * the listener-based one.
     */
    private static final String path_obtainFeed_1 = "/obtainFeed_1";
    private static final String path_addOrUpdateFeed = "/addOrUpdateFeed";
    private static final String path_obtainFeedMap = "/obtainFeedMap";
    private static final String path_obtainFeedList = "/obtainFeedList";
    private static final String path_obtainFeedList_1 = "/obtainFeedList_1";
    private static final String path_getFeedById = "/getFeedById";
    private static final String path_getCardType = "/getCardType";
    private static final String path_get_getEnterType = "/getEnterType";
    private static final String path_get_showAvatar = "/showAvatar";
    private static final String path_addOrUpdateFeedList = "/addOrUpdateFeedList";
    private static final String path_getFeedsByIds = "/getFeedsByIds";
    private static final String path_obtainFeeds = "/obtainFeeds";
    private static final String path_showAvatar = "/showAvatar";
    private static final String path_deleteFeedById = "/deleteFeedById";

    public Observable<TNPFeed> obtainFeed(String feedId) {
        HashMap<String, Object> parameters = new HashMap<>(2);
        parameters.put("feedId", feedId);
        // Unlike the company router, the Observable is returned without a filterNull step, so
        // whatever getValue yields is passed on unchanged.
        return (Observable<TNPFeed>)AndroidRouter.open(scheme, host, path_obtainFeed_1, parameters).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_obtainFeed_1, e);
            }
        });
    }

    /**
     * Sends the id list under feedList and casts the result to an Observable of a HashMap from
     * String to TNPFeed. Only the Observable part of that cast is checked at runtime.
     */
    public Observable<HashMap<String,TNPFeed>> obtainFeedMap(List<String> feedList) {
        HashMap<String, Object> parameters = new HashMap<>(2);
        parameters.put("feedList", feedList);
        return (Observable<HashMap<String,TNPFeed>>)AndroidRouter.open(scheme, host, path_obtainFeedMap, parameters).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_obtainFeedMap, e);
            }
        });
    }

    /**
     * In this listener overload, results come back through modelListener rather than a return
     * value. Because call gets no Reject, this method does not log a routing failure.
     */
    public void obtainFeedList(List<String> feedList, ModelListener<List<TNPFeed>> modelListener) {
        HashMap<String, Object> parameters = new HashMap<>(4);
        parameters.put("feedList", feedList);
        parameters.put("modelListener", modelListener);
        AndroidRouter.open(scheme, host, path_obtainFeedList, parameters).call();
    }

    /**
     * It has the same name and key as the listener overload but routes to the separate
     * obtainFeedList_1 path and returns an Observable.
     */
    public Observable<List<TNPFeed>> obtainFeedList(List<String> feedList) {
        HashMap<String, Object> parameters = new HashMap<>(2);
        parameters.put("feedList", feedList);
        return (Observable<List<TNPFeed>>)AndroidRouter.open(scheme, host, path_obtainFeedList_1, parameters).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_obtainFeedList_1, e);
            }
        });
    }
    /**
     * This is a synchronous lookup, and the value is cast straight to TNPFeed. A result of another
     * type throws ClassCastException here, while a null result is returned as null.
     */
    public TNPFeed getFeedById(String feedId) {
        HashMap<String, Object> parameters = new HashMap<>(2);
        parameters.put("feedId", feedId);
        return (TNPFeed) AndroidRouter.open(scheme, host, path_getFeedById, parameters).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_getFeedById, e);
            }
        });
    }
    /**
     * This path reads the key feedIds, whereas the obtain methods use feedList. Each path reads
     * its own key, so the strings cannot be swapped.
     */
    public List<TNPFeed> getFeedsByIds(List<String> feedIds) {
        HashMap<String, Object> parameters = new HashMap<>(2);
        parameters.put("feedIds", feedIds);
        return (List<TNPFeed> ) AndroidRouter.open(scheme, host, path_getFeedsByIds, parameters).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_getFeedsByIds, e);
            }
        });
    }
    /**
     * Results arrive through the ToonCallback stored under the key callback, not through a return
     * value.
     */
    public void obtainFeeds(List<String> feedIds, ToonCallback<List<TNPFeed>> toonCallback) {
        HashMap<String, Object> parameters = new HashMap<>(4);
        parameters.put("feedIds", feedIds);
        parameters.put("callback", toonCallback);
        AndroidRouter.open(scheme, host, path_obtainFeeds, parameters).call(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_obtainFeeds, e);
            }
        });
    }
    public void addOrUpdateFeed(TNPFeed feed) {
        HashMap<String, Object> parameters = new HashMap<>(2);
        parameters.put("feed", feed);
        AndroidRouter.open(scheme, host, path_addOrUpdateFeed, parameters).call(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_addOrUpdateFeed, e);
            }
        });
    }
    /**
     * Sends the whole list in one route call under feedList, instead of one addOrUpdateFeed call
     * per element.
     */
    public void addOrUpdateFeedList(List<TNPFeed> feedList) {
        HashMap<String, Object> parameters = new HashMap<>(2);
        parameters.put("feedList", feedList);
        AndroidRouter.open(scheme, host, path_addOrUpdateFeedList, parameters).call(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_addOrUpdateFeedList, e);
            }
        });
    }


    /**
     *获取类型
     */
    public String getCardType(String id, String condition) {
        // id is sent as feedId. tag is added only when condition is non-null, so a null condition
        // leaves the key absent rather than mapped to null.
        HashMap<String, Object> parameters = new HashMap<>(4);
        parameters.put("feedId", id);
        if (null != condition) {
            parameters.put("tag", condition);
        }

        Object cardType = AndroidRouter.open(scheme, host, path_getCardType, parameters)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_getCardType, e);
                    }
                });
        // A null result falls back to the string "5". Any other object is converted with toString,
        // so an Integer 3 comes back as "3".
        return cardType == null ? "5":cardType.toString();
    }

    /**
     * 获取进入类型
     */
    public int getEnterType(String condition) {
        // With a null condition the map stays empty, and the provider is asked with no feedId key.
        HashMap<String, Object> parameters = new HashMap<>(2);
        if (null != condition) {
            parameters.put("feedId", condition);
        }
        // The cast accepts only an Integer or null. Any other type throws ClassCastException
        // before the null check is reached.
        Integer enterType = (Integer) AndroidRouter.open(scheme, host, path_get_getEnterType, parameters)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_get_getEnterType);
                    }
                });
        // A null result becomes 0 instead of throwing a NullPointerException during unboxing.
        return enterType == null ? 0 : enterType;
    }

    /**
     *获取头像
     */
    public void showAvatar(String feedId, String cardType, String uri, ImageView imageView, ToonDisplayImageConfig options, String expressCrop) {
        // Each argument is added only when it is non-null. Keys differ from parameter names:
        // cardType goes to localCardType, imageView to showView and expressCrop to
        // compressExpress.
        HashMap<String, Object> parameters = new HashMap<>(8);
        if (null != feedId) {
            parameters.put("feedId", feedId);
        }
        if (null != cardType) {
            parameters.put("localCardType", cardType);
        }
        if (null != uri) {
            parameters.put("uri", uri);
        }
        if (null != imageView) {
            parameters.put("showView", imageView);
        }
        if (null != options) {
            parameters.put("options", options);
        }
        if (null != expressCrop) {
            parameters.put("compressExpress", expressCrop);
        }
        AndroidRouter.open(scheme, host, path_showAvatar, parameters).call(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_showAvatar, e);
            }
        });
    }

    /**
     *删除feed
     */
    public void deleteFeedById(String... feedIds) {
        // The varargs array itself, a String[], is stored under the singular key feedId. Calling
        // with no ids sends an empty array.
        HashMap<String, Object> parameters = new HashMap<>(8);
        parameters.put("feedId", feedIds);
        AndroidRouter.open(scheme, host, path_deleteFeedById, parameters).call();
    }

    /**
     *获取头像
     */
    public void showAvatar(String feedId, String cardType, String uri, ImageView imageView, ToonDisplayImageConfig options) {
        // Unlike the six-argument overload, all five values are put even when null, so the
        // provider sees those keys with null values. No Reject is passed.
        HashMap<String, Object> parameters = new HashMap<>(8);
        parameters.put("feedId", feedId);
        parameters.put("localCardType", cardType);
        parameters.put("uri", uri);
        parameters.put("showView", imageView);
        parameters.put("options", options);
        AndroidRouter.open(scheme, host, path_showAvatar, parameters).call();
    }

    /**
     *获取头像
     */
    public void showAvatar(String feedId, String cardType, String uri, ImageView imageView) {
        // Uses the same keys as the five-argument overload, without options.
        HashMap<String, Object> parameters = new HashMap<>(6);
        parameters.put("feedId", feedId);
        parameters.put("localCardType", cardType);
        parameters.put("uri", uri);
        parameters.put("showView", imageView);
        AndroidRouter.open(scheme, host, path_showAvatar, parameters).call();
    }

    /**
     *获取头像
     */
    public void showAvatar(String feedId, String uri, ImageView imageView) {
        // No localCardType or options are sent. A failure is logged with printLog, which gets
        // neither the class name nor the exception.
        HashMap<String, Object> parameters = new HashMap<>(4);
        parameters.put("feedId", feedId);
        parameters.put("uri", uri);
        parameters.put("showView", imageView);
        AndroidRouter.open(scheme, host, path_showAvatar, parameters).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_showAvatar);
            }
        });
    }

    /**
     * 获取头像
     */
    public void showAvatarForGroupChat(String feedId, String cardType, String uri, ImageView imageView, ToonDisplayImageConfig options, String compressExpress, boolean isNoCompressExpress) {
        // Uses the same showAvatar path and adds compressExpress and the boolean
        // isNoCompressExpress, which is autoboxed to Boolean in the map.
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("feedId", feedId);
        parameters.put("localCardType", cardType);
        parameters.put("uri", uri);
        parameters.put("showView", imageView);
        parameters.put("options", options);
        parameters.put("compressExpress", compressExpress);
        parameters.put("isNoCompressExpress", isNoCompressExpress);
        AndroidRouter.open(scheme, host, path_showAvatar, parameters).call();

    }
}
