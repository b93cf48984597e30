/*
 * Fetches a group's continuous sign-in status over HTTP and emits it as a parsed
 * ForumSignInListResponse. getSignInList delegates to getSignInLists, which formats the group feed
 * id into the request path and sends a GET to the host resolved for the group API domain. The raw
 * body is parsed with Gson and paired with the request's PhenixMeta. ForumModelUtil.toObservable
 * then turns that pair into the value the caller receives.
 */
package com.syvero.forum.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.forum.bean.ForumSignInListResponse;
import com.syvero.forum.contract.ForumListTalentContract;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tdns.HttpDns;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;

import rx.Observable;
import rx.functions.Func1;

/**
 * 论坛达人榜model实现类
 */
public class ForumTalentListModel implements ForumListTalentContract.Model {

    private String dr_url = "/user/cardContribution/getContributionList";
    /**
     * The %1$s slot is filled positionally by String.format, so a groupFeedId of "42" yields
     * "/user/getContinuousSignInStatus?groupFeedId=42".
     */
    private String signin_url = "/user/getContinuousSignInStatus?groupFeedId=%1$s";
    private String forummanager_url = "/user/getListGroupCard";


    @Override
    public Observable<ForumSignInListResponse> getSignInList(String groupFeedId) {
        // flatMap, not map, because ForumModelUtil.toObservable returns a whole Observable built
        // from the meta and body pair rather than a plain value.
        return getSignInLists(groupFeedId).flatMap(new Func1<Pair<PhenixMeta, ForumSignInListResponse>, Observable<ForumSignInListResponse>>() {
            @Override
            public Observable<ForumSignInListResponse> call(Pair<PhenixMeta, ForumSignInListResponse> metaForumSignInListResponsePair) {
                return ForumModelUtil.toObservable(metaForumSignInListResponsePair);
            }
        });
    }

    private Observable<Pair<PhenixMeta, ForumSignInListResponse>> getSignInLists(String groupFeedId) {
        String url = String.format(signin_url, groupFeedId);

        return PhenixRxWrapper.addGetStringRequest(getGroupDomin(), url, null)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ForumSignInListResponse>>() {
                    @Override
                    public Pair<PhenixMeta, ForumSignInListResponse> call(Pair<PhenixMeta, Object> metaObjectPair) {
                        Gson gson = new Gson();
                        // The untyped body is turned back into text and parsed; a null body throws
                        // here, and RxJava's map turns the exception into onError for the
                        // subscriber.
                        ForumSignInListResponse response = gson.fromJson(metaObjectPair.second.toString(), new TypeToken<ForumSignInListResponse>() {
                        }.getType());

                        // The meta is carried along unchanged so the later toObservable step still
                        // has it next to the parsed body.
                        Pair<PhenixMeta, ForumSignInListResponse> pair = new Pair<>(metaObjectPair.first, response);
                        return pair;
                    }
                });
    }

    /**
     * The request host is the value HttpDns.firstIp returns for the group API domain, not the
     * domain name itself.
     */
    private String getGroupDomin() {
        String domain = "api.group.example";
        return HttpDns.firstIp(domain);
    }
}
