package com.syvero.phoenix.provider.collection;

import android.support.v4.util.Pair;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.network.common.IPGroupMgr;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * The user's collections (forums and contents kept as favourites) on the user server; each answer
 * is the server's data as JSON text, e.g. {"collectId":"..."}.
 */
@RouterModule(scheme = "toon", host = "collectionProvider")
public class CollectionProvider implements IRouter {

    private static final String URL_ADD_COLLECTION = "/user/addCollection";

    private static final String URL_FIND_COLLECTION = "/user/findCollection";

    private static final String URL_REMOVE_COLLECTION = "/user/removeCollection";

    private static final String URL_DELETE_COLLECTION_BY_FEED_ID = "/user/deleteCollectionByFeedId";

    @RouterPath("/findCollectionsByStr")
    public Observable<String> findCollectionsByStr(String objectId, String objectType, String userId) {
        Map<String, String> input = new HashMap<>();
        input.put("objectId", objectId);
        input.put("objectType", objectType);
        input.put("userId", userId);
        return request(URL_FIND_COLLECTION, input);
    }

    @RouterPath("/addCollectionsByStr")
    public Observable<String> addCollectionsByStr(String userId, String objectId, String objectType, String content,
                                                  String searchContent, String target, String feedid, String from,
                                                  String sourceChannel) {
        Map<String, String> input = new HashMap<>();
        input.put("userId", userId);
        input.put("objectId", objectId);
        input.put("objectType", objectType);
        input.put("content", content);
        input.put("searchContent", searchContent);
        input.put("target", target);
        // The parameter feedid is sent under the key feedId.
        input.put("feedId", feedid);
        input.put("from", from);
        input.put("sourceChannel", sourceChannel);
        return request(URL_ADD_COLLECTION, input);
    }

    @RouterPath("/removeCollectionsByStr")
    public Observable<String> removeCollectionsByStr(String userId, String collectIds) {
        Map<String, String> input = new HashMap<>();
        input.put("userId", userId);
        // collectIds is sent as the caller passes it; nothing here splits or joins ids.
        input.put("collectIds", collectIds);
        return request(URL_REMOVE_COLLECTION, input);
    }

    @RouterPath("/deleteMyCollectionByFeedId")
    public Observable<String> deleteMyCollectionByFeedId(String feedId) {
        Map<String, String> input = new HashMap<>();
        input.put("feedId", feedId);
        return request(URL_DELETE_COLLECTION_BY_FEED_ID, input);
    }

    /**
     * Every endpoint goes through this method. Unlike ServerRequest.bean, it leaves parsing to the
     * caller and does not fail when the data part is missing.
     */
    private Observable<String> request(String url, Map<String, String> input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(IPGroupMgr.DOMAIN_USER_NEW, url, input)
                .map(new Func1<Pair<MetaBean, Object>, String>() {
                    @Override
                    public String call(Pair<MetaBean, Object> pair) {
                        // With no data the observable emits null instead of failing.
                        return pair.second == null ? null : pair.second.toString();
                    }
                });
    }
}
