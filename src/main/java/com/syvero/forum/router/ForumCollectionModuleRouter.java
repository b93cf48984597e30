package com.syvero.forum.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class ForumCollectionModuleRouter extends BaseForumModuleRouter {


    public static final String host = "collectionProvider";
    public static final String scheme = "toon";


    /**
     *  查询动态收藏状态
     * @param objectId 收藏贴子id
     * @param objectType 收藏贴子类型
     * @param userId  当前用户帐号
     */
    public Observable<String> findCollectionsByStr(String objectId,String objectType,String userId) {
        // Capacity 4 holds the three entries without resizing.
        Map<String,Object> maps = new HashMap<>(4);
        maps.put("objectId", objectId);
        maps.put("objectType", objectType);
        maps.put("userId", userId);
        return (Observable<String>) AndroidRouter.open(scheme, host, "/findCollectionsByStr", maps).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/findCollectionsByStr");
            }
        });
    }

    /**
     * 添加动态的收藏
     * @param userId  当前用户ID
     * @param objectId 收藏贴子id
     * @param objectType 收藏贴子类型
     * @param content   内容描述
     * @param searchContent  搜索的内容
     * @param target 收藏目标类型
     * @param sourceChannel 来源渠道
     * @return cid  收藏cid
     */
    public Observable<String> addCollectionsByStr(String userId, String objectId, String objectType, String content, String searchContent,
                                                  String target,String feedId,String from, String sourceChannel) {
        // Capacity 12 keeps all nine entries within the resize threshold of 9 at the default load
        // factor of 0.75.
        Map<String,Object> maps = new HashMap<>(12);
        maps.put("userId", userId);
        maps.put("objectId", objectId);
        maps.put("objectType", objectType);
        maps.put("content", content);
        maps.put("searchContent", searchContent);
        maps.put("target", target);
        // feedId goes in under the lowercase key feedid, unlike the camel-case keys around it.
        maps.put("feedid", feedId);
        maps.put("from", from);
        maps.put("sourceChannel", sourceChannel);
        return (Observable<String>)AndroidRouter.open(scheme, host, "/addCollectionsByStr", maps).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/addCollectionsByStr");
            }
        });
    }

    /**
     * 移除动态收藏
     * @param userId  当前用户id
     * @param collectIds 动态收藏cid
     */
    public Observable<String> removeCollection(String userId,String collectIds) {
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("userId", userId);
        map.put("collectIds", collectIds);
        // The route path is /removeCollectionsByStr, and collectIds is passed as a single string
        // rather than a list.
        return (Observable<String>)AndroidRouter.open(scheme, host, "/removeCollectionsByStr", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/removeCollectionsByStr");
            }
        });
    }

    /**
     * 根据feedId删除收藏
     * @param feedId 动态feedId
     */
    private final static String path_deleteMyCollectionByFeedId = "/deleteMyCollectionByFeedId";
    /**
     * Removes collections by the post's feedId, whereas removeCollection works from collection
     * ids.
     */
    public Observable<String> deleteMyCollectionByFeedId(String feedId) {
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("feedId", feedId);
        // Returns getValue() with no Reject, so a failed route is not logged by this class.
        return (Observable<String>) AndroidRouter.open(scheme, host, path_deleteMyCollectionByFeedId, map).getValue();
    }
}
