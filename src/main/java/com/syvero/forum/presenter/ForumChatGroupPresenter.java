/*
 * Drives a screen that lists the group chats linked to a group feed, and lets the user add, open
 * or delete them. getIntent reads the group and card feed ids and starts an async lookup of the
 * card feed's title. getAppAndLink loads the registered apps and keeps the chat-type ones, caching
 * each in mRegisterAppMap. It then calls getGroupChatFeed, which pulls a groupChatId from each
 * console URL and replaces titles and icons with server group data before calling showDataView.
 * Deleting a chat, or returning OK from the add screen (request code 10), reloads the list. All Rx
 * requests share mSubscription, which onDestroyPresenter cancels before it clears the view, router
 * and cache.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.forum.R;
import com.syvero.forum.bean.GroupChatListBean;
import com.syvero.forum.bean.OpenAppInfo;
import com.syvero.forum.bean.TNPDeleteRegisterAppInput;
import com.syvero.forum.bean.TNPFeedGroupChat;
import com.syvero.forum.bean.TNPGetListRegisterAppOutput;
import com.syvero.forum.contract.ForumChatGroupContract;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.provider.ForumProvider;
import com.syvero.forum.router.AppModuleRouter;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.router.MessageModuleRouter;
import com.syvero.forum.utils.ForumBuriedPointUtil;
import com.syvero.forum.utils.UriParams;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.oldnet.utils.errorcode.ErrorCodeUtil;
import com.welreren.content.business.tnetwork.exception.RxError;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForumChatGroupPresenter implements ForumChatGroupContract.Presenter {
    private ForumChatGroupContract.View mView;
    private String GroupFeedId;
    private String CardFeedId;
    private String GroupName;
    /**
     * Filled lazily by getPermisstionType as the string form of the provider result; onGroupChat
     * reads this field directly, so it stays null there until getPermisstionType has been called.
     */
    private String permisstionType;
    /**
     * Set asynchronously by getUserName from the card feed title; onGroupChat uses it as the
     * prefix of the default group chat name.
     */
    private String userName;
    /**
     * Collects every Rx request started here so onDestroyPresenter can cancel them together.
     */
    private CompositeSubscription mSubscription;
    private AppModuleRouter mAppProvider;
    /**
     * Keyed by appId; entries are only added or overwritten on each load, and the whole map is
     * cleared only in onDestroyPresenter.
     */
    private Map<Long, TNPGetListRegisterAppOutput> mRegisterAppMap;

    public ForumChatGroupPresenter(ForumChatGroupContract.View View) {
        this.mView = View;
        mSubscription = new CompositeSubscription();
        mAppProvider = new AppModuleRouter();
        mRegisterAppMap = new HashMap<>();
    }


    @Override
    public void getIntent(Intent intent) {
        if (intent != null) {
            GroupFeedId = intent.getStringExtra("GroupFeedId");
            CardFeedId = intent.getStringExtra("CardFeedId");
            GroupName = intent.getStringExtra("GroupName");
            // The card feed id, not the group feed id, supplies the user name.
            getUserName(CardFeedId);
        }
    }

    @Override
    public String getPermisstionType() {
        if (TextUtils.isEmpty(permisstionType)) {
            // Computed once; any later call returns the cached string unless it is empty.
            permisstionType = String.valueOf(new ForumProvider().getPermissionType(CardFeedId, GroupFeedId));

        }
        return permisstionType;
    }

    @Override
    public void onGroupChat() {

        // Only permission types "1" and "2" may add a group chat; any other value, including null,
        // does nothing.
        if ("1".equals(permisstionType) || "2".equals(permisstionType)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("group_id", GroupFeedId);
                jsonObject.put("group_name", GroupName);
                // A JSON failure is only printed, and the chat choice screen still opens.
                ForumBuriedPointUtil.track("GroupGroupChatAdd", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Request code 10 is matched in onActivityResult, which reloads the list on RESULT_OK;
            // the view's context must be an Activity for this cast.
            new OpenForumAssist().openGroupChatChoiceActivity((Activity) mView.getContext(), CardFeedId,
                    GroupFeedId, userName + mView.getContext().getString(R.string.forum_de_group_chat), 10);
        }

    }

    /**
     * 获取数据
     *
     * @param feedId
     */
    private void getUserName(String feedId) {
        Subscription subscribe = new ForumFeedModuleRouter().obtainFeed(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPFeed>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // When the remote fetch fails, the title is taken from getFeedById
                        // instead, if that returns a feed.
                        TNPFeed tnpFeed = new ForumFeedModuleRouter().getFeedById(feedId);
                        if (tnpFeed != null) {
                            userName = tnpFeed.getTitle();
                        }
                    }

                    @Override
                    public void onNext(TNPFeed tnpFeed) {
                        if (tnpFeed != null) {
                            userName = tnpFeed.getTitle();
                        }
                    }

                });
        // Registered so the request is cancelled when the presenter is destroyed.
        mSubscription.add(subscribe);
    }

    @Override
    public void getAppAndLink() {
        // Dismissed in onCompleted or onError, so the dialog closes whether or not the load
        // succeeds.
        mView.showLoadingDialog(true);
        Subscription subscribe = mAppProvider.getRegisteredAppList(GroupFeedId, null, 0, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPGetListRegisterAppOutput>>() {

                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(List<TNPGetListRegisterAppOutput> list) {
                        if (mView != null && list != null) {
                            List<GroupChatListBean> chatList = new ArrayList<>();
                            for (TNPGetListRegisterAppOutput chat : list) {
                                // Keeps only entries with linkType 1 and an appId other than -1;
                                // for example, entries (appId 5, type 1), (-1, type 1) and (7,
                                // type 2) yield just the first.
                                if (chat.getAppId() != -1 && chat.getLinkType() == 1) {
                                    GroupChatListBean bean = new GroupChatListBean();
                                    bean.setChatName(chat.getSfTitle());
                                    bean.setImageUrl(chat.getSfIcon());
                                    bean.setAppId(String.valueOf(chat.getAppId()));
                                    bean.setAppRegisterId(String.valueOf(chat.getAppRegisterId()));
                                    // A null companyId becomes an empty string.
                                    bean.setCompanyId(chat.getCompanyId() == null ? "" : chat.getCompanyId());
                                    bean.setConsoleUrl(chat.getConsoleUrl());
                                    chatList.add(bean);
                                    mRegisterAppMap.put(chat.getAppId(), chat);
                                }
                            }

                            // A non-empty list is shown by getGroupChatFeed after enrichment; an
                            // empty list is shown here directly so the view still updates.
                            if (chatList.size() > 0) {
                                getGroupChatFeed(chatList);
                            } else {
                                mView.showDataView(chatList);
                            }
                        }
                    }
                });
        mSubscription.add(subscribe);
    }

    /**
     * 先获取chatGroupid ，请求服务端接口，补全群信息
     *
     * @param chatList
     */
    private void getGroupChatFeed(final List<GroupChatListBean> chatList) {
        List<String> groupIds = new ArrayList<>();
        for (GroupChatListBean chat : chatList) {
            // getChatIdFromUrl returns an empty string when the URL has no groupChatId, so those
            // beans keep the app title and icon.
            String groupid = getChatIdFromUrl(chat.getConsoleUrl());
            if (!TextUtils.isEmpty(groupid)) {
                chat.setGroupChatId(groupid);
                groupIds.add(groupid);
            }
        }
        // When no console URL carries a groupChatId, no request is sent and the list is shown
        // with app titles.
        if (groupIds.size() == 0) {
            mView.showDataView(chatList);
            return;
        }
        // The router takes an array of ids, so the collected list is copied into one.
        String[] array = new String[groupIds.size()];
        groupIds.toArray(array);

        new MessageModuleRouter().getChatGroupDesByChatIdsFromServer(array)
                .call(new Resolve<List<TNPFeedGroupChat>>() {
                    @Override
                    public void call(List<TNPFeedGroupChat> groupChats) {
                        // Each server group updates the first bean whose groupChatId equals its
                        // groupId and then breaks; if two beans shared an id, only the first would
                        // change.
                        if (groupChats != null && groupChats.size() > 0) {
                            for (TNPFeedGroupChat groupChat : groupChats) {
                                for (GroupChatListBean chat : chatList) {
                                    if (!TextUtils.isEmpty(groupChat.getGroupId()) && groupChat.getGroupId().equals(chat.getGroupChatId())) {
                                        chat.setChatName(groupChat.getGroupName());
                                        chat.setImageUrl((groupChat.getGroupHeadImage()));
                                        break;
                                    }
                                }
                            }
                        }
                        // This callback is not added to mSubscription, so it can arrive after
                        // onDestroyPresenter has nulled the view; hence the check.
                        if (mView != null) {
                            mView.showDataView(chatList);
                        }
                    }
                });
    }

    /**
     * 从Appurl中获取chatGroupid
     *
     * @param appUrl
     */
    private String getChatIdFromUrl(String appUrl) {
        //将url进行解码
        String androidUrlDecoder = null;
        try {
            // Console URLs are stored URL-encoded and must be decoded before parsing; UTF-8 is a
            // charset every Java platform must support.
            androidUrlDecoder = URLDecoder.decode(appUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //将url转换成Uri
        Uri uri = Uri.parse(androidUrlDecoder);
        UriParams params = new UriParams(uri);
        Map<String, Object> paramsMap = params.getParams();
        // Returns the groupChatId query value cast to String, or an empty string when that
        // parameter is absent.
        if (paramsMap.get("groupChatId") != null) {
            return (String) paramsMap.get("groupChatId");
        }
        return "";
    }

    @Override
    public void delChatGroup(GroupChatListBean groupChat) {
        // A null bean or an empty appId returns without sending a request or showing the dialog.
        if (groupChat == null || TextUtils.isEmpty(groupChat.getAppId())) {
            return;
        }
        TNPDeleteRegisterAppInput input = new TNPDeleteRegisterAppInput();
        input.setAppRegisterId(groupChat.getAppRegisterId());
        input.setAppId(groupChat.getAppId());
        input.setFeedId(GroupFeedId);
        input.setCompanyId(null);
        mView.showLoadingDialog(true);
        Subscription subscribe = mAppProvider.deleteRegisteredApp(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                // Error code -1 is shown through the view's toast, and other codes
                                // through an error toast; errors that are not RxError only dismiss
                                // the dialog.
                                if (rxError.errorCode == -1) {
                                    mView.showToast(ErrorCodeUtil.getMessage(
                                            rxError.errorCode).userMessage);
                                } else {
                                    ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(
                                            rxError.errorCode).userMessage);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // Success is handled only by this full reload; getAppAndLink shows the
                        // dialog again and its onCompleted dismisses it.
                        getAppAndLink();
                    }
                });
        mSubscription.add(subscribe);
    }

    /**
     * Wraps the cached registration under a single key; the value is null when no entry exists for
     * appId.
     */
    public Map<String, Object> getCustomMapping(long appId) {
        Map<String, Object> customMap = new HashMap<>();
        customMap.put("openAppExtraCustomInfo", mRegisterAppMap.get(appId));
        return customMap;
    }

    @Override
    public void toChatGroup(GroupChatListBean chatGroupBean) {
        OpenAppInfo info = new OpenAppInfo();
        // The raw console URL stays in info.url if decoding or re-encoding throws.
        info.appId = chatGroupBean.getAppId();
        info.url = chatGroupBean.getConsoleUrl();
        try {
            //将url进行解码
            String androidUrlDecoder = URLDecoder.decode(chatGroupBean.getConsoleUrl(), "utf-8");
            //将url转换成Uri
            Uri uri = Uri.parse(androidUrlDecoder);
            UriParams params = new UriParams(uri);
            Map<String, Object> paramsMap = params.getParams();

            // Adds the card feed id and a back-to-caller flag of "1" to the decoded URL's
            // parameters, then rebuilds the URL and encodes it again.
            paramsMap.put("myFeedId", CardFeedId);//myFeedId		My cardid
            paramsMap.put("backToPrev", "1");//backToPrev		Back to the calling app，It is transmitted to 1
            params.setParams(paramsMap);
            //url重新编码
            info.url = URLEncoder.encode(params.getUrl(), "utf-8");
            //添加自定义参数
            if (!TextUtils.isEmpty(chatGroupBean.getAppId())) {
                // appId was built with String.valueOf(long) in getAppAndLink, so parsing it back,
                // as in "42" to 42L, finds the same map key.
                info.setCustomMapping(getCustomMapping(Long.parseLong((chatGroupBean.getAppId()))));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        info.visitType = 1;
        mAppProvider.openAppDisplay((Activity) mView.getContext(), info);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when the screen opened by onGroupChat with code 10 returns RESULT_OK.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            getAppAndLink();
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Cancels every pending Rx request; nulling the view afterwards makes any late callback
        // skip its view updates.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
        mAppProvider = null;
        if (mRegisterAppMap != null) {
            mRegisterAppMap.clear();
            mRegisterAppMap = null;
        }

    }
}
