/*
 * Wraps the group (forum) network calls behind the contract model interfaces, so presenters can
 * call one object for listing, creating, joining, quitting and managing groups. Most operations
 * come in two styles that both delegate to TNPForumService: callback methods pass a response
 * through parseNetSuccResult, which shows an error prompt and calls onFail on any non-zero code,
 * while Observable methods flatMap the service's meta and data pair through
 * ForumModelUtil.toObservable. The category methods read locally cached categories from
 * CategoryService and reshape them into subscribe-category beans. The joined-group list is fetched
 * with a version number kept in shared preferences and is written to a local database before the
 * new version is saved.
 */
package com.syvero.forum.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.forum.bean.ForumRegisteredInfoListBean;
import com.syvero.forum.bean.GroupClassisyBean;
import com.syvero.forum.bean.GroupContentInput;
import com.syvero.forum.bean.MyForumBean;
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
import com.syvero.forum.bean.TNPSpreadCategory;
import com.syvero.forum.bean.TNPSpreadSubCategory;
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
import com.syvero.forum.bean.group.TNPSubscribeCategory;
import com.syvero.forum.bean.group.TNPSubscribeCategoryChannel;
import com.syvero.forum.bean.group.TNPUpdateGroupRecommendInputForm;
import com.syvero.forum.contract.BaseContrant;
import com.syvero.forum.contract.ForumAnnouncementContract;
import com.syvero.forum.contract.ForumAnnouncementReleaseContract;
import com.syvero.forum.contract.ForumChangeLeaderContract;
import com.syvero.forum.contract.ForumInfoContract;
import com.syvero.forum.contract.ForumJoinModeContract;
import com.syvero.forum.contract.ForumLevelContract;
import com.syvero.forum.contract.MyCreateForumContract;
import com.syvero.forum.contract.SelectForumContract;
import com.syvero.forum.provider.ForumProvider;
import com.syvero.forum.service.CategoryService;
import com.syvero.forum.service.TNPForumService;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.ThreadPool;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.VPromise;
import com.welreren.content.business.dependencies.bean.TNPGetGroupMemberCountInput;
import com.welreren.content.business.dependencies.bean.TNPGetGroupMemberCountOutput;
import com.welreren.content.business.listener.ToonCallback;
import com.welreren.content.business.listener.ToonModelListener;
import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;
import com.welreren.content.business.oldnet.utils.errorcode.ErrorCodeUtil;
import com.welreren.content.business.tnetwork.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Has no fields apart from the static URL template, so an instance carries no per-call state; any
 * shared effects go to preferences, the category cache, the forum database or the forum provider.
 * It implements nine contract Model interfaces, so a change to a signature here must match the
 * contract it overrides.
 */
public class GroupModel implements BaseContrant.Model, ForumLevelContract.Model, ForumInfoContract.Model,
        ForumJoinModeContract.Model, SelectForumContract.Model, MyCreateForumContract.Model, ForumChangeLeaderContract.Model,
        ForumAnnouncementContract.Model, ForumAnnouncementReleaseContract.Model{


    /**
     * The positional placeholder %1$s takes the version string read in getMyForumList; a stored
     * version of 12 gives /user/getMyGroup?version=12, and no stored version gives version=0.
     */
    private static final String url_getmyforum = "/user/getMyGroup?version=%1$s";


    //接口结果不为空时：code为0走onSuccess，否则先提示错误信息再走onFail
    private <T> void parseNetSuccResult(ToonModelListener<T> listener, PhenixMeta meta, T data) {
        // When the meta is null, this returns without calling the listener at all. The caller
        // then gets neither onSuccess nor onFail. A null data with a meta is passed on as it is.
        if (meta == null) return; //数据(整个接口)为空
        // Zero is the only code treated as success, and then the meta and data go to onSuccess
        // unchanged, including a null data object.
        if (meta.getCode() == 0) listener.onSuccess(meta, data);
        else {
            // The prompt is shown before onFail runs, so the user sees the server's reason even
            // when the listener only looks at the code; a negative code also lands here, because
            // only zero counts as success.
            handleErrorCode(meta.getCode());
            listener.onFail(meta.getCode());
        }
    }

    /**
     * Turns a server error code into a toast; codes 3000 through 3007 each have a fixed prompt,
     * and every other value falls to the default lookup. It only shows text and returns nothing,
     * so the caller still has to report the failure itself.
     */
    private void handleErrorCode(int errorCode) {

        switch (errorCode) {
            case 3000:
                ToastUtil.showTextViewPrompt("参数错误");
                break;
            case 3001:
                ToastUtil.showTextViewPrompt("参数格式错误");
                break;
            case 3002:
                ToastUtil.showTextViewPrompt("参数匹配错误");
                break;
            case 3003:
                ToastUtil.showTextViewPrompt("参数解析错误");
                break;
            case 3004:
                ToastUtil.showTextViewPrompt("服务器异常");
                break;
            case 3005:
                ToastUtil.showTextViewPrompt("操作失败");
                break;
            case 3006:
                ToastUtil.showTextViewPrompt("消息队列异常");
                break;
            case 3007:
                ToastUtil.showTextViewPrompt("请求数据不存在");
                break;
            default:
                // Any code outside 3000 to 3007, for example 5000, shows the userMessage that
                // ErrorCodeUtil.getMessage returns for it.
                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                break;
        }
    }


    /**
     * 获取用户群组接口
     **/
    @Override
    public Observable<TNPGroupOutput> getListGroup(TNPGetListGroupInputForm form) {
        // The service emits one pair of response meta and data; ForumModelUtil.toObservable
        // decides what the subscriber gets from that pair, and the other Observable methods here
        // reuse the same step.
        return TNPForumService.getListGroup(form).flatMap(new Func1<Pair<PhenixMeta, TNPGroupOutput>, Observable<TNPGroupOutput>>() {
            @Override
            public Observable<TNPGroupOutput> call(Pair<PhenixMeta, TNPGroupOutput> phenixMetaTNPCreateWallInputFormPair) {
                return ForumModelUtil.toObservable(phenixMetaTNPCreateWallInputFormPair);
            }
        });
    }

    /**
     * 更新圈子信息
     **/

    @Override
    public Observable<TNPCreateGroupOutputForm> updateGroup(TNPUpdateGroupInputForm form) {
        // Same pair-to-data step as getListGroup; the update reply is read as the create-group
        // output form, so both calls share one result type.
        return TNPForumService.updateGroup(form).flatMap(new Func1<Pair<PhenixMeta, TNPCreateGroupOutputForm>, Observable<TNPCreateGroupOutputForm>>() {
            @Override
            public Observable<TNPCreateGroupOutputForm> call(Pair<PhenixMeta, TNPCreateGroupOutputForm> phenixMetaTNPCreateWallInputFormPair) {
                return ForumModelUtil.toObservable(phenixMetaTNPCreateWallInputFormPair);
            }
        });
    }

    /**
     * 创建圈子接口
     */
    public void createGroup(TNPCreateGroupInputForm form, ToonModelListener<TNPCreateGroupOutputForm> modelListener) {
        // A reply that arrives with a non-zero code goes through parseNetSuccResult and ends in
        // onFail after a prompt, while a failure reported by the service callback itself goes
        // straight to onFail with no prompt.
        TNPForumService.createGroup(form, new ToonCallback<TNPCreateGroupOutputForm>() {
            @Override
            public void onSuccess(PhenixMeta phenixMeta, TNPCreateGroupOutputForm tnpCreateGroupOutputForm) {
                parseNetSuccResult(modelListener, phenixMeta, tnpCreateGroupOutputForm);
            }

            @Override
            public void onFail(int code) {
                // The code is forwarded unchanged and handleErrorCode is not called, so this path
                // shows no prompt; the other callback methods below follow the same pattern.
                modelListener.onFail(code);
            }
        });

    }

    /**
     * 创建圈子接口
     */
    public Observable<TNPCreateGroupOutputForm> createGroup(TNPCreateGroupInputForm form) {
        // Observable twin of the callback createGroup above; the caller chooses a style by
        // choosing the overload.
        return TNPForumService.createGroup(form).flatMap(new Func1<Pair<PhenixMeta, TNPCreateGroupOutputForm>, Observable<TNPCreateGroupOutputForm>>() {
            @Override
            public Observable<TNPCreateGroupOutputForm> call(Pair<PhenixMeta, TNPCreateGroupOutputForm> createGroupOutputFormPair) {
                return ForumModelUtil.toObservable(createGroupOutputFormPair);
            }
        });
    }

    /**
     * 获取指定圈子成员列表，返回成员名片列表
     ********/
    @Override
    public void getListGroupCard(TNPGetGroupMemberInputForm form, ToonModelListener<TNPGroupCardListOutput> modelListener) {
        // Callback version of the member card list query; success and failure follow the same
        // rules as createGroup.
        TNPForumService.getListGroupCard(form, new ToonCallback<TNPGroupCardListOutput>() {
            @Override
            public void onSuccess(PhenixMeta phenixMeta, TNPGroupCardListOutput tnpGroupCardListOutput) {
                parseNetSuccResult(modelListener, phenixMeta, tnpGroupCardListOutput);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        });
    }

    @Override
    public Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm form) {
        // Observable version of getListGroupCard with the same input form.
        return TNPForumService.getListGroupCard(form).flatMap(new Func1<Pair<PhenixMeta, TNPGroupCardListOutput>, Observable<TNPGroupCardListOutput>>() {
            @Override
            public Observable<TNPGroupCardListOutput> call(Pair<PhenixMeta, TNPGroupCardListOutput> tnpGroupCardListOutputPair) {
                return ForumModelUtil.toObservable(tnpGroupCardListOutputPair);
            }
        });
    }

    @Override
    public Observable<List<TNPSearchGroupMemberOutput>> searchGroupMemberByKey(TNPSearchGroupMemberInput form) {
        // The data side of the pair is a list of matches, and it is handed through the usual
        // toObservable step as a whole.
        return TNPForumService.searchGroupMemberByKey(form).flatMap(new Func1<Pair<PhenixMeta, List<TNPSearchGroupMemberOutput>>, Observable<List<TNPSearchGroupMemberOutput>>>() {
            @Override
            public Observable<List<TNPSearchGroupMemberOutput>> call(Pair<PhenixMeta, List<TNPSearchGroupMemberOutput>> listPair) {
                return ForumModelUtil.toObservable(listPair);
            }
        });
    }

    @Override
    public Observable<ForumRegisteredInfoListBean> getMaxChatGroup(TNPGetMaxChatGroupInput form) {

        // Reads the registered chat-group information for the given input and unwraps it the same
        // way.
        return TNPForumService.getMaxChatGroup(form).flatMap(new Func1<Pair<PhenixMeta, ForumRegisteredInfoListBean>, Observable<ForumRegisteredInfoListBean>>() {
            @Override
            public Observable<ForumRegisteredInfoListBean> call(Pair<PhenixMeta, ForumRegisteredInfoListBean> resultsPair) {
                return ForumModelUtil.toObservable(resultsPair);
            }
        });
    }

    /**
     * 获取圈子公告列表
     */
    @Override
    public Observable<TNPGroupAnnouncementOutput> getListGroupAnnouncement(TNPGetGroupAfficheInputForm form) {

        // Announcement list query; the output bean is passed on as the service returns it.
        return TNPForumService.getListGroupAnnouncement(form).flatMap(new Func1<Pair<PhenixMeta, TNPGroupAnnouncementOutput>, Observable<TNPGroupAnnouncementOutput>>() {
            @Override
            public Observable<TNPGroupAnnouncementOutput> call(Pair<PhenixMeta, TNPGroupAnnouncementOutput> tnpGroupAnnouncementOutputPair) {
                return ForumModelUtil.toObservable(tnpGroupAnnouncementOutputPair);
            }
        });
    }

    /**
     * 同意或者拒绝加入圈子接口
     * @param form
     */
    public void acceptJoinGroupRequest(TNPAcceptJoinGroupInputForm form, ToonModelListener<Object> modelListener) {
        // The reply data is typed Object, so the listener gets whatever the service decoded,
        // untouched.
        TNPForumService.acceptJoinGroupRequest(form, new ToonCallback<Object>() {
            @Override
            public void onSuccess(PhenixMeta phenixMeta, Object o) {
                parseNetSuccResult(modelListener, phenixMeta, o);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        });
    }

    /**
     * 圈主删除圈内成员
     */
    @Override
    public void removeGroupMember(TNPGetGroupInputForm form, ToonModelListener<TNPGroupTimeStampOutputForm> modelListener) {
        // Callback version of member removal; on success the listener receives the timestamp
        // output form.
        TNPForumService.removeGroupMember(form, new ToonCallback<TNPGroupTimeStampOutputForm>() {
            @Override
            public void onSuccess(PhenixMeta phenixMeta, TNPGroupTimeStampOutputForm tnpGroupTimeStampOutputForm) {
                parseNetSuccResult(modelListener, phenixMeta, tnpGroupTimeStampOutputForm);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        });
    }

    @Override
    public Observable<TNPGroupTimeStampOutputForm> removeGroupMember(TNPGetGroupInputForm form) {
        // Observable version of removeGroupMember.
        return TNPForumService.removeGroupMember(form).flatMap(new Func1<Pair<PhenixMeta, TNPGroupTimeStampOutputForm>, Observable<TNPGroupTimeStampOutputForm>>() {
            @Override
            public Observable<TNPGroupTimeStampOutputForm> call(Pair<PhenixMeta, TNPGroupTimeStampOutputForm> tnpGroupTimeStampOutputFormPair) {
                return ForumModelUtil.toObservable(tnpGroupTimeStampOutputFormPair);
            }
        });
    }

    /**
     * 设置或取消管理员
     */
    @Override
    public Observable<Object> setOrCancelManager(TNPSetManagerInputForm form) {
        // Both setting and cancelling a manager go through this one call; which of the two happens
        // is decided by the form's contents.
        return TNPForumService.setOrCancelManager(form).flatMap(new Func1<Pair<PhenixMeta, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<PhenixMeta, Object> mapPair) {
                return ForumModelUtil.toObservable(mapPair);
            }
        });
    }

    @Override
    public void getGroupMemberCount(TNPGetGroupMemberCountInput form, ToonModelListener<TNPGetGroupMemberCountOutput> modelListener) {
        // Callback version of the member count query.
        TNPForumService.getGroupMemberCount(form, new ToonCallback<TNPGetGroupMemberCountOutput>() {
            @Override
            public void onSuccess(PhenixMeta phenixMeta, TNPGetGroupMemberCountOutput tnpGetGroupMemberCountOutput) {
                parseNetSuccResult(modelListener, phenixMeta, tnpGetGroupMemberCountOutput);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        });
    }

    @Override
    public Observable<TNPGetGroupMemberCountOutput> getGroupMemberCount(TNPGetGroupMemberCountInput form) {
        // Unlike the other Observable methods, this one returns the service observable directly
        // with no toObservable step, so subscribers get exactly what
        // TNPForumService.getGroupMemberCount emits.
        return TNPForumService.getGroupMemberCount(form);
    }


    /**
     * 添加圈子官方推荐
     * @param form
     */
    @Override
    public void addGroupRecommendation(TNPCreateGroupRecommendInputForm form, ToonModelListener<Object> modelListener) {
        // Callback version of adding an official recommendation.
        TNPForumService.addGroupRecommendation(form, new ToonCallback<Object>() {
            @Override
            public void onSuccess(PhenixMeta phenixMeta, Object o) {
                parseNetSuccResult(modelListener, phenixMeta, o);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        });
    }

    /****添加圈子官方推荐*****/

    @Override
    public Observable<Object> addGroupRecommendation(TNPCreateGroupRecommendInputForm form) {
        // The Func1 is declared with Observable<?> as its result, and flatMap still yields
        // Observable<Object> for the method's return type.
        return TNPForumService.addGroupRecommendation(form).flatMap(new Func1<Pair<PhenixMeta, Object>, Observable<?>>() {
            @Override
            public Observable<?> call(Pair<PhenixMeta, Object> objectPair) {
                return ForumModelUtil.toObservable(objectPair);
            }
        });
    }

    /**
     * 公开搜索圈子
     * @param form
     */
    public void searchGroup(TNPGetSearchGroupInputForm form, ToonModelListener<TNPGroupListOutput> modelListener) {
        // Public group search; the matched list arrives in the output bean through onSuccess.
        TNPForumService.searchGroup(form, new ToonCallback<TNPGroupListOutput>() {
            @Override
            public void onSuccess(PhenixMeta phenixMeta, TNPGroupListOutput tnpGroupListOutput) {
                parseNetSuccResult(modelListener, phenixMeta, tnpGroupListOutput);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        });
    }

    /**
     * 创建圈子会话
     * @param form
     */
    public void createGroupChat(TNPCreateGroupChatInput form, ToonModelListener<Object> modelListener) {
        // The data object from the reply is passed on untyped.
        TNPForumService.createGroupChat(form, new ToonCallback<Object>() {
            @Override
            public void onSuccess(PhenixMeta phenixMeta, Object o) {
                parseNetSuccResult(modelListener, phenixMeta, o);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        });
    }

    /**
     * 圈主删除圈子
     */
    @Override
    public Observable<Object> removeGroup(TNPRemoveGroupInput form) {
        // The two removeGroup overloads are told apart only by argument type; this one takes the
        // whole-group removal form.
        return TNPForumService.removeGroup(form).flatMap(new Func1<Pair<PhenixMeta, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<PhenixMeta, Object> objectPair) {
                return ForumModelUtil.toObservable(objectPair);
            }
        });
    }

    /**
     *删除圈子内容
     */
    @Override
    public Observable<Object> removeGroup(TNPRemoveGroupContentInput form) {
        // Despite the shared method name, this overload sends the content form to the service's
        // removeGroupAnnouncement call.
        return TNPForumService.removeGroupAnnouncement(form).flatMap(new Func1<Pair<PhenixMeta, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<PhenixMeta, Object> objectPair) {
                return ForumModelUtil.toObservable(objectPair);
            }
        });
    }


    /**
     * 申请加入圈子
     **/
    @Deprecated
    public void applyJoinGroup(TNPApplyJoinGroupInputForm form, ToonModelListener<TNPGroupAcceptJoinOutputForm> modelListener) {
        // Form-based join request kept beside the feedId-based overload below; it uses the
        // callback path.
        TNPForumService.applyJoinGroup(form, new ToonCallback<TNPGroupAcceptJoinOutputForm>() {

            @Override
            public void onSuccess(PhenixMeta phenixMeta, TNPGroupAcceptJoinOutputForm tnpGroupAcceptJoinOutputForm) {
                parseNetSuccResult(modelListener, phenixMeta, tnpGroupAcceptJoinOutputForm);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        });
    }

    /**
     * 申请加入圈子
     **/
    public Observable<Pair<PhenixMeta,Object>> applyJoinGroup(String feedId) {
        // The request body is built as nested maps rather than a bean, so each key name here is
        // the field name the request carries.
        HashMap<String,Object> map = new HashMap<>();
        HashMap<String,Object> authorMap = new HashMap<>();
        // The author details come from the logged-in user; subTitle is put in as an explicit null,
        // which HashMap allows.
        authorMap.put("avatar",LoginUtils.getInstance().getAvatar());
        authorMap.put("subTitle",null);
        authorMap.put("title",LoginUtils.getInstance().getTitle());
        map.put("author",authorMap);
        // cardFeedId and cardUserId are both filled with the same login id, and cardName repeats
        // the login title.
        map.put("cardFeedId",LoginUtils.getInstance().getId());
        map.put("cardName",LoginUtils.getInstance().getTitle());
        map.put("cardUserId",LoginUtils.getInstance().getId());
        map.put("feedId",feedId);
        // filter passes a pair through only when the pair, its meta and a zero code are all
        // present; on any other reply the subscriber gets no item, only completion or an error.
        return TNPForumService.applyJoinGroup(map).filter(new Func1<Pair<PhenixMeta, Object>, Boolean>() {
            @Override
            public Boolean call(Pair<PhenixMeta, Object> metaObjectPair) {
                if(metaObjectPair!=null && metaObjectPair.first!=null&&metaObjectPair.first.getCode() == 0){
                    // Each successful join creates a new ForumProvider and calls forumIncrement
                    // with null, inside the filter, so the count changes before the subscriber
                    // sees the item.
                    ForumProvider provider = new ForumProvider();
                    provider.forumIncrement(null);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 用户在指定圈子的名片
     **/
    public void getGroupCardByUser(TNPGetGroupByUserInput form, ToonModelListener<TNPGroupCardByUserMapOutput> modelListener) {
        // Looks up the user's card in one group; the listener gets the map-shaped output bean.
        TNPForumService.getGroupCardByUser(form, new ToonCallback<TNPGroupCardByUserMapOutput>() {
            @Override
            public void onSuccess(PhenixMeta phenixMeta, TNPGroupCardByUserMapOutput tnpGroupCardByUserMapOutput) {
                parseNetSuccResult(modelListener, phenixMeta, tnpGroupCardByUserMapOutput);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        });
    }

    /**
     * 邀请成员加入指定圈子
     * @param form
     */
    public void inviteGroupMember(TNPInviteGroupMemberInputForm form, ToonModelListener<TNPGroupMemberInviteOutput> modelListener) {
        // Invitation result comes back as the member-invite output form through the callback path.
        TNPForumService.inviteGroupMember(form, new ToonCallback<TNPGroupMemberInviteOutput>() {
            @Override
            public void onSuccess(PhenixMeta phenixMeta, TNPGroupMemberInviteOutput tnpGroupMemberInviteOutput) {
                parseNetSuccResult(modelListener, phenixMeta, tnpGroupMemberInviteOutput);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        });
    }

    /**
     * 退出圈子
     */
    @Override
    public void quitGroup(TNPGetGroupInputForm form, ToonModelListener<Object> modelListener) {
        // Callback quit; a separate quitJoinGroup below takes a different input form.
        TNPForumService.quitGroup(form, new ToonCallback<Object>() {

            @Override
            public void onSuccess(PhenixMeta phenixMeta, Object o) {
                parseNetSuccResult(modelListener, phenixMeta, o);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        });
    }

    /**
     * 删除圈子官方推荐
     **/
    public void removeGroupRecommendation(TNPDelGroupRecommendInputForm form, ToonModelListener<Object> modelListener) {
        // Callback version of removing an official recommendation.
        TNPForumService.removeGroupRecommendation(form, new ToonCallback<Object>() {
            @Override
            public void onSuccess(PhenixMeta phenixMeta, Object o) {
                parseNetSuccResult(modelListener, phenixMeta, o);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        });
    }

    /**
     * 删除圈子官方推荐
     **/
    public Observable<Object> removeGroupRecommendation(TNPDelGroupRecommendInputForm form){
        // Observable version of removeGroupRecommendation with the same form.
        return TNPForumService.removeGroupRecommendation(form).flatMap(new Func1<Pair<PhenixMeta, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<PhenixMeta, Object> tnpGetGroupMemberCountOutputPair) {
                return ForumModelUtil.toObservable(tnpGetGroupMemberCountOutputPair);
            }
        });
    }

    /**
     * 修改圈子推荐内容接口
     **/
    public void updateGroupRecommendation(TNPUpdateGroupRecommendInputForm form, ToonModelListener<Object> modelListener) {
        // Callback-only update of a recommendation; there is no Observable overload for it.
        TNPForumService.updateGroupRecommendation(form, new ToonCallback<Object>() {
            @Override
            public void onSuccess(PhenixMeta phenixMeta, Object o) {
                parseNetSuccResult(modelListener, phenixMeta, o);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        });
    }


    /**
     * 获取圈子分类接口
     *
     * @param mediaListener
     */
    public void obtainGroupClassifyCategory(final VPromise mediaListener) {
        // No request form is sent; the reply holds the whole category tree, which replaces the
        // local cache.
        TNPForumService.getGroupClassifyCategory(null, new ToonCallback<GroupClassisyBean>() {
            @Override
            public void onSuccess(PhenixMeta meta, final GroupClassisyBean data) {
                // Cache writes and the promise resolve happen on a ThreadPool thread, not on the
                // thread that delivered onSuccess, so whoever handles the promise must not assume
                // it is running on the thread that made this call.
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (data != null) {
                            List<TNPSpreadCategory> classifies = data.getList();
                            if (classifies == null) return;
                            // Clearing comes before the add, so categories missing from the new
                            // reply are dropped from the cache instead of lingering.
                            CategoryService.getCategoryService().clearCategorys();
                            CategoryService.getCategoryService().addOrUpdateCategoryClassify(classifies);
                            mediaListener.resolve(data);
                        } else
                            mediaListener.resolve(new GroupClassisyBean());
                    }
                });
            }

            @Override
            public void onFail(int err) {
                // Any failure code rejects the promise with a plain new Exception.
                mediaListener.reject(new Exception());
            }
        });
    }

    /**
     * 获取圈子全部分类
     */
    public List<TNPSubscribeCategory> obtainGroupBroadcastType() {
        // Reads cached categories of type "2" and returns null when the service gives null;
        // otherwise the result has one entry per cached category, in the same order.
        List<TNPSpreadCategory> classisys = CategoryService.getCategoryService().getCategorysByType("2");
        if (classisys != null) {
            List<TNPSubscribeCategory> res = new ArrayList<>();
            for (int i = 0; i < classisys.size(); i++) {
                TNPSpreadCategory category = classisys.get(i);

                TNPSubscribeCategory tempCategory = new TNPSubscribeCategory();
                tempCategory.setCategoryId(category.getCategoryId());
                tempCategory.setCategoryName(category.getName());

                List<TNPSubscribeCategoryChannel> channels = new ArrayList<>();
                // The empty channel list is attached before the loop, so a category with no
                // sub-categories still ends with an empty list, not null.
                tempCategory.setChannelList(channels);

                // Sub-categories are looked up by each category's id with the same type, so each
                // category's channels come only from its own sub-categories.
                List<TNPSpreadSubCategory> subCategories = CategoryService.getCategoryService().getCategorySubsByIdAndType(category.getCategoryId(), "2");
                if (subCategories != null) {
                    if (classisys.size() > 0) {
                        for (int j = 0; j < subCategories.size(); j++) {
                            TNPSpreadSubCategory subCategory = subCategories.get(j);

                            // Each sub-category becomes one channel, copying id, name, both
                            // timestamps, status and recommend status; with three sub-categories
                            // the channel list gets three entries.
                            TNPSubscribeCategoryChannel tempChannel = new TNPSubscribeCategoryChannel();
                            tempChannel.setChannelId(subCategory.getSubCategoryId());
                            tempChannel.setChannelName(subCategory.getSubName());
                            tempChannel.setCreateTime(subCategory.getCreateTime());
                            tempChannel.setUpdateTime(subCategory.getUpdateTime());
                            tempChannel.setStatus(subCategory.getStatus());
                            tempChannel.setRecommendStatus(subCategory.getRecommendStatus());

                            tempCategory.getChannelList().add(tempChannel);
                        }
                    }
                }

                // Timestamps and status of the parent category are copied last; nothing reads them
                // during the channel loop, so this order does not matter.
                tempCategory.setCreateTime(category.getCreateTime());
                tempCategory.setUpdateTime(category.getUpdateTime());
                tempCategory.setStatus(category.getStatus());
                res.add(tempCategory);
            }
            return res;
        } else
            return null;
    }

    /**
     * 获取内容对应分类
     */
    public List<TNPSubscribeCategory> obtainGroupClassifyList() {

        // Same shape as obtainGroupBroadcastType, but it reads the classify list by type instead
        // of the plain category list and also copies each category's icon URL.
        List<TNPSpreadCategory> classisys = CategoryService.getCategoryService().getCategoryClassifiesByType("2");
        if (classisys != null) {
            List<TNPSubscribeCategory> res = new ArrayList<>();
            for (int i = 0; i < classisys.size(); i++) {
                TNPSpreadCategory category = classisys.get(i);

                TNPSubscribeCategory tempCategory = new TNPSubscribeCategory();
                tempCategory.setCategoryId(category.getCategoryId());
                tempCategory.setCategoryName(category.getName());
                // This icon copy is the only field this method sets that obtainGroupBroadcastType
                // does not.
                tempCategory.setIconUrl(category.getIconUrl());

                List<TNPSubscribeCategoryChannel> channels = new ArrayList<>();
                tempCategory.setChannelList(channels);

                // Sub-categories are still fetched with getCategorySubsByIdAndType for type "2",
                // as in the method above.
                List<TNPSpreadSubCategory> subCategories = CategoryService.getCategoryService().getCategorySubsByIdAndType(category.getCategoryId(), "2");
                if (subCategories != null) {
                    if (classisys.size() > 0) {
                        for (int j = 0; j < subCategories.size(); j++) {
                            TNPSpreadSubCategory subCategory = subCategories.get(j);

                            TNPSubscribeCategoryChannel tempChannel = new TNPSubscribeCategoryChannel();
                            tempChannel.setChannelId(subCategory.getSubCategoryId());
                            tempChannel.setChannelName(subCategory.getSubName());
                            tempChannel.setCreateTime(subCategory.getCreateTime());
                            tempChannel.setUpdateTime(subCategory.getUpdateTime());
                            tempChannel.setStatus(subCategory.getStatus());
                            tempChannel.setRecommendStatus(subCategory.getRecommendStatus());

                            tempCategory.getChannelList().add(tempChannel);
                        }
                    }
                }

                tempCategory.setCreateTime(category.getCreateTime());
                tempCategory.setUpdateTime(category.getUpdateTime());
                tempCategory.setStatus(category.getStatus());
                res.add(tempCategory);
            }
            return res;
        } else
            return null;
    }

    /**
     * 退出圈子接口2
     *
     * @param form
     */
    public void quitJoinGroup(TNPQuitJoinGroupInput form, ToonModelListener<Object> modelListener) {
        // Callback quit that takes the quit-join input instead of the group form used by
        // quitGroup.
        TNPForumService.quitJoinGroup(form, new ToonCallback<Object>() {
            @Override
            public void onSuccess(PhenixMeta phenixMeta, Object o) {
                parseNetSuccResult(modelListener, phenixMeta, o);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        });
    }

    /**
     * Observable twin of quitJoinGroup with the same input.
     */
    public Observable<Object> quitJoinGroup(TNPQuitJoinGroupInput form) {
        return TNPForumService.quitJoinGroup(form).flatMap(new Func1<Pair<PhenixMeta, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<PhenixMeta, Object> objectPair) {
                return ForumModelUtil.toObservable(objectPair);
            }
        });
    }

    /**
     * 获取相关圈子接口
     **/
    public void getInterestGroup(TNPGetInterestGroupInput form, ToonModelListener<TNPGetInterestGroupOutput> modelListener) {
        // Related-group query; the listener gets the interest output bean on success.
        TNPForumService.getInterestGroup(form, new ToonCallback<TNPGetInterestGroupOutput>() {
            @Override
            public void onSuccess(PhenixMeta phenixMeta, TNPGetInterestGroupOutput tnpGetInterestGroupOutput) {
                parseNetSuccResult(modelListener, phenixMeta, tnpGetInterestGroupOutput);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        });
    }

    @Override
    public Observable<MyForumResult> getMyForum() {
        // Public entry for the joined-group list; the private getMyForumList does the request,
        // parsing and caching, and this only unwraps the pair.
        return getMyForumList().flatMap(new Func1<Pair<PhenixMeta, MyForumResult>, Observable<MyForumResult>>() {
            @Override
            public Observable<MyForumResult> call(Pair<PhenixMeta, MyForumResult> myForumResultPair) {
                return ForumModelUtil.toObservable(myForumResultPair);
            }
        });
    }


    /**
     * 获取用户加入的圈子列表
     */
    private Observable<Pair<PhenixMeta, MyForumResult>> getMyForumList() {

        // The preference key is per user; a login id of 42 gives the key forum_version42, so
        // switching accounts reads a different version.
        final String config_key = "forum_version" + LoginUtils.getInstance().getId();
        String version = SharedPreferencesUtil.getInstance().getString(config_key);
        // A missing or empty stored version becomes "0", which asks the server for the list from
        // the start.
        if (TextUtils.isEmpty(version)) version = "0";

        String url = String.format(url_getmyforum, version);

        // The GET goes to the address from getGroupDomin with the formatted path and no extra
        // parameters, and the raw body arrives as an Object.
        final Observable<Pair<PhenixMeta, Object>> jsonData = PhenixRxWrapper.addGetStringRequest(getGroupDomin(), url, null);
        return jsonData.map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, MyForumResult>>() {
            @Override
            public Pair<PhenixMeta, MyForumResult> call(Pair<PhenixMeta, Object> objectPair) {
                // The body's toString text is parsed by Gson into MyForumResult; the TypeToken
                // gives Gson the target type.
                MyForumResult info = new Gson().fromJson(objectPair.second.toString(), new TypeToken<MyForumResult>() {
                }.getType());
                if (info != null) {
                    // Before storing, every non-null bean has its cardFeedId set from its own
                    // userId, so the stored rows carry the user id in that field.
                    for (MyForumBean bean : info.getMyGroupList()) {
                        if (bean != null)
                            bean.setCardFeedId(bean.getUserId());
                    }
                    // The version is saved only when the database write reports success, so a
                    // failed write leaves the old version and the next call asks again from that
                    // point.
                    boolean result = MyForumDB.getInstance().addOrUpdateMyForum(info.getMyGroupList());
                    if (result) {
                        // The version is concatenated with an empty string to store it as text; a
                        // result version of 15 is saved as "15" and used in the next URL.
                        SharedPreferencesUtil.getInstance().setString(config_key, info.getVersion() + "");
                    }
                }


                // The original meta is kept and paired with the parsed result, which may be null,
                // for getMyForum to unwrap.
                return new Pair<>(objectPair.first, info);
            }
        });
    }

    @Override
    public Observable<Object> signInEveryDay(TNPGetForumLevelSignInputFrom form) {
        // Daily sign-in; the reply data is untyped and unwrapped by the same toObservable step.
        return TNPForumService.signInEveryDay(form)
                .flatMap(new Func1<Pair<PhenixMeta, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<PhenixMeta, Object> metaObjectPair) {
                        return ForumModelUtil.toObservable(metaObjectPair);
                    }
                });
    }

    @Override
    public Observable<TNPSignInStatusOutput> getSignInStatus(TNPGetForumLevelSignInputFrom form) {
        // Sign-in status query with the same input form as signInEveryDay, so the two calls can
        // share one form.
        return TNPForumService.getSignInStatus(form)
                .flatMap(new Func1<Pair<PhenixMeta, TNPSignInStatusOutput>, Observable<TNPSignInStatusOutput>>() {
                    @Override
                    public Observable<TNPSignInStatusOutput> call(Pair<PhenixMeta, TNPSignInStatusOutput> metaTNPSignInStatusOutputPair) {
                        return ForumModelUtil.toObservable(metaTNPSignInStatusOutputPair);
                    }
                });
    }

    /**
     * 添加圈子内容
     */
    public Observable<Object> addGroupContent(GroupContentInput form) {
        // Adds content to a group and unwraps the untyped reply.
        return TNPForumService.addGroupContent(form)
                .flatMap(new Func1<Pair<PhenixMeta, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<PhenixMeta, Object> metaObjectPair) {
                        return ForumModelUtil.toObservable(metaObjectPair);
                    }
                });
    }

    @Override
    public Observable<Object> exchangeGroupOwner(TNPExchangeGroupOwnerInput form) {
        // Owner transfer; whatever the reply carries is passed on as Object.
        return TNPForumService.exchangeGroupOwner(form)
                .flatMap(new Func1<Pair<PhenixMeta, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<PhenixMeta, Object> metaObjectPair) {
                return ForumModelUtil.toObservable(metaObjectPair);
            }
        });
    }

    @Override
    public Observable<Object> createGroupAnnouncement(TNPGroupAnnouncementInput form) {
        // Publishes a new announcement through the same pair-unwrapping step.
        return TNPForumService.createGroupAnnouncement(form)
                .flatMap(new Func1<Pair<PhenixMeta, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<PhenixMeta, Object> metaObjectPair) {
                        return ForumModelUtil.toObservable(metaObjectPair);
                    }
                });
    }

    private String getGroupDomin(){
        // Resolves the forum host through HttpDns.firstIp, and the first address it returns is
        // used as the request host; only getMyForumList uses this.
        return HttpDns.firstIp("forum.host.example");
    }
}
