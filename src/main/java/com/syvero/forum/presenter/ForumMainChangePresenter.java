/*
 * Presenter for a group's main page that works out which group to show from the launching Intent,
 * loads that group's data and pushes it into the view. The Intent may carry a share code, a group
 * feed id or a term to search for; each path ends in init, which sets the visitor's identity and
 * starts the loads. Each network call runs on the io scheduler, delivers on the main thread and is
 * held in one CompositeSubscription. Per-request status fields record progress, and the group-info
 * status alone decides when the header is drawn and the loading dialog closes. The presenter also
 * syncs the local group record and builds the OpenAppInfo objects that open chats, apps and
 * activities according to the visitor's identity.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.forum.R;
import com.syvero.forum.bean.CAddLinkForSettingBean;
import com.syvero.forum.bean.ContentGroupInfo;
import com.syvero.forum.bean.ContentStatusOutput;
import com.syvero.forum.bean.ForumMainAppsContent;
import com.syvero.forum.bean.ForumMainAppsItem;
import com.syvero.forum.bean.ForumMainBean;
import com.syvero.forum.bean.ForumMainForumInfo;
import com.syvero.forum.bean.ForumMainGroupContentItem;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.OpenAppInfo;
import com.syvero.forum.bean.SearchGroupOutput;
import com.syvero.forum.bean.SignInInput;
import com.syvero.forum.bean.TNPGetGroupAfficheInputForm;
import com.syvero.forum.bean.TNPGetListRegisterAppOutput;
import com.syvero.forum.bean.TNPGroupAnnouncementOutput;
import com.syvero.forum.content.utils.ForumErrorUtil;
import com.syvero.forum.contract.ForumMainChangeContract;
import com.syvero.forum.model.ForumFeedDBMgr;
import com.syvero.forum.model.ForumMainChangeModel;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.model.MyForumDB;
import com.syvero.forum.model.ShareDecodeModel;
import com.syvero.forum.router.ForumCardModuleRouter;
import com.syvero.forum.router.ForumConfigCenterModuleRouter;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.utils.ForumBuriedPointUtil;
import com.syvero.forum.utils.GroupCheckUtils;
import com.syvero.forum.utils.NetWorkUtils;
import com.syvero.forum.utils.StrUtils;
import com.syvero.forum.utils.UriParams;
import com.syvero.tlog.TLog;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.dependencies.bean.ToonMetaData;
import com.welreren.content.business.dependencies.interfaces.IBaseView;
import com.welreren.content.business.event.RxBus;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.util.ErrorUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForumMainChangePresenter implements ForumMainChangeContract.Presenter {

    /**
     * The four load states are only compared for equality. isGetFinish treats GET_FINISH and
     * GET_ERROR alike as settled, so a failed request unblocks the header and the loading dialog
     * just as a successful one does.
     */
    public static final int GET_NO = 1;  //准备获取
    public static final int GET_ING = 16;    //正在获取
    public static final int GET_FINISH = 256;    //获取完成
    public static final int GET_ERROR = 4096;    //获取错误
    public static final int UPDATE_GROUP = 1;    //更新圈子页面的信息
    public static final int UPDATE_APP = 2;  //更新应用信息
    public static final int UPDATE_LINK = 3; //更新链接
    public static final int UPDATE_APP_AND_LINK = 4;
    public static final int UPDATE_ALL = 5;
    private static final String TAG = ForumMainChangePresenter.class.getSimpleName();

    /**
     * Set to null by onDestroyPresenter, which is why the asynchronous callbacks check it before
     * touching the view.
     */
    public ForumMainChangeContract.View mView;
    private ForumMainChangeContract.Model mModel;
    /**
     * Rebuilt by every initData call. It holds the group's feed id, the visitor's card feed id
     * (cardFeedId), the identity string and the header fields filled in from the group-info
     * response.
     */
    public ForumMainBean mForumMainBean;
    public volatile ForumMainAppsContent mAppsInfo;
    private ContentGroupInfo mContentGroupInfo;
    /**
     * Each request sets its own status field to GET_ING and later to GET_FINISH or GET_ERROR. Only
     * getGroupInfo (and getInitContent, in getCurrentDataStatus) changes behaviour; the others are
     * written to the debug log.
     */
    public int getGroupInfo = GET_NO;
    public int getGroupLevel = GET_NO;
    public int getSign = GET_NO;
    public int getApp = GET_NO;
    public int getTop = GET_NO;
    public int getGroupChat = GET_NO;
    public int getGroupChatInfo = GET_NO;
    public int getInitContent = GET_NO;
    /**
     * True from the start of convertVisitIdAndGetData until tryDismissLoadingDialog sees group
     * info settled. While it is true, further reload requests are ignored so that loads do not
     * overlap.
     */
    private boolean isRefresh = false;
    /**
     * Starts true and changes only through getOrgCommunicateStatus.
     */
    private boolean isCommunicAble = true;

    //用来管理订阅事件的集合
    protected CompositeSubscription mSubscription;
    //缓存注册应用返回的实体类
    private Map<Long, TNPGetListRegisterAppOutput> mRegisterAppMap;


    /**
     * The view must implement ForumMainChangeContract.View, because the IBaseView argument is cast
     * to it without a check.
     */
    public ForumMainChangePresenter(IBaseView view) {
        this.mView = (ForumMainChangeContract.View) view;
        this.mModel = new ForumMainChangeModel();
        mSubscription = new CompositeSubscription();
        mAppsInfo = new ForumMainAppsContent();
        mRegisterAppMap = new HashMap<>();
        // Subscribed at construction and kept in mSubscription, so refresh broadcasts are heard
        // from creation until onDestroyPresenter unsubscribes them.
        registerReceiver();
    }

    /**
     * 初始化页面，获取传值
     */
    @Override
    public void initData(final Intent intent) {
        // A fresh bean is created on every call, including the second call made after a share code
        // is decoded, so no values from an earlier group carry over.
        mForumMainBean = new ForumMainBean();
        //获取数据
        String code = intent.getStringExtra("code");
        // A "code" extra takes precedence over "forumId". Without a code, the forumId is either
        // used directly or resolved through a search.
        if (code == null) {
            String forumId = intent.getStringExtra("forumId");
            // An id starting with "g_" is taken as a group feed id and used as is. Anything else,
            // including an empty or null id, goes to searchGroup first.
            if (!TextUtils.isEmpty(forumId) && forumId.startsWith("g_")) {
                mForumMainBean.setFeedId(forumId);
                init(intent);
            } else {
                Subscription subscribe = mModel.searchGroup(forumId).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<SearchGroupOutput>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mView == null) {
                                    return;
                                }
                                e.printStackTrace();
                                ErrorUtil.NetWorkErrorResult errorResult = ForumErrorUtil.getForumErrorResult(e);
                                // Error type 1 switches to the full-page network-error view; any
                                // other type only shows the error message as a toast, and the page
                                // is left as it was.
                                if (errorResult.getErrorType() == 1) {
                                    mView.showNetErrorView();
                                } else {
                                    ToastUtil.showTextViewPrompt(errorResult.getErrorMsg());
                                }
                            }

                            @Override
                            public void onNext(SearchGroupOutput searchGroupOutput) {
                                // When the search returns nothing, the feed id is left as the
                                // fresh bean had it, but init still runs, so the loads go ahead
                                // with that value.
                                if (searchGroupOutput != null && searchGroupOutput.getList() != null && searchGroupOutput.getList().size() > 0) {
                                    mForumMainBean.setFeedId(searchGroupOutput.getList().get(0).getFeedId());
                                }

                                init(intent);
                            }
                        });
                mSubscription.add(subscribe);
            }
        } else {
            // The share code is decoded off the main thread into a forum id before the usual path
            // runs.
            ShareDecodeModel model = new ShareDecodeModel();
            Subscription subscription = model.decode(code).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ShareDecodeModel.ShareDecryptBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Shown as a failed search is. No loading dialog has been shown yet,
                            // so nothing needs undoing.
                            if (mView == null) {
                                return;
                            }
                            e.printStackTrace();
                            ErrorUtil.NetWorkErrorResult errorResult = ForumErrorUtil.getForumErrorResult(e);
                            if (errorResult.getErrorType() == 1) {
                                mView.showNetErrorView();
                            } else {
                                ToastUtil.showTextViewPrompt(errorResult.getErrorMsg());
                            }
                        }

                        @Override
                        public void onNext(ShareDecodeModel.ShareDecryptBean bean) {
                            //拿着forumId和source重新走一遍逻辑
                            Intent intent = new Intent();
                            intent.putExtra("forumId", bean.getForumId());
                            intent.putExtra("mGroupSource", "");
                            initData(intent);
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    /**
     * Fills in the visitor fields of the bean and starts the first load with the loading dialog
     * shown.
     */
    private void init(Intent intent) {
        //用户自己的feedId
        String visitFeedId = intent.getStringExtra("visitFeedId");
        // When the caller gave no visitor card, the default card from GroupCheckUtils is used.
        if (TextUtils.isEmpty(visitFeedId)) {
            visitFeedId = GroupCheckUtils.getDefaultFeedId();
        }
        mForumMainBean.setGroupSource(intent.getStringExtra("mGroupSource"));
        mForumMainBean.setCardFeedId(visitFeedId);
        // The placeholder identity "0" is replaced by getPermissionType as soon as
        // convertVisitIdAndGetData gets past its guard.
        mForumMainBean.setIdentity("0");
        //via forum Id get group info
        convertVisitIdAndGetData(true);
    }

    @Override
    public void convertVisitIdAndGetData(boolean isInit) {
        // A call made while a load is in progress, or after the view is gone, does nothing. Only
        // the first load (isInit) shows the loading dialog.
        if (mView == null || isRefresh) {
            return;
        }
        if (isInit) {
            mView.showLoadingDialog(true);
        }
        // Set before the requests start. tryDismissLoadingDialog clears it again once group info
        // has settled.
        isRefresh = true;
        //验证用户权限
        getPermissionType();
        // Runs after getPermissionType, so the identity and card feed id are settled before
        // getForumBaseInfoData copies them into ContentGroupInfo.
        assembleData();
    }

    /**
     * 获取用户权限逻辑
     */
    public void getPermissionType() {
        // Reads the local record for this group and the visitor's highest aspect. No record, or a
        // record with status 0, gives identity "4"; otherwise the stored permission type becomes
        // the identity, for example 2 becomes "2".
        MyForumBean myForumByfeedId = ForumFeedDBMgr.getInstance().getGroupMaxAspect(mForumMainBean.getFeedId());
        if (myForumByfeedId != null) {
            if (myForumByfeedId.getStatus() == 0) {
                mForumMainBean.setIdentity("4");
            } else {
                mForumMainBean.setIdentity(myForumByfeedId.getPermissionType() + "");
            }
            // The card feed id stored with the local record replaces the one from the Intent or
            // the default.
            mForumMainBean.setCardFeedId(myForumByfeedId.getCardFeedId());
        } else {
            mForumMainBean.setIdentity("4");
        }
    }

    public void getOrgCommunicateStatus(String feedId) {
        // A router status of exactly "0" turns communication off; any other value, including null,
        // turns it on.
        String Status = new ForumCardModuleRouter().getOrgCommunicateStatus(feedId);
        if (TextUtils.equals(Status, "0")) {
            isCommunicAble = false;
        } else {
            isCommunicAble = true;
        }
    }

    @Override
    public boolean isCommunicAble() {
        return isCommunicAble;
    }

    /**
     * 获群信息
     */
    @Override
    public void getForumBaseInfoData() {
        // Loads the group's profile. Both success and failure end in updateHeadView, which draws
        // the header and closes the dialog once getGroupInfo is settled.
        getGroupInfo = GET_ING;
        Subscription subscribe = mModel.getForumMainInfo(mForumMainBean.getFeedId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ForumMainForumInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure both group info and content are marked as errors, which makes
                        // getCurrentDataStatus report true.
                        getGroupInfo = GET_ERROR;
                        getInitContent = GET_ERROR;
                        updateHeadView();
                    }

                    @Override
                    public void onNext(ForumMainForumInfo forumInfo) {
                        if (mView == null) {
                            return;
                        }
                        // A missing or empty list is treated as a deleted group: isDel becomes "1"
                        // and getGroupInfo counts as finished, not failed, so the header still
                        // shows the deleted state.
                        if (forumInfo == null || forumInfo.getList() == null || forumInfo.getList().size() <= 0) {
                            getInitContent = GET_ERROR;
                            getGroupInfo = GET_FINISH;
                            mForumMainBean.setIsDel("1");
                            updateHeadView();
                        } else {
                            ForumMainForumInfo.TNPGroupOutput forumInfo_content = forumInfo.getList().get(0);
                            if (forumInfo_content != null) {
                                ForumBuriedPointUtil.groupSee(mForumMainBean.getFeedId(), forumInfo_content.getName(),
                                        mForumMainBean.getGroupSource());
                                mForumMainBean.setEnrollType(forumInfo_content.getEnrollType());
                                mForumMainBean.setFeedId(forumInfo_content.getFeedId());
                                mForumMainBean.setIconUrl(forumInfo_content.getGroupLogo());
                                String groupMemberCount = forumInfo_content.getGroupMemberCount();
                                // An empty or null member count becomes 0; any other text is
                                // parsed as an integer.
                                mForumMainBean.setMembers(!TextUtils.isEmpty(groupMemberCount) ?
                                        Integer.parseInt(groupMemberCount) : 0);
                                mForumMainBean.setSubTitle(forumInfo_content.getSpreadTitle());
                                mForumMainBean.setName(forumInfo_content.getName());
                                mForumMainBean.setBackground(forumInfo_content.getGroupBlackImg());
                                mForumMainBean.setIsDel(forumInfo_content.getIsDel());
                                mForumMainBean.setBbsType(forumInfo_content.getBbsType());
                                mForumMainBean.setBroadcastCategory(forumInfo_content.getBroadcastCategory());
                                mForumMainBean.setBroadcastSubCategory(forumInfo_content.getBroadcastSubCategory());
                                mForumMainBean.setGroupNo(forumInfo_content.getGroupNo());

                                // Built from the values just copied into the bean, so the content
                                // list sees this response's group name together with the identity
                                // and card set by getPermissionType.
                                mContentGroupInfo = new ContentGroupInfo();
                                mContentGroupInfo.setFeedId(mForumMainBean.getCardFeedId());
                                mContentGroupInfo.setForumId(mForumMainBean.getFeedId());
                                mContentGroupInfo.setGroupName(mForumMainBean.getName());
                                mContentGroupInfo.setIdentity(mForumMainBean.getIdentity());

                                // getGroupInfo must be GET_FINISH before updateHeadView runs, or
                                // the header would not be drawn and the dialog would stay open.
                                // The local record is synced first, with the new name, logo and
                                // member count.
                                getGroupInfo = GET_FINISH;
                                updateMyForumDBData();
                                updateHeadView();
                                mView.initContentListView();
                            } else {
                                getInitContent = GET_ERROR;
                                getGroupInfo = GET_FINISH;
                                mForumMainBean.setIsDel("1");
                                updateHeadView();
                            }
                        }
                    }
                });
        mSubscription.add(subscribe);
    }

    /**
     * 获取签到状态
     */
    @Override
    public void getForumSignData() {
        // The status check uses the group feed id together with the visitor's card feed id. The
        // sign result alone never draws the header; updateHeadView still waits for group info.
        SignInInput input = new SignInInput();
        input.setGroupFeedId(mForumMainBean.getFeedId());
        input.setFeedId(mForumMainBean.getCardFeedId());
        getSign = GET_ING;
        Subscription subscribe = mModel.getSignInStatus(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ContentStatusOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        getSign = GET_ERROR;
                        updateHeadView();
                    }

                    @Override
                    public void onNext(ContentStatusOutput contentStatusOutput) {
                        // The status is set to finished even when the output is null; the view
                        // hears about it only when there is an output. The false argument marks
                        // this as a status check, not a new sign-in.
                        getSign = GET_FINISH;
                        if (mView != null && contentStatusOutput != null) {
                            mView.updateSignStatus(contentStatusOutput.isSuccess(), false);
                        }
                        updateHeadView();
                    }
                });
        mSubscription.add(subscribe);
    }

    /**
     * Looks up one key in the config center and returns its value. When the value is missing or
     * empty, one of two fixed URLs is returned, chosen by whether ToonMetaData.TOON_DOMAIN is
     * empty.
     */
    private String getActivityUrl() {
        List<String> sortedDomain = new ArrayList<>();
        sortedDomain.add("activities.toon.mobi");
        Map<String, String> domains = new ForumConfigCenterModuleRouter().getControlConfigValue(sortedDomain);
        String url = "";
        if (domains != null) {
            url = domains.get("activities.toon.mobi");
        }
        if (TextUtils.isEmpty(url)) {
            if (TextUtils.equals(ToonMetaData.TOON_DOMAIN, "")) {
                return "https://activities.portal.example/manifest.json?toongine=101";
            } else {
                return "http://p100activities.portal.example/manifest.json?toongine=101";
            }
        }
        return url;
    }

    /**
     * 判断是否已经加入该群组
     */
    @Override
    public boolean isInGroup() {
        return mForumMainBean.isInGroup();
    }

    /**
     * 获取群内容对象
     */
    @Override
    public ContentGroupInfo getForumContentData() {
        return mContentGroupInfo;
    }

    @Override
    public ForumMainBean getForumBaseInfo() {
        return mForumMainBean;
    }

    @Override
    public void joinForum(String feedId) {
        // An empty feed id or a missing view returns before any request is made.
        if (TextUtils.isEmpty(feedId) || mView == null) {
            return;
        }
        GroupModel groupModel = new GroupModel();
        Subscription subscribe = groupModel.applyJoinGroup(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<PhenixMeta, Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure shows the error message as a toast only while the view still has
                        // a context. Success shows the join-success string resource.
                        Context context = mView != null ? mView.getContext() : null;
                        if (context == null) {
                            return;
                        }
                        ErrorUtil.NetWorkErrorResult errorResult = ForumErrorUtil.getForumErrorResult(e);
                        ToastUtil.showVerboseToast(errorResult.getErrorMsg());
                    }

                    @Override
                    public void onNext(Pair<PhenixMeta, Object> pairData) {
                        if (pairData != null && mView != null &&
                                mView.getContext() != null && mView.getContext().getResources() != null) {
                            ToastUtil.showOkToast(mView.getContext().getResources().
                                    getString(R.string.forum_join_success));
                        }
                    }
                });
        mSubscription.add(subscribe);
    }


    /**
     * 更新本地群信息
     */
    @Override
    public void updateMyForumDBData() {
        // Compares the local record, keyed by card feed id and group feed id, with the bean. The
        // record is written back only when the name, logo, member count or pinyin differ.
        MyForumBean myForumBean = MyForumDB.getInstance().getMyForumByFeedId(mForumMainBean.getCardFeedId(),
                mForumMainBean.getFeedId());
        boolean isNeed = false;
        if (myForumBean != null) {
            if (!myForumBean.getGroupName().equals(mForumMainBean.getName())) {
                myForumBean.setGroupName(mForumMainBean.getName());
                isNeed = true;
            }
            if (!myForumBean.getGroupLogo().equals(mForumMainBean.getIconUrl())) {
                myForumBean.setGroupLogo(mForumMainBean.getIconUrl());
                isNeed = true;
            }
            if (myForumBean.getGroupMemberCount() != mForumMainBean.getMembers()) {
                myForumBean.setGroupMemberCount(mForumMainBean.getMembers());
                isNeed = true;
            }
            // Pinyin is compared only when the bean has one, so an empty bean pinyin never clears
            // a stored value.
            if (!TextUtils.isEmpty(mForumMainBean.getPinyin()) && !myForumBean.getPinyin().equals(mForumMainBean.getPinyin())) {
                myForumBean.setPinyin(mForumMainBean.getPinyin());
                isNeed = true;
            }
            if (isNeed) {
                MyForumDB.getInstance().addOrUpdateMyForum(myForumBean);

            }
        }
        // The page result is set to RESULT_OK when the record changed, or when no local record
        // exists, so the caller is told to refresh. An unchanged record leaves the result as it
        // was.
        if (isNeed && mView != null || (myForumBean == null && mView != null)) {
            mView.setResultCode(Activity.RESULT_OK);
        }
    }

    @Override
    public void updateForumFeed() {
        // Syncs the feed cache with the group in both directions, then refreshes the local group
        // record.
        ForumFeedModuleRouter moduleRouter = new ForumFeedModuleRouter();
        Subscription subscription = moduleRouter.obtainFeed(mForumMainBean.getFeedId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TNPFeed>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the local record is still synced from the bean.
                updateMyForumDBData();
            }

            @Override
            public void onNext(TNPFeed tnpFeed) {
                if (tnpFeed != null && mForumMainBean != null) {
                    // The title moves from the bean to the feed: a differing feed title is
                    // replaced by the group name and the feed is saved.
                    if (!tnpFeed.getTitle().equals(mForumMainBean.getName())) {
                        tnpFeed.setTitle(mForumMainBean.getName());
                        new ForumFeedModuleRouter().addOrUpdateFeed(tnpFeed);
                    }
                    // The pinyin moves the other way, from the feed into the bean, so that
                    // updateMyForumDBData, called next, can store it.
                    if (!tnpFeed.getTitlePinYin().equals(mForumMainBean.getPinyin())) {
                        mForumMainBean.setPinyin(tnpFeed.getTitlePinYin());

                    }
                }
                updateMyForumDBData();
            }
        });
        mSubscription.add(subscription);
    }

    @Override
    public Map<String, Object> getCustomMapping(long appId) {
        // Returns a one-entry map. Its value is the cached register-app output for appId, or null
        // when nothing is cached under that id.
        Map<String, Object> mapping = new HashMap<String, Object>();
        mapping.put("openAppExtraCustomInfo", mRegisterAppMap.get(appId));
        return mapping;
    }

    public void registerReceiver() {
        Subscription subscription = RxBus.getInstance()
                .toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if (intent == null) {
                            return false;
                        }
                        // Lets through only non-null Intents whose action is one of the two
                        // refresh actions; all other bus Intents are dropped.
                        if (TextUtils.equals(intent.getAction(), "refresh_group_frame_date")
                                || TextUtils.equals(intent.getAction(), "broadcast_refresh")) {
                            TLog.logD(TAG, "收到广播" + intent.getAction());
                            return true;
                        }
                        return false;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        String forumId = intent.getStringExtra("beVisitFeedId");
                        // A refresh is flagged on the view only when the event's beVisitFeedId
                        // matches the group on this page; events for other groups are ignored.
                        if (mView != null && mForumMainBean.getFeedId().equals(forumId)) {
                            mView.setIsNeedRefresh(true);
                            mView.setReadyIsNeedRefresh();
                        }
                    }
                });
        // Added to the shared set so that onDestroyPresenter unsubscribes the bus listener
        // together with the network calls.
        if (mSubscription != null && subscription != null) {
            mSubscription.add(subscription);
        }
    }

    /**
     * Starts the profile and announcement loads together; neither waits for the other.
     */
    private void assembleData() {
        getForumBaseInfoData();
        getAnnounceData();
    }

    /**
     * 获取公告信息
     */
    protected void getAnnounceData() {
        // Announcements are requested only for members. For non-members the view hides the
        // announcement area instead.
        if (mForumMainBean != null && isInGroup()) {
            String groupFeedId = mForumMainBean.getFeedId();
            TNPGetGroupAfficheInputForm args = new TNPGetGroupAfficheInputForm();
            args.setFeedId(groupFeedId);
            Subscription subscription = new GroupModel().getListGroupAnnouncement(args).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<TNPGroupAnnouncementOutput>() {
                        @Override
                        public void call(TNPGroupAnnouncementOutput output) {
                            // A null output and a failed request both give the view null, so the
                            // view handles "no announcements" the same way in both cases.
                            List list = output != null ? output.getList() : null;
                            if (mView != null) {
                                mView.addAnnounceData(list);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (mView != null) {
                                mView.addAnnounceData(null);
                            }
                        }
                    });
            if (mSubscription != null && subscription != null) {
                mSubscription.add(subscription);
            }
        } else if (mView != null) {
            mView.hideAnnounceData();
        }
    }

    /**
     * GET_NO and GET_ING return false; GET_FINISH and GET_ERROR return true.
     */
    private Boolean isGetFinish(int type) {
        return type == GET_ERROR || type == GET_FINISH;
    }

    private void updateHeadView() {
        // Only getGroupInfo gates the header. The sign status and the other flags are just logged
        // while group info is still pending.
        if (isGetFinish(getGroupInfo) && mView != null) {
            mView.updateHeadView(mForumMainBean);
            tryDismissLoadingDialog();
        } else {
            TLog.logD(TAG, "getGroupLevel " + getGroupLevel + "getGroupInfo " + getGroupInfo + "getSign " + getSign);
        }
    }

    @Override
    public void tryDismissLoadingDialog() {
        // The dialog closes as soon as group info has settled, whatever the other flags hold.
        // getInitContent, for example, only appears in the log here.
        TLog.logD(TAG, "getGroupLevel " + getGroupLevel + "getGroupInfo " + getGroupInfo + "getSign " + getSign +
                "getTop " + getTop + "getGroupChat " + getGroupChat + "getApp " +
                getApp + "getGroupChatInfo " + getGroupChatInfo + "getInitContent " + getInitContent);
        if (isGetFinish(getGroupInfo) && mView != null) {
            mView.dismissLoadingDialog();
            // Clearing isRefresh here lets the next convertVisitIdAndGetData call start a new
            // load.
            isRefresh = false;
        }
    }

    /**
     * Fills the item's name, icon and link from the register-app output, passing the four
     * candidate fields to StrUtils.getValueFrom in an order set by identity. The console field is
     * always second; the passed item is modified and returned.
     */
    private ForumMainAppsItem setAppParams(TNPGetListRegisterAppOutput output, ForumMainAppsItem appsItem) {
        // Identities "1" and "2" put the Sf fields first and the Ff fields third.
        if ("1".equals(mForumMainBean.getIdentity()) || "2".equals(mForumMainBean.getIdentity())) {
            appsItem.setName(StrUtils.getValueFrom(output.getSfTitle(), output.getConsoleTitle(), output.getFfTitle(), output.getAfTitle()));
            appsItem.setIcon(StrUtils.getValueFrom(output.getSfIcon(), output.getConsoleIcon(), output.getFfIcon(), output.getAfIcon()));
            appsItem.setLinkUrl(StrUtils.getValueFrom(output.getSfUrl(), output.getConsoleUrl(), output.getFfUrl(), output.getAfUrl()));
        } else if ("3".equals(mForumMainBean.getIdentity())) {
            // Identity "3" puts the Ff fields first and the Sf fields third.
            appsItem.setName(StrUtils.getValueFrom(output.getFfTitle(), output.getConsoleTitle(), output.getSfTitle(), output.getAfTitle()));
            appsItem.setIcon(StrUtils.getValueFrom(output.getFfIcon(), output.getConsoleIcon(), output.getSfIcon(), output.getAfIcon()));
            appsItem.setLinkUrl(StrUtils.getValueFrom(output.getFfUrl(), output.getConsoleUrl(), output.getSfUrl(), output.getAfUrl()));
        } else {
            // Any other identity, such as "4" for a visitor with no local record, puts the Af
            // fields first.
            appsItem.setName(StrUtils.getValueFrom(output.getAfTitle(), output.getConsoleTitle(), output.getSfTitle(), output.getFfTitle()));
            appsItem.setIcon(StrUtils.getValueFrom(output.getAfIcon(), output.getConsoleIcon(), output.getSfIcon(), output.getFfIcon()));
            appsItem.setLinkUrl(StrUtils.getValueFrom(output.getAfUrl(), output.getConsoleUrl(), output.getSfUrl(), output.getFfUrl()));
        }
        appsItem.setAppId(output.getAppId() + "");
        return appsItem;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 10 and 11 both read the "avatarUrl" extra; 10 stores it as the group icon
        // and 11 as the background. Code 8 is the return from the profile page.
        switch (requestCode) {
            case 10:
                if (data == null) {
                    return;
                }
                String url = data.getStringExtra("avatarUrl");
                if (url != null) {
                    mForumMainBean.setIconUrl(url);
                    // Forcing GET_FINISH lets updateHeadView redraw the header with the new image
                    // even if the first load had not settled.
                    getGroupInfo = GET_FINISH;
                    updateHeadView();
                    updateMyForumDBData();
                }
                break;
            case 11:
                if (data == null) {
                    return;
                }
                String backgroundUrl = data.getStringExtra("avatarUrl");
                if (backgroundUrl != null) {
                    mForumMainBean.setBackground(backgroundUrl);
                    getGroupInfo = GET_FINISH;
                    updateHeadView();
                    updateMyForumDBData();
                }
                break;
            case 2:
                break;
            case 8:
                TLog.logD(TAG, "REQUESTCODE_TO_FORUM_INFO 资料页 返回");
                // Result code 14 from the profile page makes this page report RESULT_OK and close
                // itself. Any other result shows the loading dialog and flags a refresh on the
                // view.
                if (resultCode == 14) {
                    if (mView != null) {
                        mView.setResultCode(Activity.RESULT_OK);
                        mView.destroySelf();
                    }
                } else  if(mView != null) {
                    mView.showLoadingDialog(true);
                    mView.setIsNeedRefresh(true);
                    mView.setReadyIsNeedRefresh();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean getCurrentDataStatus() {
        // True only when both the group info and the content load failed; a deleted group
        // (GET_FINISH) gives false.
        return getGroupInfo == GET_ERROR && getInitContent == GET_ERROR;
    }

    @Override
    public OpenAppInfo getOpenGroupChatData(ForumMainGroupContentItem chatItem) {
        OpenAppInfo info = new OpenAppInfo();

        // The chat URL is decoded, given myFeedId and backToPrev=1, then encoded again. If the
        // encoding is unsupported, the raw chat URL is kept and no custom mapping is set.
        info.appId = chatItem.getAppId() + "";
        info.url = chatItem.getUrl();
        try {
            String urlPath = URLDecoder.decode(info.url, "utf-8");
            UriParams params = new UriParams(Uri.parse(urlPath));
            Map<String, Object> map = params.getParams();
            // An anonymous visitor is sent with a null myFeedId, so the chat does not receive the
            // visitor's card.
            map.put("myFeedId", isAnonymous(mForumMainBean.getFeedId()) ? null : mForumMainBean.getCardFeedId());
            map.put("backToPrev", "1");
            params.setParams(map);
            info.url = URLEncoder.encode(params.getUrl(), "utf-8");
            info.setCustomMapping(getCustomMapping(chatItem.getAppId()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        info.visitType = 1;
        return info;
    }

    @Override
    public OpenAppInfo getOpenActivityData(ForumMainAppsItem activity) {
        // Maps identity to aspect: "3" gives "2", "1" or "2" give "3", and anything else gives
        // "1". For example, identity "4" gives aspect "1".
        String identity = mForumMainBean.getIdentity();
        String aspect = "1";
        if (TextUtils.equals("3", identity)) {
            aspect = "2";
        } else if (TextUtils.equals("1", identity) || TextUtils.equals("2", identity)) {
            aspect = "3";
        }

        OpenAppInfo info = new OpenAppInfo(mForumMainBean.getCardFeedId(), mForumMainBean.getFeedId(),
                null, null, activity.getLinkUrl(), null,
                null, true, 7);
        info.appId = activity.getAppId();
        info.aspect = aspect;

        return info;
    }

    @Override
    public OpenAppInfo getOpenAppData(ForumMainAppsItem appsItem) {
        int appType = appsItem.getType();
        // 类型 2、3 直接打开应用，其余走推荐页
        int openType = appType == 1 || appType != 2 && appType != 3 ? 1 : 2;

        String identity = mForumMainBean.getIdentity();
        String aspect = "1";
        if (TextUtils.equals("3", identity)) {
            aspect = "2";
        } else if (TextUtils.equals("1", identity) || TextUtils.equals("2", identity)) {
            aspect = "3";
        }
        OpenAppInfo info;
        if (openType == 1) {
            info = new OpenAppInfo();
            // Type-1 opens go to a recommend page URL. The app id string must parse as a long and
            // the aspect becomes an int, for example "3" becomes 3.
            info.url = assembleAppRecommendURL(appsItem.getLinkUrl(), mForumMainBean.getCardFeedId(), mForumMainBean.getFeedId(),
                    Long.parseLong(appsItem.getAppId()), Integer.valueOf(aspect), appsItem.getName());
        } else {
            info = new OpenAppInfo(mForumMainBean.getCardFeedId(), mForumMainBean.getFeedId(),
                    null, null,
                    appsItem.getLinkUrl(), null,
                    null, true, 7);
            info.visitType = 1;
            info.appId = appsItem.getAppId();
            // Direct opens carry a registerType of 1 for app type 2 and 2 for app type 3. The URL
            // set in the constructor is set again here.
            info.registerType = appType == 2 ? 1 : 2;
            info.url = appsItem.getLinkUrl();
            info.aspect = aspect;
        }
        return info;

    }

    @Override
    public CAddLinkForSettingBean getAddLinkForSettingBean() {
        // Builds the add-link settings request with the group as feedId and the visitor's card as
        // beFeedId; the other fields are fixed values.
        String feedId = mForumMainBean.getFeedId();
        String beFeedId = mForumMainBean.getCardFeedId();
        CAddLinkForSettingBean bean = new CAddLinkForSettingBean();
        bean.setFeedId(feedId);
        bean.setBeFeedId(beFeedId);
        bean.setSource("2");
        bean.setUseScope(-3);
        bean.setEntity(null);
        bean.setType("1");
        return bean;
    }

    @Override
    public void updateContentStatus(int status) {
        // Stores the content-load status reported by the view. The dialog check that follows still
        // depends on getGroupInfo alone.
        this.getInitContent = status;
        tryDismissLoadingDialog();
    }

    @Override
    public void signForum() {
        // Without a network connection, a toast is shown and no request is made.
        if (!NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.content_net_error_toast));
            return;
        }
        SignInInput input = new SignInInput();
        input.setFeedId(mForumMainBean.getCardFeedId());
        input.setGroupFeedId(mForumMainBean.getFeedId());
        Subscription subscribe = mModel.signIn(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ContentStatusOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Sign-in failures are ignored. Only a successful result reaches the view,
                    // with true marking it as a new sign-in.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ContentStatusOutput contentStatusOutput) {
                        if (contentStatusOutput != null && contentStatusOutput.isSuccess() && mView != null) {
                            mView.updateSignStatus(contentStatusOutput.isSuccess(), true);
                        }
                    }
                });
        mSubscription.add(subscribe);
    }

    private String assembleAppRecommendURL(String linkURL, String feedId, String forumId, long appId, int aspectType,
                                           String appName) {
        // Packs the visitor, group, app id, app name and aspect into the params map that build
        // serialises into the recommend URL.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("visitFeedId", feedId);
        params.put("beVisitFeedId", forumId);
        params.put("instanceId", appId);
        params.put("appName", appName);
        params.put("aspectType", aspectType);
        String url = build("recommend", null, params);
        return url;
    }

    /**
     * Returns null for an empty path. Otherwise it joins the scheme prefix, the path, an optional
     * uri with a leading slash added if missing, and a "?params=" query holding the map as JSON.
     */
    public String build(String path, String uri, HashMap<String, Object> map) {
        if (TextUtils.isEmpty(path)) return null;
        StringBuilder b = new StringBuilder();
        // The char plus the string literals concatenate into one scheme prefix before the path is
        // appended.
        b.append('t' + "oon" + "://").append(path);
        if (uri != null && uri.length() > 0) {
            if (!uri.startsWith("/")) {
                b.append("/");
            }
            b.append(uri);
        }
        // The JSON is appended as is, not URL-encoded. Key order follows HashMap iteration, so for
        // example {"appName":"x"} gives the prefix, then recommend?params={"appName":"x"}.
        if (map.size() > 0) {
            JSONObject jsonObject = new JSONObject(map);
            b.append("?params=").append(jsonObject.toString());
        }
        return b.toString();
    }

    /**
     * 判断该动态是否是匿名
     *
     * @return true 匿名 false 不是匿名
     */
    private boolean isAnonymous(String groupId) {
        // No local record, or a record with permission type 0, counts as anonymous.
        MyForumBean ga = ForumFeedDBMgr.getInstance().getGroupMaxAspect(groupId);
        return ga == null || ga.getPermissionType() == 0;
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing the shared set stops every pending request and the bus listener, so no
        // callback reaches the view after this.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        // Clears every reference to the view, model and group data. Later callbacks see a null
        // mView and return early.
        mContentGroupInfo = null;
        mForumMainBean = null;
        mAppsInfo = null;
        mModel = null;
        mView = null;
        if (mRegisterAppMap != null) {
            mRegisterAppMap.clear();
            mRegisterAppMap = null;
        }
    }
}
