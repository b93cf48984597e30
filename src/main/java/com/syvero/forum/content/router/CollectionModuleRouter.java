/*
 * Sends collection requests to collectionProvider under the toon scheme. Each method puts its
 * arguments in a map, reads the route's value at once and casts it to Observable<String>, which
 * the caller subscribes to for the provider's string result. Every method except
 * deleteMyCollectionByFeedId passes a Reject that logs the route at info level.
 */
package com.syvero.forum.content.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class CollectionModuleRouter extends BaseModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "collectionProvider";

    private static final String path_deleteMyCollectionByFeedId = "/deleteMyCollectionByFeedId";

    public Observable<String> findCollectionsByStr(String objectId, String objectType, String userId) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("objectId", objectId);
        params.put("objectType", objectType);
        params.put("userId", userId);

        // A null route result casts to null, so callers must check it before subscribing.
        return (Observable<String>) AndroidRouter.
                open(scheme,
                        host,
                        "/findCollectionsByStr",
                        params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/findCollectionsByStr");
                    }
                });
    }

    public Observable<String> addCollectionsByStr(String userId, String contentId, String objectType,
                                                  String fromId, String groupName, String messageId,
                                                  String feedId, String title, String img) {
        // Most keys differ from the parameter names: contentId goes under objectId, fromId under
        // content, groupName under searchContent, messageId under target, feedId under feedid,
        // title under from, and img under sourceChannel. Keep this mapping in step with the
        // provider when changing either side.
        Map<String, Object> params = new HashMap<>(12);
        params.put("userId", userId);
        params.put("objectId", contentId);
        params.put("objectType", objectType);
        params.put("content", fromId);
        params.put("searchContent", groupName);
        params.put("target", messageId);
        params.put("feedid", feedId);
        params.put("from", title);
        params.put("sourceChannel", img);

        return (Observable<String>) AndroidRouter.
                open(scheme,
                        host,
                        "/addCollectionsByStr",
                        params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/addCollectionsByStr");
                    }
                });
    }

    public Observable<String> removeCollection(String userId, String collectIds) {
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("userId", userId);
        // collectIds is passed as one string rather than a list, so combining several ids is left
        // to the caller.
        params.put("collectIds", collectIds);

        return (Observable<String>) AndroidRouter.
                open(scheme,
                        host,
                        "/removeCollectionsByStr",
                        params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/removeCollectionsByStr");
                    }
                });
    }

    public Observable<String> deleteMyCollectionByFeedId(String deleteFeedIds) {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("feedId", deleteFeedIds);
        // getValue is called without a Reject, so a failure here produces no log, and a null
        // result is returned as null.
        return (Observable<String>) AndroidRouter
                .open(scheme, host, path_deleteMyCollectionByFeedId, params)
                .getValue();
    }
}
