/*
 * Exposes forum (group) screens, group operations and local forum queries as router paths, so
 * other modules can reach them through the router. Most screen-opening methods first replace an
 * empty feed id with the logged-in user's id. They then either build an Intent themselves or hand
 * off to OpenForumAssist, ForumContentModuleRouter or SpecialStartActivitiesUtil. Group operations
 * build a new GroupModel on every call and pass the input and listener straight through, some
 * returning RxJava Observables instead. Local queries read MyForumDB and ForumFeedDBMgr, while
 * getForumInfo chains a forum-list fetch with a feed lookup before it resolves a VPromise.
 */
package com.syvero.forum.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.forum.R;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.MyForumResult;
import com.syvero.forum.bean.TNPUpdateGroupInputForm;
import com.syvero.forum.bean.group.TNPAcceptJoinGroupInputForm;
import com.syvero.forum.bean.group.TNPApplyJoinGroupInputForm;
import com.syvero.forum.bean.group.TNPCreateGroupChatInput;
import com.syvero.forum.bean.group.TNPCreateGroupOutputForm;
import com.syvero.forum.bean.group.TNPCreateGroupRecommendInputForm;
import com.syvero.forum.bean.group.TNPGetGroupByUserInput;
import com.syvero.forum.bean.group.TNPGetGroupInputForm;
import com.syvero.forum.bean.group.TNPGetGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPGetListGroupInputForm;
import com.syvero.forum.bean.group.TNPGetSearchGroupInputForm;
import com.syvero.forum.bean.group.TNPGroupAcceptJoinOutputForm;
import com.syvero.forum.bean.group.TNPGroupCardByUserMapOutput;
import com.syvero.forum.bean.group.TNPGroupCardListOutput;
import com.syvero.forum.bean.group.TNPGroupListOutput;
import com.syvero.forum.bean.group.TNPGroupMemberInviteOutput;
import com.syvero.forum.bean.group.TNPGroupOutput;
import com.syvero.forum.bean.group.TNPGroupTimeStampOutputForm;
import com.syvero.forum.bean.group.TNPInviteGroupMemberInput;
import com.syvero.forum.bean.group.TNPInviteGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPQuitJoinGroupInput;
import com.syvero.forum.bean.group.TNPRemoveGroupInput;
import com.syvero.forum.bean.group.TNPSubscribeCategory;
import com.syvero.forum.bean.group.TNPUpdateGroupRecommendInputForm;
import com.syvero.forum.model.ForumFeedDBMgr;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.model.MyForumDB;
import com.syvero.forum.mutual.ForumOperation;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.presenter.ForumIncrement;
import com.syvero.forum.router.ForumContentModuleRouter;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.service.TNPForumService;
import com.syvero.forum.view.ContactForumActivity;
import com.syvero.forum.view.ForumMainChangeActivity;
import com.syvero.forum.view.ForumRelationActivity;
import com.syvero.forum.view.SelectForumActivity;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;
import com.welreren.content.business.db.DBManager;
import com.welreren.content.business.db.entity.forum.MyForum;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.dependencies.bean.TNPGetGroupMemberCountInput;
import com.welreren.content.business.dependencies.bean.TNPGetGroupMemberCountOutput;
import com.welreren.content.business.dependencies.util.SpecialStartActivitiesUtil;
import com.welreren.content.business.listener.ModelListener;
import com.welreren.content.business.listener.ToonModelListener;
import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.router.share.bean.ShareContentBean;
import com.welreren.content.business.util.CommonConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Has no fields, so the routes share no state inside this class. What they share lives in the
 * singletons LoginUtils, DBManager, MyForumDB and ForumFeedDBMgr.
 */
@RouterModule(
        host = "forumProvider",
        scheme = "toon"
)
public class ForumProvider implements IRouter {

    @RouterPath("/toForumMainActivity_1")
    public void toForumMainActivity_1(Activity activity, String forumId, String group_source, int requestCode) {
        // forumId and group_source go in as Bundle extras under exactly those keys, and the result
        // comes back to the caller's activity through requestCode.
        Bundle bundle = new Bundle();
        bundle.putString("forumId", forumId);
        bundle.putString("group_source", group_source);
        Intent toRssV3Intent = new Intent(activity, ForumMainChangeActivity.class);
        toRssV3Intent.putExtras(bundle);
        activity.startActivityForResult(toRssV3Intent, requestCode);
    }

    @RouterPath("/openRichDetailActivity")
    public void openRichDetailActivity(Activity activity, String forumId, String id, int group_source, int requestCode) {
        // forumId and id go in as the first two detail arguments and the third is an empty string,
        // unlike the overload further down, which fills that slot with a feed id.
        ForumContentModuleRouter router = new ForumContentModuleRouter();
        router.openForumContentDetailActivity(activity, forumId, id, "", group_source, requestCode);
    }

    @RouterPath("/toForumRelationActivity")
    public void toForumRelationActivity(Activity context, int pageIndex) {
        // initDB runs before the screen starts, so the database for the logged-in user is set up
        // first.
        initDB(context);
        Intent intent = new Intent(context, ForumRelationActivity.class);
        intent.putExtra("pageIndex", pageIndex);
        context.startActivity(intent);
    }

    public void initDB(Activity context) {
        String mtoonId = LoginUtils.getInstance().getId();
        // When no user is logged in the id is empty and DBManager is not initialized here at all.
        if (!TextUtils.isEmpty(mtoonId)) {
            DBManager.getInstance().initDB(context, mtoonId);
        }
    }

    @RouterPath("/openCreateForumActivity")
    public void openCreateForumActivity(Activity activity, String feedId, String fromPath, String sourcePath, int requestCode) {
        // An empty feedId falls back to the logged-in user's id; the same fallback recurs in most
        // of the openers below.
        if (TextUtils.isEmpty(feedId)) {
            feedId = LoginUtils.getInstance().getId();
        }
        OpenForumAssist assist = new OpenForumAssist();
        assist.openCreateForumActivity(activity, feedId, fromPath, sourcePath, requestCode);
    }

    /**
     * 打开圈子分类界面
     *
     * @param activity
     * @param groupMemberList 群成员列表
     * @param name            群名
     * @param feedId          toon的feedId
     * @param requestCode     跳转码
     */
    @RouterPath("/openForumCategoryActivity")
    public void openForumCategoryActivity(Activity activity, List<TNPInviteGroupMemberInput> groupMemberList,
    										  String name, String feedId, int requestCode) {
    	if (TextUtils.isEmpty(feedId)) {
            feedId = LoginUtils.getInstance().getId();
        }
        OpenForumAssist assist = new OpenForumAssist();
        assist.openForumCategoryActivity(activity, groupMemberList, name, feedId, requestCode);
    }

    @RouterPath("/openCreateForumActivityFromH5")
    public String openCreateForumActivityFromH5(Activity activity,String accessToken, String feedId, String openPlatformId,
                                                String accessSecret, String type, String name,
                                                String memberList, String extend, String appId, String riskHintResource,
                                                String riskHintFlag, String bgimg, String classify, int requestCode) {

        // Unlike the other openers, an empty feedId falls back to accessToken rather than the
        // logged-in user's id.
        if (TextUtils.isEmpty(feedId)) {
            feedId = accessToken;
        }
        OpenForumAssist assist = new OpenForumAssist();
        // The String produced by OpenForumAssist is returned directly to the caller.
        return assist.openCreateForumActivityFromH5(activity, accessToken, feedId,
                openPlatformId, accessSecret, type, name,
                memberList, extend, requestCode);
    }

    /**
     * 选择群成员
     *
     * @param activity
     * @param feedId
     * @param isShowChoice
     * @param selectedMemberList
     * @param sourceId
     * @param sourcePath
     * @param requestCode
     */
    @RouterPath("/openGroupMembersActivity")
    public void openGroupMembersActivity(Activity activity, String feedId, String isShowChoice,
                                         String selectedMemberList, String sourceId,
                                         String sourcePath, int requestCode) {
        if (TextUtils.isEmpty(feedId)) {
            feedId = LoginUtils.getInstance().getId();
        }
        OpenForumAssist assist = new OpenForumAssist();
        assist.openGroupMembersActivity(activity, feedId, isShowChoice,
                selectedMemberList, sourceId, sourcePath, requestCode);
    }

    @RouterPath("/openMyCreatedForumActivity")
    public void openMyCreatedForumActivity(Context activity, String fromPath, String feedId) {
        if (TextUtils.isEmpty(feedId)) {
            feedId = LoginUtils.getInstance().getId();
        }
        OpenForumAssist assist = new OpenForumAssist();
        // The Context is cast to Activity, so callers must pass an Activity or the cast throws
        // ClassCastException.
        assist.openMyCreatedForumActivity((Activity) activity, fromPath, feedId);
    }

    @RouterPath("/openForumInfoActivity")
    public void openForumInfoActivity(Activity activity, String feedId, String fromPath,
                                      String sourcePath, int requestCode) {
        if (TextUtils.isEmpty(feedId)) {
            feedId = LoginUtils.getInstance().getId();
        }
        OpenForumAssist assist = new OpenForumAssist();
        assist.openForumInfoActivity(activity, feedId, fromPath, sourcePath, requestCode);
    }

    @RouterPath("/openGroupSettingForH5")
    public String openGroupSettingForH5(Activity activity, String accessToken, String openPlatformId, String openId,
                                        int requestCode) {
        // An empty openPlatformId falls back to accessToken, the same rule as the H5 create route.
        if (TextUtils.isEmpty(openPlatformId)) {
            openPlatformId = accessToken;
        }
        OpenForumAssist assist = new OpenForumAssist();
        return assist.openGroupSettingForH5(activity, accessToken, openPlatformId, openId, requestCode);
    }


    /**
     * 获取圈子列表
     * @param inputForm
     * @return
     */
    @RouterPath("/getListGroup")
    public Observable<TNPGroupOutput> getListGroup(TNPGetListGroupInputForm inputForm){
        // The Observable from GroupModel is returned as is; this method applies no scheduler, so
        // the subscriber decides the threads.
        return new GroupModel().getListGroup(inputForm);
    }

    /**
     * 获取圈子中的所有成员的名片
     * @param inputForm
     * @param toonModelListener
     */
    @RouterPath("/getListGroupCard")
    public void getListGroupCard(TNPGetGroupMemberInputForm inputForm,ToonModelListener<TNPGroupCardListOutput> toonModelListener,VPromise promise){
        // With no listener given, a listener is built that resolves the promise with the card list
        // on success and rejects it on failure, so one route serves both listener and promise
        // callers. When a listener is given, the promise is not used.
        if(toonModelListener == null ){
            toonModelListener = new ToonModelListener<TNPGroupCardListOutput>() {
                @Override
                public void onSuccess(PhenixMeta phenixMeta, TNPGroupCardListOutput tnpGroupCardListOutput) {
                    promise.resolve(tnpGroupCardListOutput);
                }
                @Override
                public void onFail(int errorCode) {
                    promise.reject(new Exception(""));
                }
            };
        }
        new GroupModel().getListGroupCard(inputForm,toonModelListener);
    }

    @RouterPath("/getListGroupCardRX")
    public Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm inputForm){
        // Observable form of the card list request, registered under its own path apart from the
        // listener form above.
        return new GroupModel().getListGroupCard(inputForm);
    }

    /**
     * 圈子接受加入圈子申请
     * @param inputForm
     * @param toonModelListener
     */
    @RouterPath("/acceptJoinGroupRequest")
    public void acceptJoinGroupRequest(TNPAcceptJoinGroupInputForm inputForm,ToonModelListener<Object> toonModelListener){
        new GroupModel().acceptJoinGroupRequest(inputForm,toonModelListener);
    }

    /**
     * 加到我的圈子
     * @param inputForm
     * @param toonModelListener
     */
    @RouterPath("/addGroupRecommendation")
    public void addGroupRecommendation(TNPCreateGroupRecommendInputForm inputForm,ToonModelListener<Object> toonModelListener){
        new GroupModel().addGroupRecommendation(inputForm,toonModelListener);
    }

    /**
     * 申请加入圈子
     * @param inputForm
     * @param toonModelListener
     */
    @RouterPath("/applyJoinGroup")
    public void applyJoinGroup(TNPApplyJoinGroupInputForm inputForm,ToonModelListener<TNPGroupAcceptJoinOutputForm> toonModelListener){
        new GroupModel().applyJoinGroup(inputForm,toonModelListener);
    }

    /**
     * 通过用户的groupCardId ，查询圈子的名片
     * @param input
     * @param modelListener
     */
    @RouterPath("/getGroupCardByUser")
    public void getGroupCardByUser(TNPGetGroupByUserInput input, ToonModelListener<TNPGroupCardByUserMapOutput> modelListener){
        new GroupModel().getGroupCardByUser(input,modelListener);
    }

    /**
     * 向圈子中添加成员
     * @param inputForm
     * @param modelListener
     */
    @RouterPath("/inviteGroupMember")
    public void inviteGroupMember(TNPInviteGroupMemberInputForm inputForm, ToonModelListener<TNPGroupMemberInviteOutput> modelListener){
        new GroupModel().inviteGroupMember(inputForm,modelListener);
    }

    /**
     * 退出圈子
     * @param inputForm
     * @param modelListener
     */
    @RouterPath("/quitGroup")
    public void quitGroup(TNPGetGroupInputForm inputForm, ToonModelListener<Object> modelListener){
        new GroupModel().quitGroup(inputForm,modelListener);
    }

    /**
     * 从圈子中移除某成员
     * @param inputForm
     * @param toonModelListener
     */
    @RouterPath("/removeGroupMember")
    public void removeGroupMember(TNPGetGroupInputForm inputForm,ToonModelListener<TNPGroupTimeStampOutputForm> toonModelListener){
        new GroupModel().removeGroupMember(inputForm,toonModelListener);
    }

    /**
     * 修改圈子信息
     * @param inputForm
     * @return
     */
    @RouterPath("/updateGroup")
    public Observable<TNPCreateGroupOutputForm> updateGroup(TNPUpdateGroupInputForm inputForm){
        // Returns an Observable rather than taking a listener, so nothing is sent until the caller
        // subscribes.
        return new GroupModel().updateGroup(inputForm);
    }


    /**
     * 修改推荐卡片
     * @param inputForm
     * @param modelListener
     */
    @RouterPath("/updateGroupRecommendation")
    public void updateGroupRecommendation(TNPUpdateGroupRecommendInputForm inputForm,ToonModelListener<Object> modelListener){
        new GroupModel().updateGroupRecommendation(inputForm,modelListener);
    }

    /**
     * 获取圈子的成员数量
     * @param input
     * @param modelListener
     */
    @RouterPath("/getGroupMemberCount")
    public void getGroupMemberCount(TNPGetGroupMemberCountInput input, ToonModelListener<TNPGetGroupMemberCountOutput> modelListener){
        new GroupModel().getGroupMemberCount(input,modelListener);
    }

    @RouterPath("/getGroupMemberCountRX")
    public Observable<TNPGetGroupMemberCountOutput> getGroupMemberCount(TNPGetGroupMemberCountInput input){
        // Observable form of the member-count request, under a separate path from the listener
        // form above.
        return new GroupModel().getGroupMemberCount(input);
    }
    /**
     * 获取圈子分类服务
     * @param promise
     */
    @RouterPath("/obtainGroupClassifyCategory")
    public void obtainGroupClassifyCategory(VPromise promise){
        // The promise is handed to GroupModel, which is left to settle it.
        new GroupModel().obtainGroupClassifyCategory(promise);
    }

    /**
     * 获取广播圈子分类服务
     * @return
     */
    @RouterPath("/obtainGroupBroadcastType")
    public List<TNPSubscribeCategory> obtainGroupBroadcastType(){
        // The list is returned directly rather than through a callback.
        return new GroupModel().obtainGroupBroadcastType();
    }

    /**
     * 获取圈子分类服务
     * @return
     */
    @RouterPath("/obtainGroupClassifyList")
    public List<TNPSubscribeCategory> obtainGroupClassifyList(){
        return new GroupModel().obtainGroupClassifyList();
    }

    /**
     * 搜索圈子
     * @param inputForm
     * @param modelListener
     */
    @RouterPath("/searchGroup")
    public void searchGroup(TNPGetSearchGroupInputForm inputForm,
                            ToonModelListener<TNPGroupListOutput> modelListener){
        // Searches by whatever criteria the input form carries; getGroupIdByGroupNo below reuses
        // this search with a single group number.
        GroupModel model=  new GroupModel();
        model.searchGroup(inputForm,modelListener);
    }

    /**
     * 根据圈子的简号获取圈子的id
     * @param groupNo
     * @param modelListener
     */
    @RouterPath("/getGroupIdByGroupNo")
    public void getGroupIdByGroupNo(String groupNo,ToonModelListener<String> modelListener){
        // Returns without calling anything when groupNo is empty or no listener is given, so in
        // those cases no answer ever arrives.
        if(TextUtils.isEmpty(groupNo) || modelListener == null){
            return;
        }
        TNPGetSearchGroupInputForm inputForm=new TNPGetSearchGroupInputForm();
        // The search input takes a list of numbers, so the one group number is wrapped in a
        // one-element list.
        List<String> strings=new ArrayList<>();
        strings.add(groupNo);
        inputForm.setGroupNoList(strings);
        GroupModel model=  new GroupModel();
        model.searchGroup(inputForm,new ToonModelListener<TNPGroupListOutput>() {
            @Override
            public void onSuccess(PhenixMeta phenixMeta, TNPGroupListOutput tnpGroupListOutput) {
                // Maps the search result to the first group's feed id. A null result, a null or
                // empty list, or a null first entry still calls onSuccess, with null, rather than
                // onFail. For example a list [g1, g2] yields g1's feed id and g2 is ignored.
                if(tnpGroupListOutput == null || tnpGroupListOutput.getList()== null || tnpGroupListOutput.getList().isEmpty() || tnpGroupListOutput.getList().get(0) == null){
                    modelListener.onSuccess(phenixMeta,null);
                }else {
                    modelListener.onSuccess(phenixMeta,tnpGroupListOutput.getList().get(0).getFeedId());
                }
            }

            @Override
            public void onFail(int errorCode) {
                // Failures pass the error code through unchanged.
                modelListener.onFail(errorCode);
            }
        });


    }

    /**
     * 创建圈子的聊天界面
     * @param input
     * @param modelListener
     */
    @RouterPath("/createGroupChat")
    public void createGroupChat(TNPCreateGroupChatInput input,ToonModelListener<Object> modelListener){
        new GroupModel().createGroupChat(input,modelListener);
    }

    /**
     * 移除圈子
     * @param input
     * @return
     */
    @RouterPath("/removeGroup")
    public Observable<Object> removeGroup(TNPRemoveGroupInput input){
        return new GroupModel().removeGroup(input);
    }

    /**
     * 退出圈子
     * @param input
     * @param modelListener
     */
    @RouterPath("/quitJoinGroup")
    public void quitJoinGroup(TNPQuitJoinGroupInput input,ToonModelListener<Object> modelListener){
        new GroupModel().quitJoinGroup(input,modelListener);
    }

    @RouterPath("/quitJoinGroupRX")
    public Observable<Object> quitJoinGroup(TNPQuitJoinGroupInput input){
        // Observable form of the quit request, registered under its own path.
        return new GroupModel().quitJoinGroup(input);
    }

    @RouterPath("/updateGroupTypeByFeedId")
    public void updateGroupTypeByFeedId(String feedId, String type) {
        ForumFeedDBMgr.getInstance().updateTypeByFeedId(feedId, type);
    }

    @RouterPath("/removeGroupErrorData")
    public void removeGroupErrorData(VPromise promise) {
        // An exception from the cleanup is caught and turned into a rejection; on success the
        // promise resolves with a plain Object that carries no data. A null promise is allowed and
        // simply skips both notifications.
        try {
            ForumFeedDBMgr.getInstance().removeGroupErrorData();
            if (promise != null){
                promise.resolve(new Object());
            }
        } catch (Exception e) {
            if (promise != null){
                promise.reject(e);
            }
        }
    }

    /**
     *
     * @param activity
     * @param toonFeedId
     * @param aspectsId
     * @param pageTitle
     * @param requestCode
     */
    @RouterPath("/openForumFromWorkBench")
    public void openForumFromWorkBench(Activity activity, String toonFeedId,
                                       int aspectsId, String pageTitle, int requestCode) {
        if (TextUtils.isEmpty(toonFeedId)){
            toonFeedId = LoginUtils.getInstance().getId();
        }
        OpenForumAssist assist = new OpenForumAssist();
        // The flag between pageTitle and requestCode is fixed to false, so callers of this route
        // cannot change it.
        assist.openForumFromWorkBench(activity, toonFeedId, aspectsId,
                pageTitle, false, requestCode);
    }

    /**
     * @param activity
     * @param forumId   : 联系人feedId
     * @param source    : 1-联系人卡片跳转， 2-我加入的，3-我创建的
     * @param enterType :入口参数：1-从首页[我创建的/我加入的]入口进入   from_where=1
     *                  2-首页--名片--点击[我创建的]  from_where=0
     *                  3-首页--名片--点击[我加入的]  from_where=0
     *                  4-工作台-点击[联系人名下的我创建的]  from_where=0
     *                  5-工作台-点击[联系人名下我加入的]  from_where=0
     *                  6-聊天-点击[向新朋友推荐]  be_recommend_conv_id
     *                  7-聊天-点击[查看他创建的圈子]  link_conv_id
     *                  8-聊天-点击[查看他加入的圈子]  link_conv_id
     *                  9 -聊天 点击 [查看他创建的频道]  channle_conv_id
     *                  10-聊天 点击 [查看他订阅的频道]  channle_conv_id
     * @param title     : 从首页[我创建的/我加入的]Activity入口进入，需要传该参数，否则传空。即from_where 为1的时候，用于区分不同的页面展示（显示"他的创建/他的推荐" or "我的创建/我的推荐"）
     * @param requestCode
     */
    @RouterPath("/openContactForumActivity")
    public void openContactForumActivity(Activity activity, String forumId, int source,
                                         int enterType, String title,int requestCode) {
        if (TextUtils.isEmpty(forumId)){
            forumId = LoginUtils.getInstance().getId();
        }
        // ContactForumActivity receives the keys feedId, source, ENTER_TYPE and title; source and
        // enterType take the coded values listed above.
        Bundle bundle = new Bundle();
        bundle.putString("feedId", forumId);
        bundle.putInt("source", source);
        bundle.putInt(CommonConfig.ENTER_TYPE, enterType);
        bundle.putString("title", title);
        // Started through SpecialStartActivitiesUtil with requestCode, so the result returns to
        // activity.
        SpecialStartActivitiesUtil.getInstance().startActivityForResult(activity,
                bundle, ContactForumActivity.class,requestCode);
    }

    @RouterPath("/openContactForumActivity1")
    public void openContactForumActivity1(Activity activity, String forumId) {
        if (TextUtils.isEmpty(forumId)){
            forumId = LoginUtils.getInstance().getId();
        }
        // Only the feed id is put in the Bundle, so source, enter type and title are absent, and
        // no result is requested.
        Bundle bundle = new Bundle();
        bundle.putString("feedId", forumId);
        SpecialStartActivitiesUtil.getInstance().startActivity(activity,
                bundle, ContactForumActivity.class);
    }

    @RouterPath("/forumIncrement")
    public void forumIncrement(VPromise promise) {
        // A new ForumIncrement runs an incremental refresh and settles the promise;
        // fullUpdateForumFeeds below asks for the full refresh instead.
        ForumIncrement forumIncrement = new ForumIncrement();
        forumIncrement.incrementUpdateForumFeeds(promise);
    }

    @RouterPath("/fullUpdateForumFeeds")
    public void fullUpdateForumFeeds(VPromise promise) {
        ForumIncrement forumIncrement = new ForumIncrement();
        forumIncrement.fullUpdateForumFeeds(promise);
    }

    @RouterPath("/openGroupChat")
    public void openGroupChatChoice(Activity activity, String feedId,
    										   String subscribeType, String memberCount, int requestCode) {
    	// Registered as /openGroupChat even though the method is named openGroupChatChoice;
    	// callers address it by the path.
    	if (TextUtils.isEmpty(feedId)) {
            feedId = LoginUtils.getInstance().getId();
        }
       
        OpenForumAssist assist = new OpenForumAssist();
        assist.openGroupChatChoiceActivity(activity, feedId, subscribeType, memberCount, requestCode);
    }

    @RouterPath("/JumpToSelectForumActivity")
    public void JumpToSelectForumActivity(Activity activity, ShareContentBean shardbean) {
        // A null bean opens nothing. Otherwise the bean travels as the shardbean extra, which
        // putExtra only accepts for Parcelable or Serializable types.
        if (shardbean != null) {
            Intent intent = new Intent(activity, SelectForumActivity.class);
            intent.putExtra("shardbean", shardbean);
            activity.startActivity(intent);
            // Called right after startActivity so the slide-up animation applies to this
            // transition.
            activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        }
    }

    @RouterPath("/getForumListNative")
    public List<MyForum> getMyFeedIdsByForum(String consumerFeedId) {
        if (TextUtils.isEmpty(consumerFeedId)) {
            consumerFeedId = LoginUtils.getInstance().getId();
        }
        // Lookup order is the given id, then the logged-in id. Only when both are empty does it
        // return the whole stored forum list. For example, null with user u1 logged in returns
        // u1's forums, while null with no one logged in returns every stored forum.
        if (!TextUtils.isEmpty(consumerFeedId)) {
            return MyForumDB.getInstance().getMyFeedIdsByForum(consumerFeedId);
        }
        return MyForumDB.getInstance().getForumList();
    }

    @RouterPath("/getForumListNativeToMyForumBean")
    public List<MyForumBean> getMyFeedIdsByForumToMyForumBean(String consumerFeedId) {
        // Same lookup order as getMyFeedIdsByForum, but returns MyForumBean objects instead of
        // database entities.
        if (TextUtils.isEmpty(consumerFeedId)) {
            consumerFeedId = LoginUtils.getInstance().getId();
        }
        if (!TextUtils.isEmpty(consumerFeedId)) {
            return MyForumDB.getInstance().getMyFeedIdsByForumToMyForumBean(consumerFeedId);
        }
        return MyForumDB.getInstance().getForumListToMyForumBean();
    }

    @RouterPath("/findForumFeedIds")
    public List<String> findForumFeedIds() {
        return MyForumDB.getInstance().findForumFeedIds();
    }

    @RouterPath("/getForumInfo")
    public void getForumInfo(String consumerFeedId, VPromise promise) {
        // Two steps: fetch the consumer's forum list through ForumOperation, then hand a non-empty
        // list to getForumFeed, which settles the promise.
        if (TextUtils.isEmpty(consumerFeedId)) {
            consumerFeedId = LoginUtils.getInstance().getId();
        }
        ForumOperation.getInstance().getMyForumList(consumerFeedId, new ModelListener<List<MyForumBean>>() {
            @Override
            public void onSuccess(List<MyForumBean> forumBeanList) {
                if (forumBeanList != null && forumBeanList.size() > 0) {
                    getForumFeed(forumBeanList, promise);
                } else {
                    // An empty or null list resolves with a new empty MyForumBean rather than a
                    // list, so callers must check the type of the value.
                    promise.resolve(new MyForumBean());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // A failed fetch resolves with a plain Object rather than rejecting, so these
                // paths never reject the promise.
                promise.resolve(new Object());
            }
        });
    }

    /**
     * Collects the non-empty group feed ids and asks the feed module for a map from feed id to
     * TNPFeed on an io thread. The result is merged back into the same bean objects on the main
     * thread and the promise resolves with that list.
     */
    private void getForumFeed(List<MyForumBean> forumBeanList, final VPromise promise) {
        List<String> feedIds = new ArrayList<>();
        if (forumBeanList != null && forumBeanList.size() > 0) {
            int size = forumBeanList.size();
            for (int i = 0; i < size; i++) {
                MyForumBean tForumBean = forumBeanList.get(i);
                String groupFeedId = tForumBean.getGroupFeedId();
                if (!TextUtils.isEmpty(groupFeedId)) {
                    feedIds.add(groupFeedId);
                }
            }
        } else {
            // Reached only by a direct caller with a null or empty list, because getForumInfo
            // passes only non-empty lists.
            promise.resolve(new Object());
            return;
        }
        ForumFeedModuleRouter forumFeedRouter = new ForumFeedModuleRouter();
        Observable<HashMap<String, TNPFeed>> observable = forumFeedRouter.obtainFeedMap(feedIds);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HashMap<String, TNPFeed>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup resolves with a plain Object, not the bean list.
                        promise.resolve(new Object());
                    }

                    @Override
                    public void onNext(HashMap<String, TNPFeed> stringTNPFeedHashMap) {
                        // An empty map leaves every bean untouched but still resolves the list; a
                        // bean whose id is missing from the map keeps its previous feed and
                        // pinyin.
                        if (stringTNPFeedHashMap != null && stringTNPFeedHashMap.size() > 0) {
                            for (MyForumBean forumBean : forumBeanList) {
                                if (forumBean != null && !TextUtils.isEmpty(forumBean.getGroupFeedId())) {
                                    TNPFeed tnpFeed = stringTNPFeedHashMap.get(forumBean.getGroupFeedId());
                                    if (tnpFeed != null) {
                                        forumBean.setTNPFeed(tnpFeed);
                                        // Pinyin is only overwritten when the feed has one, so an
                                        // empty title pinyin never clears an existing value.
                                        if (!TextUtils.isEmpty(tnpFeed.getTitlePinYin())) {
                                            forumBean.setPinyin(tnpFeed.getTitlePinYin());
                                            forumBean.setGroupNamePinyin(tnpFeed.getTitlePinYin());
                                        }
                                    }
                                }
                            }
                        }
                        if (promise != null) {
                            promise.resolve(forumBeanList);
                        }
                    }
                });
    }

    /**
     * Sends every bean's group feed id in one count request and writes each returned count into
     * the matching bean. On error the list resolves unchanged.
     */
    private void getForumMemberCount(final List<MyForumBean> forumBeanList, final VPromise promise) {
        TNPGetGroupMemberCountInput input = new TNPGetGroupMemberCountInput();
        List<String> feedIds = new ArrayList<>();
        for (MyForumBean myForumBean : forumBeanList) {
            feedIds.add(myForumBean.getGroupFeedId());
        }
        input.setList(feedIds);

        OpenForumAssist assist = new OpenForumAssist();
        Observable<TNPGetGroupMemberCountOutput> observable = assist.getGroupMemberCount(input);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetGroupMemberCountOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (promise != null) {
                            promise.resolve(forumBeanList);
                        }
                    }

                    @Override
                    public void onNext(TNPGetGroupMemberCountOutput tnpGetGroupMemberCountOutput) {
                        if (tnpGetGroupMemberCountOutput != null && tnpGetGroupMemberCountOutput.getUserListCounts() != null
                                && tnpGetGroupMemberCountOutput.getUserListCounts().size() > 0) {
                            Map<String, Integer> userListCounts = tnpGetGroupMemberCountOutput.getUserListCounts();
                            if (userListCounts != null) {
                                for (MyForumBean forumBean : forumBeanList) {
                                    if (forumBean != null) {
                                        // A bean whose id is absent from the counts gets 1. For
                                        // example, counts {a: 5} with beans a and b give a = 5 and
                                        // b = 1.
                                        forumBean.setGroupMemberCount(userListCounts.containsKey(forumBean.getGroupFeedId())
                                                ? userListCounts.get(forumBean.getGroupFeedId()) : 1);
                                    }
                                }
                            }
                        }
                        if (promise != null) {
                            promise.resolve(forumBeanList);
                        }
                    }
                });
    }

    @RouterPath("/IncrementUpDataMyForum")
    public void IncrementUpDataMyForum(List<MyForumBean> forumBeanList) {
        // Adds these beans to MyForumDB or updates ones already stored.
        MyForumDB.getInstance().addOrUpdateMyForum(forumBeanList);
    }

    @RouterPath("/openRichDetailActivity")
    public void openRichDetailActivity(Activity activity, String id, String cardId, String feedId, int group_source, int requestCode) {
        // Unlike the earlier overload, this one fills an empty feedId with the logged-in id and
        // forwards id, cardId and feedId in that order.
        if (TextUtils.isEmpty(feedId)) {
            feedId = LoginUtils.getInstance().getId();
        }
        ForumContentModuleRouter router = new ForumContentModuleRouter();
        router.openForumContentDetailActivity(activity, id, cardId, feedId, group_source, requestCode);
    }

    @RouterPath("/openRichDetailActivity_2")
    public void openRichDetailActivity_2(Activity activity, String cardId, int requestCode) {
        ForumContentModuleRouter router = new ForumContentModuleRouter();
        // Opens the decode form of the detail screen from a card id alone, with a fixed final
        // argument of 1.
        router.openDecodeForumContentDetailActivity(activity, cardId, requestCode, 1);
    }

    @RouterPath("/getPermissionType")
    public Integer getPermissionType(String forumId, String forumTypeEnum) {
        // An empty forumId falls back to the logged-in id before the stored permission type is
        // read.
        if (TextUtils.isEmpty(forumId)) {
            forumId = LoginUtils.getInstance().getId();
        }
        return MyForumDB.getInstance().getPermissionType(forumId, forumTypeEnum);
    }

    @RouterPath("/getGroupMaxAspect")
    public MyForumBean getGroupMaxAspect(String id) {
        MyForumBean bean = ForumFeedDBMgr.getInstance().getGroupMaxAspect(id);
        // When the stored bean's status is 0 its permission type is forced to 4 before return.
        // Other statuses keep the stored value, and a missing bean returns null.
        if (bean != null && bean.getStatus() == 0) {
            bean.setPermissionType(Integer.valueOf("4"));
        }
        return bean;
    }

    @RouterPath("/updateForumByFeedId")
    public void  updateForumByFeedId(List<String> feedids){
        // A null or empty list becomes a single entry, the logged-in user's id, so at least one
        // feed is always refreshed.
        if(feedids == null){
            feedids = new ArrayList<>();
        }
        if(feedids.size() == 0){
            feedids.add(LoginUtils.getInstance().getId());
        }
        for (String feedid:feedids){
            // Each id starts its own request. Subscription and observation both run on io threads,
            // so the database write below stays off the main thread and the requests finish in no
            // fixed order.
            TNPForumService.getForumBeanByFeedId(feedid).
                    observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).
                    subscribe(new Action1<Pair<PhenixMeta, Object>>() {
                        @Override
                        public void call(Pair<PhenixMeta, Object> metaObjectPair) {
                            // The second element of the pair is cast to MyForumResult, so the
                            // service must deliver that type here; a null result or an empty group
                            // list skips the write.
                            MyForumResult model = (MyForumResult) metaObjectPair.second;
                            if (model == null) {
                                return;
                            }
                            List<MyForumBean> groupBeans = model.getMyGroupList();
                            if (groupBeans == null || groupBeans.size() == 0) {
                                return;
                            }
                            MyForumDB.getInstance().addOrUpdateMyForum(groupBeans);

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failed request leaves the database untouched.
                        }
                    });
        }
    }

}
