/*
 * Loads a group's content list. The input is logged and sent as a GET to /user/getGroupContentList
 * on the group host address, and the response body is parsed into GroupContentListOutput. The
 * parsed result and its PhenixMeta then go to ForumModelUtil.toObservable, whose Observable is
 * returned.
 */
package com.syvero.forum.content.model;

import android.support.v4.util.Pair;

import com.syvero.forum.content.bean.GroupContentListInput;
import com.syvero.forum.content.bean.GroupContentListOutput;
import com.syvero.forum.content.contract.GroupContract;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tdns.HttpDns;
import com.syvero.tlog.TLog;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;

import rx.Observable;
import rx.functions.Func1;

public class ForumContentModel implements  GroupContract.Model {
    @Override
    public Observable<GroupContentListOutput> getGroupContentList(GroupContentListInput input) {
        // input.toString() runs before anything else, so a null input throws here, synchronously,
        // before any Observable exists.
        TLog.logD("ForumContentModel",input.toString());
        return PhenixRxWrapper.addGetStringRequest(getGroupDomin(),
                "/user/getGroupContentList", input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, GroupContentListOutput>>() {
                    @Override
                    public Pair<PhenixMeta, GroupContentListOutput> call(Pair<PhenixMeta, Object> metaObjectPair) {
                        // A null response body throws NullPointerException in this map step, which
                        // RxJava delivers to the subscriber as onError.
                        GroupContentListOutput output = JsonConversionUtil.fromJson(metaObjectPair.second.toString(),
                                GroupContentListOutput.class);
                        return new Pair<>(metaObjectPair.first, output);
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, GroupContentListOutput>, Observable<GroupContentListOutput>>() {
                    @Override
                    public Observable<GroupContentListOutput> call(Pair<PhenixMeta, GroupContentListOutput> metaGroupContentListOutputPair) {
                        return ForumModelUtil.toObservable(metaGroupContentListOutputPair);
                    }
                });
    }

    private String getGroupDomin() {
        // The host name is resolved through HttpDns.firstIp on every call, and the returned value
        // is used as the request domain.
        return HttpDns.firstIp("group-api.example");
    }
}
