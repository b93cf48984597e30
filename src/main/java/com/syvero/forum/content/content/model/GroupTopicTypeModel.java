/*
 * Loads a circle's content list for a type as a GET request and parses the body into
 * GroupContentListOutput. ForumModelUtil.toObservable then receives the meta-plus-result pair and
 * produces the emitted value.
 */
package com.syvero.forum.content.content.model;

import android.support.v4.util.Pair;

import com.syvero.forum.content.bean.GroupContentListOutput;
import com.syvero.forum.content.content.bean.GroupContentTypeListInput;
import com.syvero.forum.content.content.contract.GroupTopicTypeContentContract;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tdns.HttpDns;
import com.syvero.tlog.TLog;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;

import rx.Observable;
import rx.functions.Func1;

public class GroupTopicTypeModel implements GroupTopicTypeContentContract.Model {
    @Override
    public Observable<GroupContentListOutput> getGroupContentList(final GroupContentTypeListInput input) {
        // Logs the input at debug level before the request is built, so input must be non-null
        // when this method is called, not only on subscription.
        TLog.logD("GroupTopicTypeModel", input.toString());
        return PhenixRxWrapper.addGetStringRequest(getGroupDomin(), "/user/getGroupContentList", input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, GroupContentListOutput>>() {
                    @Override
                    public Pair<PhenixMeta, GroupContentListOutput> call(Pair<PhenixMeta, Object> metaStringPair) {
                        // Although named for a String pair, this variable holds the raw Object
                        // body. toString gives the JSON text, and any parse exception reaches
                        // subscribers as onError.
                        GroupContentListOutput output = JsonConversionUtil.fromJson(metaStringPair.second.toString(), GroupContentListOutput.class);
                        return new Pair<>(metaStringPair.first, output);
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, GroupContentListOutput>, Observable<GroupContentListOutput>>() {
                    @Override
                    public Observable<GroupContentListOutput> call(Pair<PhenixMeta, GroupContentListOutput> any) {
                        return ForumModelUtil.<GroupContentListOutput>toObservable(any);
                    }
                });
    }

    /**
     * Resolved again on every call to getGroupContentList, so each request uses whatever HttpDns
     * returns at that moment.
     */
    private String getGroupDomin() {
        return HttpDns.firstIp("api.group.example");
    }

}
