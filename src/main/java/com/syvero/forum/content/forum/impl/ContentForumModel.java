/*
 * Works out the current user's relation to a forum and wraps the result in an Observable. It opens
 * the "forumProvider" path "/getGroupMaxAspect" of the "toon" scheme through AndroidRouter with
 * the forum id as "groupFeedId". The returned value is converted into a MyForumBean by serializing
 * it to JSON and parsing it back, and its permission type is mapped to a permission string from
 * "1" to "4". The router call runs synchronously when the method is called, not when the
 * Observable is subscribed to, and getFeedById passes lookups on to FeedModuleRouter.
 */
package com.syvero.forum.content.forum.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.content.bean.PermissionBean;
import com.syvero.forum.content.forum.IContentForumModel;
import com.syvero.forum.content.router.FeedModuleRouter;
import com.syvero.tutils.JsonConversionUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.welreren.content.business.dependencies.bean.TNPFeed;

import java.util.HashMap;

import rx.Observable;

public class ContentForumModel implements IContentForumModel {
    private static final String VALUE_SCHEMA = "toon";
    private static final String VALUE_PROVIDER_FORUM = "forumProvider";
    private static final String VALUE_PROVIDER_PATH = "/getGroupMaxAspect";

    private static final String KEY_FORUM_ID = "groupFeedId";

    private FeedModuleRouter feedRouter = new FeedModuleRouter();

    @Override
    public Observable<PermissionBean> getRelationWithForum(@NonNull String feedId) {
        if (TextUtils.isEmpty(feedId)) {
            // An empty id emits a single null item instead of a PermissionBean.
            return Observable.just(null);
        }
        HashMap<String, Object> params = new HashMap<>(4);
        params.put(KEY_FORUM_ID, feedId);

        // Errors from the router are only printed; when the conversion yields null, the default
        // permission "4" set below stays.
        MyForumBean forumBean = JsonConversionUtil.fromJson(JsonConversionUtil.toJson(AndroidRouter.open(VALUE_SCHEMA
                , VALUE_PROVIDER_FORUM
                , VALUE_PROVIDER_PATH
                , params)
                .getValue(new Reject() {
            @Override
            public void call(Exception e) {
                e.printStackTrace();
            }
        })), MyForumBean.class);
        PermissionBean permissionBean = new PermissionBean();
        permissionBean.setPermission("4");
        if (forumBean != null){
            String mCardId = forumBean.getCardFeedId();
            permissionBean.setFeedId(mCardId);
            permissionBean.setFeed(forumBean);
            // Types 1, 2 and 3 are copied as they are, and any other value maps to "4"; for
            // example, type 2 gives "2" and type 7 gives "4".
            String permissionType = String.valueOf(forumBean.getPermissionType());
            switch (permissionType){
                case "1":
                    permissionBean.setPermission("1");
                    break;
                case "2":
                    permissionBean.setPermission("2");
                    break;
                case "3":
                    permissionBean.setPermission("3");
                    break;
                default:
                    permissionBean.setPermission("4");
                    break;
            }
        }
        return Observable.just(permissionBean);
    }

    public TNPFeed getFeedById(String feedId) {
        // An empty id returns null without calling the router.
        if (TextUtils.isEmpty(feedId)) {
            return null;
        }
        return feedRouter.getFeedById(feedId);
    }
}
