/*
 * Wraps the forum group HTTP endpoints as static calls. Each method sends its input form to a
 * fixed path, mostly on the host that getGroupDomin resolves, and turns the response body into a
 * typed bean with Gson or JsonConversionUtil. Methods that return an Observable build the request
 * through PhenixRxWrapper and leave subscribing to the caller. They either keep the PhenixMeta
 * next to the parsed bean or pass the pair through ForumModelUtil.toObservable and emit only the
 * bean. Methods that take a ToonCallback build the request through ToonService and subscribe at
 * once with CallbackSubscriber: success is delivered from inside map, failure through onFail.
 */
package com.syvero.forum.service;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.forum.bean.CheckIfMemberInput;
import com.syvero.forum.bean.CheckIfMemberOutput;
import com.syvero.forum.bean.ForumRegisteredInfoListBean;
import com.syvero.forum.bean.GroupClassisyBean;
import com.syvero.forum.bean.GroupContentInput;
import com.syvero.forum.bean.GroupLinkDelInput;
import com.syvero.forum.bean.GroupLinkListInput;
import com.syvero.forum.bean.GroupLinkListOutput;
import com.syvero.forum.bean.MyForumResult;
import com.syvero.forum.bean.TNPCreateGroupInputForm;
import com.syvero.forum.bean.TNPExchangeGroupOwnerInput;
import com.syvero.forum.bean.TNPGetForumLevelSignInputFrom;
import com.syvero.forum.bean.TNPGetGroupAfficheInputForm;
import com.syvero.forum.bean.TNPGetMaxChatGroupInput;
import com.syvero.forum.bean.TNPGroupAnnouncementInput;
import com.syvero.forum.bean.TNPGroupAnnouncementOutput;
import com.syvero.forum.bean.TNPRemoveGroupContentInput;
import com.syvero.forum.bean.TNPSearchGroupMemberInput;
import com.syvero.forum.bean.TNPSearchGroupMemberOutput;
import com.syvero.forum.bean.TNPSetManagerInputForm;
import com.syvero.forum.bean.TNPSignInStatusOutput;
import com.syvero.forum.bean.TNPUpdateGroupInputForm;
import com.syvero.forum.bean.group.TNPAcceptJoinGroupInputForm;
import com.syvero.forum.bean.group.TNPApplyJoinGroupInputForm;
import com.syvero.forum.bean.group.TNPCreateGroupChatInput;
import com.syvero.forum.bean.group.TNPCreateGroupOutputForm;
import com.syvero.forum.bean.group.TNPCreateGroupRecommendInputForm;
import com.syvero.forum.bean.group.TNPDelGroupRecommendInputForm;
import com.syvero.forum.bean.group.TNPGetGroupByUserInput;
import com.syvero.forum.bean.group.TNPGetGroupInputForm;
import com.syvero.forum.bean.group.TNPGetGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPGetInterestGroupInput;
import com.syvero.forum.bean.group.TNPGetInterestGroupOutput;
import com.syvero.forum.bean.group.TNPGetListGroupInputForm;
import com.syvero.forum.bean.group.TNPGetSearchGroupInputForm;
import com.syvero.forum.bean.group.TNPGroupAcceptJoinOutputForm;
import com.syvero.forum.bean.group.TNPGroupCardByUserMapOutput;
import com.syvero.forum.bean.group.TNPGroupCardListOutput;
import com.syvero.forum.bean.group.TNPGroupListOutput;
import com.syvero.forum.bean.group.TNPGroupMemberInviteOutput;
import com.syvero.forum.bean.group.TNPGroupOutput;
import com.syvero.forum.bean.group.TNPGroupTimeStampOutputForm;
import com.syvero.forum.bean.group.TNPInviteGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPQuitJoinGroupInput;
import com.syvero.forum.bean.group.TNPRemoveGroupInput;
import com.syvero.forum.bean.group.TNPUpdateGroupRecommendInputForm;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.dependencies.bean.TNPGetGroupMemberCountInput;
import com.welreren.content.business.dependencies.bean.TNPGetGroupMemberCountOutput;
import com.welreren.content.business.listener.ToonCallback;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;
import com.welreren.content.business.tnetwork.ToonService;
import com.welreren.content.business.tnetwork.exception.RxError;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 组TNP
 */
public class TNPForumService {

    /**
     * 主Domain TNP
     */
    private static final String domain_MaxGroup = "api.app.vendor.example";
    /**
     * Search host used only by searchGroupMemberByKey. Like domain_MaxGroup, it goes into the
     * request as a fixed host name and is not resolved through HttpDns the way getGroupDomin
     * resolves the group host.
     */
    private static final String domain_search = "esclient.vendor.example";

    /***************************************论坛积分等级****************************************/

    /**
     * 获得论坛积分等级排名等信息
     */
    private static final String url_getForumLevelData = "/user/forumIntegral/getForumIntegralInfo";

    /***************************************登录获取积分****************************************/

    /**
     * 签到
     */
    private static final String url_signInEveryDay = "/user/signIn";
    /**
     * Read with a GET by getSignInStatus, while url_signInEveryDay is sent as a JSON POST by
     * signInEveryDay. Both go to the host returned by getGroupDomin.
     */
    private static final String url_SignInStatus = "/user/getSignInStatus";

    /***************************************贡献值****************************************/

    /**
     * 清空贡献值
     */
    private static final String url_clearContribution = "/user/cardContribution/clearContribution";

    /***************************************小组基本信息****************************************/

    /**
     * 获取组的所有分类
     */
    private static final String url_getGroupClassifyCategory = "/user/getBbsCategory";

    /**
     * 新建组
     */
    private static final String url_createGroup = "/user/createGroup";

    /**
     * 编辑组信息
     */
    private static final String url_updateGroup = "/user/updateGroup";

    /**
     * 获取组详情
     */
    private static final String url_getListGroup = "/user/getListGroup";

    /***************************************小组成员信息****************************************/
    /**
     * 获取（已加入）小组成员列表
     */
    private static final String url_getListGroupCard = "/user/getListGroupCard";

    /**
     * 根据关键字搜索组成员
     */
    private static final String url_groupMemberByKey = "/search/groupMember";

    /***************************************小组管理信息****************************************/

    /**
     * 通过开放接口:获取当前已注册群聊数量
     */
    private static final String url_getMaxChatGroup = "/user/getGroupRegisteredInfo";
    /**
     * 创建群聊
     */
    private static final String url_createGroupChat = "/user/createGroupChat";
    /**
     * 解散群组
     */
    private static final String url_removeGroup = "/user/removeGroup";

    /***************************************申请入群****************************************/

    /**
     * 用户申请加入组
     */
    private static final String url_applyJoinGroup = "/user/applyJoinGroup";

    /***************************************组成员管理****************************************/

    /**
     * 邀请组成员
     */
    private static final String url_inviteGroupMember = "/user/inviteGroupMember";

    /**
     * 移除小组成员
     */
    private static final String url_removeGroupMember = "/user/removeGroupMember";

    /**
     * 退出小组
     */
    private static final String url_quitGroup = "/user/quitGroup";

    /**
     * 设置/取消管理员
     */
    private static final String url_setOrCancelManager = "/user/updateGroupCardPerm";

    /**
     * 转让小组
     */
    private static final String url_exchangeGroupOwner = "/user/exchangeGroupOwner";

    /**
     * 查询小组成员数量
     */
    private static final String url_getGroupMemberCount = "/user/getGroupMemberCount";

    /***************************************加入退出小组****************************************/

    /**
     * 加入小组
     */
    private static final String url_acceptJoinGroupRequest = "/user/acceptJoinGroupRequest";

    /**
     * 检查用户是否是论坛成员信息
     */
    private static final String url_checkIfMember = "/user/checkIfMember";

    /**
     * 退出组信息
     */
    private static final String url_quitJoinGroup = "/user/quitJoinGroup";

    /***************************************小组管理信息****************************************/

    /**
     * 获取组公告列表
     */
    private static final String url_getListGroupAnnouncement = "/user/getListGroupAnnouncement";

    /**
     * 新建组公告
     */
    private static final String url_createGroupAnnouncement = "/user/createGroupAnnouncement";

    /**
     * 删除组公告
     */
    private static final String url_removeGroupAnnouncement = "/user/removeGroupAnnouncement";

    /***************************************推荐小组****************************************/

    /**
     * 推荐小组
     */
    private static final String url_addGroupRecommendation = "/user/addGroupRecommendation";

    /**
     * 取消推荐小组
     */
    private static final String url_removeGroupRecommendation = "/user/removeGroupRecommendation";

    /**
     * 修改推荐组相关信息
     */
    private static final String url_updateGroupRecommendation = "/user/updateGroupRecommendation";

    /**
     * 获取推荐组名单
     */
    private static final String url_getInterestGroup = "/user/getInterestGroup";

    /***************************************搜索小组****************************************/

    /**
     * 搜索组
     */
    private static final String url_searchGroup = "/user/searchGroup";

    /***************************************个人小组名片****************************************/

    /**
     * 获取个人小组名片
     */
    private static final String url_getGroupCardByUser = "/user/getGroupCardByUser";

    /************************************个人已加入的论坛*******************************************/

    /**
     * 获取个人已加入的论坛
     */
    private static final String url_getMyForumByFeedId = "/user/getMyGroup?cardFeedId=";

    /************************************论坛联系人*******************************************/

    private static final String url_addGroupContent = "/user/addGroupContent";

    /************************************论坛联盟*******************************************/
    public static final String FORUM_PATH_QUERY_LINK = "/user/queryGroupLinkerByGroupId";
    /**
     * Both link paths are public, unlike the private url_ constants. They are sent by queryLink
     * and delLink through the WithUserInfo request variant, which only the link and contact
     * methods use.
     */
    public static final String FORUM_PATH_DEL_LINK = "/user/deleteGroupLinker";

    /**
     * Every request method except searchGroupMemberByKey and getMaxChatGroup calls this for its
     * host. The lookup is repeated on every call and nothing in this class stores the result, so
     * each request uses whatever address HttpDns returns at that moment.
     */
    private static String getGroupDomin() {
        // The first address HttpDns gives for the group host name is passed straight into the
        // request as its host. What happens when the name cannot be resolved is decided inside
        // HttpDns, not here.
        return HttpDns.firstIp("api.group.vendor.example");
    }

    /*************************************论坛登录签到获取积分*****************************************************/

    /**
     * 登录签到获取积分
     */

    public static Observable<Pair<PhenixMeta, Object>> signInEveryDay(TNPGetForumLevelSignInputFrom form) {
        // POSTs the form as JSON and parses the body again with TypeToken<Object>. Gson then
        // builds generic values (maps for objects, lists for arrays, doubles for numbers), so
        // callers must inspect that structure themselves instead of reading a typed bean.
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_signInEveryDay, form).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
            @Override
            public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> pair) {
                // pair.second is parsed from its toString text, so the wrapper's payload must
                // print as JSON. A null payload throws NullPointerException here, and RxJava's map
                // delivers that exception to the subscriber's onError.
                Object status = new Gson().fromJson(pair.second.toString(), new TypeToken<Object>() {
                }.getType());
                // The PhenixMeta from the wrapper is passed through unchanged, so callers can
                // still read the response meta next to the parsed body.
                return new Pair<>(pair.first, status);
            }
        });
    }

    /**
     * 判断今日是否签到
     */
    public static Observable<Pair<PhenixMeta, TNPSignInStatusOutput>> getSignInStatus(TNPGetForumLevelSignInputFrom form) {
        // Checks today's sign-in state with a GET, not the POST used for signing in. Both calls
        // take the same TNPGetForumLevelSignInputFrom form, and this one maps the body to
        // TNPSignInStatusOutput.
        return PhenixRxWrapper.addGetStringRequest(getGroupDomin(), url_SignInStatus, form).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPSignInStatusOutput>>() {
            @Override
            public Pair<PhenixMeta, TNPSignInStatusOutput> call(Pair<PhenixMeta, Object> pair) {
                // A new Gson is created for each response. The anonymous TypeToken subclass
                // carries the target type, and Gson leaves any bean field without a matching JSON
                // key at its default value.
                TNPSignInStatusOutput outputForm = new Gson().fromJson(pair.second.toString(), new TypeToken<TNPSignInStatusOutput>() {
                }.getType());
                return new Pair<>(pair.first, outputForm);
            }
        });
    }

    /***************************************小组基本信息****************************************/

    /**
     * 新建组
     */
    @Deprecated
    public static void createGroup(TNPCreateGroupInputForm form,ToonCallback<TNPCreateGroupOutputForm> callback){
        // Callback form of createGroup, marked deprecated. ToonService builds the request with a
        // trailing false, map parses the body and calls the callback, and the subscribe at the end
        // starts the chain. The returned Subscription is dropped, so the caller has no handle to
        // cancel the request.
        ToonService.getInstance().addPostJsonRequest(getGroupDomin(),url_createGroup,form,false).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPCreateGroupOutputForm>>() {
            @Override
            public Pair<PhenixMeta, TNPCreateGroupOutputForm> call(Pair<PhenixMeta, Object> pair) {
                // With no callback, the request is still sent but the body is never parsed. A null
                // pair also skips the callback without raising an error, so in that case neither
                // onSuccess nor onFail is called.
                if(callback!=null&&pair!=null) {
                    // A malformed body makes Gson throw inside map. RxJava turns that into
                    // onError, and CallbackSubscriber reports it as onFail(-1), because a Gson
                    // exception is not an RxError.
                    TNPCreateGroupOutputForm outForm = new Gson().fromJson(pair.second.toString(), new TypeToken<TNPCreateGroupOutputForm>() {
                    }.getType());
                    // onSuccess runs inside the map step, on whatever thread emits the response,
                    // because the chain built here adds no observeOn of its own.
                    callback.onSuccess(pair.first, outForm);
                }
                // The mapped value is thrown away, since CallbackSubscriber.onNext ignores it.
                // Returning null is therefore enough and keeps the declared Pair output type
                // without building a Pair.
                return null;
            }
        }).subscribe(new CallbackSubscriber<>(callback));
    }

    /**
     * 新建组
     */
    public static Observable<Pair<PhenixMeta, TNPCreateGroupOutputForm>> createGroup(TNPCreateGroupInputForm form){
        // Observable form of createGroup, without the deprecation mark. Nothing in this method
        // subscribes; the caller's subscription is what receives the PhenixMeta together with the
        // parsed TNPCreateGroupOutputForm.
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(),url_createGroup,form).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPCreateGroupOutputForm>>() {
            @Override
            public Pair<PhenixMeta, TNPCreateGroupOutputForm> call(Pair<PhenixMeta, Object> pair) {
                // Parses into the same TNPCreateGroupOutputForm that the callback form uses and
                // that updateGroup also returns.
                TNPCreateGroupOutputForm outForm = new Gson().fromJson(pair.second.toString(), new TypeToken<TNPCreateGroupOutputForm>() {
                }.getType());
                return new Pair<>(pair.first, outForm);
            }
        });
    }

    /**
     * 转让小组
     */
    public static Observable<Pair<PhenixMeta, Object>> exchangeGroupOwner(TNPExchangeGroupOwnerInput inputForm) {
        // Transfers group ownership with a JSON POST. The reply stays a generic Gson value, so
        // callers get no typed field to check and must use the PhenixMeta or the raw structure.
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_exchangeGroupOwner, inputForm).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
            @Override
            public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> pair) {
                Object object = new Gson().fromJson(pair.second.toString(), new TypeToken<Object>() {
                }.getType());
                return new Pair<>(pair.first, object);
            }
        });
    }

    /**
     * 获取个人名片详情信息
     */
    public static void getGroupCardByUser(TNPGetGroupByUserInput inputForm, ToonCallback<TNPGroupCardByUserMapOutput> callback) {
        // Fetches a user's group card with a GET through ToonService and the callback pattern. The
        // body becomes TNPGroupCardByUserMapOutput, and failures reach the caller only through
        // CallbackSubscriber.onFail.
        ToonService.getInstance().addGetStringRequest(getGroupDomin(), url_getGroupCardByUser, inputForm,false).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPGroupCardByUserMapOutput>>() {
            @Override
            public Pair<PhenixMeta, TNPGroupCardByUserMapOutput> call(Pair<PhenixMeta, Object> pair) {
                // Same rule as the other callback methods: without a callback or a pair, nothing
                // is parsed and no callback method runs.
                if(callback!=null&&pair!=null) {
                    TNPGroupCardByUserMapOutput groupCardByUserMapOutput = new Gson().fromJson(pair.second.toString(), new TypeToken<TNPGroupCardByUserMapOutput>() {
                    }.getType());
                    callback.onSuccess(pair.first, groupCardByUserMapOutput);
                }
                return null;
            }
        }).subscribe(new CallbackSubscriber<>(callback));
    }

    /**
     * 获取组的所有分类
     */
    public static void getGroupClassifyCategory(Object inputForm,ToonCallback<GroupClassisyBean> callback) {
        // Takes any Object as its input and passes it unchanged to addGetStringRequest. The caller
        // must supply something that request method can send as a GET.
        ToonService.getInstance().addGetStringRequest(getGroupDomin(), url_getGroupClassifyCategory, inputForm,false).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, GroupClassisyBean>>() {
            @Override
            public Pair<PhenixMeta, GroupClassisyBean> call(Pair<PhenixMeta, Object> pair) {
                if(callback!=null&&pair!=null) {
                    // The category list is mapped with Gson here, while the Observable overload
                    // below parses the same bean through JsonConversionUtil.
                    GroupClassisyBean groupClassisyBean = new Gson().fromJson(pair.second.toString(), new TypeToken<GroupClassisyBean>() {
                    }.getType());
                    callback.onSuccess(pair.first, groupClassisyBean);
                }
                return null;
            }
        }).subscribe(new CallbackSubscriber<>(callback));
    }

    /**
     * 获取组的所有分类
     */
    public Observable<GroupClassisyBean> getGroupClassifyCategory(Object inputForm) {
        // Unlike its neighbours, this overload is not static, so it needs a TNPForumService
        // instance. It reads no instance state, because every field of the class is a static
        // constant.
        return PhenixRxWrapper.addGetStringRequest(getGroupDomin(), url_getGroupClassifyCategory, inputForm)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, GroupClassisyBean>>() {
                    @Override
                    public Pair<PhenixMeta, GroupClassisyBean> call(Pair<PhenixMeta, Object> pair) {
                        // The bean class is passed directly instead of through a TypeToken,
                        // because GroupClassisyBean is not a generic type.
                        GroupClassisyBean bean = JsonConversionUtil.fromJson(pair.second.toString(), GroupClassisyBean.class);
                        return new Pair<>(pair.first, bean);
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, GroupClassisyBean>, Observable<GroupClassisyBean>>() {
                    @Override
                    public Observable<GroupClassisyBean> call(Pair<PhenixMeta, GroupClassisyBean> pair) {
                        // ForumModelUtil.toObservable receives the whole pair, meta included, and
                        // decides what this stream emits or signals. The declared return type
                        // carries only the bean, so the PhenixMeta never reaches subscribers.
                        return ForumModelUtil.toObservable(pair);
                    }
                });
    }

    /**
     * 编辑组信息
     */
    public static Observable<Pair<PhenixMeta, TNPCreateGroupOutputForm>> updateGroup(TNPUpdateGroupInputForm form) {
        // Edits a group with a JSON POST and parses the reply into TNPCreateGroupOutputForm, the
        // same output type that createGroup returns.
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_updateGroup, form).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPCreateGroupOutputForm>>() {
            @Override
            public Pair<PhenixMeta, TNPCreateGroupOutputForm> call(Pair<PhenixMeta, Object> pair) {
                TNPCreateGroupOutputForm object = new Gson().fromJson(pair.second.toString(), new TypeToken<TNPCreateGroupOutputForm>() {
                }.getType());
                return new Pair<>(pair.first, object);
            }
        });
    }

    /**
     * 获取组详情/搜索组列表
     */
    public static Observable<Pair<PhenixMeta,TNPGroupOutput>> getListGroup(TNPGetListGroupInputForm form) {
        // Sends a JSON POST, as searchGroup does, while member lookups such as getListGroupCard
        // use GET. The body is mapped to TNPGroupOutput.
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_getListGroup, form).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPGroupOutput>>() {
            @Override
            public Pair<PhenixMeta, TNPGroupOutput> call(Pair<PhenixMeta, Object> pair) {
                // The TypeToken is written on one line here but works as in the other methods, and
                // the PhenixMeta is returned beside the bean unchanged.
                TNPGroupOutput outputForm=new Gson().fromJson(pair.second.toString(),new TypeToken<TNPGroupOutput>() {}.getType());
                return new Pair<>(pair.first,outputForm);
            }
        });
    }

    /***************************************小组成员信息****************************************/

    /**
     * 获取（已加入）组成员信息
     */
    public static void getListGroupCard(TNPGetGroupMemberInputForm form,ToonCallback<TNPGroupCardListOutput> callback){
        // Callback form of the joined-member list: a GET through ToonService, subscribed
        // immediately by CallbackSubscriber.
        ToonService.getInstance().addGetStringRequest(getGroupDomin(),url_getListGroupCard,form,false).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPGroupCardListOutput>>() {
            @Override
            public Pair<PhenixMeta, TNPGroupCardListOutput> call(Pair<PhenixMeta, Object> pair) {
                if(callback!=null&&pair!=null) {
                    // The body becomes TNPGroupCardListOutput only when both a callback and a pair
                    // are present; otherwise the response is dropped silently.
                    TNPGroupCardListOutput outputForm = new Gson().fromJson(pair.second.toString(), new TypeToken<TNPGroupCardListOutput>() {
                    }.getType());
                    callback.onSuccess(pair.first, outputForm);
                }
                return null;
            }
        }).subscribe(new CallbackSubscriber<>(callback));
    }

    /**
     * 获取（已加入）组成员信息
     */
    public static Observable<Pair<PhenixMeta, TNPGroupCardListOutput>> getListGroupCard(TNPGetGroupMemberInputForm form) {
        // Observable form. It parses with JsonConversionUtil and stops at the Pair, so subscribers
        // keep the PhenixMeta, unlike getCheckIfMember and the other flatMap methods.
        return PhenixRxWrapper.addGetStringRequest(getGroupDomin(), url_getListGroupCard, form)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPGroupCardListOutput>>() {
                    @Override
                    public Pair<PhenixMeta, TNPGroupCardListOutput> call(Pair<PhenixMeta, Object> pair) {
                        TNPGroupCardListOutput bean = JsonConversionUtil.fromJson(pair.second.toString(), TNPGroupCardListOutput.class);
                        return new Pair<>(pair.first, bean);
                    }
                });
    }

    /**
     * 根据关键字搜索组成员
     */
    public static Observable<Pair<PhenixMeta, List<TNPSearchGroupMemberOutput>>> searchGroupMemberByKey(TNPSearchGroupMemberInput inputForm) {
        // Goes to the search host domain_search instead of the group host. It expects the response
        // body to be a JSON array of members matching the key.
        return PhenixRxWrapper.addGetStringRequest(domain_search, url_groupMemberByKey, inputForm).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, List<TNPSearchGroupMemberOutput>>>() {
            @Override
            public Pair<PhenixMeta, List<TNPSearchGroupMemberOutput>> call(Pair<PhenixMeta, Object> pair) {
                // The TypeToken keeps the element type, so Gson builds TNPSearchGroupMemberOutput
                // elements rather than maps. An empty array gives an empty list, and a body that
                // is a JSON object instead of an array fails to parse and reaches the subscriber
                // as onError.
                List<TNPSearchGroupMemberOutput> groupList = new Gson().fromJson(pair.second.toString(),
                        new TypeToken<List<TNPSearchGroupMemberOutput>>() {
                        }.getType());
                return new Pair<>(pair.first, groupList);
            }
        });
    }



    /**
     * 通过开放接口:获取当前已注册群聊数量
     */
    public static Observable<Pair<PhenixMeta, ForumRegisteredInfoListBean>> getMaxChatGroup(TNPGetMaxChatGroupInput inputForm) {
        // Reads the registered chat-group info from the fixed host name domain_MaxGroup, without
        // an HttpDns lookup, and maps the body to ForumRegisteredInfoListBean.
        return PhenixRxWrapper.addGetStringRequest(domain_MaxGroup, url_getMaxChatGroup, inputForm).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ForumRegisteredInfoListBean>>() {
            @Override
            public Pair<PhenixMeta, ForumRegisteredInfoListBean> call(Pair<PhenixMeta, Object> pair) {
                ForumRegisteredInfoListBean list = new Gson().fromJson(pair.second.toString(),
                        new TypeToken<ForumRegisteredInfoListBean>() {
                        }.getType());
                return new Pair<>(pair.first, list);
            }
        });
    }

    /**
     * 创建群聊
     */
    public static void createGroupChat(TNPCreateGroupChatInput input,ToonCallback<Object> callback){
        // Creates a group chat through the callback pattern. The callback is typed
        // ToonCallback<Object>, so it receives the generic Gson value and not a bean.
        ToonService.getInstance().addPostJsonRequest(getGroupDomin(), url_createGroupChat, input,false).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
            @Override
            public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> pair) {
                if(callback!=null&&pair!=null) {
                    Object object = new Gson().fromJson(pair.second.toString(), new TypeToken<Object>() {
                    }.getType());
                    callback.onSuccess(pair.first, object);
                }
                return null;
            }
        }).subscribe(new CallbackSubscriber<>(callback));
    }

    /**
     * 解散群组
     */
    public static Observable<Pair<PhenixMeta, Object>> removeGroup(TNPRemoveGroupInput input){
        // Dissolves a group with a JSON POST. The reply stays an untyped Gson value paired with
        // the meta, and the caller must subscribe to send it.
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_removeGroup, input).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
            @Override
            public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> pair) {
                Object object = new Gson().fromJson(pair.second.toString(),
                        new TypeToken<Object>() {
                        }.getType());
                return new Pair<>(pair.first, object);
            }
        });
    }

    /**************************************申请入群*******************************************/

    /**
     * 用户申请加入组
     */
    @Deprecated
    public static void applyJoinGroup(TNPApplyJoinGroupInputForm form,ToonCallback<TNPGroupAcceptJoinOutputForm> callback){
        // Deprecated callback form of the join request. It parses the reply into
        // TNPGroupAcceptJoinOutputForm before calling onSuccess.
        ToonService.getInstance().addPostJsonRequest(getGroupDomin(),url_applyJoinGroup,form,false).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPGroupAcceptJoinOutputForm>>() {
            @Override
            public Pair<PhenixMeta, TNPGroupAcceptJoinOutputForm> call(Pair<PhenixMeta, Object> pair) {
                if(callback!=null&&pair!=null) {
                    TNPGroupAcceptJoinOutputForm outForm = new Gson().fromJson(pair.second.toString(), new TypeToken<TNPGroupAcceptJoinOutputForm>() {
                    }.getType());
                    callback.onSuccess(pair.first, outForm);
                }
                return null;
            }
        }).subscribe(new CallbackSubscriber<>(callback));
    }

    /**
     * 用户申请加入组
     */
    @Deprecated
    public static Observable<Pair<PhenixMeta, TNPGroupAcceptJoinOutputForm>> applyJoinGroup(TNPApplyJoinGroupInputForm form) {
        // Deprecated Observable form that takes the typed form. It posts to the same path as the
        // HashMap overload below.
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_applyJoinGroup, form).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPGroupAcceptJoinOutputForm>>() {
            @Override
            public Pair<PhenixMeta, TNPGroupAcceptJoinOutputForm> call(Pair<PhenixMeta, Object> pair) {
                TNPGroupAcceptJoinOutputForm outForm = new Gson().fromJson(pair.second.toString(), new TypeToken<TNPGroupAcceptJoinOutputForm>() {
                }.getType());
                return new Pair<>(pair.first, outForm);
            }
        });
    }

    /**
     * 用户申请加入组
     */
    public static Observable<Pair<PhenixMeta, Object>> applyJoinGroup(HashMap map) {
        // The HashMap overload sends the map as the JSON body and returns the wrapper's pair
        // untouched. pair.second is not parsed again, so its type is whatever PhenixRxWrapper
        // emits.
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_applyJoinGroup, map);
    }

    /****************************************组成员管理****************************************/
    /**
     * 邀请组成员
     */
    public static void inviteGroupMember(TNPInviteGroupMemberInputForm form,ToonCallback<TNPGroupMemberInviteOutput> callback){
        // Invites members through the callback pattern. The reply is parsed into
        // TNPGroupMemberInviteOutput before onSuccess is called.
        ToonService.getInstance().addPostJsonRequest(getGroupDomin(),url_inviteGroupMember,form,false).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPGroupMemberInviteOutput>>() {
            @Override
            public Pair<PhenixMeta, TNPGroupMemberInviteOutput> call(Pair<PhenixMeta, Object> pair) {
                if(callback!=null&&pair!=null) {
                    TNPGroupMemberInviteOutput outForm = new Gson().fromJson(pair.second.toString(), new TypeToken<TNPGroupMemberInviteOutput>() {
                    }.getType());
                    callback.onSuccess(pair.first, outForm);
                }
                return null;
            }
        }).subscribe(new CallbackSubscriber<>(callback));
    }

    /**
     * 退出组
     */
    public static void quitGroup(TNPGetGroupInputForm form,ToonCallback<Object> callback){
        // Posts to url_quitGroup with a TNPGetGroupInputForm. quitJoinGroup below uses a different
        // path and a different input type, so the two are not interchangeable.
        ToonService.getInstance().addPostJsonRequest(getGroupDomin(),url_quitGroup,form,false).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
            @Override
            public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> pair) {
                if(callback!=null&&pair!=null) {
                    Object outForm = new Gson().fromJson(pair.second.toString(), new TypeToken<Object>() {
                    }.getType());
                    callback.onSuccess(pair.first, outForm);
                }
                return null;
            }
        }).subscribe(new CallbackSubscriber<>(callback));
    }

    /**
     * 退出组
     */
    public static Observable<Pair<PhenixMeta, Object>> quitGroup(TNPGetGroupInputForm form) {
        // Parses with JsonConversionUtil and Object.class, while quitJoinGroup parses with Gson
        // and TypeToken<Object>. Both leave the result untyped.
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_quitGroup, form).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
            @Override
            public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> pair) {
                Object object = JsonConversionUtil.fromJson(pair.second.toString(), Object.class);
                return new Pair<>(pair.first, object);
            }
        });
    }

    /**
     * 剔除组成员
     */
    public static void removeGroupMember(TNPGetGroupInputForm form,ToonCallback<TNPGroupTimeStampOutputForm> callback){
        // Member removal takes the same TNPGetGroupInputForm as quitGroup but posts to
        // url_removeGroupMember, and answers with a TNPGroupTimeStampOutputForm.
        ToonService.getInstance().addPostJsonRequest(getGroupDomin(),url_removeGroupMember,form,false).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPGroupTimeStampOutputForm>>() {
            @Override
            public Pair<PhenixMeta, TNPGroupTimeStampOutputForm> call(Pair<PhenixMeta, Object> groupTimeStampOutputPair) {
                // Null checks as in the other callback methods: with no callback or a null pair,
                // the timestamp reply is never parsed or delivered.
                if(callback!=null&&groupTimeStampOutputPair!=null) {
                    TNPGroupTimeStampOutputForm outForm = new Gson().fromJson(groupTimeStampOutputPair.second.toString(), new TypeToken<TNPGroupTimeStampOutputForm>() {
                    }.getType());
                    callback.onSuccess(groupTimeStampOutputPair.first, outForm);
                }
                return null;
            }
        }).subscribe(new CallbackSubscriber<>(callback));
    }

    /**
     * 剔除组成员
     */
    public static Observable<Pair<PhenixMeta, TNPGroupTimeStampOutputForm>> removeGroupMember(TNPGetGroupInputForm form) {
        // Observable form of member removal. The caller receives the meta together with the parsed
        // timestamp form.
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_removeGroupMember, form).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPGroupTimeStampOutputForm>>() {
            @Override
            public Pair<PhenixMeta, TNPGroupTimeStampOutputForm> call(Pair<PhenixMeta, Object> groupTimeStampOutputPair) {
                TNPGroupTimeStampOutputForm outForm = new Gson().fromJson(groupTimeStampOutputPair.second.toString(), new TypeToken<TNPGroupTimeStampOutputForm>() {
                }.getType());
                return new Pair<>(groupTimeStampOutputPair.first, outForm);
            }
        });
    }

    /**
     * 设置/取消管理员
     */
    public static Observable<Pair<PhenixMeta, Object>> setOrCancelManager(TNPSetManagerInputForm inputForm) {
        // One endpoint both sets and cancels the manager role. Which of the two happens depends on
        // the contents of TNPSetManagerInputForm, not on anything in this method.
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_setOrCancelManager, inputForm).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
            @Override
            public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> pair) {
                Object object = new Gson().fromJson(pair.second.toString(), new TypeToken<Object>() {
                }.getType());
                return new Pair<>(pair.first, object);
            }
        });
    }

    /**
     * 查询小组成员数量
     */
    public static void getGroupMemberCount(TNPGetGroupMemberCountInput inputForm,ToonCallback<TNPGetGroupMemberCountOutput> callback) {
        // Member count through the callback pattern. Like getListGroup, it is a JSON POST even
        // though it only reads data.
        ToonService.getInstance().addPostJsonRequest(getGroupDomin(), url_getGroupMemberCount, inputForm,false).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPGetGroupMemberCountOutput>>() {
            @Override
            public Pair<PhenixMeta, TNPGetGroupMemberCountOutput> call(Pair<PhenixMeta, Object> pair) {
                if(callback!=null&&pair!=null) {
                    TNPGetGroupMemberCountOutput object = new Gson().fromJson(pair.second.toString(), new TypeToken<TNPGetGroupMemberCountOutput>() {
                    }.getType());
                    callback.onSuccess(pair.first, object);
                }
                return null;
            }
        }).subscribe(new CallbackSubscriber<>(callback));
    }

    /**
     * 查询小组成员数量
     */
    public static Observable<TNPGetGroupMemberCountOutput> getGroupMemberCount(TNPGetGroupMemberCountInput inputForm) {
        // Observable form. It parses with Gson and then flatMaps through
        // ForumModelUtil.toObservable, so subscribers receive only TNPGetGroupMemberCountOutput
        // and never the meta.
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_getGroupMemberCount, inputForm)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPGetGroupMemberCountOutput>>() {
                    @Override
                    public Pair<PhenixMeta, TNPGetGroupMemberCountOutput> call(Pair<PhenixMeta, Object> pair) {
                        TNPGetGroupMemberCountOutput object = new Gson().fromJson(pair.second.toString(),
                                new TypeToken<TNPGetGroupMemberCountOutput>() {
                                }.getType());
                        return new Pair<>(pair.first, object);
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, TNPGetGroupMemberCountOutput>, Observable<TNPGetGroupMemberCountOutput>>() {
                    @Override
                    public Observable<TNPGetGroupMemberCountOutput> call(Pair<PhenixMeta, TNPGetGroupMemberCountOutput> pair) {
                        // Whether a given meta ends as an emitted item or an error is decided
                        // inside ForumModelUtil.toObservable, not here.
                        return ForumModelUtil.toObservable(pair);
                    }
                });
    }

    /****************************************小组加入退出****************************************/

    /**
     * 加入组
     */
    public static Observable<Pair<PhenixMeta, Object>> acceptJoinGroupRequest(TNPAcceptJoinGroupInputForm inputForm) {
        // Accepts a pending join request with a JSON POST. The Observable overload comes first
        // here, and the callback overload follows with the same path and input.
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_acceptJoinGroupRequest, inputForm).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
            @Override
            public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> pair) {
                Object object = new Gson().fromJson(pair.second.toString(), new TypeToken<Object>() {
                }.getType());
                return new Pair<>(pair.first, object);
            }
        });
    }

    /**
     * 加入组
     */
    public static void acceptJoinGroupRequest(TNPAcceptJoinGroupInputForm inputForm,ToonCallback<Object> callback) {
        // Callback form of accepting a join request. The generic reply goes to onSuccess only when
        // both the callback and the pair are non-null.
        ToonService.getInstance().addPostJsonRequest(getGroupDomin(), url_acceptJoinGroupRequest, inputForm,false).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
            @Override
            public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> pair) {
                if(callback!=null&&pair!=null) {
                    Object object = new Gson().fromJson(pair.second.toString(), new TypeToken<Object>() {
                    }.getType());
                    callback.onSuccess(pair.first, object);
                }
                return null;
            }
        }).subscribe(new CallbackSubscriber<>(callback));
    }


    /**
     * 退出组
     */
    public static void quitJoinGroup(TNPQuitJoinGroupInput inputForm,ToonCallback<Object> callback){
        // Leaves a group through url_quitJoinGroup with a TNPQuitJoinGroupInput. The pair
        // parameter is renamed, but the null checks and the null return follow the same callback
        // rule as the other methods.
        ToonService.getInstance().addPostJsonRequest(getGroupDomin(),url_quitJoinGroup,inputForm,false).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
            @Override
            public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> quitJoinGroupOutputPair) {
                if(callback!=null&&quitJoinGroupOutputPair!=null) {
                    Object object = new Gson().fromJson(quitJoinGroupOutputPair.second.toString(), new TypeToken<Object>() {
                    }.getType());
                    callback.onSuccess(quitJoinGroupOutputPair.first, object);
                }
                return null;
            }
        }).subscribe(new CallbackSubscriber<>(callback));
    }

    /**
     * 退出组
     */
    public static Observable<Pair<PhenixMeta, Object>> quitJoinGroup(TNPQuitJoinGroupInput inputForm) {
        // Observable form of quitJoinGroup. It returns the meta with an untyped Gson value.
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_quitJoinGroup, inputForm).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
            @Override
            public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> pair) {
                Object object = new Gson().fromJson(pair.second.toString(), new TypeToken<Object>() {
                }.getType());
                return new Pair<>(pair.first, object);
            }
        });
    }

    /**
     * 检查用户是否是论坛成员信息
     */
    public static Observable<CheckIfMemberOutput> getCheckIfMember(CheckIfMemberInput checkIfMemberInput) {
        // Checks membership with a GET, parses the body with JsonConversionUtil, and then uses
        // ForumModelUtil.toObservable, so subscribers see only CheckIfMemberOutput.
        return PhenixRxWrapper.addGetStringRequest(getGroupDomin(), url_checkIfMember, checkIfMemberInput)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, CheckIfMemberOutput>>() {
                    @Override
                    public Pair<PhenixMeta, CheckIfMemberOutput> call(Pair<PhenixMeta, Object> pair) {
                        CheckIfMemberOutput bean = JsonConversionUtil.fromJson(pair.second.toString(), CheckIfMemberOutput.class);
                        return new Pair<>(pair.first, bean);
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, CheckIfMemberOutput>, Observable<CheckIfMemberOutput>>() {
                    @Override
                    public Observable<CheckIfMemberOutput> call(Pair<PhenixMeta, CheckIfMemberOutput> pair) {
                        // The meta is consumed here. A caller that needs the response code must
                        // look for it in the behaviour of ForumModelUtil.toObservable, because it
                        // is not emitted.
                        return ForumModelUtil.toObservable(pair);
                    }
                });
    }

    /****************************************小组管理信息****************************************/

    /**
     * 获取组公告列表
     */
    public static Observable<Pair<PhenixMeta, TNPGroupAnnouncementOutput>> getListGroupAnnouncement(TNPGetGroupAfficheInputForm form) {
        // Lists announcements with a GET. Unlike the member-count and membership checks, the
        // result keeps its PhenixMeta in the pair.
        return PhenixRxWrapper.addGetStringRequest(getGroupDomin(), url_getListGroupAnnouncement, form).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPGroupAnnouncementOutput>>() {
            @Override
            public Pair<PhenixMeta, TNPGroupAnnouncementOutput> call(Pair<PhenixMeta, Object> pair) {
                TNPGroupAnnouncementOutput bean = JsonConversionUtil.fromJson(pair.second.toString(), TNPGroupAnnouncementOutput.class);
                return new Pair<>(pair.first, bean);
            }
        });
    }

    /**
     * 新建组公告
     */
    public static Observable<Pair<PhenixMeta, Object>> createGroupAnnouncement(TNPGroupAnnouncementInput form) {
        // Creates an announcement with a JSON POST and parses the reply with JsonConversionUtil
        // into an untyped Object.
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_createGroupAnnouncement, form).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
            @Override
            public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> pair) {
                Object object = JsonConversionUtil.fromJson(pair.second.toString(), Object.class);
                return new Pair<>(pair.first, object);
            }
        });
    }

    /**
     * 删除组公告
     */
    public static Observable<Pair<PhenixMeta, Object>> removeGroupAnnouncement(TNPRemoveGroupContentInput form) {
        // Removing an announcement takes TNPRemoveGroupContentInput, not an announcement-specific
        // input. The reply is parsed with Gson into an untyped value.
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_removeGroupAnnouncement, form).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
            @Override
            public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> pair) {
                Object object = new Gson().fromJson(pair.second.toString(), new TypeToken<Object>() {
                }.getType());
                return new Pair<>(pair.first, object);
            }
        });
    }

    /****************************************推荐小组****************************************/

    /**
     * 推荐小组
     */
    public static void addGroupRecommendation(TNPCreateGroupRecommendInputForm form,ToonCallback<Object> callback) {
        // Callback form of recommending a group. The generic reply goes to onSuccess, and errors
        // go to onFail with an RxError code or -1.
        ToonService.getInstance().addPostJsonRequest(getGroupDomin(), url_addGroupRecommendation, form,false).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
            @Override
            public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> pair) {
                if(callback!=null&&pair!=null) {
                    Object object = new Gson().fromJson(pair.second.toString(), new TypeToken<Object>() {
                    }.getType());
                    callback.onSuccess(pair.first, object);
                }
                return null;
            }
        }).subscribe(new CallbackSubscriber<>(callback));
    }

    /**
     * 推荐小组
     */
    public static Observable<Pair<PhenixMeta, Object>> addGroupRecommendation(TNPCreateGroupRecommendInputForm form) {
        // Observable form of the same recommendation POST, with the meta kept next to the untyped
        // reply.
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_addGroupRecommendation, form).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
            @Override
            public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> pair) {
                Object object = new Gson().fromJson(pair.second.toString(), new TypeToken<Object>() {
                }.getType());
                return new Pair<>(pair.first, object);
            }
        });
    }

    /**
     * 取消推荐小组
     */
    public static void removeGroupRecommendation(TNPDelGroupRecommendInputForm form,ToonCallback<Object> callback){
        // Callback form of cancelling a recommendation. The request is sent even when callback is
        // null; only the parsing and the callback call are skipped.
        ToonService.getInstance().addPostJsonRequest(getGroupDomin(),url_removeGroupRecommendation,form,false).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
            @Override
            public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> pair) {
                if(callback!=null&&pair!=null) {
                    Object object = new Gson().fromJson(pair.second.toString(), new TypeToken<Object>() {
                    }.getType());
                    callback.onSuccess(pair.first, object);
                }
                return null;
            }
        }).subscribe(new CallbackSubscriber<>(callback));
    }

    /**
     * 取消推荐小组
     */
    public static Observable<Pair<PhenixMeta, Object>> removeGroupRecommendation(TNPDelGroupRecommendInputForm form) {
        // Observable form of cancelling a recommendation. Nothing is sent through this chain until
        // the caller subscribes.
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_removeGroupRecommendation, form).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
            @Override
            public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> pair) {
                Object object = new Gson().fromJson(pair.second.toString(), new TypeToken<Object>() {
                }.getType());
                return new Pair<>(pair.first, object);
            }
        });
    }

    /**
     * 修改推荐组相关信息
     */
    public static void updateGroupRecommendation(TNPUpdateGroupRecommendInputForm form,ToonCallback<Object> callback){
        // Updates recommendation details through the callback pattern, with the same untyped reply
        // handling as the add and remove calls.
        ToonService.getInstance().addPostJsonRequest(getGroupDomin(),url_updateGroupRecommendation,form,false).map(new Func1<Pair<PhenixMeta,Object>, Pair<PhenixMeta, Object>>() {
            @Override
            public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> pair) {
                if(callback!=null&&pair!=null) {
                    Object object = new Gson().fromJson(pair.second.toString(), new TypeToken<Object>() {
                    }.getType());
                    callback.onSuccess(pair.first, object);
                }
                return null;
            }
        }).subscribe(new CallbackSubscriber<>(callback));
    }

    /**
     * 获取推荐组名单
     */
    public static void getInterestGroup(TNPGetInterestGroupInput form,ToonCallback<TNPGetInterestGroupOutput> callback) {
        // Fetches recommended groups with a GET and parses them into TNPGetInterestGroupOutput
        // before calling onSuccess.
        ToonService.getInstance().addGetStringRequest(getGroupDomin(), url_getInterestGroup, form,false).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPGetInterestGroupOutput>>() {
            @Override
            public Pair<PhenixMeta, TNPGetInterestGroupOutput> call(Pair<PhenixMeta, Object> pair) {
                if(callback!=null&&pair!=null) {
                    TNPGetInterestGroupOutput output = new Gson().fromJson(pair.second.toString(), new TypeToken<TNPGetInterestGroupOutput>() {
                    }.getType());
                    callback.onSuccess(pair.first, output);
                }
                return null;
            }
        }).subscribe(new CallbackSubscriber<>(callback));
    }

    /****************************************搜索小组****************************************/

    /**
     * 搜索组
     */
    public static void searchGroup(TNPGetSearchGroupInputForm form,ToonCallback<TNPGroupListOutput> callback) {
        // Searches groups with a JSON POST through the callback pattern. The reply becomes
        // TNPGroupListOutput.
        ToonService.getInstance().addPostJsonRequest(getGroupDomin(), url_searchGroup, form,false).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPGroupListOutput>>() {
            @Override
            public Pair<PhenixMeta, TNPGroupListOutput> call(Pair<PhenixMeta, Object> pair) {
                if(callback!=null&&pair!=null){
                    TNPGroupListOutput outForm = new Gson().fromJson(pair.second.toString(), new TypeToken<TNPGroupListOutput>() {
                    }.getType());
                    callback.onSuccess(pair.first,outForm);
                }
                return null;
            }
        }).subscribe(new CallbackSubscriber<>(callback));
    }

    /**
     * 搜索组
     */
    public static Observable<Pair<PhenixMeta, TNPGroupListOutput>> searchGroup(TNPGetSearchGroupInputForm form) {
        // Observable form of the group search, same path and input, with the meta kept beside the
        // parsed list.
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_searchGroup, form).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNPGroupListOutput>>() {
            @Override
            public Pair<PhenixMeta, TNPGroupListOutput> call(Pair<PhenixMeta, Object> pair) {
                TNPGroupListOutput outForm = new Gson().fromJson(pair.second.toString(), new TypeToken<TNPGroupListOutput>() {
                }.getType());
                return new Pair<>(pair.first, outForm);
            }
        });
    }

    /**************************************个人已加入的论坛*******************************************/

    /**
     * 获取个人已加入的论坛
     */
    public static Observable<Pair<PhenixMeta, Object>> getForumBeanByFeedId(String feedId) {
        // Builds the path by plain concatenation, with no URL encoding, and posts a null body. For
        // example, feedId "c_12" gives "/user/getMyGroup?cardFeedId=c_12", and a null feedId is
        // appended as the text "null".
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), url_getMyForumByFeedId + feedId, null).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
            @Override
            public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> pair) {
                // Parsed as MyForumResult but declared as Object, so callers must cast pair.second
                // to MyForumResult to read its fields.
                Object object = new Gson().fromJson(pair.second.toString(), new TypeToken<MyForumResult>() {
                }.getType());
                return new Pair<>(pair.first, object);
            }
        });
    }

    /**************************************论坛联系人*******************************************/

    /**
     * 添加、批量添加联系人
     */
    public static Observable<Pair<PhenixMeta, Object>> addGroupContent(GroupContentInput input){
        // Adds one or several contacts. It is one of the few calls that use
        // addPostJsonRequestWithUserInfo, together with queryLink and delLink, and the reply stays
        // untyped.
        return PhenixRxWrapper.addPostJsonRequestWithUserInfo(getGroupDomin(), url_addGroupContent, input).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
            @Override
            public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> pair) {
                Object object = new Gson().fromJson(pair.second.toString(), new TypeToken<Object>() {
                }.getType());
                return new Pair<>(pair.first, object);
            }
        });
    }
    /**************************************论坛联盟*******************************************/
    public static Observable<GroupLinkListOutput> queryLink(GroupLinkListInput input){
        // Queries a group's linked groups with the WithUserInfo POST, parses the body with
        // JsonConversionUtil, and then flatMaps through ForumModelUtil.toObservable.
        return PhenixRxWrapper.addPostJsonRequestWithUserInfo(getGroupDomin(), FORUM_PATH_QUERY_LINK, input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, GroupLinkListOutput>>() {
                    @Override
                    public Pair<PhenixMeta, GroupLinkListOutput> call(Pair<PhenixMeta, Object> pair) {
                        // GroupLinkListOutput is a plain class, so the class literal is enough for
                        // JsonConversionUtil; no TypeToken is needed.
                        GroupLinkListOutput bean = JsonConversionUtil.fromJson(pair.second.toString(), GroupLinkListOutput.class);
                        return new Pair<>(pair.first, bean);
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, GroupLinkListOutput>, Observable<GroupLinkListOutput>>() {
                    @Override
                    public Observable<GroupLinkListOutput> call(Pair<PhenixMeta, GroupLinkListOutput> pair) {
                        // Only the bean reaches subscribers. The meta is consumed by
                        // ForumModelUtil.toObservable, as in getCheckIfMember.
                        return ForumModelUtil.toObservable(pair);
                    }
                });
    }
    /**
     * Deletes a link and reduces the response to a Boolean instead of parsing its body.
     */
    public static Observable<Boolean> delLink(GroupLinkDelInput input){
        return PhenixRxWrapper.addPostJsonRequestWithUserInfo(getGroupDomin(), FORUM_PATH_DEL_LINK, input)
                .map(new Func1<Pair<PhenixMeta, Object>, Boolean>() {
                    @Override
                    public Boolean call(Pair<PhenixMeta, Object> pair) {
                        // True only when the meta code is exactly 0; for example, code 0 gives
                        // true and code 1 gives false. The body is ignored, and a null meta throws
                        // here, which reaches subscribers as onError.
                        return pair.first.getCode() == 0;
                    }
                });
    }

    /**
     * 发出回调形式的请求; 请求失败时回调 onFail
     */
    private static class CallbackSubscriber<T> extends Subscriber<Pair<PhenixMeta, T>> {
        /**
         * Held only to report failures. Success is delivered earlier, inside each method's map
         * step, so this subscriber never sees a parsed result.
         */
        private final ToonCallback<?> callback;

        /**
         * Accepts a null callback. In that case, onError has nothing to call and failures are
         * dropped.
         */
        CallbackSubscriber(ToonCallback<?> callback) {
            this.callback = callback;
        }

        /**
         * Completion is not passed on to the callback. A caller learns the outcome only through
         * onSuccess or onFail.
         */
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            if (callback != null) {
                // An RxError reports its own errorCode. Any other throwable, including a Gson
                // parse exception or an exception thrown from onSuccess inside map, is reported as
                // -1.
                callback.onFail(e instanceof RxError ? ((RxError) e).errorCode : -1);
            }
        }

        /**
         * Items are ignored: the callback methods call onSuccess themselves inside map and then
         * emit null, so nothing is left to pass on.
         */
        @Override
        public void onNext(Pair<PhenixMeta, T> pair) {
        }
    }
}
