/*
 * Drives a group's information screen. It loads the group's settings from the network and falls
 * back to a local cache, then loads the first members, the pending-application count and the link
 * list, and turns user actions into navigation, analytics events and update, quit, remove and
 * collection requests. setForumInfoData must run first, because it creates the model, the bean
 * holding the card and group ids, the subscription container and the permission type that the
 * other methods read. Network results are observed on the main thread through RxJava chains
 * gathered in one CompositeSubscription, and callbacks that check mView for null drop results
 * arriving after onDestroyPresenter. Child screens report back through onActivityResult by request
 * code, and two refresh flags decide which RxBus broadcasts onBackPressed sends before it finishes
 * the activity.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.forum.R;
import com.syvero.forum.bean.CheckIfMemberInput;
import com.syvero.forum.bean.CollectionBean;
import com.syvero.forum.bean.CreateForumStatus;
import com.syvero.forum.bean.ForumInfoBean;
import com.syvero.forum.bean.GroupLinkBean;
import com.syvero.forum.bean.GroupLinkDelInput;
import com.syvero.forum.bean.GroupLinkListInput;
import com.syvero.forum.bean.GroupLinkListOutput;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.forum.bean.TNPUpdateGroupInputForm;
import com.syvero.forum.bean.group.TNPCreateGroupOutputForm;
import com.syvero.forum.bean.group.TNPGetGroupInput;
import com.syvero.forum.bean.group.TNPGetGroupInputForm;
import com.syvero.forum.bean.group.TNPGetGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPGetListGroupInputForm;
import com.syvero.forum.bean.group.TNPGroupCardListOutput;
import com.syvero.forum.bean.group.TNPGroupCardOutput;
import com.syvero.forum.bean.group.TNPGroupMemberInviteOutput;
import com.syvero.forum.bean.group.TNPGroupOutput;
import com.syvero.forum.bean.group.TNPGroupOutputForm;
import com.syvero.forum.bean.group.TNPInviteGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPInviteMemberInputForm;
import com.syvero.forum.bean.group.TNPQuitJoinGroupInput;
import com.syvero.forum.bean.group.TNPRemoveGroupInput;
import com.syvero.forum.configs.ForumConfigs;
import com.syvero.forum.content.utils.ForumErrorUtil;
import com.syvero.forum.contract.ForumInfoContract;
import com.syvero.forum.model.ForumFeedDBMgr;
import com.syvero.forum.model.ForumInfoDBMgr;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.model.MyForumDB;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.provider.ForumProvider;
import com.syvero.forum.router.AppModuleRouter;
import com.syvero.forum.router.ContactModuleRouter;
import com.syvero.forum.router.ForumCardModuleRouter;
import com.syvero.forum.router.ForumCollectionModuleRouter;
import com.syvero.forum.router.ForumContentModuleRouter;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.router.ImageModuleRouter;
import com.syvero.forum.router.ScannerModuleRouter;
import com.syvero.forum.service.TNPForumService;
import com.syvero.forum.utils.ForumBuriedPointUtil;
import com.syvero.forum.utils.ForumShareUtils;
import com.syvero.forum.utils.GroupCheckUtils;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.dependencies.bean.TNPGetGroupMemberCountInput;
import com.welreren.content.business.dependencies.bean.TNPGetGroupMemberCountOutput;
import com.welreren.content.business.dependencies.interfaces.IBaseView;
import com.welreren.content.business.event.RxBus;
import com.welreren.content.business.listener.ToonModelListener;
import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.content.business.map.PluginMapLocationBean;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.oldnet.utils.errorcode.ErrorCodeUtil;
import com.welreren.content.business.report.ReportAssist;
import com.welreren.content.business.tnetwork.exception.RxError;
import com.welreren.content.business.util.ErrorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForumInfoPresenter implements ForumInfoContract.Presenter {
    /**
     * The view is cast from the constructor argument and set to null by onDestroyPresenter, which
     * is why callbacks test it before touching the screen.
     */
    protected ForumInfoContract.View mView;
    /**
     * Created in setForumInfoData with the card and group feed ids. Its setting info is filled by
     * getForumInfoData from the network or from the cache, and the action handlers read names,
     * logo, enroll type and location from it. It is null before setForumInfoData and after
     * onDestroyPresenter.
     */
    protected ForumInfoBean mBean;
    /**
     * Every network chain that should stop with the screen is added here; onDestroyPresenter
     * unsubscribes them all and drops the reference.
     */
    private CompositeSubscription mSubscription;
    private ForumInfoContract.Model mModel;
    /**
     * Prefix of the group chat name built in onGroupChat; it stays empty unless getUserName has
     * filled it from the login title.
     */
    private String userName = "";
    private String level = "1";
    /**
     * Total member count from the last member-list response, shown through showMemberCount.
     */
    private int memberCount = 0;
    /**
     * Set from the count map in getApplyMemberCount and handed to the auditing screen by
     * onApplyList.
     */
    private int applyCount = 0;
    /**
     * Empty until getCollectData finds a usable record or onAddCollect stores the returned id;
     * onRemoveCollect sends it and then resets it to empty.
     */
    private String collectId = "";
    /**
     * onBackPressed broadcasts refresh_group_frame_date when this is true; edits, invites, a group
     * chat result, quit, remove and a successful settings update all set it.
     */
    private boolean is_group_refresh = false;//是否需要刷新
    /**
     * Set only by a successful quit or remove, so that onBackPressed sends broadcast_refresh with
     * isDel true.
     */
    private boolean is_frame_refresh = false;//是否需要刷新信息流
    /**
     * Nesting counter behind showLoadingDialog and dismissLoadingDialog, so overlapping requests
     * share one dialog.
     */
    private int mLoadingCount = 0;
    /**
     * When it equals "1", onBackPressed returns RESULT_OK with a CreateForumStatus to the caller.
     */
    private String fromWhere;//源头
    /**
     * A numeric string set by getPermissionType(String); "1" unlocks editing and the location
     * screen, and "4" is used when there is no local record or its status is 0.
     */
    private String permissionType;//自己在圈子中的权限类型
    private OpenForumAssist openForumAssist;
    private AppModuleRouter mAppRouter;

    /**
     * Link list from the last getAppAndLink response; getLinkReuslt and deleteForumLink change it
     * in place and hand it back to the view.
     */
    private List<GroupLinkBean> mLinkList;
    /**
     * Starts true and changes only through getOrgCommunicateStatus.
     */
    private boolean isCommunicAble = true;//组织行为

    public String getCollectId() {
        return collectId;
    }

    /**
     * The argument must implement ForumInfoContract.View or the cast throws ClassCastException.
     * Nothing else is set up here, so setForumInfoData has to be called before any other method.
     */
    public ForumInfoPresenter(IBaseView view) {
        this.mView = (ForumInfoContract.View) view;
    }

    /**
     * Builds the state the other methods depend on: a new GroupModel, the bean with the given card
     * and group ids, the helper objects and the subscription container. It also registers for
     * group refresh broadcasts and reads the local permission type. fromType is fixed to 1 on the
     * bean.
     */
    public void setForumInfoData(String cardId, String groupId, String from) {
        mModel = new GroupModel();
        this.mBean = new ForumInfoBean();
        openForumAssist = new OpenForumAssist();
        mAppRouter = new AppModuleRouter();
        fromWhere = from;
        mBean.setCardFeedId(cardId);
        mBean.setGroupFeedId(groupId);
        mBean.setFromType(1);
        // Listens for the refresh_group_frame_date intents that onBackPressed sends. The mView
        // check in the filter drops events once onDestroyPresenter has cleared the view.
        RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        return mView != null && intent != null && TextUtils.
                                        equals(intent.getAction(), "refresh_group_frame_date");//圈子的刷新
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        String groupFeedId = mBean.getGroupFeedId();
                        String beVisitFeedId = intent.getStringExtra("beVisitFeedId");
                        // Only a broadcast about this same group reloads data, and
                        // getForumMemberData in turn also refreshes the application count and the
                        // links.
                        if (groupFeedId.equals(beVisitFeedId)) {
                            //刷新成员列表和申请数
                            getForumMemberData(false);
                        }
                    }
                });
        // The container is created before any request runs, so getForumInfoData and the other
        // loaders must be called after this method or their add calls have nowhere to go.
        mSubscription = new CompositeSubscription();
        // Reads the permission synchronously from the local group table, so the gates in
        // onEditInfo and onLocation work before any network result arrives.
        getPermissionType(groupId);
    }

    /**
     * The value comes from the card module for the given card feed. Only the exact string "0"
     * turns communication off; any other value, null included, since TextUtils.equals accepts
     * null, turns it back on.
     */
    public void getOrgCommunicateStatus(String cFeedId) {
        String status = new ForumCardModuleRouter().getOrgCommunicateStatus(cFeedId);
        if(TextUtils.equals(status, "0")){//不可沟通
            isCommunicAble = false;
        }else{
            isCommunicAble = true;
        }
    }

    /**
     * 获取自己在圈子里的类型
     */
    public void getPermissionType(String groupFeedId){
        // The highest-ranked local record for this group decides the type. A missing record or one
        // with status 0 both yield "4"; otherwise the record's integer permission type is stored
        // as a string, for example 1 becomes "1".
        MyForumBean maxAspect = ForumFeedDBMgr.getInstance().getGroupMaxAspect(groupFeedId);
        if(maxAspect != null){
            if(maxAspect.getStatus() == 0){
                permissionType = "4";
            }else{
                permissionType = maxAspect.getPermissionType() + "";
            }
        }else{
            permissionType = "4";
        }
    }

    public boolean isCommunicAble(){
        return isCommunicAble;
    }
    /**
     * 获取自己在圈子中的类型
     */
    public String getPermissionType() {
        return permissionType;
    }

    @Override
    public void getForumInfoData() {
        if (mBean == null) return;
        showLoadingDialog();
        String groupFeedId = mBean.getGroupFeedId();
        CheckIfMemberInput checkIfMemberInput = new CheckIfMemberInput();
        checkIfMemberInput.setGroupFeedId(groupFeedId);
        // The batch request takes a list, so the single group id is wrapped in a one-element feed
        // list.
        TNPGetListGroupInputForm tnpGetListGroupInputForm = new TNPGetListGroupInputForm();
        List<TNPGetGroupInput> list = new ArrayList<TNPGetGroupInput>();
        TNPGetGroupInput tnpGetGroupInput = new TNPGetGroupInput();
        tnpGetGroupInput.setFeedId(groupFeedId);
        tnpGetGroupInput.setVersion(ForumConfigs.DEFAULT_VERSION_FLOAT);
        list.add(tnpGetGroupInput);
        tnpGetListGroupInputForm.setFeedList(list);
        Subscription subscribe = mModel.getListGroup(tnpGetListGroupInputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TNPGroupOutput>() {
                    @Override
                    public void call(TNPGroupOutput tnpGroupOutput) {
                        if (mView == null) {
                            return;
                        }
                        TNPGroupOutputForm tnpGroupOutputForm = null;
                        if (tnpGroupOutput != null) {
                            List<TNPGroupOutputForm> list = tnpGroupOutput.getList();
                            // Only the first form of the response is used, since exactly one group
                            // was requested.
                            if (list != null && list.size() > 0) {
                                tnpGroupOutputForm = list.get(0);
                            }
                            if (tnpGroupOutputForm != null) {
                                mBean.setSettingInfo(tnpGroupOutputForm);
                                // Writing the form to the local cache is what lets the error
                                // branch below fall back to getData1 on a later failed load.
                                ForumInfoDBMgr.getInstance().addOrUpdateGroupBasicInfo(groupFeedId, tnpGroupOutputForm);

                                mView.showAvatar(tnpGroupOutputForm.getGroupLogo());
                                mView.showForumName(tnpGroupOutputForm.getName());
                                mView.showForumSubtitle(tnpGroupOutputForm.getSpreadTitle());
                                // The enroll type integer is converted to a string and then to a
                                // display label.
                                mView.setJoinModel(GroupCheckUtils.getJoinType(String.valueOf(tnpGroupOutputForm.getEnrollType())));
                                tnpGroupOutputForm.setIsSpecifyLocation(tnpGroupOutputForm.getIsSpecifyLocation());
                                // A location flag of 0 means a specific address was chosen, so the
                                // address is shown; any other flag is shown as its type label.
                                mView.setLocation((tnpGroupOutputForm.getIsSpecifyLocation() == 0 ? tnpGroupOutputForm.getAddress() :
                                        GroupCheckUtils.getLocationType(tnpGroupOutputForm.getIsSpecifyLocation() + "")));
                                // The loading dialog opened above is dismissed at the end of the
                                // member chain rather than here, so it stays up until members are
                                // shown.
                                getForumMemberData(false);
                            }
                        }
                        // Without a form the member chain never starts, so the dialog has to be
                        // closed here.
                        if (tnpGroupOutputForm == null) {
                            dismissLoadingDialog();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView == null) {
                            return;
                        }
                        // A failed request still shows the last cached settings if this group was
                        // ever loaded successfully.
                        TNPGroupOutputForm tnpGroupOutputForm = ForumInfoDBMgr.getInstance().getData1(groupFeedId);
                        if (tnpGroupOutputForm != null) {
                            mBean.setSettingInfo(tnpGroupOutputForm);

                            mView.showAvatar(tnpGroupOutputForm.getGroupLogo());
                            mView.showForumName(tnpGroupOutputForm.getName());
                            mView.showForumSubtitle(tnpGroupOutputForm.getSpreadTitle());
                            mView.setJoinModel(GroupCheckUtils.getJoinType(String.valueOf(mBean.getSettingInfo().getEnrollType())));
                            mBean.getSettingInfo().setIsSpecifyLocation(mBean.getSettingInfo().getIsSpecifyLocation());
                            // This branch chooses between address and type label by whether the
                            // cached address is empty, not by the location flag used in the
                            // success branch.
                            mView.setLocation(TextUtils.isEmpty(mBean.getSettingInfo().getAddress()) ?
                                    GroupCheckUtils.getLocationType(mBean.getSettingInfo().getIsSpecifyLocation() + "") : mBean.getSettingInfo().getAddress());
                            // Members are reloaded even when only cached settings are shown, and
                            // the network error message is still toasted afterwards.
                            getForumMemberData(false);

                            ErrorUtil.NetWorkErrorResult forumErrorResult = ErrorUtil.getErrorResult(throwable);
                            mView.showToast(forumErrorResult.getErrorMsg());
                        } else {
                            // Without any cache the whole screen is replaced by the empty
                            // no-network view.
                            mView.showNoDataView(R.drawable.icon_view_empty_no_network, "common_000_001", 450, 388);
                        }

                        // Dismissal here and again at the end of the member chain is absorbed by
                        // the counter: 1 drops to 0 here, the later call drops it to -1, and it is
                        // clamped back to 0.
                        dismissLoadingDialog();
                    }
                });
        mSubscription.add(subscribe);
    }

    @Override
    public void getForumMemberData(final boolean isFromInfomartion) {
        TNPGetGroupMemberInputForm tnpGetGroupMemberInputForm = new TNPGetGroupMemberInputForm();
        tnpGetGroupMemberInputForm.setFeedId(mBean.getGroupFeedId());
        tnpGetGroupMemberInputForm.setPageStart(memberPageStart);
        tnpGetGroupMemberInputForm.setPageSize(memberPageSize);
        tnpGetGroupMemberInputForm.setVersion("0");
        tnpGetGroupMemberInputForm.setStatus("1");
        Subscription subscribe = mModel.getListGroupCard(tnpGetGroupMemberInputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGroupCardListOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed member load closes the loading dialog and toasts the message
                        // for the error code, but only for RxError failures.
                        if (mView != null) {
                            dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                mView.showToast(ErrorCodeUtil.getMessage((error).errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPGroupCardListOutput output) {
                        if (mView != null) {
                            // An empty or missing list only closes the dialog; the count, member
                            // row and links keep their previous values.
                            if (output != null && output.getList() != null && output.getList().size() > 0) {
                                mView.setPermissionView(getPermissionType());
                                // The apply view reads the enroll type from the setting info that
                                // getForumInfoData stored in the bean.
                                mView.showApplyView(permissionType, String.valueOf(mBean.getSettingInfo().getEnrollType()));
                                memberCount = output.getGroupMemberCount();
                                mView.showMemberCount(memberCount);
                                List<TNPGroupCardOutput> list;
                                // The list is capped at five entries: eight returned cards show
                                // the first five, three cards show all three.
                                if (output.getList().size() < 5) {
                                    list = output.getList().subList(0, output.getList().size());
                                } else {
                                    list = output.getList().subList(0, 5);
                                }
                                // getMemberFeedList also closes the loading dialog.
                                getMemberFeedList(list);
                                // Passing "2" routes the result to showApplyCount instead of
                                // showMemberCount.
                                getApplyMemberCount("2", mBean.getGroupFeedId());
                                getAppAndLink();
                            } else {
                                dismissLoadingDialog();
                            }
                        }
                    }
                });
        mSubscription.add(subscribe);
    }

    /**
     * 获取申请数
     */
    public void getApplyMemberCount(final String type, final String beVisitFeedId) {
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(beVisitFeedId)) {
            list.add(beVisitFeedId);
        }
        TNPGetGroupMemberCountInput memberCountInput = new TNPGetGroupMemberCountInput();
        memberCountInput.setList(list);
        memberCountInput.setStatus(type);
        GroupModel model = new GroupModel();
        Observable<TNPGetGroupMemberCountOutput> observable = model.
                getGroupMemberCount(memberCountInput);
        // A null observable means no request is made and nothing on screen changes.
        if (observable != null) {
            Subscription subscribe = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPGetGroupMemberCountOutput>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView == null) return;
                            if (e instanceof RxError) {
                                RxError errorThrowable = (RxError) e;
                                // Errors go through ToastUtil rather than the view, but only
                                // RxError failures show anything.
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorThrowable.errorCode).userMessage);
                            }
                        }

                        @Override
                        public void onNext(TNPGetGroupMemberCountOutput output) {
                            if (mView == null || output == null || output.getUserListCounts() == null)
                                return;
                            Map<String, Integer> map = output.getUserListCounts();
                            if (map != null && map.size() > 0) {
                                // The count is looked up by the same feed id that was requested,
                                // so a map keyed by other ids does not match it.
                                applyCount = map.get(beVisitFeedId);
                                // With type "2" the value is shown as the pending-application
                                // count, for example "3" with the current permission and enroll
                                // type; any other type shows it as the member count.
                                if (TextUtils.equals(type, "2")) {
                                    mView.showApplyCount(permissionType, mBean.getSettingInfo().getEnrollType() + "",
                                            String.valueOf(applyCount));
                                } else {
                                    mView.showMemberCount(applyCount);
                                }
                            }
                        }
                    });
            mSubscription.add(subscribe);
        }
    }

    /**
     * 获取用户名
     */
    private void getUserName(String cardFeedId) {
        // Fills userName from the logged-in title, which onGroupChat puts in front of the chat
        // name suffix.
        userName = LoginUtils.getInstance().getTitle();
    }

    private void getMemberFeedList(List<TNPGroupCardOutput> mOutputList) {
        // Converts the cards, passes them to the view together with the current permission type
        // and closes the loading dialog that getForumInfoData or an invite opened.
        List<ParticipantMemberBean> list = buildParticipantMemberBean(mOutputList);
        mView.setForumMember(getPermissionType(), list);
        dismissLoadingDialog();
    }


    /**
     * The page size here matches the five-entry cap in getForumMemberData's onNext, so one page
     * fills the member row.
     */
    private String memberPageStart = "0";
    private String memberPageSize = "5";

    /**
     * 组装成员
     */
    private List<ParticipantMemberBean> buildParticipantMemberBean(List<TNPGroupCardOutput> listBeans) {
        List<ParticipantMemberBean> list = new ArrayList<>();
        if (listBeans != null) {
            for (TNPGroupCardOutput card : listBeans) {
                // Cards without a card feed id are skipped, so the result can be shorter than the
                // input.
                if (card != null && !TextUtils.isEmpty(card.getCardFeedId())) {
                    ParticipantMemberBean memberBean = new ParticipantMemberBean();
                    memberBean.setPermissionType(card.getPermissionType() != null ? card.getPermissionType() : "0");
                    memberBean.setCreateTime(card.getCreateTime() != null ? card.getCreateTime() : "");
                    memberBean.setAvatar(card.getAvatar() != null ? card.getAvatar() : "");
                    memberBean.setCardId(card.getCardFeedId() != null ? card.getCardFeedId() : "-1");
                    memberBean.setIntroduction(card.getSubTitle() != null ? card.getSubTitle() : "");
                    memberBean.setNickname(card.getTitle() != null ? card.getTitle() : "");
                    memberBean.setGroupMemberTag(card.getGroupMemberTag() != null ? card.getGroupMemberTag() : "");
                    memberBean.setUserId(card.getUserId() != null ? card.getUserId() : "");
                    list.add(memberBean);
                }
            }
        }
        return list;
    }

    @Override
    public void getAppAndLink() {
        if (mBean == null) return;
        GroupLinkListInput input = new GroupLinkListInput();
        input.setPageSize(50);
        input.setGroupId(mBean.getGroupFeedId());
        Subscription subscribe = TNPForumService.queryLink(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GroupLinkListOutput>() {
                    @Override
                    public void call(GroupLinkListOutput groupLinkListOutput) {
                        if (mView != null) {
                            // A null response leaves mLinkList null, and getLinkReuslt and
                            // deleteForumLink then leave the list alone.
                            mLinkList = groupLinkListOutput != null ? groupLinkListOutput.getList() : null;
                            mView.showLinkData(mLinkList);
                        }
                    }
                }, new Action1<Throwable>() {
                    // Errors are ignored, so the screen keeps whatever links it showed before.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        mSubscription.add(subscribe);
    }

    @Override
    public void onEditInfo() {
        if (mView == null || mBean.getSettingInfo() == null) return;
        // Only permission type "1" may edit; other users get no response to the tap.
        if ("1".equals(permissionType)) {
            openForumAssist.openEditForumActivity((Activity) mView.getContext(),
                    mBean.getSettingInfo().getCardFeedId(), mBean.getSettingInfo().getFeedId(), mBean.getSettingInfo().getName(),
                    mBean.getSettingInfo().getSpreadTitle(), mBean.getSettingInfo().getGroupBlackImg(),
                    mBean.getSettingInfo().getGroupLogo(), mBean.getSettingInfo().getBroadcastCategory(),
                    mBean.getSettingInfo().getBbsType(), mBean.getSettingInfo().getEnrollType() + "", "", "0", 100);
        }
    }

    @Override
    public void onAvatar() {
        new ImageModuleRouter().openBigIconByIcon((Activity) mView.getContext(),
                mBean.getSettingInfo().getGroupLogo(), R.drawable.icon_forum_head);
    }

    @Override
    public void onQrcode() {
        new ScannerModuleRouter().openQRCodeActivity(mView.getContext(), mBean.getGroupFeedId(), mBean.getCardFeedId());
    }

    @Override
    public void onJoinMode() {
        if (mView != null) {
            openForumAssist.openChooseJoinModeActivityForResult((Activity) mView.getContext(), mBean.getSettingInfo().getEnrollType() + "", 106);
        }
    }

    @Override
    public void onLocation() {
        if (mView == null || !"1".equals(permissionType)) return;
        new OpenForumAssist().openGroupSurroundLocation((Activity) mView.getContext(),
                mBean.getSettingInfo().getIsSpecifyLocation() + "", mBean.getSettingInfo().getAddress(),
                mView.getContext().getResources().getString(R.string.forum_location_title), 104);

    }

    @Override
    public void onInviteMembers() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("group_id", mBean.getGroupFeedId());
            jsonObject.put("group_name", mBean.getSettingInfo().getName());
            // A JSONException while building the event is only printed, so the contact chooser
            // still opens.
            ForumBuriedPointUtil.track("GroupInvitation", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ContactModuleRouter contactModuleRouter = new ContactModuleRouter();
        contactModuleRouter.openContactChoosePeople((Activity) mView.getContext(),
                1, mBean.getCardFeedId(),
                null, null, null, mBean.getGroupFeedId(), 113);
    }

    @Override
    public void onMemberList() {
        if (mBean == null || mBean.getSettingInfo() == null) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.common_000_001));
            return;
        }
        new OpenForumAssist().openGroupMembersActivity((Activity) mView.getContext(),
                mBean.getCardFeedId(), mBean.getGroupFeedId(), permissionType,
                mBean.getSettingInfo().getName(), mView.getContext().getString(R.string.forum), 113);
    }

    @Override
    public void onMemberItem(AdapterView<?> parent, int position) {
        ParticipantMemberBean model = (ParticipantMemberBean) parent.getAdapter().getItem(position);
        if (model == null) {
            return;
        }
        // An entry whose avatar or card id is "-1" starts an invite; any other entry opens the
        // full member list.
        if (TextUtils.equals(model.getAvatar(), "-1") || TextUtils.equals(model.getCardId(), "-1")) {
            onInviteMembers();
        } else {
            onMemberList();
        }
    }

    @Override
    public void onApplyList() {
        new OpenForumAssist().openForumAuditingActivity((Activity) mView.getContext(),
                mBean.getCardFeedId(), mBean.getGroupFeedId(), applyCount, 114);
    }

    @Override
    public void onTopicClassify() {
        ForumContentModuleRouter forumConModuleRouter = new ForumContentModuleRouter();
        forumConModuleRouter.openTopicTypeManageActivity((Activity) mView.getContext(),
                mBean.getCardFeedId(), mBean.getGroupFeedId(), mBean.getSettingInfo().getName());
    }

    @Override
    public void onGroupChat() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("group_id", mBean.getGroupFeedId());
            jsonObject.put("group_name", mBean.getSettingInfo().getName());
            ForumBuriedPointUtil.track("GroupGroupChatAdd", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new OpenForumAssist().openGroupChatChoiceActivity(
                (Activity) mView.getContext(), mBean.getCardFeedId(), mBean.getGroupFeedId(),
                userName + mView.getContext().getResources().getString(R.string.forum_group_chat_name), 10);
    }

    @Override
    public void onShare() {
        if (mBean == null || mBean.getSettingInfo() == null) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.common_000_001));
            return;
        }
        ForumShareUtils forumShareUtils = new ForumShareUtils();
        forumShareUtils.shareForum(mView.getContext(), mBean.getCardFeedId(), mBean.getGroupFeedId(),
                mBean.getSettingInfo().getName(), mBean.getSettingInfo().getSpreadTitle(),
                mBean.getSettingInfo().getGroupLogo());
    }

    @Override
    public void onChange() {
        new OpenForumAssist().openGroupChangeLeaderActivity((Activity) mView.getContext(),
                mBean.getCardFeedId(), mBean.getGroupFeedId(),
                mView.getContext().getResources().getString(R.string.forum_setting_change_forumLeader), 121);
    }

    @Override
    public void getCollectData() {
        showLoadingDialog();
        String userId = LoginUtils.getInstance().getId();
        String feedId = mBean.getGroupFeedId();
        ForumCollectionModuleRouter forumCollerctModuleRouter = new ForumCollectionModuleRouter();
        Subscription subscription = forumCollerctModuleRouter.findCollectionsByStr(
                feedId, "13", userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                mView.showToast(ErrorCodeUtil.getMessage((error).errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(String json) {
                        if (mView != null) {
                            if (!TextUtils.isEmpty(json)) {
                                Gson gson = new Gson();
                                java.lang.reflect.Type type = new TypeToken<CollectionBean>() {
                                }.getType();
                                CollectionBean bean = gson.fromJson(json, type);
                                // An empty id or "-1" is not stored, so collectId keeps its
                                // previous value.
                                if (bean != null && (!TextUtils.isEmpty(bean.getCollectId()) && !"-1".equals(bean.getCollectId()))) {
                                    collectId = bean.getCollectId();
                                }
                            }
                            dismissLoadingDialog();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onAddCollect() {
        if (mBean == null || mBean.getSettingInfo() == null) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.common_000_001));
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("group_id", mBean.getGroupFeedId());
            jsonObject.put("group_name", mBean.getSettingInfo().getName());
            ForumBuriedPointUtil.track("GroupCollection", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Gson serialises the map to a flat JSON object, for example
        // {"forumId":"g1","title":"Name",...}; values that are null are left out by Gson's default
        // settings.
        Map<String, String> data = new HashMap<>();
        data.put("forumId", mBean.getGroupFeedId());
        data.put("title", mBean.getSettingInfo().getName());
        data.put("subtitle", mBean.getSettingInfo().getSpreadTitle());
        data.put("avatarId", mBean.getSettingInfo().getGroupLogo());
        String dataJson = new Gson().toJson(data);
        String userId = LoginUtils.getInstance().getId();
        ForumCollectionModuleRouter forumCollerctModuleRouter = new ForumCollectionModuleRouter();
        // The user id, group id, type "13", the JSON data and the card id are passed, together
        // with "forum" and several empty strings.
        Subscription subscription = forumCollerctModuleRouter.addCollectionsByStr(userId,
                mBean.getGroupFeedId(), "13", dataJson,
                "", "", mBean.getCardFeedId(), "", "forum")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                mView.showToast(ErrorCodeUtil.getMessage((error).errorCode).userMessage);
                            } else {
                                mView.showNoDataView(R.drawable.icon_view_empty_no_network, "common_000_001", 450, 388);
                            }
                        }
                    }

                    @Override
                    public void onNext(String json) {
                        if (!TextUtils.isEmpty(json)) {
                            Gson gson = new Gson();
                            java.lang.reflect.Type type = new TypeToken<CollectionBean>() {
                            }.getType();
                            CollectionBean bean = gson.fromJson(json, type);
                            if (bean != null) {
                                // collectId takes whatever the response carries, even an empty id;
                                // the success toast appears only when it is non-empty.
                                collectId = bean.getCollectId();
                                if (!TextUtils.isEmpty(collectId)) {
                                    ToastUtil.showOkToast(mView.getContext().getResources().getString(R.string.collect_success));
                                }
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onRemoveCollect() {
        String userId = LoginUtils.getInstance().getId();
        ForumCollectionModuleRouter forumCollerctModuleRouter = new ForumCollectionModuleRouter();
        Subscription subscription = forumCollerctModuleRouter.removeCollection(userId, collectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                mView.showToast(ErrorCodeUtil.getMessage((error).errorCode).userMessage);
                            } else {
                                mView.showNoDataView(R.drawable.icon_view_empty_no_network, "common_000_001", 450, 388);
                            }
                        }
                    }

                    @Override
                    public void onNext(String json) {
                        if (!TextUtils.isEmpty(json)) {
                            Gson gson = new Gson();
                            java.lang.reflect.Type type = new TypeToken<CollectionBean>() {
                            }.getType();
                            CollectionBean bean = gson.fromJson(json, type);
                            // collectId is cleared as soon as any non-empty response is received,
                            // before the status is checked; the success toast appears only for
                            // status 1.
                            collectId = "";
                            if (bean != null) {
                                if (bean.getStatus() == 1) {
                                    ToastUtil.showOkToast(mView.getContext().getResources().getString(R.string.cancel_collect_success));
                                }
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onReport() {
        if (mBean == null || mBean.getSettingInfo() == null) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.common_000_001));
            return;
        }

        new ReportAssist().commitReport((Activity) mView.getContext(), mBean.getCardFeedId(),
                mBean.getGroupFeedId(), mBean.getSettingInfo().getGroupLogo(),
                mBean.getSettingInfo().getName(), "2",
                120, 0);
    }

    @Override
    public void onQuit() {
        if (mBean == null || mBean.getSettingInfo() == null) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.common_000_001));
            return;
        }
        String userId = LoginUtils.getInstance().getId();
        TNPGetGroupInputForm tnpGetGroupInputForm = new TNPGetGroupInputForm();
        tnpGetGroupInputForm.setFeedId(mBean.getGroupFeedId());
        tnpGetGroupInputForm.setCardFeedId(mBean.getCardFeedId());
        tnpGetGroupInputForm.setCardName(LoginUtils.getInstance().getTitle());
        // An empty user id is sent as 0; any other value must be numeric or Long.parseLong throws
        // NumberFormatException.
        tnpGetGroupInputForm.setCardUserId(Long.parseLong(TextUtils.isEmpty(userId) ? "0" : userId));

        TNPQuitJoinGroupInput tnpQuitJoinGroupInput = new TNPQuitJoinGroupInput();
        tnpQuitJoinGroupInput.setCardFeedId(mBean.getCardFeedId());
        tnpQuitJoinGroupInput.setCardName(LoginUtils.getInstance().getTitle());
        tnpQuitJoinGroupInput.setCardUserId(mBean.getCardFeedId());
        Subscription subscription = TNPForumService.quitGroup(tnpGetGroupInputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // Only RxError failures close the loading dialog and show a message:
                            // the code's user message when there is one, otherwise
                            // forum_quit_fail.
                            if (e != null && e instanceof RxError) {
                                RxError error = (RxError) e;
                                int code = error.errorCode;
                                dismissLoadingDialog();
                                if (!TextUtils.isEmpty((ErrorCodeUtil.getMessage(code)).userMessage)) {
                                    ToastUtil.showTextViewPrompt((ErrorCodeUtil.getMessage(code)).userMessage);
                                } else {
                                    mView.showErrorToast(mView.getContext().getString(R.string.forum_quit_fail));
                                }
                            }
                        }
                        new ForumProvider().forumIncrement(null);
                    }

                    @Override
                    public void onNext(Object output) {
                        if (mView != null) {
                            mView.showOkToast(mView.getContext().getString(R.string.forum_quit_success));
                            // Deleting the local row and setting both flags before onBackPressed
                            // makes it broadcast both refreshes to other screens before finishing.
                            deleteMyGroup();
                            is_frame_refresh = true;
                            is_group_refresh = true;
                            onBackPressed();
                        }
                        new ForumProvider().forumIncrement(null);
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onRemove() {
        TNPRemoveGroupInput tnpRemoveGroupInput = new TNPRemoveGroupInput();
        tnpRemoveGroupInput.setFeedId(mBean.getGroupFeedId());
        Subscription subscription = mModel.removeGroup(tnpRemoveGroupInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // Network failures are tested first, so they get forum_net_error even
                            // when the error is also an RxError.
                            if (ForumErrorUtil.getForumErrorResult(e).isNetworkError()) {
                                mView.showErrorToast(mView.getContext().getString(R.string.forum_net_error));
                            } else if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                ToastUtil.showTextViewPrompt((ErrorCodeUtil.getMessage((error).errorCode)).userMessage);
                            } else {
                                mView.showErrorToast(mView.getContext().getString(R.string.forum_setting_delete_fail));
                            }
                        }
                    }

                    @Override
                    public void onNext(Object output) {
                        if (mView != null) {
                            mView.showOkToast(mView.getContext().getString(R.string.forum_setting_delete_success));
                            deleteMyGroup();
                            is_frame_refresh = true;
                            is_group_refresh = true;
                            ((Activity) mView.getContext()).setResult(14);
                            onBackPressed();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 100 comes from onEditInfo; only RESULT_OK reloads the settings and marks the group
            // for refresh.
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    getForumInfoData();
                    is_group_refresh = true;
                }
                break;
            case 106:
                onSetJoinModeResult(resultCode, data);
                break;
            case 104:
                onLocationResult(resultCode, data);
                break;
            // Codes 1 and 114 share the refresh path, which reloads members when the result is
            // RESULT_OK.
            case 1:
            case 114:
                onInviteMembersResult(resultCode, data);
                break;
            // 113 is used by both the contact chooser and the member list; a result without data
            // only refreshes, one with data sends invites.
            case 113:
                onInviteMembers(resultCode, data);
                break;
            case 10:
                is_group_refresh = true;
                break;
            case 121:
                onChangeResult(resultCode, data);
                break;
            // These codes only reload the link list.
            case 111:
            case 201:
            case 273:
            case 1112:
            case 3047:
                getAppAndLink();
                break;
            // 200 merges a single returned link into the current list without a network call.
            case 200:
                getLinkReuslt(data);
                break;
            default:
                break;
        }
    }

    /**
     * Merges the link passed back under "linkBean" into mLinkList. Nothing changes when there is
     * no data, no list, the extra is not a GroupLinkBean or it has no id.
     */
    private void getLinkReuslt(Intent data) {
        if (data != null && mLinkList != null) {
            Object obj = data.getSerializableExtra("linkBean");
            GroupLinkBean linkBean = obj instanceof GroupLinkBean ? (GroupLinkBean) obj : null;
            Long id = linkBean != null ? linkBean.getId() : null;
            if (id == null) {
                return;
            }
            boolean isChang = false;
            // An entry with the same id is replaced, otherwise the link is appended: with ids [3,
            // 7], a returned id 7 replaces index 1, while id 9 gives [3, 7, 9]. Only the first
            // match is replaced.
            for (int i = 0; i < mLinkList.size(); i++) {
                GroupLinkBean bean = mLinkList.get(i);
                Long beanId = bean != null ? bean.getId() : null;
                if (beanId != null && id.compareTo(beanId) == 0) {
                    mLinkList.set(i, linkBean);
                    isChang = true;
                    break;
                }
            }
            if (!isChang) {
                mLinkList.add(linkBean);
            }
            mView.showLinkData(mLinkList);
        }
    }

    /**
     * Applies the enroll type returned by the join-mode chooser to the bean and the view, then
     * saves all settings. The extra must be a numeric string or Integer.parseInt throws; an empty
     * value changes nothing.
     */
    private void onSetJoinModeResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            String type = data.getStringExtra("enrollType");
            if (!TextUtils.isEmpty(type)) {
                mBean.getSettingInfo().setEnrollType(Integer.parseInt(type));
                mView.setJoinModel(GroupCheckUtils.getJoinType(type));
                mView.showApplyView(permissionType, String.valueOf(mBean.getSettingInfo().getEnrollType()));
                // The whole settings form is sent, not just the enroll type, so any other unsaved
                // bean changes are sent with it.
                submitForumData();
            }
        }
    }

    /**
     * The first argument is compared with RESULT_OK, and callers pass the result code in it. It
     * opens the loading dialog, reloads members, then asks ForumIncrement for a full feed update
     * and marks the group for refresh.
     */
    private void onInviteMembersResult(int requestCode, Intent data) {
        if (requestCode == Activity.RESULT_OK) {
            showLoadingDialog();//每次数据更新都要重新获取前几个成员数据
            getForumMemberData(true);
            new ForumIncrement().fullUpdateForumFeeds(null);
            is_group_refresh = true;
        }
    }

    /**
     * Only RESULT_OK does anything: without data the member list is just reloaded, with data the
     * chosen contacts are invited.
     */
    private void onInviteMembers(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                onInviteMembersResult(resultCode, data);
            } else {
                inviteMembers(data);
            }
        }
    }

    /**
     * Joins the feed ids with "!": [a, b, c] gives "a!b!c". The last character is cut off, so the
     * list must be non-empty, which inviteMembers checks before calling.
     */
    public String getChoseContacts(ArrayList<TNPFeed> values) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            builder.append(values.get(i).getFeedId()).append("!");
        }
        return builder.toString().substring(0, builder.toString().length() - 1);
    }

    /**
     * 群内点击邀请联系人
     */
    private void inviteMembers(Intent data) {
        ArrayList<TNPFeed> list = (ArrayList<TNPFeed>) data.getSerializableExtra("feed");
        if (list != null && list.size() > 0) {
            showLoadingDialog();//每次数据更新都要重新获取前几个成员数据
            TNPInviteGroupMemberInputForm tnpInviteGroupMemberInputForm = new TNPInviteGroupMemberInputForm();
            String userId = LoginUtils.getInstance().getId();
            tnpInviteGroupMemberInputForm.setUserId(userId);
            tnpInviteGroupMemberInputForm.setCardFeedId(mBean.getCardFeedId());
            tnpInviteGroupMemberInputForm.setFeedId(mBean.getGroupFeedId());
            String choseContacts = getChoseContacts(list);
            tnpInviteGroupMemberInputForm.setGroupMemberFeedId(choseContacts);
            ForumFeedModuleRouter forumFeedModuleRouter = new ForumFeedModuleRouter();
            // The inviter's feed supplies cardUserId and cardName; when it is missing, the user id
            // stays 0 and the check below rejects the request.
            TNPFeed tnpFeed = forumFeedModuleRouter.getFeedById(mBean.getCardFeedId());
            long userIdLong = 0l;
            String titile = null;
            if (tnpFeed != null) {
                if (!TextUtils.isEmpty(tnpFeed.getUserId())) {
                    userIdLong = Long.parseLong(tnpFeed.getUserId());
                }
                titile = tnpFeed.getTitle();
            }
            tnpInviteGroupMemberInputForm.setCardUserId(userIdLong);
            tnpInviteGroupMemberInputForm.setCardName(titile);
            List<TNPInviteMemberInputForm> invites = new ArrayList<>();
            // Each chosen contact becomes one entry; a contact without a user id is sent without
            // one, and a non-numeric id makes Long.parseLong throw.
            for (TNPFeed invite : list) {
                TNPInviteMemberInputForm inviteMemberInputForm = new TNPInviteMemberInputForm();
                inviteMemberInputForm.setGroupMemberFeedId(invite.getFeedId());
                inviteMemberInputForm.setGroupMemberName(invite.getTitle());
                if (!TextUtils.isEmpty(invite.getUserId())) {
                    inviteMemberInputForm.setGroupMemberUserId(Long.parseLong(invite.getUserId()));
                }
                invites.add(inviteMemberInputForm);
            }
            tnpInviteGroupMemberInputForm.setGroupMemberList(invites);
            // The order of checks matters: userIdLong is non-zero only when tnpFeed was found, so
            // tnpFeed.getTitle() is reached only with a non-null feed. Any failure closes the
            // dialog and shows group_invite_error without a request.
            if (TextUtils.isEmpty(userId) || userIdLong == 0
                    || TextUtils.isEmpty(mBean.getCardFeedId()) || TextUtils.isEmpty(mBean.getGroupFeedId())
                    || TextUtils.isEmpty(choseContacts) || TextUtils.isEmpty(tnpFeed.getTitle()) || invites.size() == 0) {
                dismissLoadingDialog();
                mView.showToast(mView.getContext().getString(R.string.group_invite_error));
                return;
            }
            GroupModel groupModel = new GroupModel();
            groupModel.inviteGroupMember(tnpInviteGroupMemberInputForm, new ToonModelListener<TNPGroupMemberInviteOutput>() {
                @Override
                public void onSuccess(PhenixMeta phenixMeta, TNPGroupMemberInviteOutput stringResult) {
                    if (mView != null) {
                        // The response lists the feeds that could not be invited; their titles are
                        // fetched locally to build the message.
                        if (stringResult != null && stringResult.getUnUseFeedList() != null && stringResult.getUnUseFeedList().size() > 0) {
                            List<String> unUseFeedList = stringResult.getUnUseFeedList();
                            ForumFeedModuleRouter forumFeedModuleRouter = new ForumFeedModuleRouter();
                            List<TNPFeed> tnpFeeds = forumFeedModuleRouter.getFeedsByIds(unUseFeedList);
                            StringBuilder stringBuilder = new StringBuilder();
                            if (tnpFeeds != null && tnpFeeds.size() > 0) {
                                // At most four titles are named: with six failed feeds titled A to
                                // F the text is "A、B、C、D" followed by more_group_invite_false,
                                // while with two it is "A、B" followed by new_group_invite_false.
                                int maxsize = 4;
                                maxsize = tnpFeeds.size() > maxsize ? maxsize : tnpFeeds.size();
                                for (int i = 0; i < maxsize; i++) {
                                    if (!TextUtils.isEmpty(tnpFeeds.get(i).getTitle())) {
                                        stringBuilder.append(tnpFeeds.get(i).getTitle()).append("、");
                                    }
                                }
                            }
                            String name = stringBuilder.toString();
                            if (!TextUtils.isEmpty(name)) {
                                // The last character is the trailing separator added after each
                                // title and is removed here.
                                name = name.substring(0, name.length() - 1);
                                if (tnpFeeds != null && tnpFeeds.size() > 4) {
                                    mView.showToast(name + mView.getContext().getString(R.string.more_group_invite_false));
                                } else {
                                    mView.showToast(name + mView.getContext().getString(R.string.new_group_invite_false));
                                }
                            } else {
                                // When none of the failed feeds has a title, the invite is
                                // reported as a success.
                                mView.showToast(mView.getContext().getString(R.string.group_invite_success));
                            }
                        } else {
                            mView.showToast(mView.getContext().getString(R.string.group_invite_success));
                        }
                        // Members are reloaded after every successful call, and that reload closes
                        // the loading dialog opened above.
                        getForumMemberData(true);
                        new ForumIncrement().fullUpdateForumFeeds(null);
                        is_group_refresh = true;
                    }
                }

                @Override
                public void onFail(int errorCode) {
                    if (mView != null) {
                        dismissLoadingDialog();
                        // Only -1 is turned into its mapped user message; every other code shows
                        // group_invite_fail.
                        if (errorCode == -1) {
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                        } else {
                            mView.showToast(mView.getContext().getString(R.string.group_invite_fail));
                        }
                    }
                }
            });
        }
    }

    /**
     * Applies the picker's choice to the bean and the view, then saves all settings. On RESULT_OK
     * the intent must be non-null, because getExtras is called on it directly.
     */
    private void onLocationResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null && bundle.getString("type") != null) {
                // Type "1" or "2" sets the location flag and clears the address; any other type
                // leaves the flag but still clears the address.
                if (TextUtils.equals(bundle.getString("type"), "1")) {
                    mBean.getSettingInfo().setIsSpecifyLocation(Integer.parseInt("1"));
                } else if (TextUtils.equals(bundle.getString("type"), "2")) {
                    mBean.getSettingInfo().setIsSpecifyLocation(Integer.parseInt("2"));
                }
                mBean.getSettingInfo().setAddress("");
            }

            // The address extra is read after the type, so when both are present the chosen
            // address and its coordinates win and the flag becomes 0.
            if (bundle != null && bundle.getSerializable("address") != null) {
                PluginMapLocationBean bean = (PluginMapLocationBean) bundle.getSerializable("address");
                mBean.getSettingInfo().setIsSpecifyLocation(Integer.parseInt("0"));
                if (bean != null) {
                    mBean.getSettingInfo().setAddress(bean.getContent());
                    mBean.getSettingInfo().setLat(bean.getLatitude());
                    mBean.getSettingInfo().setLng(bean.getLongitude());
                }
            }

            // A flag of 0 shows the address; otherwise the label for the flag is shown.
            mView.setLocation(mBean.getSettingInfo().getIsSpecifyLocation() == Integer.parseInt("0") ? mBean.getSettingInfo().getAddress() :
                    GroupCheckUtils.getLocationType(mBean.getSettingInfo().getIsSpecifyLocation() + ""));
            submitForumData();
        }
    }

    /**
     * Only result 14 from the change-leader screen closes this screen too, after marking the group
     * for refresh.
     */
    private void onChangeResult(int resultCode, Intent data) {
        if (resultCode == 14) {
            is_group_refresh = true;
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (mView == null) return;
        Activity thisActivity = (Activity) mView.getContext();
        if (!TextUtils.isEmpty(fromWhere) && TextUtils.equals(fromWhere, "1")) {
            Intent intent = new Intent();
            CreateForumStatus createGroupResult = new CreateForumStatus();
            createGroupResult.setStatusCode("0");
            intent.putExtra("create_group_result_for_h5", createGroupResult);
            thisActivity.setResult(Activity.RESULT_OK, intent);
        }
        // Tells listeners that this card's relation to the group changed, with isDel true.
        if (is_frame_refresh) {
            RxBus.getInstance().send(new Intent().setAction("broadcast_refresh").
                    putExtra("visitFeedId", mBean.getCardFeedId()).putExtra("isDel", true).
                    putExtra("beVisitFeedId", mBean.getGroupFeedId()));
        }

        // Presenters for the same group receive this through the RxBus filter in setForumInfoData
        // and reload their members.
        if (is_group_refresh) {
            RxBus.getInstance().send(new Intent().setAction("refresh_group_frame_date").
                    putExtra("visitFeedId", mBean.getCardFeedId()).putExtra("beVisitFeedId", mBean.getGroupFeedId()));
        }

        thisActivity.finish();
    }

    /**
     * Copies every field of the loaded settings into an update form and sends it; it does nothing
     * before the settings are loaded. On success the local tables are updated and the group is
     * marked for refresh.
     */
    private void submitForumData() {
        if (mBean.getSettingInfo() == null) return;
        TNPUpdateGroupInputForm tnpUpdateGroupInputForm = new TNPUpdateGroupInputForm();
        tnpUpdateGroupInputForm.setFeedId(mBean.getSettingInfo().getFeedId());
        tnpUpdateGroupInputForm.setCardFeedId(mBean.getSettingInfo().getCardFeedId());
        tnpUpdateGroupInputForm.setName(mBean.getSettingInfo().getName());
        tnpUpdateGroupInputForm.setSpreadTitle(mBean.getSettingInfo().getSpreadTitle());
        tnpUpdateGroupInputForm.setGroupBlackImg(mBean.getSettingInfo().getGroupBlackImg());
        tnpUpdateGroupInputForm.setGroupLogo(mBean.getSettingInfo().getGroupLogo());
        tnpUpdateGroupInputForm.setBroadcastCategory(mBean.getSettingInfo().getBroadcastCategory());
        tnpUpdateGroupInputForm.setEnrollType(String.valueOf(mBean.getSettingInfo().getEnrollType()));
        tnpUpdateGroupInputForm.setAddress(mBean.getSettingInfo().getAddress());
        tnpUpdateGroupInputForm.setLat(mBean.getSettingInfo().getLat());
        tnpUpdateGroupInputForm.setLng(mBean.getSettingInfo().getLng());
        tnpUpdateGroupInputForm.setIsSpecifyLocation(mBean.getSettingInfo().getIsSpecifyLocation() + "");
        // Member visibility is always sent as 0, and onNext writes the matching "0" to the local
        // table.
        tnpUpdateGroupInputForm.setMembersIsOpenToOut(0);
        Subscription subscription = mModel.updateGroup(tnpUpdateGroupInputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPCreateGroupOutputForm>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                mView.showToast(ErrorCodeUtil.getMessage((error).errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPCreateGroupOutputForm tnpCreateGroupOutputForm) {
                        if (mView != null) {
                            // Local copies are updated only after the server accepts the change,
                            // so a failure leaves the cache as it was and shows only a toast for
                            // RxError.
                            ForumInfoDBMgr.getInstance().updateGroupMemberIsOpen(mBean.getGroupFeedId(), "0");
                            //更新我的圈子信息
                            updateForumDB(mBean.getSettingInfo());
                            is_group_refresh = true;
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Writes this group into the local "my groups" table through a one-item list, using the
     * settings passed in and the current permission type.
     */
    public void updateForumDB(TNPGroupOutputForm bean) {
        List<MyForumBean> list = new ArrayList<>();
        MyForumBean myForumBean = new MyForumBean();
        myForumBean.setGroupFeedId(bean.getFeedId());
        myForumBean.setCardFeedId(bean.getCardFeedId());
        myForumBean.setGroupName(bean.getName());
        myForumBean.setGroupLogo(bean.getGroupLogo());
        // The member count is cast to int, so a value above Integer.MAX_VALUE would wrap.
        myForumBean.setGroupMemberCount((int) bean.getGroupMemberCount());
        // An empty permission type leaves the bean's default, and a non-empty one must be numeric
        // for parseInt.
        if(!TextUtils.isEmpty(permissionType)){
            myForumBean.setPermissionType(Integer.parseInt(permissionType));
        }
        myForumBean.setStatus(-1);
        list.add(myForumBean);
        MyForumDB.getInstance().addOrUpdateMyForum(list);
    }

    /**
     * 删除link
     */
    @Override
    public void deleteForumLink(GroupLinkBean linkBean) {
        if (linkBean == null) return;
        // The id is captured in a final local so the success callback can match entries after the
        // request finishes.
        final long id = linkBean.getId();
        String groupId = mBean != null ? mBean.getGroupFeedId() : null;
        GroupLinkDelInput input = new GroupLinkDelInput();
        input.setId(id);
        input.setGroupId(groupId);
        TNPForumService.delLink(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (mView == null) return;
                        if (aBoolean != null && aBoolean) {//删除成功
                            if (mLinkList != null) {
                                // Removing through the iterator avoids
                                // ConcurrentModificationException and also removes duplicate
                                // entries with the same id.
                                Iterator<GroupLinkBean> iterator = mLinkList.iterator();
                                while (iterator.hasNext()) {
                                    GroupLinkBean ele = iterator.next();
                                    if (ele != null && id == ele.getId()) {
                                        iterator.remove();
                                    }
                                }
                            }
                            mView.showLinkData(mLinkList);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * 删除圈子
     */
    private void deleteMyGroup() {
        // Removes the row for this group and card from the local group table; the server side is
        // handled by onQuit or onRemove.
        ForumFeedDBMgr.getInstance().deleteMyGroup(mBean.getGroupFeedId(), mBean.getCardFeedId());
    }

    /**
     * 删除收藏
     */
    private void deleteMyCollection(String id) {
        // Deletes the collection record for the given feed id; the result and any error are
        // ignored.
        Subscription subscription = new ForumCollectionModuleRouter().deleteMyCollectionByFeedId(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String s) {
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Shows the dialog only on the first of overlapping requests: count 0 shows it and becomes 1,
     * a second call only raises it to 2. Both counter methods are synchronized on the presenter.
     */
    private synchronized void showLoadingDialog() {
        if (mLoadingCount++ <= 0) {
            mView.showLoadingDialog(true);
        }
    }

    private synchronized void dismissLoadingDialog() {
        // The dialog hides once the count falls to zero or below: from 2, one dismiss leaves 1 and
        // keeps it visible, the next hides it. A count pushed below zero is reset to 0 so a later
        // show works again.
        if (--mLoadingCount <= 0) {
            mView.dismissLoadingDialog();
            mLoadingCount = 0;
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mBean = null;
        mView = null;
        mModel = null;
        openForumAssist = null;
        mAppRouter = null;
    }
}
