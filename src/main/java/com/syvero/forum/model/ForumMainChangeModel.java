/*
 * Exposes the group and forum calls that the two implemented contract models need, each as an
 * RxJava Observable; the class has no fields, so calls share no state. Most methods build a
 * request bean and send it through PhenixRxWrapper to a fixed path on the host that getGroupDomin
 * resolves. A map step then parses the raw response text into a bean, and a flatMap hands the
 * meta/bean pair to ForumModelUtil.toObservable so callers see only the bean. The group-card and
 * invitation calls skip the parse step because TNPForumService already yields typed pairs.
 * getRegisteredAppListParse chains on getRegisteredAppList and splits its list into three keyed
 * groups by the caller's identity.
 */
package com.syvero.forum.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.forum.bean.ContentStatusOutput;
import com.syvero.forum.bean.ContentTitleListOutput;
import com.syvero.forum.bean.ForumMainForumInfo;
import com.syvero.forum.bean.SearchGroupInput;
import com.syvero.forum.bean.SearchGroupOutput;
import com.syvero.forum.bean.SignInInput;
import com.syvero.forum.bean.TNPGetListGroupInput;
import com.syvero.forum.bean.TNPGetListRegisterAppOutput;
import com.syvero.forum.bean.group.TNPAcceptJoinGroupInputForm;
import com.syvero.forum.bean.group.TNPGetGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPGroupCardListOutput;
import com.syvero.forum.contract.ForumAuditingContract;
import com.syvero.forum.contract.ForumMainChangeContract;
import com.syvero.forum.router.AppModuleRouter;
import com.syvero.forum.service.TNPForumService;
import com.syvero.forum.utils.AppLinkUtils;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Every request here goes out through the WithUserInfo variants of PhenixRxWrapper, while
 * ForumMainModel uses the plain variants for the same paths.
 */
public class ForumMainChangeModel implements ForumMainChangeContract.Model, ForumAuditingContract.Model{

    // 获取群组卡片列表
    @Override
    public Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm input){
        // The service already returns a typed pair, so only the flatMap unwrapping step is needed
        // here.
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
    public Observable<Object> acceptJoinGroupRequest(TNPAcceptJoinGroupInputForm input){
        // The payload stays an untyped Object, as nothing parses it here.
        return TNPForumService.acceptJoinGroupRequest(input)
                .flatMap(new Func1<Pair<PhenixMeta, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<PhenixMeta, Object> metaPair) {
                        return ForumModelUtil.toObservable(metaPair);
                    }
                });
    }
    // /user/searchGroup
    private static final String SEARCH_GROUP = "/user/searchGroup";
    /**
     * Searches by a single group number, POSTed as JSON to SEARCH_GROUP.
     */
    @Override
    public Observable<SearchGroupOutput> searchGroup(String groupNo){
        SearchGroupInput input = new SearchGroupInput();
        // Wraps the one number in an immutable single-element list, so the request always carries
        // exactly one entry; a null groupNo is kept as a null element rather than rejected.
        input.setGroupNoList(Collections.singletonList(groupNo));
        return PhenixRxWrapper.addPostJsonRequestWithUserInfo(getGroupDomin(), SEARCH_GROUP, input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, SearchGroupOutput>>() {
                    @Override
                    public Pair<PhenixMeta, SearchGroupOutput> call(Pair<PhenixMeta, Object> metaObjectPair) {
                        // Parses from second.toString(), so the response body must be non-null; a
                        // null body throws NullPointerException inside map, which RxJava delivers
                        // to the subscriber as onError rather than throwing to the caller.
                        SearchGroupOutput out = new Gson().fromJson(metaObjectPair.second.toString(),
                                new TypeToken<SearchGroupOutput>() {
                                }.getType());
                        return new Pair<PhenixMeta, SearchGroupOutput>(metaObjectPair.first, out);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, SearchGroupOutput>, Observable<SearchGroupOutput>>() {
                    @Override
                    public Observable<SearchGroupOutput> call(Pair<PhenixMeta, SearchGroupOutput> metaPair) {
                        return ForumModelUtil.toObservable(metaPair);
                    }
                });

    }


    private static final String getListGroup = "/user/getListGroup";

    @Override
    public Observable<ForumMainForumInfo> getForumMainInfo(String feedId) {
        // Builds a one-entry list for the single feedId because the endpoint takes a list;
        // ForumMainModel's list overload sends several entries to the same path.
        TNPGetListGroupInput input = new TNPGetListGroupInput();
        List<TNPGetListGroupInput.TNPGetGroupInput> list =new ArrayList<>();
        TNPGetListGroupInput.TNPGetGroupInput t = new TNPGetListGroupInput.TNPGetGroupInput();
        t.setFeedId(feedId);
        list.add(t);
        input.setList(list);
        return PhenixRxWrapper.addPostJsonRequestWithUserInfo(getGroupDomin(), getListGroup, input)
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
    public Observable<ContentTitleListOutput> getTopTitleList(SignInInput input){

        // Uses the GET request variant, while signIn sends the same SignInInput type with the POST
        // JSON variant.
        return PhenixRxWrapper.addGetStringRequestWithUserInfo(getGroupDomin(), getTopTitleList, input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ContentTitleListOutput>>() {
                    @Override
                    public Pair<PhenixMeta, ContentTitleListOutput> call(Pair<PhenixMeta, Object> metaObjectPair) {
                        // Parses with JsonConversionUtil by class, whereas the other methods here
                        // use Gson with a TypeToken.
                        ContentTitleListOutput out = JsonConversionUtil.fromJson(metaObjectPair.second.toString(), ContentTitleListOutput.class);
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
   public Observable<ContentStatusOutput> getSignInStatus(SignInInput input){

       // Shares the ContentStatusOutput bean with signIn, so a change to that bean affects both
       // results.
       return PhenixRxWrapper.addGetStringRequestWithUserInfo(getGroupDomin(), getSignInStatus, input)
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
   public Observable<ContentStatusOutput> signIn(SignInInput input){

       // Posts the input as JSON; the parsed status then passes through the same map and flatMap
       // steps as getSignInStatus.
       return PhenixRxWrapper.addPostJsonRequestWithUserInfo(getGroupDomin(), signIn,input)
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
        // A fresh AppModuleRouter is created on each call; only feedId varies, and the other three
        // arguments are fixed at null, 0 and null.
        return new AppModuleRouter().getRegisteredAppList(feedId,null,0,null);
    }

    /**
     * Groups the registered apps for one feed into a map keyed "app", "link" and "groupChat", with
     * a status value chosen from identity.
     */
    @Override
    public Observable<HashMap<String, List<TNPGetListRegisterAppOutput>>> getRegisteredAppListParse(String feedId, final String identity) {
     return getRegisteredAppList(feedId).flatMap(new Func1<List<TNPGetListRegisterAppOutput>, Observable<HashMap<String, List<TNPGetListRegisterAppOutput>>>>() {
         @Override
         public Observable<HashMap<String, List<TNPGetListRegisterAppOutput>>> call(List<TNPGetListRegisterAppOutput> tnpGetListRegisterAppOutputs) {
             // A new map is built per emission, so subscribers never share one map.
             HashMap<String,List<TNPGetListRegisterAppOutput>> map=new HashMap();
             // Identity to status: "1" or "2" gives 3, "3" gives 2, and anything else, including
             // null or an unknown code such as "4", gives 1; equals is called on the literal, so a
             // null identity cannot throw.
             int stauts = 1;
             if ("1".equals(identity) || "2".equals(identity)) {//当成员角色身份是管理员/创建者
                 stauts = 3;
             } else if ("3".equals(identity)) {
                 stauts = 2;
             }else {
                 stauts = 1;
             }
             // The same status is passed for both the "app" and "link" lists; only the last
             // argument, 1 versus 2, differs between them.
             map.put("app",AppLinkUtils.getRegisterAppOrLink(tnpGetListRegisterAppOutputs,stauts,1));
             // The two ArrayList casts require getRegisterAppOrLink and filterDtata to return
             // ArrayList instances at runtime; any other List type raises ClassCastException
             // inside flatMap and ends the stream with onError.
             map.put("link",(ArrayList)AppLinkUtils.filterDtata((ArrayList)AppLinkUtils.getRegisterAppOrLink(tnpGetListRegisterAppOutputs,stauts,2),0));
             // This entry is filtered from the full list without the status value, so it is the
             // same for every identity.
             map.put("groupChat",AppLinkUtils.filterDtata(tnpGetListRegisterAppOutputs,1));//群聊
             // Emits the map once and completes, once for each list the router emits.
             return Observable.just(map) ;
         }
     });
    }

    private static final String getMultipleForumLevel = "/user/forumIntegral/getMultipleForumLevel";
    private String getGroupDomin(){
        // Resolves the host on every call, so each request uses whatever first address HttpDns
        // returns at that moment; nothing is cached in this class.
        return  HttpDns.firstIp("api.group.example");
    }

}
