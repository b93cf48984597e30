/*
 * Runs a search screen that shows results from several categories at once. Typing in the search
 * box or pressing the keyboard's search key sends a TmailSearchAllTypesAction through
 * ActionDispatcher, carrying the text and the page type from the intent. The answer comes back
 * either through showSearchResult, which fills a main result list and an app list or shows an
 * empty view, or through reject. Taps on results open a chat, a per-type or per-session search
 * fragment, or a router target. The dispatcher binding made in initDataFromFront and the RxBus
 * subscription made in onCreateContentView are both released in onDestroyView.
 */
package com.garlatro.search.searchallcategories;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.garlatro.base.ui.BaseTitleFragment;
import com.syvero.tutils.ui.ScreenUtil;
import com.garlatro.chat.customviews.ClearEditText;
import com.garlatro.chat.utils.ChatUtils;
import com.garlatro.chat.utils.IMSkinUtils;
import com.garlatro.global.GlobalConstant;
import com.garlatro.module.MessageModel;
import com.garlatro.notification.view.NoticeViewGroup;
import com.garlatro.search.localsearch.TmailSearchFragment;
import com.garlatro.search.searchbytype.SearcyByTypeFragment;
import com.garlatro.service.entitys.CdtpAllMiniElement;
import com.garlatro.service.entitys.CdtpAllTypeSearchSubItem;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.RxBus;
import com.syvero.tutils.TSystemUtil;
import com.syvero.tutils.ThemeUtil;
import com.syvero.tutils.ui.StatusBarUtil;
import com.solbeto.router.AndroidRouter;
import com.tmail.common.archframework.annotations.ActionResolve;
import com.tmail.common.archframework.avs.ActionDispatcher;
import com.tmail.common.archframework.avs.LightBundle;
import com.tmail.common.archframework.avs.Promise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the Promise that ActionDispatcher reports to: successful results arrive in the
 * ActionResolve-annotated method, and failures arrive in reject.
 */
public class TmailSearchAllTypesFragment extends BaseTitleFragment implements View.OnClickListener, Promise {
    private LinearLayout parentView;
    private RecyclerView mRvResult;
    private RecyclerView mAppRvResult;
    private LinearLayout mLlEmpty;
    private TmailSearchAllTypesAdapter adapter;
    private SearchAppAdapter appAdapter;
    private TextView mTvCancel;
    private ClearEditText mEtSearchInput;
    private LinearLayout search_all_type_input_view;
    private ImageView search_all_type_icon;
    private NoticeViewGroup mViewGroup;
    private String searchKey;

    private RelativeLayout search_view;
    private View search_line;
    /**
     * Set only when the main result list is non-empty, and read when a "more" row is tapped to
     * check that the tapped category has results.
     */
    private Map<Integer, List<CdtpAllTypeSearchSubItem>> resultmap;
    private Subscription closeSubscription;

    private Drawable searchIcon;
    /**
     * Item types compared with CdtpAllTypeSearchSubItem.getType() in the main adapter's click
     * handler; the values from 1 to 256 are distinct powers of two.
     */
    private int FTSDataType_Session = 1;
    private int FTSDataType_MsgText = 2;
    private int FTSDataType_Group = 4;
    private int FTSDataType_GMember = 8;
    private int FTSDataType_Contact = 16;
    private int FTSDataType_Card = 32;
    private int FTSDataType_File = 64;
    private int FTSDataType_EmlTitle = 128;
    private int FTSDataType_Topic = 256;

    private int FTSDataType_App = 4000;


    /**
     * Jump types reported by both adapters; only jump_type_more is compared, so any other value is
     * handled as a direct tap on an item.
     */
    private int jump_type_click = 1;
    private int jump_type_more = 2;

    /**
     * Holds the keyboard state last requested through showOrHideSoft, so the touch interceptor
     * hides the keyboard only when it was asked to be shown.
     */
    private boolean mIsShowKeyBoard = false;

    /**
     * Both values are subtracted as they stand from pixel heights when the empty view's top
     * padding is computed.
     */
    private int searchViewHeight = 56;
    private int emptyViewMarginTop = 30;
    /**
     * Page type read from the intent extra "a_search_page_type" (default 1); it is sent with every
     * search, the value 3 stops search while typing, and it is forwarded as searchSource when the
     * app list's "more" row opens.
     */
    int currentType = 1;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getActivity() != null && getActivity().getIntent().getExtras() != null) {
            currentType = getActivity().getIntent().getExtras().getInt("a_search_page_type", 1);
        }
        ActionDispatcher.getInstance().bind(TmailSearchAllTypesAction.class, TmailSearchAllTypesViewState.class, this);

    }

    @Override
    public View onCreateContentView() {
        setHeaderVisibility(View.GONE);
        View view = View.inflate(getActivity(), R.layout.tmail_search_all_types_fragment, null);
        parentView = view.findViewById(R.id.parentView);
        search_view = view.findViewById(R.id.search_all_type_view);
        mTvCancel = view.findViewById(R.id.search_all_type_cancel);
        search_all_type_input_view = view.findViewById(R.id.search_all_type_input_view);
        search_all_type_icon = view.findViewById(R.id.search_all_type_icon);
        mEtSearchInput = view.findViewById(R.id.search_all_type_input);
        search_line = view.findViewById(R.id.search_all_type_line_view);
        searchIcon = IMSkinUtils.getImageDrawableWithColor(R.drawable.search_icon_input, R.color.navBar_rightButtonTintColor);
        // The input background is tinted only when it is a GradientDrawable; any other background
        // keeps its own color.
        if (search_all_type_input_view.getBackground() instanceof GradientDrawable) {
            GradientDrawable bgDrawable = (GradientDrawable) search_all_type_input_view.getBackground();
            bgDrawable.setColor(IMSkinUtils.getColor(getContext(), R.color.navBar_searchBackgroundColor));
        }

        mViewGroup = view.findViewById(R.id.search_all_type_view_group);


        appAdapter = new SearchAppAdapter(getContext(), 1);
        mAppRvResult = view.findViewById(R.id.search_app_result);
        // Vertical scrolling is disabled and nested scrolling is off for both lists, so neither
        // list scrolls on its own and each lays out all of its rows.
        mAppRvResult.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAppRvResult.setAdapter(appAdapter);
        mAppRvResult.setNestedScrollingEnabled(false);

        adapter = new TmailSearchAllTypesAdapter(getContext(), 1);
        mRvResult = view.findViewById(R.id.search_all_type_result);
        mRvResult.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvResult.setAdapter(adapter);
        mRvResult.setNestedScrollingEnabled(false);

        mLlEmpty = view.findViewById(R.id.search_all_type_empty);
        mLlEmpty.setVisibility(View.GONE);

        TextView tvEmpty = view.findViewById(R.id.tv_search_all_type_emtpy);
        IMSkinUtils.setViewBgColor(mLlEmpty, R.color.backgroundColor);
        IMSkinUtils.setTextColor(tvEmpty, R.color.text_subtitle_color);
        Drawable emptyDrawable = ThemeUtil.getDrawableWithColor("icon_search_empty", "emptyColor");
        tvEmpty.setCompoundDrawablesWithIntrinsicBounds(null, emptyDrawable, null, null);
        // A quarter of the space left below the status bar, search bar and margin; for example, a
        // screen 1920 high with a status bar of 60 gives (1920-60-56-30)*0.25 = 443.5, which
        // truncates to 443.
        int emptyPadding = (int) ((ScreenUtil.getScreenHeight() - ScreenUtil.getStatusBarHeight() - searchViewHeight - emptyViewMarginTop) * 0.25f);
        mLlEmpty.setPadding(0, emptyPadding, 0, 0);
        IMSkinUtils.setViewBgColor(parentView, R.color.backgroundColor_dark);
        IMSkinUtils.setViewBgColor(mRvResult, R.color.backgroundColor);
        IMSkinUtils.setViewBgColor(mAppRvResult, R.color.backgroundColor);
        IMSkinUtils.setViewBgColor(search_line, R.color.separator_color);
        IMSkinUtils.setViewBgColor(search_view, R.color.navBar_backgroundColor);
        IMSkinUtils.setTextColor(mTvCancel, R.color.text_main_color);
        IMSkinUtils.setEditTextCursor(mEtSearchInput);
        IMSkinUtils.setEditTextColor(mEtSearchInput, R.color.navBar_searchTitleColor, R.color.navBar_searchPlaceholderColor);
        initViewListener();

        // Shows the keyboard 350 ms later, after this method has returned the view, through a
        // Handler on the thread that creates the view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput();
            }
        }, 350);

        // Any Intent posted to RxBus with the action "close_current_page" finishes the host
        // activity; the null check covers a fragment already detached, and the subscription is
        // kept so onDestroyView can end it.
        closeSubscription = RxBus.getInstance().toObservable(Intent.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(intent -> {
                    if (TextUtils.equals(intent.getAction(), "close_current_page")) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });

        return view;
    }

    @Override
    public void onShow() {
        super.onShow();
        // Resetting the static click time means the first tap after the page shows again is not
        // swallowed by the 2-second window in isClick.
        lastClickTime = 0;
    }

    @Override
    protected void setStatusBar() {
        // Colors the status bar with the same navBar_backgroundColor resource used for the search
        // bar.
        int startColor = IMSkinUtils.getColor(this.getContext(), R.color.navBar_backgroundColor);
        StatusBarUtil.setColorNoTranslucentWithSkin(getActivity(), startColor);
    }


    private void showSoftInput() {
        // Makes the input focusable and focused before opening the keyboard, which also sets
        // mIsShowKeyBoard.
        mEtSearchInput.requestFocus();
        mEtSearchInput.setFocusable(true);
        mEtSearchInput.setFocusableInTouchMode(true);
        showOrHideSoft(true);
    }


    /**
     * Hides the main list without clearing its adapter, but clears the app adapter's data.
     */
    public void showEmpty() {
        mRvResult.setVisibility(View.GONE);
        appAdapter.clearDate();
        mLlEmpty.setVisibility(View.VISIBLE);
    }

    @ActionResolve("TmailSearchAllTypesAction_search_all_types_result")
    @SuppressWarnings("unused")
    public void showSearchResult(LightBundle bundle) {
        dismissLoadingDialog();
        List searchItems = (List) bundle.getValue("TmailSearchAllTypesAction_search_result");
        List appUsedItems = (List) bundle.getValue("TmailSearchAllTypesAction_search_homepage_result");
        String key = (String) bundle.getValue("TmailSearchAllTypesAction_search_key");
        // Keeps the key the results were computed for, rather than the current input text, for
        // later "more" and session navigation.
        this.searchKey = key;

        if (searchItems == null || searchItems.isEmpty()) {
            if (appUsedItems == null || appUsedItems.isEmpty()) {
                showEmpty();
            } else {//只显示app数据
                // Clears the main list, hides the empty view and only fills the app list.
                adapter.clearDate();
                mLlEmpty.setVisibility(View.GONE);
                appAdapter.refreshData(appUsedItems, key);
            }
        } else {
            this.resultmap = (Map<Integer, List<CdtpAllTypeSearchSubItem>>) bundle.getValue("TmailSearchAllTypesAction_search_result_map");
            // Visibility is restored here because showEmpty may have hidden the main list after an
            // earlier search.
            mRvResult.setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);
            adapter.refreshData(searchItems, key);

            if (appUsedItems == null || appUsedItems.isEmpty()) {
                appAdapter.clearDate();
            } else {
                ((LinearLayout.LayoutParams) mAppRvResult.getLayoutParams()).topMargin = ScreenUtil.dp2px(20);
                appAdapter.refreshData(appUsedItems, key);
            }
        }
    }

    @Override
    public void resolve(String params, LightBundle value) {

    }

    @Override
    public void reject(String s, int i, String s1) {
        dismissLoadingDialog();
        if ("TmailSearchAllTypesAction_search_all_types_result".equals(s) && i == -1) {
            showEmpty();
        }
    }


    /**
     * The flag is updated even when there is no context and the keyboard call is skipped.
     */
    public void showOrHideSoft(boolean isShow) {
        mIsShowKeyBoard = isShow;
        if (getContext() != null) {
            if (isShow)
                TSystemUtil.showKeyBoard(getContext());
            else
                TSystemUtil.dismissKeyBoard(getContext());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_all_type_cancel) {
            showOrHideSoft(false);
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        return builder;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViewListener() {
        // Returns false, so touches still reach child views; each ACTION_DOWN closes an open
        // keyboard first.
        mViewGroup.setInterceptTouchListener(new NoticeViewGroup.InterceptTouchListener() {
            @Override
            public boolean setInterceptTouchListener(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mIsShowKeyBoard) {
                        showOrHideSoft(false);
                    }
                }
                return false;
            }
        });

        mEtSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard is hidden before the empty check, so an empty search still closes
                // it; the loading dialog opened here is dismissed by showSearchResult or reject.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    showOrHideSoft(false);

                    if (TextUtils.isEmpty(mEtSearchInput.getText())) {
                        return false;
                    }
                    showLoadingDialog(true);
                    TmailSearchAllTypesAction searchAction = TmailSearchAllTypesAction.excuteSearchAction(mEtSearchInput.getText().toString(), currentType);
                    ActionDispatcher.getInstance().dispatch(searchAction);
                }
                return false;
            }
        });

        mEtSearchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text resets the icon and clears both adapters; non-empty text dispatches a
                // search on every change, without a loading dialog.
                if (TextUtils.isEmpty(s)) {
                    search_all_type_icon.setImageResource(R.drawable.t_notice_search);
                    adapter.clearDate();
                    appAdapter.clearDate();
                } else {
                    // type 3 pages do not search while typing
                    if (currentType == 3) {
                        return;
                    }
                    search_all_type_icon.setImageDrawable(searchIcon);
                    TmailSearchAllTypesAction searchAction = TmailSearchAllTypesAction.excuteSearchAction(mEtSearchInput.getText().toString(), currentType);
                    ActionDispatcher.getInstance().dispatch(searchAction);
                }
            }
        });

        adapter.setSearchListener(new TmailSearchAllTypesAdapter.OnSearchItemListener() {
            @Override
            public void onItemListener(CdtpAllTypeSearchSubItem item, int jumpType) {
                // Taps within 2 seconds of the last accepted tap are ignored.
                if (!isClick())
                    return;
                // A "more" tap opens the per-type search only when resultmap holds that type, and
                // passes just the key and the type.
                if (jumpType == jump_type_more) {
                    if (resultmap.containsKey(item.getType())) {
                        List<CdtpAllTypeSearchSubItem> itmes = resultmap.get(item.getType());
                        Bundle intentBundle = new Bundle();
                        intentBundle.putString("searchKey", searchKey);
                        intentBundle.putInt("searchType", item.getType());
                        MessageModel.getInstance().openSingleFragment(getContext(), intentBundle, SearcyByTypeFragment.class);
                    }
                    return;
                }
                int resultItem = item.getType();
                // For a group, a temail that passes isStartWithDDot gives chatType 4, one that
                // passes isStartWithCDot gives 6, and anything else, including an empty temail,
                // gives 5.
                if (resultItem == FTSDataType_Contact) {// 联系人
                    CdtpAllMiniElement element = item.getObjData();
                    openChat(element.getName(), element.getMyTemail(), element.getTemail(), 0, element.getMsgId());
                } else if (resultItem == FTSDataType_Group) {// 群
                    CdtpAllMiniElement element = item.getObjData();
                    int chatType;
                    if (!TextUtils.isEmpty(element.getGroupTemail()) && GlobalConstant.isStartWithDDot(element.getGroupTemail())) {
                        chatType = 4;
                    } else if (!TextUtils.isEmpty(element.getGroupTemail()) && GlobalConstant.isStartWithCDot(element.getGroupTemail())) {
                        chatType = 6;
                    } else {
                        chatType = 5;
                    }
                    openChat(element.getGroupName(), element.getMyTemail(), element.getGroupTemail(), chatType, element.getMsgId());
                } else if (resultItem == FTSDataType_Session) {//会话类型
                    //根据消息判断当前是单聊,群聊,话题
                    CdtpAllMiniElement element = item.getObjData();
                    JumpChatTypeSearch(element);
                } else if (resultItem == FTSDataType_File) {//文件
                    CdtpAllMiniElement element = item.getObjData();
                    openChat(element.getTitle(), element.getFrom(), element.getTo(), element.getChatType(), element.getMsgId());
                } else if (resultItem == FTSDataType_App) {// app
                    CdtpAllMiniElement element = item.getObjData();
                    openChat(element.getTitle(), element.getMyTemail(), element.getTemail(), 0, element.getMsgId());
                }
            }
        });

        // An app "more" tap opens the per-type search with type 4001 and the page type as source;
        // any other tap hands the activity and the tapped info to the router path.
        appAdapter.setSearchListener((info, jumpType) -> {
            if (jumpType == jump_type_more) {
                Bundle intentBundle = new Bundle();
                intentBundle.putString("searchKey", searchKey);
                intentBundle.putInt("searchType", 4001);
                intentBundle.putInt("searchSource", currentType);
                MessageModel.getInstance().openSingleFragment(getContext(), intentBundle, SearcyByTypeFragment.class);
            } else {
                HashMap<String, Object> params = new HashMap<>();
                params.put("activity", getActivity());
                params.put("firstPageInfo", info);
                AndroidRouter.open("toon://homeProvider/jumpAppForEntity", params).call();
            }
        });
        mTvCancel.setOnClickListener(this);
    }

    private void openChat(String title, String myTemail, String temail, int chatType, String msgId) {
        // Does nothing when either address is empty, so results without both addresses do not open
        // a chat.
        if (TextUtils.isEmpty(temail) || TextUtils.isEmpty(myTemail))
            return;
        MessageModel.getInstance().openChatFragment(getContext(), title, myTemail,
                temail, chatType, 1, msgId);
    }

    private void JumpChatTypeSearch(CdtpAllMiniElement element) {
        // Maps a session result to TmailSearchFragment arguments: chat type 0 uses the element's
        // addresses, type 2 takes the talker from the parsed topic session id, and types 1, 4, 5
        // and 6 split the session id. For example, "a:b" gives my=a, talker=b and type 1002. A
        // split that does not give two parts leaves both addresses empty but still opens the
        // fragment, and other chat types open with type -1.
        String myTemail = "";
        String talkerTemail = "";
        int sessionType = 1001;
        Bundle bundle = new Bundle();
        if (element.getChatType() == 0) {//单聊
            myTemail = element.getMyTemail();
            talkerTemail = element.getTalkerTemail();
            sessionType = 1001;
        } else if (element.getChatType() == 2) {//话题
            myTemail = element.getMyTemail();
            talkerTemail = ChatUtils.getInstance().parseTopicSessionIds(element.getSessionId());
            sessionType = 1001;
        } else if (element.getChatType() == 1 || element.getChatType() == 4 || element.getChatType() == 5 || element.getChatType() == 6) {//群聊
            if (TextUtils.isEmpty(element.getSessionId())) {
                return;
            }
            String[] ids = element.getSessionId().split(":");
            if (ids.length == 2) {
                myTemail = ids[0];
                talkerTemail = ids[1];
            }
            sessionType = 1002;
        } else {
            sessionType = -1;
        }
        bundle.putString("a_session_search_key", searchKey);
        bundle.putString("a_my_temail", myTemail);
        bundle.putString("a_talker_temail", talkerTemail);
        bundle.putString("a_session_id", element.getSessionId());
        bundle.putInt("a_search_type", sessionType);
        MessageModel.getInstance().openSingleFragment(getContext(), "", bundle, TmailSearchFragment.class);
    }

    /**
     * Static, so one click window is shared by every instance of this fragment; with spaceTime at
     * 2000, if the last accepted tap was at 10000, a tap at 11500 is rejected and one at 12001 is
     * accepted. Rejected taps do not move the window.
     */
    private static long lastClickTime;
    private static int spaceTime = 2000;

    private boolean isClick() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) > spaceTime) {
            lastClickTime = currentTime;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the binding made in initDataFromFront and ends the close-page subscription, so
        // neither outlives the view.
        super.onDestroyView();
        ActionDispatcher.getInstance().unBind(TmailSearchAllTypesAction.class, this);
        if (closeSubscription != null && !closeSubscription.isUnsubscribed()) {
            closeSubscription.unsubscribe();
        }
    }
}
