/*
 * Shows the contacts of the current user's tmail and lets the user browse them or pick from them,
 * depending on the "selectType" argument: 0 opens a chat on a row tap, 1 returns one tapped
 * contact, and 2 toggles checks shown in a selected panel. initDataFromFront reads the arguments,
 * binds the fragment to ActionDispatcher and builds the selection parameters; setContentView
 * prepares the panel and empty view and loads data 300 ms later, and onResume loads it again.
 * Results come back through the @ActionResolve methods, matched by string key, which set
 * friend_status and fill the adapters. The list adapter, the search adapter and the panel all work
 * from mCheckList and mUnCheckList, which disposeSelectData hands on either to a router URL or to
 * a setSelectResult action.
 */
package com.garlatro.contact.friendcontact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.email.t.message.R;
import com.garlatro.contact.base.utils.ContactTools;
import com.garlatro.contact.base.view.adapter.BaseSearchAdapter;
import com.garlatro.contact.base.view.adapter.BaseSearchFragment;
import com.garlatro.contact.bean.SelectContactParam;
import com.garlatro.contact.chatcontact.ContactViewManager;
import com.garlatro.contact.chatcontact.SearchContactAdapter;
import com.garlatro.contact.common.OpenContactAssist;
import com.garlatro.contact.export.router.MessageModuleRouter;
import com.garlatro.contact.interfaces.OnImageClickListener;
import com.garlatro.contact.selectedcontact.OnSelectedPanelListener;
import com.garlatro.service.entitys.CdtpContact;
import com.syvero.tdispatcher.TaskDispatcher;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.ui.ScreenUtil;
import com.solbeto.router.AndroidRouter;
import com.tmail.common.archframework.annotations.ActionResolve;
import com.tmail.common.archframework.avs.ActionDispatcher;
import com.tmail.common.archframework.avs.LightBundle;
import com.tmail.common.archframework.avs.Promise;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 邮箱联系人
 */
public class FriendContactFragment extends BaseSearchFragment implements Promise{

    /**
     * Request code used to open the vcard reader; onActivityResult acts only on results carrying
     * this code.
     */
    private static final int OPEN_READER_REQUEST_CODE = 0x65;

    protected FriendContactAdapter mContactAdapter;//邮箱联系人adapter
    protected BaseSearchAdapter mSearchAdapter;// 邮箱联系人搜索adapter

    protected String mMyTmail;//当前人的tmail
    protected ContactViewManager mViewManager;//管理view中各种状态的显示和隐藏
    protected LinearLayout mHeaderView;//给list添加表头

    /**
     * Starts from the "checkList" argument. onSearchItemClick may replace this field with the
     * result of getDistinctTmail, which is why it pushes the current reference back into both
     * adapters afterwards.
     */
    private List<CdtpContact> mCheckList = new ArrayList<>();//选中的tmail
    /**
     * Contacts unchecked during this session; they are sent along with the selection in the
     * setSelectResult action.
     */
    private List<CdtpContact> mUnCheckList = new ArrayList<>();//未选中的tmail
    /**
     * Holds one of the DATA_STATUS values; while it is still DATA_STATUS_INIT, showViewStatus
     * changes nothing. It changes only when a list result arrives or setNewContact runs.
     */
    private int friend_status = 0;
    private static final int DATA_STATUS_INIT = 0;
    private static final int DATA_STATUS_EMPTY = 1;
    private static final int DATA_STATUS_LIST = 2;

    private int mSelectType;//选择或者查看类型 0 : 邮箱联系人 1 单选 2 多选
    private SelectContactParam mSelectParam;//选择联系人参数
    /**
     * Contacts in this list count as grey: in multi-select mode, taps on them return early because
     * of the isGraySelect checks.
     */
    private List<String> mSelectedList;//假选联系人列表
    /**
     * Read with getInt's default of 0 when absent, and 0 means no limit, since both click handlers
     * check it only when it is greater than 0. Example: with a limit of 3 and 3 already checked, a
     * fourth tap shows the max-count dialog and checks nothing.
     */
    private int mSelectMaxCount;//最大选中人数
    private String mOperateUrl;//回调地址
    private Object mExtraData;
    private int mSelectedMode;//选择联系人模式
    /**
     * Passed unchanged into setSelectResult so the receiver can tell which request the selection
     * answers.
     */
    private String mPromiseTag;//Promise唯一标示

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder navigationBarBuilder) {
        navigationBarBuilder.setDividerVisibility(View.GONE);
        // Type 0 is plain browsing and gets the "my friend" title; both selection modes share the
        // "select friend" title.
        if (mSelectType == 0) {
            navigationBarBuilder.setTitle(getString(R.string.contact_my_friend));
        } else {
            navigationBarBuilder.setTitle(getString(R.string.contact_select_friend));//选择朋友
        }
        navigationBarBuilder.setType(1)
                .setNavigationBarListener(new INavigationBarBackListener() {
                    @Override
                    public void onBackClick() {
                        // getActivity returns null once the fragment is detached, so the back tap
                        // is ignored then.
                        if (getActivity() != null)
                            getActivity().onBackPressed();
                    }
                });
        return navigationBarBuilder;
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        setContentView();
    }

    protected void setContentView() {
        mViewManager = new ContactViewManager(getActivity());

        // Only multi-select shows the selected panel; the search view's bottom is raised by 54 dp
        // so the panel stays visible under it.
        if(mSelectType == 2) {
            selectedPanel.setVisibility(View.VISIBLE);
            setSearchViewBottom(ScreenUtil.dp2px(54));
            showSelectedPanel();
        } else {
            selectedPanel.setVisibility(View.GONE);
            setSearchViewBottom(0);
        }

        // Must follow the creation of mViewManager above, because initEmptyView uses it.
        initEmptyView();
        // The first load is posted 300 ms later on the main thread; getContactData returns early
        // if the fragment has lost its activity by then. onResume also calls getContactData, so
        // the list may be requested twice when the fragment first shows.
        TaskDispatcher.postMainDelayed(new Runnable() {
            @Override
            public void run() {
                getContactData();
            }
        },300);
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMyTmail = bundle.getString("myTmail");
            mSelectType = bundle.getInt("selectType", 0);
            mSelectedMode = bundle.getInt("selectedMode", 0);
            Serializable serializable = bundle.getSerializable("checkList");
            if (serializable != null) {
                // The serialized value is cast to a List of CdtpContact and copied into the
                // existing list, so mCheckList is never null after this.
                mCheckList.addAll((List<CdtpContact>) serializable);
            }
            mSelectedList = bundle.getStringArrayList("selectedList");
            mSelectMaxCount = bundle.getInt("selectMaxCount");
            mOperateUrl = bundle.getString("operateUrl");
            mExtraData = bundle.getSerializable("extraData");
            mPromiseTag = bundle.getString("promiseTag");

        }
        // Binding routes FriendContactAction results to the @ActionResolve methods below;
        // onDestroyView undoes it.
        ActionDispatcher.getInstance().bind(FriendContactAction.class, FriendContactViewState.class, this);

        // In browsing mode mSelectParam stays null, and getContactList is dispatched with null.
        if (mSelectType != 0) {
            mSelectParam = new SelectContactParam();
            mSelectParam.setMyTmail(mMyTmail);
            mSelectParam.setSelectType(mSelectType);
            mSelectParam.setSelectedMode(mSelectedMode);
            mSelectParam.setContactList(mCheckList);
            mSelectParam.setSelectedList(mSelectedList);
            mSelectParam.setSelectMaxCount(mSelectMaxCount);
            mSelectParam.setOperateUrl(mOperateUrl);
            mSelectParam.setExtraData(mExtraData);
            mSelectParam.setShowContact(true);
            mSelectParam.setExcludeApp(true);
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        initListener();
    }

    protected void initListener() {

    }

    /**
     * 从action获取数据
     */
    protected void getContactData() {
        if (getActivity() == null) {
            return;
        }
        // The reply arrives in showContactList under the "FriendContactAction_GET_CONTACT_LIST"
        // key.
        ActionDispatcher.getInstance().dispatch(FriendContactAction.getContactList(mMyTmail, mSelectParam));
    }

    /**
     * 真正没有数据的view
     */
    protected void initEmptyView() {
        mViewManager.addContactEmptyView(rootLayout, mMyTmail, R.drawable.contact_no_data_icon);
    }

    @Override
    public void onViewCreated(@Nullable View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
    }

    @Override
    protected void obtainSearchResult(String key) {
        // An empty key clears the results locally with null data and sends no action; a non-empty
        // key is answered in showSearchResult.
        if (!TextUtils.isEmpty(key)) {
            ActionDispatcher.getInstance().dispatch(FriendContactAction.searchContact(key));
        } else {
            setSearchData(key, null);
        }
    }

    @Override
    protected void onSelectLetterStr(String letterStr) {
        if (mContactAdapter != null) {
            // A section of -1 means no contact starts with that letter; the letter is still marked
            // selected, but the list does not scroll.
            int section = ContactTools.getLetterSection(mContactAdapter.getList(), letterStr);
            mContactAdapter.setSelectLetter(letterStr);
            if (section > -1) {
                setListSection(section);
            }
        }

    }

    /**
     * 获取搜索联系人adapter
     *
     * @return BaseSearchAdapter
     */
    @Override
    protected BaseSearchAdapter getSearchAdapter() {
        // The adapter and its listeners are created once, and the listeners read mSelectType when
        // they fire. The multi-select settings below are applied on every call so that the adapter
        // gets the current mCheckList reference.
        if (mSearchAdapter == null) {
            mSearchAdapter = new SearchContactAdapter(getActivity());

            mSearchAdapter.setClickCallBack(new BaseSearchAdapter.ClickCallBack() {
                @Override
                public void onItemClick(Object item, int position) {
                    // In browsing mode a search hit opens a chat and closes the search dialog.
                    // Tapping the avatar always goes through onSearchItemClick, which in browsing
                    // mode opens the vcard reader instead.
                    if (mSelectType == 0) {
                        CdtpContact contact = (CdtpContact) item;
                        new MessageModuleRouter().openChat(getActivity(), contact.getMyTemail(), contact.getTemail(),
                                "", 1);
                        closeSearchDialog();
                    } else {
                        onSearchItemClick(item, position);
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
        if (mSelectType == 2) {
            mSearchAdapter.setShowCheck(true);
            mSearchAdapter.setGraySelectList(mSelectedList);
            mSearchAdapter.setCheckList(mCheckList);
        }
        return mSearchAdapter;
    }

    /**
     * 获取邮箱联系人adapter
     *
     * @return FriendContactAdapter ;
     */
    protected FriendContactAdapter getContactAdapter() {
        // Built once. A row tap opens a chat in browsing mode and calls onItemClick otherwise; an
        // avatar tap always calls onItemClick, which in browsing mode opens the vcard reader. The
        // multi-select settings are applied only when the adapter is created.
        if (mContactAdapter == null) {
            mContactAdapter = new FriendContactAdapter(getContext(), null);
            mContactAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mSelectType == 0) {
                        CdtpContact contact = mContactAdapter.getItem(position);
                        new MessageModuleRouter().openChat(getActivity(), contact.getMyTemail(), contact.getTemail(),
                                "", 1);
                    } else {
                        // The qualified call is needed because the anonymous listener's own
                        // onItemClick(AdapterView, View, int, long) would otherwise hide the
                        // fragment's two-argument method.
                        FriendContactFragment.this.onItemClick(mContactAdapter.getItem(position), position);
                    }
                }
            });

            mContactAdapter.setOnImageClickListener(new OnImageClickListener() {

                @Override
                public void onImageClick(Object item, int position) {
                    onItemClick((CdtpContact) item, position);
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

    /**
     * 获取headerview
     *
     * @return LinearLayout ;
     */
    protected LinearLayout getHeaderView() {
        // Creates the vertical header once and attaches it to the contact adapter, creating that
        // adapter first if needed.
        if (mHeaderView == null) {
            mHeaderView = new LinearLayout(getContext());
            mHeaderView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mHeaderView.setOrientation(LinearLayout.VERTICAL);
            mContactAdapter = getContactAdapter();
            mContactAdapter.setHeaderView(mHeaderView);
        }
        return mHeaderView;
    }

    /**
     * 设置邮箱联系人展示数据
     *
     * @param value
     */
    public void showList(List<CdtpContact> value) {
        // Views are switched from friend_status before the data is set. The adapter is attached
        // only if the list holds a different one, and the values are copied into a new list, so
        // null or empty input yields an empty list rather than null.
        showViewStatus();
        mContactAdapter = getContactAdapter();
        if (contactList.getAdapter() != mContactAdapter) {
            contactList.setAdapter(mContactAdapter);
        }
        List<CdtpContact> list = new ArrayList<>();
        if (value != null && value.size() > 0) {
            list.addAll(value);
        }
        mContactAdapter.replaceList(list);
        scrollToPosition();
    }

    @ActionResolve("FriendContactAction_GET_CONTACT_LIST")
    public synchronized void showContactList(LightBundle arg) {
        dismissLoadingDialog();
        List<CdtpContact> value = (List<CdtpContact>) arg.getValue("S_CONTACT_FEEDS");
        if (value != null && value.size() > 0) {
            friend_status = DATA_STATUS_LIST;
        } else {
            friend_status = DATA_STATUS_EMPTY;
        }


        showList(value);
    }

    @ActionResolve("FriendContactAction_UPDATE_CONTACT")
    public void updateContact(LightBundle arg) {
        // Only redraws the existing rows; the contact data changes elsewhere, for example through
        // the updateContact action that onActivityResult dispatches.
        mContactAdapter.notifyDataSetChanged();
    }

    protected void showViewStatus() {
        // DATA_STATUS_INIT leaves the views untouched. LIST shows the data and the letter index
        // and hides the empty view. EMPTY only switches on the view manager's empty view. Any
        // other value hides the data view and shows the empty one.
        if (friend_status == DATA_STATUS_INIT) {
            return;

        } else if (friend_status == DATA_STATUS_LIST) {
            mViewManager.setItemView(true);
            mViewManager.setEmptyView(false);
            toggleEmptyView(false);
            toggleDataView(true);
            toggleLetterView(true);

        } else if (friend_status == DATA_STATUS_EMPTY) {
            mViewManager.setEmptyView(true);

        } else {
            mViewManager.setItemView(false);
            mViewManager.setEmptyView(true);
            toggleEmptyView(true);
            toggleDataView(false);
        }
    }

    @Override
    public void setListSection(int section) {
        super.setListSection(section);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made in a chat or in the vcard reader show up when
        // the user comes back.
        getContactData();
    }

    @ActionResolve("FriendContactAction_SEARCH_CONTACT")
    public void showSearchResult(LightBundle arg) {
        String key = (String) arg.getValue("S_SEARCH_KEY");
        List<CdtpContact> datas = (List<CdtpContact>) arg.getValue("S_SEARCH_DATA");
        setSearchData(key, datas);
    }

    /**
     * In multi-select mode a grey contact is ignored. An unchecked one is checked, added,
     * de-duplicated by tmail and removed from the unchecked list, unless the limit is reached. A
     * checked one is moved back to the unchecked list. Both adapters then get the new list: the
     * whole contact list redraws, but only the tapped search row does. Single select returns a
     * one-item list and closes search; browsing opens the vcard reader.
     */
    protected void onSearchItemClick(Object tempEntity, int position) {
        if (tempEntity != null && tempEntity instanceof CdtpContact) {
            CdtpContact entity = (CdtpContact) tempEntity;
            if (mSelectType == 2) {
                if (mCheckList == null) {
                    mCheckList = new ArrayList<>();
                }
                // Grey and checked states are looked up through the contact adapter, not the
                // search adapter, because both adapters share mCheckList.
                if (mContactAdapter.isGraySelect(entity.getTemail())) {
                    return;
                }

                if (mContactAdapter.getCheckTmail(entity.getTemail()) == null) {
                    if (mSelectMaxCount > 0 && mCheckList.size() >= mSelectMaxCount) {
                        OpenContactAssist.getInstance().showSelectMaxCountDialog(getContext(), mSelectMaxCount);
                        return;
                    }
                    entity.setChecked(true);
                    mCheckList.add(entity);
                    mCheckList = ContactTools.getDistinctTmail(entity, mCheckList);
                    mUnCheckList.remove(entity);
                } else {
                    ContactTools.removeSingleContact(mCheckList, entity);
                    mUnCheckList.add(entity);
                }
                mContactAdapter.setGraySelectList(mSelectedList);
                mContactAdapter.setCheckList(mCheckList);
                mSearchAdapter.setCheckList(mCheckList);
                mContactAdapter.notifyDataSetChanged();
                mSearchAdapter.notifyItemChanged(position);
                showSelectedPanel();
            } else if (mSelectType == 1) {
                List<CdtpContact> list = new ArrayList<>();
                list.add(entity);
                disposeSelectData(list);
                closeSearchDialog();
            } else {
                OpenContactAssist.getInstance().openVcardReader(getActivity(), entity, OPEN_READER_REQUEST_CODE);
                closeSearchDialog();
            }
        }
    }

    /**
     * list点击事件
     *
     * @param contact 联系人信息
     */
    protected void onItemClick(CdtpContact contact, int position) {
        // Works like onSearchItemClick but without de-duplication. On uncheck it removes the
        // object that getCheckTmail returned rather than the tapped row's object. It redraws only
        // the tapped row, and leaves the search adapter alone.
        if (contact == null) return;
        if (mSelectType == 2) {
            if (mCheckList == null) {
                mCheckList = new ArrayList<>();
            }
            if (mContactAdapter.isGraySelect(contact.getTemail())) {
                return;
            }
            CdtpContact isCheckContact = mContactAdapter.getCheckTmail(contact.getTemail());

            //多选
            if (isCheckContact == null) {
                if (mSelectMaxCount > 0 && mCheckList.size() >= mSelectMaxCount) {
                    OpenContactAssist.getInstance().showSelectMaxCountDialog(getContext(), mSelectMaxCount);
                    return;
                }
                contact.setChecked(true);
                mCheckList.add(contact);
                mUnCheckList.remove(contact);
            } else {
                mCheckList.remove(isCheckContact);
                mUnCheckList.add(isCheckContact);
            }

            mContactAdapter.setCheckList(mCheckList);
            mContactAdapter.notifyItemChanged(position);
            showSelectedPanel();
        } else if (mSelectType == 1) {
            List<CdtpContact> list = new ArrayList<>();
            list.add(contact);
            disposeSelectData(list);
        } else {
            OpenContactAssist.getInstance().openVcardReader(getActivity(), contact, OPEN_READER_REQUEST_CODE);
        }
    }

    /**
     * 展示勾选数据的面板
     */
    protected void showSelectedPanel() {
        // Runs after every change to the selection, resetting the panel's list and listener.
        // Removing contacts from the panel moves them to the unchecked list and redraws;
        // completing hands mCheckList to disposeSelectData and then goes back.
        if (mSelectType != 2) return;
        selectedPanel.setContactList(mCheckList);
        selectedPanel.setOnSelectedPanelListener(new OnSelectedPanelListener() {
            @Override
            public void OnAvatarClick() {
                closeSearchDialog();
            }

            @Override
            public void OnSelected(List<CdtpContact> list) {
                mCheckList.removeAll(list);
                mUnCheckList.addAll(list);
                showSelectedPanel();
                mContactAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnComplete() {
                closeSearchDialog();
                disposeSelectData(mCheckList);
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * 处理选定的数据
     * @param list 选中的数据
     */
    public void disposeSelectData(List<CdtpContact> list) {
        // Only single select with an operate URL uses the router, passing the selection as JSON.
        // Multi-select, and single select without a URL, always dispatch setSelectResult with the
        // unchecked list and the promise tag.
        if (mSelectType == 1 && !TextUtils.isEmpty(mOperateUrl)) {
            Map<String, Object> params = new HashMap<>();
            params.put("activity", getActivity());
            params.put("myTmail", mMyTmail);
            params.put("selectContact", JsonConversionUtil.toJson(list));
            params.put("extraData", mExtraData);

            AndroidRouter.open(mOperateUrl, params).call();
        } else {
            ActionDispatcher.getInstance().dispatch(FriendContactAction.setSelectResult(list, mUnCheckList, mPromiseTag));
        }

    }

    /**
     * 添加新联系人之后刷新界面
     *
     * @param contact 联系人信息
     */
    protected void setNewContact(CdtpContact contact) {
        // The contact is added only when no contact with the same temail exists. The action is
        // dispatched either way, and the status is forced to DATA_STATUS_LIST so the data view
        // shows even if the list was empty before.
        if (mContactAdapter.getExistContact(contact.getTemail()) == null) {
            mContactAdapter.add(contact);
        }
        /** 通知action 发生事件刷新数据 */
        ActionDispatcher.getInstance().dispatch(FriendContactAction.addNewContact(contact));
        friend_status = DATA_STATUS_LIST;
        showViewStatus();
    }


    /**
     * 查看名片后刷新数据
     *
     * @param requestCode 请求码
     * @param resultCode  返回值
     * @param data        返回数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        // Acts only when the vcard reader returns RESULT_OK, vcard_source equals 4 and vCardInfo
        // is non-empty. A target tmail the adapter doesn't hold is ignored.
        if (requestCode == OPEN_READER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            data.getStringExtra("myTemail");
            String ftargetTmail = data.getStringExtra("targetTmail");
            int vcardSource = data.getIntExtra("vcard_source", 0);
            String vCardContent = data.getStringExtra("vCardInfo");
            if (vcardSource == 4 && !TextUtils.isEmpty(vCardContent)) {
                CdtpContact contact = mContactAdapter.getExistContact(ftargetTmail);
                if (contact != null) {
                    ActionDispatcher.getInstance().dispatch(FriendContactAction.updateContact(contact, vCardContent));
                }
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the bind in initDataFromFront, so no action results reach the fragment after its
        // view is gone.
        ActionDispatcher.getInstance().unBind(FriendContactAction.class, this);
    }

    @Override
    public void resolve(String promiseTag, LightBundle arg) {

    }

    @Override
    public void reject(String promiseTag, int errorCode, String errorMsg) {

    }
}
