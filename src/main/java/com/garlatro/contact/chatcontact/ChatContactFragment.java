/*
 * Shows the recent-contact list of one mailbox account, with a header of custom entry items above
 * it, and reloads both whenever the fragment becomes visible, is resumed or the account changes.
 * getContactData dispatches actions through ActionDispatcher, and the results come back to the
 * @ActionResolve methods that are bound in onResume and unbound in onStop. Each result is dropped
 * unless its account matches mMyTmail and mCurTabMode still equals mTabMode. The two result paths
 * each record a status, and showViewStatus combines the two to choose between the list and the
 * empty page. RxBus subscriptions, opened when arguments are read and closed in onDestroy, trigger
 * header updates and reloads.
 */
package com.garlatro.contact.chatcontact;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.email.t.message.R;
import com.syvero.tutils.ui.ScreenUtil;
import com.garlatro.base.utils.SharedPreferencesUtilCommon;
import com.garlatro.chat.session.util.AssistantUtils;
import com.garlatro.contact.base.view.adapter.BaseSearchAdapter;
import com.garlatro.contact.base.view.adapter.BaseSearchFragment;
import com.garlatro.contact.bean.ContactEvent;
import com.garlatro.contact.bean.ContactWebSource;
import com.garlatro.contact.bean.ExtraCustomParam;
import com.garlatro.contact.common.OpenContactAssist;
import com.garlatro.contact.export.router.MessageModuleRouter;
import com.garlatro.contact.interfaces.OnImageClickListener;
import com.garlatro.contact.websource.WebSourceHelper;
import com.garlatro.service.entitys.CdtpContact;
import com.syvero.tdispatcher.TaskDispatcher;
import com.syvero.tlog.TLog;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.LogEx;
import com.syvero.tutils.RxBus;
import com.tmail.common.archframework.annotations.ActionResolve;
import com.tmail.common.archframework.avs.ActionDispatcher;
import com.tmail.common.archframework.avs.LightBundle;
import com.tmail.common.archframework.avs.Promise;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChatContactFragment extends BaseSearchFragment implements Promise {
    private static final String TAG = "ChatContactFragment";
    private static final int CONTACT_PERMISSION_REQUEST_CODE = 1001;
    /**
     * Request code for the contact card reader, which onActivityResult checks before it reads the
     * returned card data.
     */
    private static final int OPEN_READER_REQUEST_CODE = 0x65;
    protected ChatContactAdapter mContactAdapter;
    protected ContactViewManager mViewManager;
    protected BaseSearchAdapter mSearchAdapter;

    protected String mMyTmail;
    protected String mNavTitle;

    protected LinearLayout mHeaderView;

    protected ContactCustomView mCustomView;

    //使用模式
    protected int mTabMode = 1;
    //当前选择的模式
    protected int mCurTabMode = mTabMode;
    //联系人选择类型
    protected int mSelectType = 0;
    protected int mSelectedMode;
    private ContactNavigation mNavigation;

    private static final int DATA_STATUS_INIT = 0;
    private static final int DATA_STATUS_EMPTY = 1;
    private static final int DATA_STATUS_LIST = 2;

    /**
     * Set by addCustomView from the header result; showViewStatus reads it together with
     * friend_status.
     */
    private int source_status = DATA_STATUS_INIT;
    /**
     * Set by showContactList and setNewContact from the recent-contact result.
     */
    private int friend_status = DATA_STATUS_INIT;

    private CompositeSubscription mSubscriptions;

    /**
     * 初始化标题栏
     */
    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        builder.setDividerVisibility(View.GONE);
        // In mode 1 the builder is still returned, but the bar itself is hidden.
        if (mTabMode == 1) {
            mNavigationBar.setVisibility(View.GONE);
        } else if (mTabMode == 2) {
            builder.setDividerVisibility(View.GONE);
            mNavigation = new ContactNavigation(getActivity());
            mNavigation.setStyleBySelectType(builder, 0);
            mNavigation.setTitle(mNavTitle);
            mNavigation.setCurrTmail(mMyTmail);
            mNavigation.setOnMenuClickListener(new ContactNavigation.OnMenuClickListener() {
                @Override
                public void onMenuClick(String key) {
                    // Picking an account from the menu switches the page to that account and
                    // reloads it.
                    mMyTmail = key;
                    // This matches mTabMode only when the page runs in mode 2, so results in any
                    // other mode are ignored after this pick.
                    mCurTabMode = 2;
                    getContactData();
                }
            });
        }
        return builder;
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setContentView();
    }

    /**
     * 初始化列表
     */
    protected void setContentView() {
        // Posted so it runs after layout; the cast assumes the container sits in a RelativeLayout.
        // The 50 dp bottom margin keeps the list clear of whatever lies below it.
        containerView.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) containerView.getLayoutParams();
                layoutParams.bottomMargin = ScreenUtil.dp2px(50.0F);
                containerView.setLayoutParams(layoutParams);
            }
        });
        // The adapter must exist before createCustomView, because getHeaderView attaches the
        // header to it.
        mContactAdapter = getContactAdapter();
        if (contactList.getAdapter() != mContactAdapter) {
            contactList.setAdapter(mContactAdapter);
        }
        createCustomView();
        mViewManager = new ContactViewManager(getActivity());

        selectedPanel.setVisibility(View.GONE);
        letterView.setVisibility(View.GONE);
        setSearchViewBottom(0);
        initEmptyView();
        // Data is requested 300 ms after the view is built rather than straight away.
        TaskDispatcher.postMainDelayed(new Runnable() {
            @Override
            public void run() {
                getContactData();
            }
        }, 300);
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The account and title must be read here, before the navigation bar and the empty
            // view use them.
            mMyTmail = bundle.getString("myTmail");
            mNavTitle = bundle.getString("title");
        }
        initRxBus();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        initListener();
    }

    protected void initListener() {
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AssistantUtils.openSearch(getActivity(), 2);
            }
        });
    }


    /**
     * 请求联系人数据
     */
    protected void getContactData() {
        LogEx.i(TAG, "getContactData()");
        if (getActivity() == null) {
            LogEx.e(TAG, "getContactData()->getActivity() == null");
            return;
        }
        // Three requests go out per reload: reset the selection parameter, load recent contacts,
        // and build the header items. Each reply is matched to the current account by its
        // A_MY_TMAIL value.
        ActionDispatcher.getInstance().dispatch(ChatContactActions.setSelectParam(null));
        ActionDispatcher.getInstance().dispatch(ChatContactActions.getRecentContact(mMyTmail));
        ActionDispatcher.getInstance().dispatch(ChatContactActions.parseCustomViewData(getContext(), mMyTmail, mSelectType));
    }

    /**
     * 初始化空白页
     */
    protected void initEmptyView() {
        mViewManager.addContactEmptyView(rootLayout, mMyTmail, R.drawable.contact_empty_data_icon);
    }


    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void obtainSearchResult(String keyword) {
        // An empty keyword clears the results locally instead of dispatching a search.
        if (!TextUtils.isEmpty(keyword)) {
            ActionDispatcher.getInstance().dispatch(ChatContactActions.searchContact(keyword));
        } else {
            setSearchData(keyword, null);
        }
    }

    @Override
    protected BaseSearchAdapter getSearchAdapter() {
        if (mSearchAdapter == null) {
            mSearchAdapter = new SearchContactAdapter(getActivity());
            mSearchAdapter.setClickCallBack(new BaseSearchAdapter.ClickCallBack() {
                @Override
                public void onItemClick(Object item, int position) {
                    // Tapping a search row opens a chat between the contact's own account and its
                    // address; tapping its image opens the card reader through onSearchItemClick.
                    if (item instanceof CdtpContact) {
                        CdtpContact contact = (CdtpContact) item;
                        MessageModuleRouter messageModuleRouter = new MessageModuleRouter();
                        messageModuleRouter.openChat(getActivity(), contact.getMyTemail(), contact.getTemail(),
                                "", 1);
                        closeSearchDialog();
                    }
                }

                @Override
                public void onItemLongClick(Object item, int position) {

                }
            });
            mSearchAdapter.setOnImageClickListener(new OnImageClickListener() {
                @Override
                public void onImageClick(Object item, int position) {
                    onSearchItemClick(item, position);
                }
            });
        }
        return mSearchAdapter;
    }

    /**
     * Creates the header once, a vertical full-width layout, and installs it on the contact
     * adapter; later calls return the same instance.
     */
    protected LinearLayout getHeaderView() {
        if (mHeaderView == null) {
            mHeaderView = new LinearLayout(getContext());
            mHeaderView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            mHeaderView.setOrientation(LinearLayout.VERTICAL);
            mContactAdapter = getContactAdapter();
            mContactAdapter.setHeaderView(mHeaderView);
        }
        return mHeaderView;
    }

    /**
     * 创建自定义的热点
     */
    public void createCustomView() {
        if (mCustomView == null) {
            mCustomView = new ContactCustomView(getActivity());
            mCustomView.setOnItemListener(new ContactCustomView.OnItemClickListener() {
                @Override
                public void onItemClick(ExtraCustomParam extraBean) {
                    // A non-empty param is parsed as a JSON list of web sources. If its first
                    // entry has a non-empty sign key, the select type is saved under
                    // contact_select_type and that web source opens. An empty param, a parse
                    // exception or a missing key falls through to opening the item's URL.
                    if (!TextUtils.isEmpty(extraBean.getParam())) {
                        try {
                            List<ContactWebSource> sourceBeans = JsonConversionUtil.fromJsonList(extraBean.getParam(), ContactWebSource.class);
                            if (sourceBeans != null && sourceBeans.size() > 0 && !TextUtils.isEmpty(sourceBeans.get(0).getSignKey())) {
                                SharedPreferencesUtilCommon.getInstance().setObject("contact_select_type", mSelectType);
                                WebSourceHelper.openContactWebSource(getActivity(), extraBean.getTemail(), sourceBeans.get(0), mSelectType);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    ActionDispatcher.getInstance().dispatch(ChatContactActions.openExtraView(getContext(),
                            extraBean.getOpenUrl(), mSelectType, mSelectedMode, null, null, 0,"",null));
                }
            });
            getHeaderView().addView(mCustomView);
        }
    }

    /**
     * 设置热点区域
     */
    @ActionResolve("ChatContactActions_PARSE_CUSTOM_VIEW_DATA")
    public synchronized void addCustomView(LightBundle bundle) {
        LogEx.i(TAG, "addCustomView()");
        // Later replies are dropped if the page mode or the account has changed since the request
        // went out.
        if (mCurTabMode != mTabMode) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        String myTmail = (String) bundle.getValue("A_MY_TMAIL");
        if (!TextUtils.equals(myTmail, mMyTmail)) {
            return;
        }
        List beans = (List) bundle.getValue("S_CUSTOM_VIEW_BEANS");
        // A null or empty list counts as empty for the header, which, together with friend_status,
        // decides what showViewStatus displays.
        if (beans == null || beans.size() == 0) {
            source_status = DATA_STATUS_EMPTY;
        } else {
            source_status = DATA_STATUS_LIST;
        }
        mCustomView.setCustomView(beans);
        // With no recent contacts in the adapter, the header item for the recent-contacts group is
        // removed.
        if (mContactAdapter.getList() == null || mContactAdapter.getList().size() == 0) {
            mCustomView.removeViewByTag("CONTACT_GROUP_RECENTCONTACTS");
        }
        showViewStatus();
    }

    /**
     * 展示列表数据
     */
    public void showList(List<CdtpContact> list) {
        // Status is applied before the list is replaced. A null or empty input gives the adapter a
        // fresh empty list, and a non-empty one is copied, so the adapter never keeps the caller's
        // list.
        showViewStatus();
        List<CdtpContact> dataList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            dataList.addAll(list);
        }
        if (mContactAdapter != null) {
            mContactAdapter.replaceList(dataList);
        }
        scrollToPosition();
    }

    protected ChatContactAdapter getContactAdapter() {
        if (mContactAdapter == null) {
            mContactAdapter = new ChatContactAdapter(getContext(), null);
            mContactAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only select type 0 opens a chat; other types hand the row to onItemClick,
                    // which opens the card reader.
                    if (mSelectType == 0) {
                        CdtpContact contactBean = mContactAdapter.getItem(position);
                        if (contactBean != null) {
                            MessageModuleRouter messageModuleRouter = new MessageModuleRouter();
                            messageModuleRouter.openChat(getActivity(), contactBean.getMyTemail(), contactBean.getTemail(),
                                    "", 1);
                        }
                    } else {
                        ChatContactFragment.this.onItemClick(mContactAdapter.getItem(position), position);
                    }
                }
            });
            // Tapping a row's image always opens the card reader, whatever the select type.
            mContactAdapter.setOnImageClickListener(new OnImageClickListener() {
                @Override
                public void onImageClick(Object item, int position) {
                    onItemClick((CdtpContact) item, position);
                }
            });
        }
        return mContactAdapter;
    }

    /**
     * 展示最近联系人
     */
    @ActionResolve("ChatContactActions_SHOW_RECENT_CONTACT")
    public synchronized void showContactList(LightBundle bundle) {
        LogEx.i(TAG, "showContactList()");
        // The loading dialog is dismissed before the filters, so even a stale reply closes it.
        dismissLoadingDialog();
        if (mCurTabMode != mTabMode) {
            return;
        }
        String myTmail = (String) bundle.getValue("A_MY_TMAIL");
        if (!TextUtils.equals(myTmail, mMyTmail)) {
            return;
        }
        List<CdtpContact> list = (List<CdtpContact>) bundle.getValue("S_CONTACT_FEEDS");
        if (list != null && list.size() > 0) {
            friend_status = DATA_STATUS_LIST;
        } else {
            friend_status = DATA_STATUS_EMPTY;
            // An empty recent list also removes the recent-contacts group item from the header.
            mCustomView.removeViewByTag("CONTACT_GROUP_RECENTCONTACTS");
        }
        showList(list);
    }

    /**
     * 更新列表数据
     */
    @ActionResolve("ChatContactActions_SYNC_CONTACT")
    public synchronized void syncContact(LightBundle bundle) {
        // Rebuilds the account menu, when there is one, before reloading, so a newly synced
        // account can be chosen.
        if (mNavigation != null) {
            mNavigation.initMenuList();
        }
        getContactData();
    }

    /**
     * 设置页面模式
     */
    public void setTabMode(int mode) {
        // Sets both fields so the result handlers accept data straight away in the new mode.
        this.mTabMode = mode;
        this.mCurTabMode = mode;
    }

    /**
     * 切换邮箱
     */
    public void onChangeTemail(String tmail) {
        this.mMyTmail = tmail;
        // Resets to mode 1, so results are accepted only when the page itself runs in mode 1.
        this.mCurTabMode = 1;
        getContactData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getContactData();
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        if (mNavigation != null) {
            mNavigation.checkMyTemail();
        }
        setStatusBar();
        getContactData();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with bindAvsClass in onResume, so the fragment is bound to the actions only
        // between resume and stop.
        unBindAvsClass();
    }

    protected void bindAvsClass() {
        ActionDispatcher.getInstance().bind(ChatContactActions.class, ChatContactViewState.class, this);
    }

    protected void unBindAvsClass() {
        ActionDispatcher.getInstance().unBind(ChatContactActions.class, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        setStatusBar();
        bindAvsClass();
        // Binding comes before the reload so this fragment is bound to the actions before the
        // requests go out.
        getContactData();
        TLog.logI(TAG, "onResume()");
    }

    @Override
    protected void setStatusBar() {
        if (getActivity() == null) {
            return;
        }
        // On Lollipop and later the content is drawn under the status bar, which gets dark icons
        // and the tranwhite color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.tranwhite));
        }
        // Only mode 2 shows the navigation bar, so only then is it pushed down below the status
        // bar.
        if (mTabMode == 2) {
            setViewHeightByStatusBarHeight(mNavigationBar);
        }
    }

    /**
     * 设置边高度
     */
    public void setViewHeightByStatusBarHeight(View view) {
        if(view != null ){
            // Assumes the view sits in a LinearLayout; its top margin becomes the status bar
            // height.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.topMargin = (int) getStatusBarHeight();
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * 获取当前手机状态栏高度
     */
    public float getStatusBarHeight(){
        float result = 0;
        // Looks up the system dimension status_bar_height by name. If it is not found, the id is 0
        // and the height stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimension(resourceId);
        }
        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @ActionResolve("ChatContactActions_UPDATE_CONTACT")
    public void updateContact(LightBundle bundle) {
        // Redraws rows from the data the adapter already holds; the list itself is not replaced.
        mContactAdapter.notifyDataSetChanged();
    }

    @Override
    public void reject(String module, int errorCode, String desc) {

    }



    protected void addExternalEmptyView(String contactNo, String targetTemail) {
        mViewManager.addExternalEmptyView(rootLayout, contactNo, targetTemail);
    }

    protected void showViewStatus() {
        // Until either result has arrived, the current views are left unchanged.
        if (friend_status == DATA_STATUS_INIT && source_status == DATA_STATUS_INIT) {
            return;
        }
        // Any non-empty result shows the data views. For example, friends EMPTY and header LIST
        // still shows the list, because the header items sit inside it.
        if (friend_status == DATA_STATUS_LIST || source_status == DATA_STATUS_LIST) {
            mViewManager.setItemView(true);
            mViewManager.setEmptyView(false);
            toggleEmptyView(false);
            toggleDataView(true);
        } else if (friend_status == DATA_STATUS_EMPTY && source_status == DATA_STATUS_EMPTY) {
            mViewManager.setEmptyView(true);
        } else {
            mViewManager.setItemView(false);
            mViewManager.setEmptyView(true);
            toggleEmptyView(true);
            toggleDataView(false);
        }
    }

    @Override
    protected void onSelectLetterStr(String str) {

    }

    @Override
    public void setListSection(int index) {
        super.setListSection(index);
    }

    @ActionResolve("ChatContactActions_SEARCH_CONTACT")
    public void showSearchResult(LightBundle lightBundle) {
        String key = (String) lightBundle.getValue("S_SEARCH_KEY");
        List<CdtpContact> list = (List<CdtpContact>) lightBundle.getValue("S_SEARCH_DATA");
        setSearchData(key, list);//展示搜索结果
    }

    protected void onSearchItemClick(Object item, int position) {
        if (item != null && item instanceof CdtpContact) {
            CdtpContact contactBean = (CdtpContact) item;
            OpenContactAssist.getInstance().openVcardReader(getActivity(), contactBean, OPEN_READER_REQUEST_CODE);
            closeSearchDialog();
        }
    }

    @Override
    public void resolve(String module, LightBundle lightBundle) {
        // Every promise reply closes the loading dialog, whatever its module.
        dismissLoadingDialog();
        switch (module) {
            case "ChatContactActions_GET_RECENT_CONTACT":

                break;
        }
    }

    protected void onItemClick(CdtpContact contactBean, int position) {
        if (contactBean == null)
            return;
        OpenContactAssist.getInstance().openVcardReader(getActivity(), contactBean, OPEN_READER_REQUEST_CODE);
    }

    protected void setNewContact(CdtpContact contactBean) {
        // Adds the contact to the adapter only if no row has the same address. The addNewContact
        // action is still dispatched, and the friend status becomes a list, in either case.
        CdtpContact contact = mContactAdapter.getExistContact(contactBean.getTemail());
        if (contact == null) {
            mContactAdapter.add(contactBean);
        }
        ActionDispatcher.getInstance().dispatch(ChatContactActions.addNewContact(contactBean));
        friend_status = DATA_STATUS_LIST;
        showViewStatus();
    }

    public boolean checkPermissions(Activity activity) {
        String[] permiArray = new String[]{
                Manifest.permission.READ_CONTACTS
        };
        // Returns true only if the permission is already held; otherwise it requests it and
        // returns false, and the import continues in the permission callbacks.
        boolean check = hasPermission(Manifest.permission.READ_CONTACTS);
        if (!check) {
            requestPermissions(permiArray);
        }
        return check;
    }

    @Override
    public void onPermissionGranted(List<String> permission) {
        // The loading dialog is shown here; showContactList or resolve closes it.
        showLoadingDialog(true);
        ActionDispatcher.getInstance().dispatch(ChatContactActions.getMobileContact(getActivity()));
    }

    @Override
    public void onPermissionDenied(List<String> permission) {
        super.onPermissionDenied(permission);
        OpenContactAssist.getInstance().showSettingDialog(getContext());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the contact request code with a non-empty result is handled, and every entry must
        // be granted. For example, GRANTED then DENIED gives false, and nothing is loaded.
        if (requestCode == CONTACT_PERMISSION_REQUEST_CODE && grantResults != null && grantResults.length > 0) {
            boolean hasAllGranted = true;

            for (int grantResult : grantResults) {
                hasAllGranted &= grantResult == PackageManager.PERMISSION_GRANTED;
            }
            if (hasAllGranted) {
                showLoadingDialog(true);
                ActionDispatcher.getInstance().dispatch(ChatContactActions.getMobileContact(getActivity()));
            }
        }
    }

    private View.OnClickListener importMobileListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Imports straight away only when the permission is already held; otherwise the grant
            // callbacks start the import.
            if (checkPermissions(getActivity())) {
                ActionDispatcher.getInstance().dispatch(ChatContactActions.getMobileContact(getActivity()));
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == OPEN_READER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            data.getStringExtra("myTemail");
            String targetTemail = data.getStringExtra("targetTmail");
            int newSource = data.getIntExtra("vcard_source", 0);
            String vcardInfo = data.getStringExtra("vCardInfo");
            // Only a card result with source 4 and non-empty card info updates a contact, and only
            // if its address is already in the list.
            if (newSource == 4 && !TextUtils.isEmpty(vcardInfo)) {
                CdtpContact contactBean = mContactAdapter.getExistContact(targetTemail);
                if (contactBean != null) {
                    //更新名片信息
                    ActionDispatcher.getInstance().dispatch(ChatContactActions.updateContact(contactBean, vcardInfo));
                }
            }
        }
    }

    /**
     * 初始化rxBus管理类
     */
    private void initRxBus() {
        mSubscriptions = new CompositeSubscription();
        Subscription rxSubscription = RxBus.getInstance().toObservable(ContactEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ContactEvent>() {
                    @Override
                    public void call(ContactEvent event) {
                        if (getView() != null && event != null) {
                            // Only events of type 32769 that carry data refresh the mail-group
                            // items in the header, and only while the fragment has a view.
                            if (event.getType() == 32769) {
                                if (event.getData() != null) {
                                    mCustomView.syncMailGroupItemView(mMyTmail, mSelectType, (List) event.getData());
                                }
                            }
                        }
                    }
                });
        mSubscriptions.add(rxSubscription);

        // Any Intent on the bus with the action_delete_contact action reloads the page, provided
        // the fragment is still attached.
        Subscription subscribe = RxBus.getInstance().toObservable(Intent.class)
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(intent -> {
                    if (intent != null && TextUtils.equals(intent.getAction(), "action_delete_contact")) {
                        if (getActivity() != null) {
                            getContactData();
                        }
                    }
                });
        mSubscriptions.add(subscribe);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Both bus subscriptions end here, before the base class is destroyed.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        super.onDestroy();
    }
}
