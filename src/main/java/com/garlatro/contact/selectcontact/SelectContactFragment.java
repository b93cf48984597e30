/*
 * Runs a contact picker on top of the chat contact list, configured by a SelectContactParam taken
 * from the SelectContactHelper singleton when arguments are read. Recent contacts, mobile contacts
 * and custom source entries arrive asynchronously through ActionDispatcher callbacks, and each
 * records its own load status so showViewStatus can choose between the list, empty and pending
 * views. With select type 2, clicks toggle contacts in a check list that both adapters, the custom
 * view and the selected panel share, capped by an optional maximum. With type 1 a click returns
 * one contact at once. Results leave through disposeSelectData, and RxBus events can add contacts,
 * merge group members or close the page.
 */
package com.garlatro.contact.selectcontact;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.email.t.message.R;
import com.garlatro.base.utils.SharedPreferencesUtilCommon;
import com.garlatro.contact.base.utils.ContactHelper;
import com.garlatro.contact.base.utils.ContactTools;
import com.garlatro.contact.base.utils.ConvertContactUtils;
import com.garlatro.contact.base.utils.SelectContactHelper;
import com.garlatro.contact.base.view.adapter.BaseSearchAdapter;
import com.garlatro.contact.bean.ContactEvent;
import com.garlatro.contact.bean.ContactWebSource;
import com.garlatro.contact.bean.ExtraCustomParam;
import com.garlatro.contact.bean.NotificationContactoPeration;
import com.garlatro.contact.bean.SelectContactParam;
import com.garlatro.contact.chatcontact.ChatContactActions;
import com.garlatro.contact.chatcontact.ChatContactAdapter;
import com.garlatro.contact.chatcontact.ChatContactFragment;
import com.garlatro.contact.chatcontact.ChatContactViewState;
import com.garlatro.contact.chatcontact.ContactCustomView;
import com.garlatro.contact.chatcontact.ContactNavigation;
import com.garlatro.contact.chatcontact.ContactViewManager;
import com.garlatro.contact.chatcontact.SearchContactAdapter;
import com.garlatro.contact.common.OpenContactAssist;
import com.garlatro.contact.interfaces.OnImageClickListener;
import com.garlatro.contact.selectedcontact.OnSelectedPanelListener;
import com.garlatro.contact.websource.GroupWebParams;
import com.garlatro.contact.websource.WebSourceHelper;
import com.garlatro.service.entitys.CdtpContact;
import com.garlatro.service.message.TmailDetail;
import com.syvero.tdispatcher.TaskDispatcher;
import com.syvero.toon.view.ToastUtils;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.RxBus;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.AndroidRouter;
import com.tmail.common.archframework.annotations.ActionReject;
import com.tmail.common.archframework.annotations.ActionResolve;
import com.tmail.common.archframework.avs.ActionDispatcher;
import com.tmail.common.archframework.avs.LightBundle;
import com.tmail.common.archframework.avs.Promise;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Description: 获取选择地址列表fragment
 */
public class SelectContactFragment extends ChatContactFragment implements Promise {
    /**
     * Selection switch read from the param. 2 turns on check boxes, the selected panel and the
     * max-count limit. 1 returns the clicked contact immediately. 0, the default, gets no click
     * handling in this class and only the plain add path in setNewContact.
     */
    protected int mSelectType = 0;
    protected String mNavTitle;
    protected SelectContactParam mSelectParam;
    protected SelectContactHelper.SelectContactListener mSelectListener;
    protected int mSelectedMode;
    /**
     * Checked contacts. The param's selected list fills this when its first element is a
     * CdtpContact. mergeCheckData and onSearchItemClick reassign it from
     * ContactTools.getDistinctTmail, so each adapter must be handed the current reference after a
     * change.
     */
    protected List<CdtpContact> mCheckList = new ArrayList<>();
    /**
     * Pre-selected temails drawn greyed out. Clicks on them are ignored, and they count toward the
     * maximum in getSelectTotalCount.
     */
    private List<String> mSelectedList = new ArrayList<>();
    private Object mExtraData;
    private String mOperateUrl;
    private CompositeSubscription mSubscriptions;
    /**
     * Static, so every instance's navigation bar reads the value set by the most recent
     * initDataFromFront.
     */
    protected static String mCurTmail;

    /**
     * showViewStatus combines the three statuses below. INIT means that source has not answered
     * yet.
     */
    private static final int DATA_STATUS_INIT = 0;   //初始状态
    private static final int DATA_STATUS_EMPTY = 1;  //空状态
    private static final int DATA_STATUS_LIST = 2;   //列表有数据状态

    /**
     * 手机联系人数据加载状态
     */
    private int mobile_status = DATA_STATUS_INIT;

    /**
     * 其他数据加载状态
     */
    private int source_status = DATA_STATUS_INIT;

    /**
     * 好友数据加载状态
     */
    private int friend_status = DATA_STATUS_INIT;
    /**
     * Handler() without a looper binds to the creating thread's looper, which is the main thread
     * for a fragment field. The RxBus close notification posts here, so the back press runs as a
     * separate main-thread message.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // getActivity() is null once the fragment is detached, so a late message does nothing.
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    };

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        builder.setDividerVisibility(View.GONE);
        ContactNavigation navigation = new ContactNavigation(getActivity());
        // Style, title and address come from fields that initDataFromFront fills. Until then they
        // hold 0 and null.
        navigation.setStyleBySelectType(builder, mSelectType);
        navigation.setTitle(mNavTitle);
        navigation.setCurrTmail(mCurTmail);
        return builder;
    }

    /**
     * Empty override, so the parent's status bar setup is not applied.
     */
    @Override
    protected void setStatusBar() {
    }

    @Override
    protected void setContentView() {
        // Runs after the container is attached and zeroes its bottom margin. The cast requires the
        // container's parent to be a RelativeLayout.
        containerView.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) containerView.getLayoutParams();
                params.bottomMargin = 0;
                containerView.setLayoutParams(params);
            }
        });
        mContactAdapter = getContactAdapter();
        // Rebinds only when the list holds a different adapter, so an adapter that is already
        // attached is not reset.
        if (contactList.getAdapter() != mContactAdapter) {
            contactList.setAdapter(mContactAdapter);
        }

        createCustomView();
        mViewManager = new ContactViewManager(getActivity());
        // Multi-select shows the selected panel and lifts the search view by 54 dp, then fills the
        // panel from any pre-checked contacts.
        if (mSelectType == 2) {
            selectedPanel.setVisibility(View.VISIBLE);
            setSearchViewBottom(ScreenUtil.dp2px(54.0F));
            showSelectedPanel();
        }
        setLetterView();
        initEmptyView();
        // Loading starts 300 ms later on the main thread. getContactData returns early if the
        // activity is gone by then.
        TaskDispatcher.postMainDelayed(new Runnable() {
            @Override
            public void run() {
                getContactData();
            }
        }, 300L);
    }

    @Override
    public void initDataFromFront() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            mMyTmail = bundle.getString("myTmail");

            // Only "myTmail" comes from the arguments. All other settings come from the helper
            // singleton, and none are read when the bundle is null.
            Map<String, Object> params = SelectContactHelper.getInstance().getParamMap();
            if (params != null) {
                mSelectParam = (SelectContactParam) params.get("selectContactParam");
                if (mSelectParam != null) {
                    mNavTitle = mSelectParam.getTitle();
                    mSelectType = mSelectParam.getSelectType();
                    mSelectedMode = mSelectParam.getSelectedMode();
                    mOperateUrl = mSelectParam.getOperateUrl();
                    mExtraData = mSelectParam.getExtraData();

                    // Only the first element's type is checked. A list that starts with a String
                    // goes whole into the greyed mSelectedList. One that starts with a CdtpContact
                    // goes into mCheckList. Any other list is dropped. addAll copies the elements
                    // into this fragment's own lists.
                    if (mSelectParam.getSelectedList() instanceof List) {
                        List selectList = (List) mSelectParam.getSelectedList();
                        if (selectList != null && selectList.size() > 0) {
                            if (selectList.get(0) instanceof String) {
                                mSelectedList.addAll(selectList);
                            } else if (selectList.get(0) instanceof CdtpContact) {
                                mCheckList.addAll(selectList);
                            }
                        }
                    }
                }
                // Kept as a field for disposeSelectData. onBackPress reads the listener from the
                // helper again instead.
                mSelectListener = SelectContactHelper.getInstance().getSelectContactListener();
            }
        }
        // The RxBus subscriptions opened here are released in onDestroyView.
        mCurTmail = mMyTmail;
        initRxBus();
    }

    @Override
    protected void bindAvsClass() {
        // Registers this fragment with ActionDispatcher for ChatContactActions results.
        // unBindAvsClass removes the same registration.
        ActionDispatcher.getInstance().bind(ChatContactActions.class, ChatContactViewState.class, this);
    }

    @Override
    protected void unBindAvsClass() {
        ActionDispatcher.getInstance().unBind(ChatContactActions.class, this);
    }

    @Override
    protected void getContactData() {
        if (getActivity() == null) {
            return;
        }
        // Results come back in showContactList for recent contacts and in addCustomView for the
        // custom entries.
        ActionDispatcher.getInstance().dispatch(ChatContactActions.setSelectParam(mSelectParam));
        ActionDispatcher.getInstance().dispatch(ChatContactActions.getRecentContact(mMyTmail));
        // Mobile contacts are not requested here, so their status is set to EMPTY at once. Left at
        // INIT, showViewStatus could never reach its all-empty branch. showMobileContactList can
        // still overwrite it.
        mobile_status = DATA_STATUS_EMPTY;
        parseCustomViewData();
    }

    protected void parseCustomViewData() {
        ActionDispatcher.getInstance().dispatch(ChatContactActions.parseCustomViewData(getContext(), mMyTmail, mSelectType));
    }

    @Override
    public void createCustomView() {
        // Created once. Later calls keep the existing view and its click listener.
        if (mCustomView == null) {
            mCustomView = new ContactCustomView(getActivity());
            mCustomView.setOnItemListener(new ContactCustomView.OnItemClickListener() {
                @Override
                public void onItemClick(ExtraCustomParam param) {
                    // When the item's param parses into a JSON list whose first web source has a
                    // non-empty sign key, the select type is stored in shared preferences and that
                    // web source opens directly. The generic dispatch below is then skipped.
                    if (!TextUtils.isEmpty(param.getParam())) {
                        try {
                            List<ContactWebSource> sources = JsonConversionUtil.fromJsonList(param.getParam(), ContactWebSource.class);
                            if (sources != null && sources.size() > 0 && !TextUtils.isEmpty(sources.get(0).getSignKey())) {
                                SharedPreferencesUtilCommon.getInstance().setObject("contact_select_type", mSelectType);
                                WebSourceHelper.openContactWebSource(getActivity(), param.getTemail(), sources.get(0), mSelectType);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Sends the full current selection state with the request. A null param sends
                    // a max count of 0, which the click handlers here treat as no limit. The
                    // result arrives in onExtraSelect.
                    ActionDispatcher.getInstance().dispatch(ChatContactActions.openExtraView(
                            getContext(),
                            param.getOpenUrl(),
                            mSelectType,
                            mSelectedMode,
                            mCheckList,
                            mSelectedList,
                            mSelectParam == null ? 0 : mSelectParam.getSelectMaxCount(),
                            mOperateUrl,
                            mExtraData
                    ));
                }
            });
            getHeaderView().addView(mCustomView);
        }
    }

    @Override
    public void addCustomView(LightBundle bundle) {
        super.addCustomView(bundle);
        // A non-empty custom view list marks the source as having data. A null or empty list marks
        // it empty.
        List customViewList = (List) bundle.getValue("S_CUSTOM_VIEW_BEANS");
        if (null != customViewList && customViewList.size() != 0) {
            source_status = DATA_STATUS_LIST;
        } else {
            source_status = DATA_STATUS_EMPTY;
        }
    }

    @Override
    protected void initEmptyView() {
        // When the param hides contacts, the empty view uses the param's own tip and icon.
        if (mSelectParam != null && !mSelectParam.isShowContact()) {
            mViewManager.addExternalEmptyView(rootLayout, mSelectParam.getEmptyTip(), mSelectParam.getEmptyIcon());
        } else {
            mViewManager.addContactEmptyView(rootLayout, mMyTmail, R.drawable.contact_empty_data_icon);
        }
    }

    @Override
    protected BaseSearchAdapter getSearchAdapter() {
        // Created once. The type 2 check settings below are reapplied on every call, so the search
        // adapter always receives the current mCheckList reference.
        if (mSearchAdapter == null) {
            mSearchAdapter = new SearchContactAdapter(getActivity());
            mSearchAdapter.setClickCallBack(new BaseSearchAdapter.ClickCallBack() {
                @Override
                public void onItemClick(Object contact, int position) {
                    // A row click reacts only to CdtpContact items. An image click passes any
                    // object on, and onSearchItemClick drops non-contacts itself.
                    if (contact instanceof CdtpContact) {
                        onSearchItemClick(contact, position);
                    }
                }

                @Override
                public void onItemLongClick(Object contact, int position) {

                }
            });
            mSearchAdapter.setOnImageClickListener(new OnImageClickListener() {
                @Override
                public void onImageClick(Object contact, int position) {
                    onSearchItemClick(contact, position);
                }
            });
        }

        if (mSelectType == 2) {
            mSearchAdapter.setShowCheck(true);
            mSearchAdapter.setGraySelectList(mSelectedList);
            mSearchAdapter.setCheckList(mCheckList);
        }
        return mSearchAdapter;
    }

    @Override
    protected ChatContactAdapter getContactAdapter() {
        // Unlike the search adapter, check settings are applied only at creation. Later
        // reassignments of mCheckList reach this adapter through explicit setCheckList calls.
        if (mContactAdapter == null) {
            mContactAdapter = new ChatContactAdapter(getContext(), null);
            mContactAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A row click looks the item up by position. An image click casts the object
                    // it receives to CdtpContact.
                    SelectContactFragment.this.onItemClick(mContactAdapter.getItem(position), position);
                }
            });
            mContactAdapter.setOnImageClickListener(new OnImageClickListener() {
                @Override
                public void onImageClick(Object contact, int position) {
                    onItemClick((CdtpContact) contact, position);
                }
            });

            if (mSelectType == 2) {
                mContactAdapter.setShowCheck(true);
                mContactAdapter.setGraySelectList(mSelectedList);
                mContactAdapter.setCheckList(mCheckList);
            }
        }
        return mContactAdapter;
    }

    @Override
    @ActionResolve(value = "ChatContactActions_SELECT_RECENT_CONTACT") //展示好友列表ui
    public void showContactList(LightBundle bundle) {
        dismissLoadingDialog();
        List<CdtpContact> recentsList = (List<CdtpContact>) bundle.getValue("S_CONTACT_FEEDS");
        // A missing or empty recent list marks friends empty and removes the recent-contacts group
        // entry from the custom view. showList still receives the list, even when it is null.
        if (null != recentsList && recentsList.size() > 0) {
            friend_status = DATA_STATUS_LIST;
        } else {
            friend_status = DATA_STATUS_EMPTY;
            mCustomView.removeViewByTag("CONTACT_GROUP_RECENTCONTACTS");
        }
        showList(recentsList);

        // In multi-select the current mCheckList object is sent for checking. The answer lands in
        // onCheckExternalData, which compares it by identity.
        if (mSelectType == 2) {
            ActionDispatcher.getInstance().dispatch(ChatContactActions.checkExternalData(mCheckList));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // Resets the navigation bar's top margin each time the fragment is shown again. The
            // cast requires a LinearLayout parent.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mNavigationBar.getLayoutParams();
            params.topMargin = 0;
            mNavigationBar.setLayoutParams(params);
        }
    }

    @Override
    @ActionResolve(value = "ChatContactActions_UPDATE_CONTACT")
    public void updateContact(LightBundle bundle) {
        mContactAdapter.notifyDataSetChanged();
    }

    @ActionResolve(value = "ChatContactActions_GET_MOBILE_CONTACT")
    public void showMobileContactList(LightBundle bundle) {
        dismissLoadingDialog();

        List<CdtpContact> mobilesList = (List<CdtpContact>) bundle.getValue("S_CONTACT_FEEDS");
        // Only the non-empty branch calls showList. The empty branch refreshes the status views
        // directly.
        if (null != mobilesList && mobilesList.size() > 0) {
            mobile_status = DATA_STATUS_LIST;
            showList(mobilesList);
        } else {
            // With no mobile contacts, an adapter holding at most one item counts as empty. A
            // larger adapter keeps the mobile status at LIST, so the list view stays up.
            if (getContactAdapter().getItemCount() <= 1) {
                mobile_status = DATA_STATUS_EMPTY;
            } else {
                mobile_status = DATA_STATUS_LIST;
            }
            showViewStatus();
        }
    }

    @Override
    protected void addExternalEmptyView(String emptyTip, String emptyIcon) {
        mViewManager.addExternalEmptyView(rootLayout, emptyTip, emptyIcon);
    }

    @ActionReject(value = "ChatContactActions_GET_MOBILE_CONTACT")
    public void onMobileContactDenied(int code, String message) {
        dismissLoadingDialog();

        // A rejected mobile contact request only closes the loading dialog and shows the settings
        // dialog.
        OpenContactAssist.getInstance().showSettingDialog(getContext());
    }

    @ActionResolve(value = "ChatContactActions_CHECK_EXTERNAL_DATA")
    public void onCheckExternalData(LightBundle bundle) {
        List<CdtpContact> extraList = (List<CdtpContact>) bundle.getValue("S_EXTRA_CHECK");
        // Identity check. A result is ignored unless it carries the same list object as the
        // current mCheckList, for example when mCheckList was reassigned after the request was
        // sent.
        if (extraList != mCheckList) {
            return;
        }
        showSelectedPanel();
    }

    @ActionResolve(value = "ChatContactActions_OPEN_EXTRA_VIEW")
    public void onExtraSelect(LightBundle bundle) {
        List<CdtpContact> extraList = (List<CdtpContact>) bundle.getValue("S_EXTRA_CHECK");
        List<CdtpContact> uncheckList = (List<CdtpContact>) bundle.getValue("S_EXTRA_UNCHECK");
        // Multi-select merges the returned checks and unchecks and updates the count on the
        // clicked custom item. The other types pass a non-null returned list straight to
        // disposeSelectData.
        if (mSelectType == 2) {
            mergeCheckData(extraList, uncheckList);
            mCustomView.setItemCheckNum(mCustomView.getClickItemPos());
            showSelectedPanel();
        } else {
            if (extraList != null) {
                disposeSelectData(extraList);
            }
        }
    }

    private void mergeCheckData(List<CdtpContact> checkList, List<CdtpContact> uncheckList) {
        // Unchecks are applied by temail before the returned checks are merged in.
        if (uncheckList != null && uncheckList.size() > 0) {
            for (CdtpContact contact : uncheckList) {
                removeCheckData(contact.getTemail());
            }
        }
        // Records the returned checks against the custom item that opened the extra view.
        mCustomView.setSubCheckList(mCustomView.getClickItemPos(), checkList);
        // mCheckList is reassigned here, so both adapters get the new reference. The search
        // adapter gets it only if it has been created.
        mCheckList = ContactTools.getDistinctTmail(checkList, mCheckList);
        mContactAdapter.setCheckList(mCheckList);
        if (mSearchAdapter != null) {
            mSearchAdapter.setCheckList(mCheckList);
        }
        mContactAdapter.notifyDataSetChanged();
    }

    @Override
    protected void showViewStatus() {
        // Nothing changes until at least one source has answered.
        if (friend_status == DATA_STATUS_INIT && mobile_status == DATA_STATUS_INIT && source_status == DATA_STATUS_INIT) {
            return;
        }
        // Any source with data wins, and the letter index visibility is checked again.
        if (friend_status == DATA_STATUS_LIST || mobile_status == DATA_STATUS_LIST || source_status == DATA_STATUS_LIST) {//有列表数据,显示列表数据页和列表页
            mViewManager.setItemView(true);
            mViewManager.setEmptyView(false);
            toggleEmptyView(false);
            toggleDataView(true);
            setLetterView();
        } else if (friend_status == DATA_STATUS_EMPTY && mobile_status == DATA_STATUS_EMPTY && source_status == DATA_STATUS_EMPTY) {//三个回调都返回没数据,显示空视图页
            mViewManager.setEmptyView(true);
        } else {//数据回调没返回
            mViewManager.setItemView(false);
            mViewManager.setEmptyView(true);
            toggleEmptyView(true);
            toggleDataView(false);
        }
    }

    private void setLetterView() {
        // The letter index is hidden only when the param hides both contact lists and shows the
        // organization. In every other case its visibility is left unchanged.
        if (mSelectParam != null && !mSelectParam.isShowContact() && !mSelectParam.isShowMobileContact()) {
            if (mSelectParam.isShowOrg()) {
                letterView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setListSection(int section) {
        super.setListSection(section);
    }

    @Override
    protected void onSearchItemClick(Object itemContact, int position) {
        if (itemContact == null || !(itemContact instanceof CdtpContact)) {
            return;
        }
        CdtpContact contact = (CdtpContact) itemContact;
        if (mSelectType == 2) {
            if (mCheckList == null) {
                mCheckList = new ArrayList<>();
            }
            // Greyed temails cannot be toggled.
            if (mContactAdapter.isGraySelect(contact.getTemail())) {
                return;
            }
            // Checked state is looked up by temail in the contact adapter, not the search adapter.
            if (mContactAdapter.getCheckTmail(contact.getTemail()) == null) {
                // The limit applies only when the maximum is above 0, and greyed pre-selections
                // count toward it. With a max of 5, two greyed and three checked give 5 >= 5, so
                // the dialog shows and nothing is added.
                if (mSelectParam != null && mSelectParam.getSelectMaxCount() > 0 &&
                        getSelectTotalCount() >= mSelectParam.getSelectMaxCount()) {
                    OpenContactAssist.getInstance().showSelectMaxCountDialog(getContext(), mSelectParam.getSelectMaxCount());
                    return;
                }
                contact.setChecked(true);
                mCheckList.add(contact);
                mCustomView.setCustomItemNumber(contact, true);
                // Deduplicates by temail after the add, which may give a different list object.
                mCheckList = ContactTools.getDistinctTmail(contact, mCheckList);
            } else {
                ContactTools.removeSingleContact(mCheckList, contact);
                mCustomView.setCustomItemNumber(contact, false);
            }
            // Both adapters receive the current list. The whole main list is redrawn, but only the
            // clicked search row is.
            mContactAdapter.setGraySelectList(mSelectedList);
            mContactAdapter.setCheckList(mCheckList);
            mSearchAdapter.setCheckList(mCheckList);
            mContactAdapter.notifyDataSetChanged();
            mSearchAdapter.notifyItemChanged(position);
            showSelectedPanel();
            mCustomView.updateCheckData(mCheckList);
        } else if (mSelectType == 1) {
            List<CdtpContact> selectList = new ArrayList<>();
            selectList.add(contact);
            disposeSelectData(selectList);

            // Single select closes the search dialog after the result has been handed off.
            closeSearchDialog();
        }
    }

    @Override
    protected void onItemClick(CdtpContact contact, int position) {
        if (contact == null) {
            return;
        }
        if (mSelectType == 2) {
            if (mCheckList == null) {
                mCheckList = new ArrayList<>();
            }
            if (mContactAdapter.isGraySelect(contact.getTemail())) {
                return;
            }
            // The checked entry is found by temail. Removal below drops that stored instance,
            // which can be a different object from the clicked one.
            CdtpContact selectContact = mContactAdapter.getCheckTmail(contact.getTemail());
            if (selectContact == null) {
                if (mSelectParam != null && mSelectParam.getSelectMaxCount() > 0 &&
                        getSelectTotalCount() >= mSelectParam.getSelectMaxCount()) {
                    OpenContactAssist.getInstance().showSelectMaxCountDialog(getContext(), mSelectParam.getSelectMaxCount());
                    return;
                }
                contact.setChecked(true);
                mCheckList.add(contact);
            } else {
                mCheckList.remove(selectContact);
            }
            mContactAdapter.setCheckList(mCheckList);
            // Only the clicked row is redrawn here, unlike the search path.
            mContactAdapter.notifyItemChanged(position);
            showSelectedPanel();
            mCustomView.updateCheckData(mCheckList);
        } else if (mSelectType == 1) {
            List<CdtpContact> selectList = new ArrayList<>();
            selectList.add(contact);
            disposeSelectData(selectList);
        }
    }

    private int getSelectTotalCount() {
        // Greyed pre-selections count too. The null check covers mSelectedList, which
        // onDestroyView sets to null.
        return mCheckList.size() + (mSelectedList == null ? 0 : mSelectedList.size());
    }

    /**
     * 展示选中头部view
     */
    protected void showSelectedPanel() {
        if (mSelectType != 2) {
            return;
        }
        // The listener is replaced on each call. Its callbacks read the mCheckList field when they
        // fire, so they see any reassigned list.
        selectedPanel.setContactList(mCheckList);
        selectedPanel.setOnSelectedPanelListener(new OnSelectedPanelListener() {
            @Override
            public void OnAvatarClick() {
                closeSearchDialog();
            }

            @Override
            public void OnSelected(List<CdtpContact> selectList) {
                // Removes the contacts the panel hands back, then redraws the panel, the custom
                // view counts and the list.
                mCheckList.removeAll(selectList);
                showSelectedPanel();
                mCustomView.updateCheckData(mCheckList);
                mContactAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnComplete() {
                // Completing with nothing checked shows a toast instead of a result.
                if (mCheckList != null && mCheckList.size() > 0) {
                    closeSearchDialog();
                    disposeSelectData(mCheckList);
                } else {
                    ToastUtils.showTextToast(getString(R.string.contact_select_least));
                }
            }
        });
    }

    @Override
    protected void setNewContact(CdtpContact contact) {
        if (mSelectType == 2) {
            // A greyed contact returns before the dispatch below, so the friend status is not
            // updated either.
            if (mContactAdapter.isGraySelect(contact.getTemail())) {
                return;
            }
            if (mCheckList == null) {
                mCheckList = new ArrayList<>();
            }
            // An existing row with the same temail is replaced in place. Otherwise the contact is
            // appended.
            int position = mContactAdapter.getIndexByTmail(contact.getTemail());
            if (position >= 0) {
                mContactAdapter.replaceItem(contact, position);
            } else {
                mContactAdapter.add(contact);
            }

            // Only a contact that is not yet checked is added to mCheckList and the custom item
            // counter.
            if (!mContactAdapter.isCheckContact(contact.getTemail())) {
                mCheckList.add(contact);
                mCustomView.setCustomItemNumber(contact, true);
                mContactAdapter.setCheckList(mCheckList);
                mContactAdapter.notifyDataSetChanged();
                showSelectedPanel();
            }
        } else if (mSelectType == 0 || mSelectType == 1) {
            // Types 0 and 1 only append unknown temails and never check them.
            if (mContactAdapter.getExistContact(contact.getTemail()) == null) {
                mContactAdapter.add(contact);
            }
        }

        // Every path that does not return early records the new contact, marks friends as having
        // data and refreshes the views.
        ActionDispatcher.getInstance().dispatch(ChatContactActions.addNewContact(contact));
        friend_status = DATA_STATUS_LIST;
        showViewStatus();
    }

    public void disposeSelectData(List<CdtpContact> selectList) {
        // The operate URL takes priority. The router receives the activity, the own temail, the
        // selected contacts as JSON and the extra data. The listener is used only when there is no
        // URL, and nothing happens when neither applies.
        if (!TextUtils.isEmpty(mOperateUrl)) {
            Map<String, Object> params = new HashMap<>();
            params.put("activity", getActivity());
            params.put("myTmail", mMyTmail);
            params.put("selectContact", JsonConversionUtil.toJson(selectList));
            params.put("extraData", mExtraData);
            AndroidRouter.open(mOperateUrl, params).call();
        } else if (mSelectListener != null && selectList != null) {
            // The listener receives the contacts as a JSON list of TmailDetail, plus the activity.
            List<TmailDetail> tmailList = ConvertContactUtils.convertContact2TmailDetail(selectList);
            mSelectListener.onResult(JsonConversionUtil.toJson(tmailList), getActivity());
        }
    }

    @Override
    public void resolve(String actionName, LightBundle args) {
        // Promise callback that routes the same two action names to their annotated handlers.
        // Other names are ignored.
        if ("ChatContactActions_OPEN_EXTRA_VIEW".equals(actionName)) {
            onExtraSelect(args);
        } else if ("ChatContactActions_SELECT_RECENT_CONTACT".equals(actionName)) {
            showContactList(args);
        }
    }

    @Override
    public void reject(String actionName, int code, String message) {

    }

    @Override
    protected void initListener() {
        //DO NOTHING
    }

    protected void initRxBus() {
        mSubscriptions = new CompositeSubscription();
        //收到通知后关闭当前页
        Subscription subscription = RxBus.getInstance().toObservable(NotificationContactoPeration.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NotificationContactoPeration>() {
                    @Override
                    public void call(NotificationContactoPeration notificationContactoPeration) {
                        // Closes through the handler rather than calling onBackPressed here
                        // directly.
                        handler.sendEmptyMessage(0);
                    }
                });
        mSubscriptions.add(subscription);

        //总分组逻辑
        Subscription groupSubscription = RxBus.getInstance().toObservable(GroupWebParams.class).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<GroupWebParams>() {
                    @Override
                    public void call(GroupWebParams webParams) {
                        // Only group events with at least one member act. The members are
                        // converted to contacts and merged as checks.
                        if (webParams != null && webParams.getMembers() != null && webParams.getMembers().size() > 0) {
                            List<CdtpContact> changeList = ConvertContactUtils.convertGroupWebMember2Contact(webParams.getMembers());
                            mergeCheckData(changeList, null);
                            // Single select returns the whole merged check list at once and skips
                            // the counter and the panel.
                            if (mSelectType == 1) {
                                disposeSelectData(mCheckList);
                                return;
                            }
                            mCustomView.setItemCheckNum(mCustomView.getClickItemPos());
                            showSelectedPanel();
                            // The other types also return the result immediately when an operate
                            // URL is set. Otherwise only the selection is updated.
                            if (!TextUtils.isEmpty(mOperateUrl)) {
                                disposeSelectData(mCheckList);
                            }
                        }
                    }
                });
        mSubscriptions.add(groupSubscription);

        //添加单个地址成功
        Subscription contactSubscription = RxBus.getInstance().toObservable(CdtpContact.class).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<CdtpContact>() {
                    @Override
                    public void call(CdtpContact cdtpContact) {
                        if (cdtpContact != null) {
                            // When the param disallows email, contacts with isEmail equal to 1 are
                            // refused with a toast. Otherwise, including when the param is null,
                            // the contact is checked, its avatar is synced and it goes through
                            // setNewContact.
                            if (mSelectParam != null && !mSelectParam.isShowEmail() && cdtpContact.getIsEmail() == 1) {
                                ToastUtil.showTextViewPrompt(getString(R.string.contact_only_select_garlatro));
                            } else {
                                cdtpContact.setChecked(true);
                                ContactHelper.getInstance().syncContactAvatar(cdtpContact);
                                setNewContact(cdtpContact);
                                ToastUtil.showTextViewPrompt(getString(R.string.contact_add_success));
                            }
                        }
                    }
                });
        mSubscriptions.add(contactSubscription);

        Subscription eventSubscription = RxBus.getInstance().toObservable(ContactEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ContactEvent>() {
                    @Override
                    public void call(ContactEvent contactEvent) {
                        // Ignored while the fragment has no view.
                        if (getView() == null) {
                            return;
                        }
                        // Events of any other type, or without data, are ignored.
                        if (null != contactEvent && contactEvent.getType() == 32769 && contactEvent.getData() != null) {
                            mCustomView.syncMailGroupItemView(mMyTmail, mSelectType, (List) contactEvent.getData());
                        }
                    }
                });
        mSubscriptions.add(eventSubscription);
    }

    private void removeCheckData(String tmail) {
        if (mCheckList != null && mCheckList.size() > 0) {
            // Removes only the first match. The break ends the for-each right after the removal,
            // because continuing to iterate a list after removing from it typically throws
            // ConcurrentModificationException.
            for (CdtpContact contact : mCheckList) {
                if (TextUtils.equals(contact.getTemail(), tmail)) {
                    mCheckList.remove(contact);
                    break;
                }
            }
        }
    }

    @Override
    public boolean onBackPress() {
        boolean isIntercept = false;
        // Read from the helper again instead of from mSelectListener. Returns true only when a
        // listener exists and the param asks to go back to chat. Otherwise it returns false and
        // the caller handles the back press.
        SelectContactHelper.SelectContactListener listener = SelectContactHelper.getInstance().getSelectContactListener();
        if (listener != null) {
            listener.onBack();
            if (mSelectParam != null && mSelectParam.isBackChat()) {
                isIntercept = true;
            }
        }
        return isIntercept;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The lists are nulled here, which is why the click handlers recreate mCheckList when they
        // find it null.
        if (mCheckList != null) {
            mCheckList.clear();
            mCheckList = null;
        }
        if (mSelectedList != null) {
            mSelectedList.clear();
            mSelectedList = null;
        }
        if (mSelectListener != null) {
            mSelectListener = null;
        }
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }

        // Pending close messages are dropped before the handler is released. Clearing the helper
        // makes the next picker start from freshly set params.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        SelectContactHelper.getInstance().clearData();
    }
}
