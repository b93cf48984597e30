/*
 * Drives a screen for linking group chats to a forum. loadData starts a chain: it fetches the
 * forum's chat-group total into maxChatGroup, then the chats created under cardId into
 * groupChatList, then the forum's registered apps. Those apps that are linked chats are counted
 * into mChatLinkCount and removed from groupChatList before the rest is shown. Chats whose checked
 * value is "2" count as selected, and isGroupChatMax compares linked plus selected against
 * maxChatGroup. The right button registers every selected chat as a forum app and finishes the
 * activity with RESULT_OK, while chats created through the contact chooser come back via
 * onActivityResult and go to the top of the list.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.forum.R;
import com.syvero.forum.bean.ForumRegisteredInfoListBean;
import com.syvero.forum.bean.GroupChatListBean;
import com.syvero.forum.bean.TNPAddRegisterAppOutput;
import com.syvero.forum.bean.TNPAddRegisteredAppList;
import com.syvero.forum.bean.TNPFeedGroupChat;
import com.syvero.forum.bean.TNPGetListRegisterAppOutput;
import com.syvero.forum.bean.TNPGetMaxChatGroupInput;
import com.syvero.forum.bean.TNPRegisterAppInput;
import com.syvero.forum.configs.ForumConfigs;
import com.syvero.forum.contract.ForumAddGroupChatContract;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.router.AppModuleRouter;
import com.syvero.forum.router.ContactModuleRouter;
import com.syvero.forum.router.MessageModuleRouter;
import com.syvero.forum.utils.ForumBuriedPointUtil;
import com.syvero.forum.utils.UriBuilder;
import com.syvero.forum.utils.UriParams;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.dependencies.interfaces.IBaseView;
import com.welreren.content.business.oldnet.utils.errorcode.ErrorCodeUtil;
import com.welreren.content.business.tnetwork.exception.RxError;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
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

public class ForumAddGroupChatPresenter implements ForumAddGroupChatContract.Presenter {

    /**
     * Cast from the IBaseView given to the constructor. onDestroyPresenter sets it to null, which
     * is why every async callback checks it before use.
     */
    private ForumAddGroupChatContract.View mView;
    /**
     * Chats offered for linking. The list from getMyChatGroupData replaces it wholesale,
     * getNotLinkData then trims it, and addNewChatGroupData inserts at index 0.
     */
    private List<TNPFeedGroupChat> groupChatList;
    private String cardId;
    private String groupId;
    /**
     * Limit used by isGroupChatMax. It stays 20 unless getMaxChatGroup receives a result, which
     * overwrites it with the server's total count.
     */
    private int maxChatGroup = 20;
    /**
     * Number of registered apps with appId not -1 and linkType 1, set in getGroupChatLinkData and
     * added to the selection count in isGroupChatMax.
     */
    private int mChatLinkCount = 0;
    /**
     * Holds every Rx request this presenter starts, so onDestroyPresenter can cancel them
     * together.
     */
    private CompositeSubscription mSubscription;
    private MessageModuleRouter messageModuleRouter;
    private String groupName;
    private AppModuleRouter mAppProvider;

    public ForumAddGroupChatPresenter(IBaseView view) {
        this.mView = (ForumAddGroupChatContract.View) view;
        groupChatList = new ArrayList<>();
        mSubscription = new CompositeSubscription();
        messageModuleRouter = new MessageModuleRouter();
        mAppProvider = new AppModuleRouter();
    }

    /**
     * Unsubscribing first stops pending Rx callbacks before the fields they use are cleared. The
     * MessageModuleRouter callback in getMyChatGroupData is not part of mSubscription and relies
     * on its own mView null check instead.
     */
    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
        messageModuleRouter = null;
        mAppProvider = null;
        if (groupChatList != null) {
            groupChatList.clear();
            groupChatList = null;
        }
    }

    /**
     * Must run before loadData. groupId is the forum feed sent in every request, cardId is used to
     * fetch chats and to build link URLs, and groupName is only used for tracking.
     */
    @Override
    public void initData(String cardId, String groupId, String groupName) {
        this.cardId = cardId;
        this.groupId = groupId;
        this.groupName = groupName;
    }

    @Override
    public void loadData() {
        getMaxChatGroup();
    }

    /**
     * Third step of the load chain. It requests the forum's registered apps and keeps only those
     * with appId not -1 and linkType 1, copying their title, icon, ids and console URL into
     * GroupChatListBean; a null companyId becomes an empty string. The loading dialog closes on
     * completion or error, and a null result leaves the view untouched.
     */
    public void getGroupChatLinkData() {
        mView.showLoadingDialog(true);
        Subscription subscription = mAppProvider.getRegisteredAppList(groupId, null, 0, null).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<TNPGetListRegisterAppOutput>>() {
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
                    public void onNext(List<TNPGetListRegisterAppOutput> tnpGetListRegisterAppOutputs) {
                        if (mView != null && tnpGetListRegisterAppOutputs != null) {
                            List<GroupChatListBean> chatList = new ArrayList<>();
                            for (TNPGetListRegisterAppOutput app : tnpGetListRegisterAppOutputs) {
                                if (app.getAppId() != -1 && app.getLinkType() == 1) {
                                    GroupChatListBean chat = new GroupChatListBean();
                                    chat.setChatName(app.getSfTitle());
                                    chat.setImageUrl(app.getSfIcon());
                                    chat.setAppId(String.valueOf(app.getAppId()));
                                    chat.setAppRegisterId(String.valueOf(app.getAppRegisterId()));
                                    chat.setCompanyId(app.getCompanyId() == null ? "" : app.getCompanyId());
                                    chat.setConsoleUrl(app.getConsoleUrl());
                                    chatList.add(chat);
                                }
                            }
                            // Counted before groupChatList is filtered, so it reflects chats
                            // already linked.
                            mChatLinkCount = chatList.size();
                            getNotLinkData(chatList);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Removes from groupChatList every chat already linked, matching on the groupChatId query
     * parameter read from each linked app's console URL, then shows what remains. Nothing happens
     * when cardId is empty, and with no linked chats the whole list is shown unchanged.
     */
    private void getNotLinkData(List<GroupChatListBean> chatList) {
        if (!TextUtils.isEmpty(cardId)) {
            if (chatList != null && !chatList.isEmpty()) {
                Map<String, String> consoleUrlMap = new HashMap<>();
                for (GroupChatListBean bean : chatList) {
                    if (TextUtils.isEmpty(bean.getConsoleUrl())) {
                        return;
                    }
                    String originUrl = null;
                    try {
                        // The console URL is decoded as UTF-8 before Uri parses it. If decoding
                        // throws, originUrl stays null and that app adds no id.
                        originUrl = URLDecoder.decode(bean.getConsoleUrl(), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(originUrl)) {
                        Uri uri = Uri.parse(originUrl);
                        UriParams params = new UriParams(uri);
                        String groupChatId = params.getString("groupChatId");
                        // Only the keys matter, used as a set of linked chat ids. groupChatId is
                        // the same key that assembleTNPRegisterAppInput puts into the link URL.
                        consoleUrlMap.put(groupChatId, groupChatId);
                    }
                }
                if (groupChatList != null && !groupChatList.isEmpty()) {
                    // Iterating from the end keeps the indexes of unvisited items valid after a
                    // removal. For [A, B, C] with B linked, i=2 keeps C, i=1 removes B and i=0
                    // keeps A.
                    for (int i = groupChatList.size() - 1; i >= 0; i--) {
                        if (consoleUrlMap.containsKey(groupChatList.get(i).getGroupId())) {
                            groupChatList.remove(i);
                        }
                    }
                }
                judgeData(groupChatList);
            } else {
                judgeData(groupChatList);
            }
        }
    }

    /**
     * 判断当前的集合中是否有群聊
     *
     * @param data 群聊集合
     */
    private void judgeData(List<TNPFeedGroupChat> data) {
        // With at least one chat the list and the my-group label are shown; a null or empty list
        // only hides the label.
        if (data != null && data.size() > 0) {
            mView.showData(data);
            mView.showMyGroupText();
        } else {
            mView.hideMyGroupText();
        }
    }

    /**
     * 筛选出已选择的群聊
     *
     * @param list 需要筛选的数据集合
     * @return
     */
    private List<TNPFeedGroupChat> filterSelectedData(List<TNPFeedGroupChat> list) {
        // Returns a new list of the chats whose checked value equals "2", in their original order,
        // without changing the source list.
        List<TNPFeedGroupChat> selectList = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(list.get(i).getChecked(), "2")) {
                selectList.add(list.get(i));
            }
        }
        return selectList;
    }

    @Override
    public void onRightButtonPressed() {
        AddGroupChatToForum();
    }

    /**
     * Builds the registration for one chat. The forum groupId becomes the feed, fixed type codes
     * are set, and the chat's name and head image fill all four title and icon slots. One URL
     * carrying groupChatId and myFeedId (cardId) fills all four URL slots.
     */
    private TNPRegisterAppInput assembleTNPRegisterAppInput(TNPFeedGroupChat groupChat) {
        TNPRegisterAppInput input = new TNPRegisterAppInput();
        //论坛Id
        input.setFeedId(groupId);
        input.setRegisterType("2");
        input.setLinkType("1");
        input.setPubStatus("2");
        input.setAfTitle(groupChat.getGroupName());
        input.setFfTitle(groupChat.getGroupName());
        input.setSfTitle(groupChat.getGroupName());
        input.setConsoleTitle(groupChat.getGroupName());
        input.setAfIcon(groupChat.getGroupHeadImage());
        input.setFfIcon(groupChat.getGroupHeadImage());
        input.setSfIcon(groupChat.getGroupHeadImage());
        input.setConsoleIcon(groupChat.getGroupHeadImage());
        UriBuilder uriBuilder = new UriBuilder();
        HashMap<String, Object> map = new HashMap();
        map.put("groupChatId", groupChat.getGroupId());
        map.put("myFeedId", cardId);
        String groupChatUrl = uriBuilder.build("groupChat", "", map);
        input.setAfUrl(groupChatUrl);
        input.setFfUrl(groupChatUrl);
        input.setSfUrl(groupChatUrl);
        input.setConsoleUrl(groupChatUrl);
        return input;
    }

    @Override
    public boolean isGroupChatMax() {
        // Example: maxChatGroup 20, mChatLinkCount 15 and 5 checked chats give 20, so the limit is
        // reached; with 4 checked the sum is 19 and one more may be selected.
        int size = filterSelectedData(groupChatList).size();
        int namableGroupChatCount = mChatLinkCount + size;
        if (namableGroupChatCount >= maxChatGroup) {
            return true;
        }
        return false;
    }

    /**
     * 当点击确定按钮是，将选中的群聊，关联到论坛
     */
    private void AddGroupChatToForum() {
        // Sends one batch request holding a registration for every selected chat; an empty
        // selection still sends an empty list.
        List<TNPFeedGroupChat> chatGroupList = filterSelectedData(groupChatList);
        int size = chatGroupList.size();
        TNPAddRegisteredAppList addRequest = new TNPAddRegisteredAppList();
        List<TNPRegisterAppInput> tnpRegisterAppInputList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            TNPRegisterAppInput input = assembleTNPRegisterAppInput(chatGroupList.get(i));
            tnpRegisterAppInputList.add(input);
        }
        addRequest.setRegisteredAppList(tnpRegisterAppInputList);
        // On success a toast is shown and the view's context, which must be an Activity, finishes
        // with RESULT_OK. On error an RxError's user message is shown, and in every error case the
        // button is re-enabled so the user can retry.
        Subscription subscription = mAppProvider.addRegisteredAppList(addRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPAddRegisterAppOutput>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (null != mView) {
                            if (e instanceof RxError) {
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                            }
                            mView.setButtonEnable();
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(List<TNPAddRegisterAppOutput> s) {
                        if (null != mView) {
                            ToastUtil.showOkToast(AppContextUtils.getAppContext().getString(R.string.forum_add_group_chat_success));
                            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
                            ((Activity) mView.getContext()).finish();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void openCreateGroupChat() {
        // Records a tracking event with the forum id and name; a JSON failure only skips the
        // event. It then opens the contact chooser with operate type 9, whose result returns
        // through onActivityResult.
        try {
            JSONObject params = new JSONObject();
            params.put("group_id", groupId);
            params.put("group_name", groupName);
            ForumBuriedPointUtil.track("GroupGroupChatNew", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //选择可以圈子中的

        new ContactModuleRouter().openContactChoosePeopleOld((Activity) mView.getContext(), getOperateType(),
                cardId, groupId, 0, 8);
    }

    @Override
    public int getOperateType() {
        return 9;
    }

    /**
     * Only resultCode and data are checked, not requestCode. The contacts in the CONTACT_FEED_LIST
     * extra go to MessageModuleRouter to create a chat. Success goes to addNewChatGroupData, while
     * failure shows the RxError user message or a generic message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            List selectedCardFeedList = (List) data.getSerializableExtra(ForumConfigs.CONTACT_FEED_LIST);
            new MessageModuleRouter().obtainCreateChatGroup(selectedCardFeedList, new Resolve<TNPFeedGroupChat>() {
                @Override
                public void call(TNPFeedGroupChat tnpChatGroup) {
                    addNewChatGroupData(tnpChatGroup);
                }
            }, new Reject() {
                @Override
                public void call(Exception e) {
                    if (mView != null) {
                        if (e instanceof RxError) {
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                        } else {
                            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.common_000_001));
                        }
                    }
                }
            });
        }
    }

    /**
     * 将selectdList中的群聊信息添加到群聊集合,并刷新页面
     *
     * @param tnpChatGroup
     */
    private void addNewChatGroupData(TNPFeedGroupChat tnpChatGroup) {
        // Returns silently if the chat is null or the presenter was destroyed.
        if (tnpChatGroup != null && mView != null && groupChatList != null) {
            // The check runs before the new chat is added. It is pre-checked and the right button
            // enabled only while one more selection still fits under maxChatGroup; otherwise its
            // checked value stays as received.
            if (!isGroupChatMax()) {
                tnpChatGroup.setChecked("2");
                mView.setRightBtnEnable(true);
            }
            // Inserted at index 0 so the newly created chat appears first.
            groupChatList.add(0, tnpChatGroup);
            judgeData(groupChatList);
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.forum_create_success));
        }
    }

    /**
     * 通过cardId请求自己创建的群聊
     */
    private void getMyChatGroupData() {
        // Second step of the load chain. It fetches the chats created under cardId, replaces
        // groupChatList with them and then loads the linked apps. Only a success callback is
        // registered here.
        messageModuleRouter.getChatGroupDesByMyFeedId(cardId)
                .call(new Resolve<List<TNPFeedGroupChat>>() {
                    @Override
                    public void call(List<TNPFeedGroupChat> groupChatList) {
                        if (mView == null) {
                            return;
                        }
                        // The callback parameter shadows the field, so the outer instance is named
                        // explicitly.
                        ForumAddGroupChatPresenter.this.groupChatList = groupChatList;
                        getGroupChatLinkData();
                    }
                });
    }


    /**
     * First step of the load chain. It requests the forum's chat groups as one page of
     * Integer.MAX_VALUE items with return type 0 and uses only the total count. The error callback
     * is empty, so a failure here stops the chain and nothing else loads.
     */
    private void getMaxChatGroup() {
        TNPGetMaxChatGroupInput input = new TNPGetMaxChatGroupInput();
        input.setFeedId(groupId);
        input.setPageNum("1");
        input.setPageSize("" + Integer.MAX_VALUE);
        input.setreturnType("0");
        Subscription subscription = new GroupModel().getMaxChatGroup(input).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ForumRegisteredInfoListBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ForumRegisteredInfoListBean tnpGroupChatPager) {
                        // Parses the count string and replaces the default 20 before chats are
                        // loaded, so later isGroupChatMax checks use it.
                        maxChatGroup = Integer.valueOf(tnpGroupChatPager.getTotalCount());
                        getMyChatGroupData();
                    }
                });
        mSubscription.add(subscription);
    }

}
