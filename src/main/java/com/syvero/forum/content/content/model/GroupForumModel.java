/*
 * Fetches circle information for a list of feed ids over a POST JSON request, and shows avatars by
 * routing to another module. The request builds one GetGroupInput per id and parses the response
 * body into GroupForumInfo, keeping it paired with the response meta. ForumModelUtil.toObservable
 * then turns that pair into the emitted result. Each request takes its host from HttpDns at call
 * time.
 */
package com.syvero.forum.content.content.model;

import android.support.v4.util.Pair;
import android.widget.ImageView;

import com.syvero.forum.content.bean.GetListGroupInputEx;
import com.syvero.forum.content.bean.GroupForumInfo;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tdns.HttpDns;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.tutils.JsonConversionUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class GroupForumModel {
    private static final String scheme = "toon";
    private static final String host = "feedProvider";
    private static final String getListGroup = "/user/getListGroup";

    /**
     * 获取圈子信息
     */
    public Observable<GroupForumInfo> getForumMainInfo(List<String> feedIds) {
        GetListGroupInputEx getListGroupInput = new GetListGroupInputEx();
        List<GetListGroupInputEx.GetGroupInput> list = new ArrayList<>();
        // feedIds must be non-null, because this loop runs when the method is called, before any
        // subscription. An empty list sends a request with an empty list, and a duplicate id is
        // sent once for each occurrence.
        for (String feedId : feedIds) {
            GetListGroupInputEx.GetGroupInput groupInput = new GetListGroupInputEx.GetGroupInput();
            groupInput.setFeedId(feedId);
            list.add(groupInput);
        }
        getListGroupInput.setList(list);
        return PhenixRxWrapper.
                addPostJsonRequest(getGroupDomin(), getListGroup, getListGroupInput)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, GroupForumInfo>>() {
                    @Override
                    public Pair<PhenixMeta, GroupForumInfo> call(Pair<PhenixMeta, Object> metaObjectPair) {
                        // toString on the raw body feeds the JSON parser. An exception thrown
                        // inside this map reaches subscribers as onError instead of escaping.
                        GroupForumInfo info = JsonConversionUtil.fromJson(metaObjectPair.second.toString(), GroupForumInfo.class);
                        return new Pair<>(metaObjectPair.first, info);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, GroupForumInfo>, Observable<GroupForumInfo>>() {
                    @Override
                    public Observable<GroupForumInfo> call(Pair<PhenixMeta, GroupForumInfo> metaObjectPair) {
                        return ForumModelUtil.<GroupForumInfo>toObservable(metaObjectPair);
                    }
                });
    }

    public void showAvatar(String feedId, String avatarId, ImageView imageView, ToonDisplayImageConfig options) {
        // Four entries go in under fixed keys, and a capacity of 8 keeps them below the default
        // resize threshold of 6.
        HashMap<String, Object> map = new HashMap<>(8);
        map.put("feedId", feedId);
        map.put("uri", avatarId);
        map.put("showView", imageView);
        map.put("options", options);

        // Routes to the showAvatar path using the scheme and host constants. The Reject callback
        // does nothing with the exception it receives.
        AndroidRouter.open(scheme, host, "/showAvatar", map).call(new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
    }

    private String getGroupDomin() {
        return HttpDns.firstIp("api.group.example");
    }
}
