/*
 * Stores one ContentGroupInfo, either passed in or freshly made, and returns it from getGroupInfo;
 * the rest of the class turns each forum or group request into an RxJava Observable. The request
 * methods share one pattern: build the input and send it through PhenixRxWrapper's plain GET or
 * POST-JSON variant to a fixed path on getGroupDomin's host. A map step then parses the raw
 * response text into a bean, and a flatMap unwraps the meta/bean pair with
 * ForumModelUtil.toObservable. The getListGroup path backs three methods: a parsed single-feed
 * call, a single-feed call that returns the text unparsed, and a many-feed call.
 * getRegisteredAppListParse builds on getRegisteredAppList to split apps into three keyed lists by
 * identity.
 */
package com.syvero.forum.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.forum.bean.ContentGroupInfo;
import com.syvero.forum.bean.ContentStatusOutput;
import com.syvero.forum.bean.ContentTitleListOutput;
import com.syvero.forum.bean.ForumContentListOutput;
import com.syvero.forum.bean.ForumMainForumInfo;
import com.syvero.forum.bean.GroupContentListInput;
import com.syvero.forum.bean.SignInInput;
import com.syvero.forum.bean.TNPGetListGroupInput;
import com.syvero.forum.bean.TNPGetListRegisterAppOutput;
import com.syvero.forum.bean.group.TNPAcceptJoinGroupInputForm;
import com.syvero.forum.bean.group.TNPGetGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPGroupCardListOutput;
import com.syvero.forum.contract.ForumAuditingContract;
import com.syvero.forum.contract.ForumMainContract;
import com.syvero.forum.router.AppModuleRouter;
import com.syvero.forum.service.TNPForumService;
import com.syvero.forum.utils.AppLinkUtils;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tdns.HttpDns;
import com.syvero.tlog.TLog;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Unlike ForumMainChangeModel, sends requests through the PhenixRxWrapper variants without user
 * info and keeps the group info as state.
 */
public class ForumMainModel implements ForumMainContract.Model, ForumAuditingContract.Model {

    /**
     * Set only in the constructor and held for the model's lifetime; no request method reads or
     * writes it.
     */
    private ContentGroupInfo mContentGroupInfo;

    /**
     * Stores the given reference as is, so the caller and this model see the same object; a null
     * argument is accepted and later returned by getGroupInfo.
     */
    public ForumMainModel(ContentGroupInfo groupClientInfo) {
        mContentGroupInfo = groupClientInfo;
    }

    public ForumMainModel() {
        // Delegates to the other constructor with a newly created ContentGroupInfo, so
        // getGroupInfo never returns null when this constructor is used.
        this(new ContentGroupInfo());
    }

    @Override
    public ContentGroupInfo getGroupInfo() {
        // Returns the stored reference, not a copy, so edits made by the caller change the model's
        // state.
        return mContentGroupInfo;
    }

    // 获取群组卡片列表
    @Override
    public Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm input) {
        // Same unwrapping as the other request methods, minus the parse step, because
        // TNPForumService already yields a typed pair.
        return TNPForumService.getListGroupCard(input)
                .flatMap(new Func1<Pair<PhenixMeta, TNPGroupCardListOutput>, Observable<TNPGroupCardListOutput>>() {
                    @Override
                    public Observable<TNPGroupCardListOutput> call(Pair<PhenixMeta, TNPGroupCardListOutput> metaTNPGroupCardListOutputPair) {
                        return ForumModelUtil.toObservable(metaTNPGroupCardListOutputPair);
                    }
                });
    }

    // 好友接收/处理群邀请
    @Override
    public Observable<Object> acceptJoinGroupRequest(TNPAcceptJoinGroupInputForm input) {
        // The payload is passed on as a plain Object with no bean parsed.
        return TNPForumService.acceptJoinGroupRequest(input)
                .flatMap(new Func1<Pair<PhenixMeta, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<PhenixMeta, Object> metaPair) {
                        return ForumModelUtil.toObservable(metaPair);
                    }
                });
    }

    private static final String getGroupContentList = "/user/getGroupContentList";

    @Override
    public Observable<ForumContentListOutput> getGroupContentList(GroupContentListInput input) {
        // Logs the input's toString before the request is built, so a null input throws
        // NullPointerException here at call time instead of reaching the subscriber through
        // onError.
        TLog.logD("ForumMainModel", input.toString());
        // Uses the GET variant; the response text is parsed into ForumContentListOutput in the map
        // step below.
        return PhenixRxWrapper.addGetStringRequest(getGroupDomin(), getGroupContentList, input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ForumContentListOutput>>() {
                    @Override
                    public Pair<PhenixMeta, ForumContentListOutput> call(Pair<PhenixMeta, Object> metaObjectPair) {
                        // A null response body makes toString throw inside map, which RxJava turns
                        // into onError for the subscriber.
                        ForumContentListOutput out = new Gson().fromJson(metaObjectPair.second.toString(),
                                new TypeToken<ForumContentListOutput>() {
                                }.getType());
                        return new Pair<PhenixMeta, ForumContentListOutput>(metaObjectPair.first, out);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, ForumContentListOutput>, Observable<ForumContentListOutput>>() {
                    @Override
                    public Observable<ForumContentListOutput> call(Pair<PhenixMeta, ForumContentListOutput> metaPair) {
                        return ForumModelUtil.toObservable(metaPair);
                    }
                });

    }

    private static final String getListGroup = "/user/getListGroup";

    @Override
    public Observable<ForumMainForumInfo> getForumMainInfo(String feedId) {
        // Wraps the one feedId in a single-entry list because the endpoint takes a list; the list
        // overload further down sends several entries to the same path.
        TNPGetListGroupInput input = new TNPGetListGroupInput();
        List<TNPGetListGroupInput.TNPGetGroupInput> list = new ArrayList<>();
        TNPGetListGroupInput.TNPGetGroupInput t = new TNPGetListGroupInput.TNPGetGroupInput();
        t.setFeedId(feedId);
        list.add(t);
        input.setList(list);
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), getListGroup, input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ForumMainForumInfo>>() {
                    @Override
                    public Pair<PhenixMeta, ForumMainForumInfo> call(Pair<PhenixMeta, Object> metaObjectPair) {
                        ForumMainForumInfo out = new Gson().fromJson(metaObjectPair.second.toString(),
                                new TypeToken<ForumMainForumInfo>() {
                                }.getType());
                        return new Pair<PhenixMeta, ForumMainForumInfo>(metaObjectPair.first, out);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, ForumMainForumInfo>, Observable<ForumMainForumInfo>>() {
                    @Override
                    public Observable<ForumMainForumInfo> call(Pair<PhenixMeta, ForumMainForumInfo> metaPair) {
                        return ForumModelUtil.toObservable(metaPair);
                    }
                });

    }

    /**
     * Sends the same request as getForumMainInfo(String) but skips parsing and emits the response
     * text itself, leaving the caller to parse or store it.
     */
    public Observable<String> getForumMainInfoString(String feedId) {
        TNPGetListGroupInput input = new TNPGetListGroupInput();
        List<TNPGetListGroupInput.TNPGetGroupInput> list = new ArrayList<>();
        TNPGetListGroupInput.TNPGetGroupInput t = new TNPGetListGroupInput.TNPGetGroupInput();
        t.setFeedId(feedId);
        list.add(t);
        input.setList(list);
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), getListGroup, input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, String>>() {
                    @Override
                    public Pair<PhenixMeta, String> call(Pair<PhenixMeta, Object> metaObjectPair) {
                        // Only the second element is converted, with toString; the meta is kept so
                        // toObservable still receives a pair.
                        return new Pair<PhenixMeta, String>(metaObjectPair.first, metaObjectPair.second.toString());
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<PhenixMeta, String> metaPair) {
                        return ForumModelUtil.toObservable(metaPair);
                    }
                });

    }

    @Override
    public Observable<ForumMainForumInfo> getForumMainInfo(List<String> list) {
        // Sends all feed ids in one request, one TNPGetGroupInput per string in list order, with
        // duplicates and null strings kept as entries; for example, ["a","b"] yields two entries
        // with feed ids "a" and "b", and an empty list still sends a request with an empty list.
        TNPGetListGroupInput input = new TNPGetListGroupInput();
        List<TNPGetListGroupInput.TNPGetGroupInput> list1 = new ArrayList<>();
        // A null list throws NullPointerException here at call time, before any Observable exists.
        for (String group : list) {
            TNPGetListGroupInput.TNPGetGroupInput t = new TNPGetListGroupInput.TNPGetGroupInput();
            t.setFeedId(group);
            list1.add(t);
        }
        input.setList(list1);
        // All entries come back parsed as one ForumMainForumInfo, the same bean the single-feed
        // call returns.
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), getListGroup, input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ForumMainForumInfo>>() {
                    @Override
                    public Pair<PhenixMeta, ForumMainForumInfo> call(Pair<PhenixMeta, Object> metaObjectPair) {
                        ForumMainForumInfo out = new Gson().fromJson(metaObjectPair.second.toString(),
                                new TypeToken<ForumMainForumInfo>() {
                                }.getType());
                        return new Pair<PhenixMeta, ForumMainForumInfo>(metaObjectPair.first, out);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, ForumMainForumInfo>, Observable<ForumMainForumInfo>>() {
                    @Override
                    public Observable<ForumMainForumInfo> call(Pair<PhenixMeta, ForumMainForumInfo> metaPair) {
                        return ForumModelUtil.toObservable(metaPair);
                    }
                });

    }

    private static final String getTopTitleList = "/user/getTopTitleList";

    @Override
    public Observable<ContentTitleListOutput> getTopTitleList(SignInInput input) {

        // Uses the GET variant, while signIn posts the same SignInInput type as JSON; parsing uses
        // Gson with a TypeToken, as in the other methods of this class.
        return PhenixRxWrapper.addGetStringRequest(getGroupDomin(), getTopTitleList, input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ContentTitleListOutput>>() {
                    @Override
                    public Pair<PhenixMeta, ContentTitleListOutput> call(Pair<PhenixMeta, Object> metaObjectPair) {
                        ContentTitleListOutput out = new Gson().fromJson(metaObjectPair.second.toString(),
                                new TypeToken<ContentTitleListOutput>() {
                                }.getType());
                        return new Pair<PhenixMeta, ContentTitleListOutput>(metaObjectPair.first, out);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, ContentTitleListOutput>, Observable<ContentTitleListOutput>>() {
                    @Override
                    public Observable<ContentTitleListOutput> call(Pair<PhenixMeta, ContentTitleListOutput> metaPair) {
                        return ForumModelUtil.toObservable(metaPair);
                    }
                });

    }

    private static final String getSignInStatus = "/user/getSignInStatus";

    @Override
    public Observable<ContentStatusOutput> getSignInStatus(SignInInput input) {

        // Parses into ContentStatusOutput, the same bean signIn returns.
        return PhenixRxWrapper.addGetStringRequest(getGroupDomin(), getSignInStatus, input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ContentStatusOutput>>() {
                    @Override
                    public Pair<PhenixMeta, ContentStatusOutput> call(Pair<PhenixMeta, Object> metaObjectPair) {
                        ContentStatusOutput out = new Gson().fromJson(metaObjectPair.second.toString(),
                                new TypeToken<ContentStatusOutput>() {
                                }.getType());
                        return new Pair<PhenixMeta, ContentStatusOutput>(metaObjectPair.first, out);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, ContentStatusOutput>, Observable<ContentStatusOutput>>() {
                    @Override
                    public Observable<ContentStatusOutput> call(Pair<PhenixMeta, ContentStatusOutput> metaPair) {
                        return ForumModelUtil.toObservable(metaPair);
                    }
                });

    }

    private static final String signIn = "/user/signIn";

    @Override
    public Observable<ContentStatusOutput> signIn(SignInInput input) {

        // Posts the input as JSON and flows through the same parse and unwrap steps as
        // getSignInStatus.
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), signIn, input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ContentStatusOutput>>() {
                    @Override
                    public Pair<PhenixMeta, ContentStatusOutput> call(Pair<PhenixMeta, Object> metaObjectPair) {
                        ContentStatusOutput out = new Gson().fromJson(metaObjectPair.second.toString(),
                                new TypeToken<ContentStatusOutput>() {
                                }.getType());
                        return new Pair<PhenixMeta, ContentStatusOutput>(metaObjectPair.first, out);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, ContentStatusOutput>, Observable<ContentStatusOutput>>() {
                    @Override
                    public Observable<ContentStatusOutput> call(Pair<PhenixMeta, ContentStatusOutput> metaPair) {
                        return ForumModelUtil.toObservable(metaPair);
                    }
                });

    }

    @Override
    public Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(String feedId) {
        // Creates a new router per call; only feedId varies, and the other three arguments are
        // fixed at null, 0 and null.
        return new AppModuleRouter().getRegisteredAppList(feedId, null, 0, null);
    }

    @Override
    public Observable<HashMap<String, List<TNPGetListRegisterAppOutput>>> getRegisteredAppListParse(String feedId, final String identity) {
        // Runs the grouping once for each list the router emits.
        return getRegisteredAppList(feedId).flatMap(new Func1<List<TNPGetListRegisterAppOutput>, Observable<HashMap<String, List<TNPGetListRegisterAppOutput>>>>() {
            @Override
            public Observable<HashMap<String, List<TNPGetListRegisterAppOutput>>> call(List<TNPGetListRegisterAppOutput> tnpGetListRegisterAppOutputs) {
                // A new map is built per emission, so no map is shared between emissions or
                // subscribers.
                HashMap<String, List<TNPGetListRegisterAppOutput>> map = new HashMap();
                // Identity to status: "1" or "2" gives 3, "3" gives 2, and any other value,
                // including null or "4", gives 1; the literal-first equals keeps a null identity
                // from throwing.
                int stauts = 1;
                if ("1".equals(identity) || "2".equals(identity)) {//当成员角色身份是管理员/创建者
                    stauts = 3;
                } else if ("3".equals(identity)) {
                    stauts = 2;
                } else {
                    stauts = 1;
                }
                // "app" and "link" use the same status and differ only in the last argument, 1 for
                // apps and 2 for links.
                map.put("app", AppLinkUtils.getRegisterAppOrLink(tnpGetListRegisterAppOutputs, stauts, 1));
                // Both ArrayList casts need the utilities to return ArrayList instances at
                // runtime; any other List type throws ClassCastException inside flatMap, and the
                // stream ends with onError.
                map.put("link", (ArrayList) AppLinkUtils.filterDtata((ArrayList) AppLinkUtils.getRegisterAppOrLink(tnpGetListRegisterAppOutputs, stauts, 2), 0));
                // Filters the full list without the status value, so this entry is the same for
                // every identity.
                map.put("groupChat", AppLinkUtils.filterDtata(tnpGetListRegisterAppOutputs, 1));//群聊
                // Emits the finished map once and completes for this list.
                return Observable.just(map);
            }
        });
    }

    private static final String getMultipleForumLevel = "/user/forumIntegral/getMultipleForumLevel";

    private String getGroupDomin() {
        // Looks up the host again on each request through HttpDns.firstIp; nothing is cached in
        // this class, so each request uses whatever address the lookup returns at that moment.
        return HttpDns.firstIp("api.group.example");
    }

}
