/*
 * Shows a filtered list of chat sessions in a RecyclerView and keeps it in step with results that
 * arrive through ActionDispatcher. The fragment binds itself for BusinessNoticeAction, dispatches
 * load, login, register and detail requests, and receives the outcomes in its @ActionResolve and
 * @ActionReject methods. BusinessNoticeHelper holds the session cache and does the filtering,
 * while the pair mCurSessionFlag and mCurTmail picks which sessions showData puts into the
 * adapter. Panel selections and load results that arrive while the menu drawer is animating are
 * held in fields and applied when the drawer closes. The view must be built in onCreateContentView
 * before the show, refresh and result handlers can touch it, and onDestroy unbinds and releases
 * the helper.
 */
package com.garlatro.chat.session;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.email.t.message.R;
import com.garlatro.base.ui.BaseTitleFragment;
import com.garlatro.base.ui.RightMenuPopWindow;
import com.garlatro.base.ui.XDrawerLayout;
import com.garlatro.base.ui.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.garlatro.base.ui.customView.CommonDialogView;
import com.garlatro.base.ui.panel.PanelItem;
import com.garlatro.base.utils.NoticeFastClickUtils;
import com.garlatro.base.utils.SessionUtils;
import com.garlatro.base.utils.SharedPreferencesUtil;
import com.garlatro.chat.session.aggregation.AggregationSessionAction;
import com.garlatro.chat.session.aggregation.AggregationSessionHelper;
import com.garlatro.chat.session.helper.AppHelperProvider;
import com.garlatro.chat.session.helper.HelperDialog;
import com.garlatro.chat.session.nettip.NetErrorTipFragment;
import com.garlatro.chat.session.util.AssistantUtils;
import com.garlatro.chat.session.util.NoticeMenuUtils;
import com.garlatro.chat.session.util.ProhibitUtil;
import com.garlatro.chat.session.util.UnfamiliarUtil;
import com.garlatro.chat.utils.IMSkinUtils;
import com.garlatro.email.sender.FocusLinearLayoutManager;
import com.garlatro.global.GarlatroTabPlugin;
import com.garlatro.module.MessageModel;
import com.garlatro.module.TmailInitManager;
import com.garlatro.performance.view.DebugHelperView;
import com.garlatro.service.chat.ChatDBManager;
import com.garlatro.service.message.CTNMessage;
import com.garlatro.service.message.CTNSession;
import com.garlatro.service.message.MessageDocker;
import com.garlatro.user.setting.TmailSettingFragment;
import com.syvero.tdispatcher.TaskDispatcher;
import com.syvero.tlog.TLog;
import com.syvero.toon.view.RefreshLoadLayout;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.Multilingual.MultilingualUtil;
import com.syvero.tutils.RxBus;
import com.syvero.tutils.SPUtils;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.tmail.common.archframework.annotations.ActionReject;
import com.tmail.common.archframework.annotations.ActionResolve;
import com.tmail.common.archframework.avs.ActionDispatcher;
import com.tmail.common.archframework.avs.LightBundle;
import com.tmail.common.archframework.avs.Promise;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


public class BusinessNoticeFragment extends BaseTitleFragment implements View.OnClickListener, Promise, IBusinessNotice {
    /**
     * Time window in milliseconds for the hidden multi-tap on the title: the oldest of the last
     * COUNTS taps must fall within 2000 ms of the newest.
     */
    static final long DURATION = 2000;
    /**
     * Tap times for the multi-tap gesture, oldest first, with length COUNTS. It is allocated at
     * the end of onCreateContentView and reallocated each time the gesture fires.
     */
    long[] mHits;
    /**
     * Debug panel, created on the first multi-tap that fires while at least one temail exists,
     * then reused.
     */
    DebugHelperView mHelperView;
    private final static String TAG = "BusinessNoticeFragment";
    private BusinessNoticeAdapter mSessionAdapter;
    private RecyclerView mRvList;
    private BusinessNoticeEmptyView mEmptyView;
    /**
     * Skin resource id seen when the fragment was built; onResume compares it with the current
     * skin to decide whether to recolour.
     */
    String resId = ThemeConfigUtil.getCurrentResId();
    private LottieAnimationView mLoadingAnimationView;
    private LottieAnimationView mPullToRefreshAnimationView;
    private View mLoadingLayout;
    private ImageView mBottomAdd;
    private ImageView mTopRightAdd;
    private TextView mSessionSearch;
    private TextView mFunctionTitle;
    private View mSessionHeaderDivider;
    private RefreshLoadLayout mRefreshLoadLayout;
    private View mRefreshHead;
    private View mHeaderView;
    private CommonDialogView mActiveDialog;

    /**
     * Session cache and filter owner. It is created in onCreateContentView and nulled in
     * onDestroy; several methods check it for null, while others rely on being called between
     * those two points.
     */
    private BusinessNoticeHelper mHelper;
    /**
     * Pending delayed broadcast of the unread count. Each updateTitleAndUnread removes the
     * previous task before posting a new one, so only the last call in a 200 ms burst sends its
     * event.
     */
    private Runnable mTask;
    private HelperDialog mHelperDialog;
    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the fragment. Its queue is used to merge repeated per-session load requests by
     * their message code.
     */
    Handler mLoadSessionHandler = new LoadSessionHandler();
    /**
     * Start-up arguments that setFragmentBundle must supply before onCreateContentView; initBundle
     * reads them once to choose the first filter.
     */
    private Bundle mBundle;
    private RelativeLayout.LayoutParams rightSecondParams;
    private NetBroadcastReceive mNetChangeReceive;
    /**
     * Last known no-connection state; while true, the inbox title gets the disconnected suffix
     * instead of the unread count.
     */
    private boolean mErrorNetWork = false;
    private BusinessTipView mBusinessTipView;
    /**
     * Time of a first tab re-tap that is waiting for a second one; 0 means no tap is waiting.
     */
    private long lastClickTimestamp = 0;
    private String mPreLanguage;
    public static final String SESSION_FLAG_KEY = "session_flag";
    /**
     * Together with mCurSessionFlag this is the filter key passed to mHelper.filter; "" with flag
     * 4096 is the starting selection.
     */
    private String mCurTmail = "";
    /**
     * Current session filter flag. onChangeTemail sets 4112 for a non-empty temail and 4096 for an
     * empty one, and onClickFunction may replace it with a panel item's flag.
     */
    private int mCurSessionFlag = 4096;
    /**
     * Update time of the newest load result that updateSession accepted; a later result with an
     * older time and no id list is dropped.
     */
    private long timestamp = System.currentTimeMillis();
    /**
     * While true, load results are parked in mCurrentData and refreshInBoxTemail skips the menu
     * rebuild; the drawer listener and onDestroy set it back to false.
     */
    private boolean isMenuAnimation;
    /**
     * Panel item chosen from the menu, applied by onDrawerClosed so that the filter changes only
     * after the drawer is shut.
     */
    private PanelItem mSelectedPanelItem;
    /**
     * Load result that arrived while isMenuAnimation was true, replayed through updateSession when
     * the drawer closes.
     */
    private LightBundle mCurrentData;
    private View containerView;
    /**
     * Number of quick title taps needed to open the debug panel. The default is 10, and it is
     * replaced in onCreateContentView by a stored preference when that value is positive.
     */
    private int COUNTS = 10;
    public static final int BACK_UP_REQUEST = 1002;//备份
    /**
     * Inbox unread count from the previous title update, null until first computed; a drop against
     * this value triggers the notification check in updateInboxTitle.
     */
    private Integer mUnReadCount;
    private View mSessionContentLayout;
    /**
     * Keeps the shared drawer flag in GarlatroTabPlugin current and flushes work that was deferred
     * while the drawer moved.
     */
    private XDrawerLayout.SimpleDrawerListener mSimpleDrawerListener = new XDrawerLayout.SimpleDrawerListener() {
        @Override
        public void onDrawerOpened(View drawerView) {
            GarlatroTabPlugin.isDrawerOpen = true;
            isMenuAnimation = false;
            // The menu counts are refreshed as soon as the drawer is open, so that the panel shows
            // current numbers.
            refreshInBoxTemail();
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            GarlatroTabPlugin.isDrawerOpen = false;
            // A selection made inside the drawer is applied only now, then cleared so that a later
            // close does not apply it again.
            if (mSelectedPanelItem != null) {
                onClickFunction(mSelectedPanelItem);
                mSelectedPanelItem = null;
            }
            isMenuAnimation = false;
            // Replays the newest parked load result; older parked results were overwritten in
            // updateSessionList, so only the last one is shown.
            if (mCurrentData != null) {
                updateSession(mCurrentData);
                mCurrentData = null;
            }
        }
    };

    @Override
    public void onClick(View v) {
            // A quick repeat tap on the same view id, as judged by NoticeFastClickUtils, is
            // dropped before any action runs.
            if (NoticeFastClickUtils.isFastDoubleClick(v.getId())) {
                NoticeFastClickUtils.clearLastClickTime();
                return;
            }
            Activity activity = getActivity();
            // Each branch below opens screens or dialogs that need the activity, so nothing runs
            // while the fragment is detached.
            if (activity == null) {
                TLog.logI(TAG, "fragment can not get activity");
                return;
            }
            if (v.getId() == R.id.notice_top_left) {
                onNavigationLeftClick();
            } else if (v.getId() == R.id.notice_top_right_add) {
                onNavigationAddClick(v);
            } else if (v.getId() == R.id.notice_navigation_title || v.getId() == R.id.session_menu_settings_layout) {
                closeMenu();
            } else if (v.getId() == R.id.session_assistant_bottom) {
                onNavigationHelperClick(v);
            } else if (v.getId() == R.id.session_empty_sub_title) {
                AssistantUtils.createGroup(getActivity(), mCurTmail);
            } else if (v.getId() == R.id.chat_session_search) {
                AssistantUtils.openSearch(getActivity(), 1);
            } else if (v.getId() == R.id.session_menu_settings) {
                // The settings item is stored rather than opened; the drawer close listener hands
                // it to onClickFunction.
                mSelectedPanelItem = mHelper.getSettingItem(getContext());
                closeMenu();
            }
    }

    private void onNavigationLeftClick() {
        TmailInitManager manager = new TmailInitManager();
        List<String> temails = manager.getTemails();
        if (temails.isEmpty()) {
            Bundle args = new Bundle();
            args.putString("from", "session");
        }
    }

    /**
     * Builds the top-right popup menu from NoticeMenuUtils data and maps item flags 1, 2 and 3 to
     * creating a group chat, adding a contact and scanning; a null item or any other flag does
     * nothing.
     */
    private void onNavigationAddClick(View v) {
        Context context = getContext();
        if (v == null || context == null) {
            return;
        }
        RightMenuPopWindow rightMenuPopWindow = new RightMenuPopWindow(getActivity(), v);
        rightMenuPopWindow.setWindowWidth(162);
        rightMenuPopWindow.closeTopArrow();
        rightMenuPopWindow.setBackgroundColor(R.color.c20);
        rightMenuPopWindow.setTextColor(R.color.color_222222);
        rightMenuPopWindow.setItemDrawable(R.color.c20, R.color.c20);
        rightMenuPopWindow.setMenuData(NoticeMenuUtils.getBusinessRightMenuData(context));
        rightMenuPopWindow.setOnMenuClickListener(bean -> {
            if (bean == null) {
                return;
            }
            switch (bean.getFlag()) {
                case 1:
                    new AppHelperProvider().createGroupChat(getActivity());
                    break;
                case 2:
                    new AppHelperProvider().newContact(getActivity());
                    break;
                case 3:
                    new AppHelperProvider().scan(getActivity());
                    break;
                default:
                    break;
            }
        });
        rightMenuPopWindow.showMenu();
    }

    /**
     * Opens the helper dialog under the title bar. It needs a context and at least one temail, and
     * the dialog instance is reused across calls.
     */
    private void onNavigationHelperClick(View v) {
        Context context = getContext();
        if (v == null || context == null) {
            return;
        }
        TmailInitManager manager = new TmailInitManager();
        List<String> temails = manager.getTemails();
        if (temails == null || temails.size() == 0) {
            return;
        }
        if (mHelperDialog == null) {
            mHelperDialog = new HelperDialog(context);
        }
        // The dialog height is measured from the container minus the 46 dp bar, and the status bar
        // height is also taken off unless the home page is full-screen. For example, at a density
        // of 3 with a 72 px status bar, the offset is 138 + 72 = 210 px.
        if(!getResources().getBoolean(R.bool.tmailHomePageIsFullShow)){
            mHelperDialog.setHeightByView(containerView, ScreenUtil.dp2px(46) + ScreenUtil.getStatusBarHeight());
        }else{
            mHelperDialog.setHeightByView(containerView, ScreenUtil.dp2px(46));
        }
        mHelperDialog.show(mRvList);
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        if (newIntent == null) {
            return;
        }
        // A missing "sessionType" extra counts as type 1, which selects the panel item whose flag
        // is 4096.
        int sessionType = newIntent.getIntExtra("sessionType", 1);
        filterBySessionType(sessionType);
    }

    /**
     * Maps an external session type to a panel item by its session_flag: 1 to 4096, 2 to 4117, 3
     * to 4097, 4 to 4116, 5 to 4098, 6 to 4115 and 8 to 4104. The first match in panel order is
     * selected through onClickFunction, and no match leaves the current filter as it is. For
     * example, type 3 picks the item with flag 4097.
     */
    private void filterBySessionType(int sessionType) {
        if (mHelper == null || mHelper.getPanelItems() == null) {
            return;
        }
        PanelItem panelItem = null;
        for (PanelItem item : mHelper.getPanelItems()) {
            int sessionFlag = item.getIntValue(SESSION_FLAG_KEY);
            if ((sessionType == 1 && sessionFlag == 4096)
                    || (sessionType == 2 && sessionFlag == 4117)
                    || (sessionType == 3 && sessionFlag == 4097)
                    || (sessionType == 4 && sessionFlag == 4116)
                    || (sessionType == 5 && sessionFlag == 4098)
                    || (sessionType == 6 && sessionFlag == 4115)) {
                panelItem = item;
                break;
            } else if (sessionType == 7 && sessionFlag == 4101) {
                MessageModel.getInstance().openSingleFragment(getActivity(), getString(R.string.tmail_setting), new Bundle(), TmailSettingFragment.class);
                return;
            } else if (sessionType == 8 && sessionFlag == 4104) {
                panelItem = item;
                break;
            }
        }
        if (panelItem != null) {
            onClickFunction(panelItem);
        }
    }

    /**
     * Must be called before onCreateContentView, because initBundle reads the bundle only there.
     */
    public void setFragmentBundle(Bundle bundle) {
        this.mBundle = bundle;
    }

    private void initBundle() {
        // Without a bundle the default filter (flag 4096, empty temail) stays in place.
        if (mBundle == null) {
            return;
        }
        int sessionType = mBundle.getInt("sessionType", 1);
        filterBySessionType(sessionType);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateContentView() {
        TLog.logI(TAG, "onCreateContentView()");
        containerView = View.inflate(getContext(), R.layout.activity_message_centre_layout, null);
        // Binding comes before every dispatch in this method, so the results of those dispatches
        // can reach the annotated handlers here; onDestroy undoes it.
        ActionDispatcher.getInstance().bind(BusinessNoticeAction.class, BusinessNoticeViewState.class, this);
        mHelper = new BusinessNoticeHelper(this);
        // Panel data must exist before initBundle, because filterBySessionType searches
        // mHelper.getPanelItems().
        mHelper.initPanelData(getContext());

        // The base title header is hidden because this layout draws its own navigation bar.
        setHeaderVisibility(View.GONE);
        mHeaderView = containerView.findViewById(R.id.session_navigation_view);
        mSessionHeaderDivider = containerView.findViewById(R.id.session_head_divider);
        containerView.findViewById(R.id.rl_session_title).setVisibility(View.GONE);
        mTopRightAdd = containerView.findViewById(R.id.notice_top_right_add);
        mBottomAdd = containerView.findViewById(R.id.session_assistant_bottom);
        mSessionSearch = containerView.findViewById(R.id.chat_session_search);
        // Both add buttons are hidden but keep their listeners, so showing them again elsewhere
        // restores tap and long-press behaviour.
        mTopRightAdd.setVisibility(View.GONE);
        mBottomAdd.setVisibility(View.GONE);
        mTopRightAdd.setOnClickListener(this);
        mBottomAdd.setOnClickListener(this);
        // A long press on either add button opens the voice assistant, and returning true stops
        // the ordinary click from firing as well.
        mTopRightAdd.setOnLongClickListener(v -> {
            mHelper.openVoiceAssistant(getActivity());
            return true;
        });
        mBottomAdd.setOnLongClickListener(v -> {
            mHelper.openVoiceAssistant(getActivity());
            return true;
        });
        mSessionSearch.setOnClickListener(this);
        mBusinessTipView = containerView.findViewById(R.id.chat_business_tip_view);
        mFunctionTitle = containerView.findViewById(R.id.tmail_function_title);
        // Each tap shifts the time array one slot left and writes the current uptime at the end.
        // The gesture fires when the oldest stored tap lies within DURATION of now. With COUNTS
        // 10, ten taps within 2 seconds fire it, because the array holds zeros until it has been
        // filled by taps. The array is then replaced, so the next trigger needs a full new run of
        // taps.
        mFunctionTitle.setOnClickListener(v -> {
            //将mHits数组中的内容向前移动一格
            //千万注意mHits数组的使用前后方位，前面是起始位置，后面是目标位置，且数组长度要一致
            System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
            //更新mHits数组中最后一个元素的值为现在的时间（即点击此处的时间）
            mHits[mHits.length - 1] = SystemClock.uptimeMillis();
            //当要求的count数值<=点击次数时，更新时间
            if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
                mHits=new long[COUNTS];
                ToastUtil.showTextViewPromptLong("连续点击了"+COUNTS+"次");
                //显示dialog
                if (mHelperView == null) {
                    // The debug panel needs a temail to start, so nothing opens while none exists.
                    TmailInitManager manager = new TmailInitManager();
                    List<String> temails = manager.getTemails();
                    if (temails.size() > 0) {
                        mHelperView = new DebugHelperView(getActivity(), temails.get(0));
                    }
                }
                if (mHelperView != null) {
                    if (!mHelperView.isShowing()) {
                        mHelperView.show(mRvList);
                    }
                }
            }
        });
        mLoadingLayout = containerView.findViewById(R.id.session_loading_layout);
        mLoadingAnimationView = containerView.findViewById(R.id.session_loading_animation);
        mPullToRefreshAnimationView = containerView.findViewById(R.id.pull_to_refresh_loading_animation);
        mSessionContentLayout = containerView.findViewById(R.id.session_content_layout);
        mRefreshLoadLayout = containerView.findViewById(R.id.session_refresh_load_layout);
        mRefreshHead = containerView.findViewById(R.id.id_refresh_view);
        mRvList = containerView.findViewById(R.id.id_content_view);
        mRvList.setHasFixedSize(true);
        // The extra layout space of 300 px lays out rows beyond the visible area so that they are
        // ready before they scroll in.
        mRvList.setLayoutManager(new FocusLinearLayoutManager(getActivity()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        });
        // A larger view cache and no item animator keep full-list replacements from replaying add
        // and remove animations on every refresh.
        mRvList.setItemViewCacheSize(30);
        mRvList.setItemAnimator(null);
        mRvList.setDrawingCacheEnabled(true);
        mRvList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);

        initSessionAdapter();
        initSessionTip();
        // The session adapter is wrapped to add a divider footer, so the RecyclerView's item count
        // is one more than the session count.
        HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mSessionAdapter);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View divider = inflater.inflate(R.layout.activity_my_divider, null, false);
        headerAndFooterRecyclerViewAdapter.addFooterView(divider);
        mRvList.setAdapter(headerAndFooterRecyclerViewAdapter);
        mEmptyView = containerView.findViewById(R.id.session_empty);
        refreshSkin();
        // A second menu and count refresh runs 5 seconds after creation, for data that settles
        // after start-up.
        TaskDispatcher.postMainDelayed(this::refreshInBoxTemail, 5 * 1000);
        mRefreshLoadLayout.setIsEnablePtlOrPtll(true);
        mRefreshLoadLayout.setIsEnablePtr(true);
        registerRefreshLoadListener();
        registerConnection();
        // The start-up filter is applied before the first load, so the first list already uses it.
        initBundle();
        // When preload is in use, the cached sessions are synced and shown at once and the scroll
        // is reset to the top; otherwise a full load from the server is requested.
        if (BusinessNoticeHelper.preLoadUse()) {
            //优先展示session
            mHelper.syncLastMessage();
            mHelper.filterAndShow(mCurSessionFlag, mCurTmail, true);
        } else {
            loadSession(true);
        }

        // Asks for the current connectivity so that connectivityAction can set the offline tip and
        // title straight away.
        ActionDispatcher.getInstance().dispatch(
                BusinessNoticeAction.connectivityChanged(getContext()));
        // containerView is already set here, so onShow really runs the show path instead of
        // returning early.
        onShow();

        ImageView imageView = containerView.findViewById(R.id.notice_top_left_back);
        // When the back icon is enabled, it is sized to 32 dp with a wider left padding, and the
        // second right icon's layout params are kept for setTitle; otherwise the icon image is
        // cleared, but taps still finish the activity.
        if (getResources().getBoolean(R.bool.tmailHomePageIsShowBackIcon)) {
            ImageView imageView_ = containerView.findViewById(R.id.notice_top_right_second);
            rightSecondParams = (RelativeLayout.LayoutParams) imageView_.getLayoutParams();
            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            rlParams.width = ScreenUtil.dp2px(32);
            rlParams.height = ScreenUtil.dp2px(32);
            imageView.setImageDrawable(ThemeConfigUtil.getDrawableWithColor("icon_navigation_bar_back", "navBar_backButtonTintColor"));
            imageView.setPadding(ScreenUtil.dp2px(24), ScreenUtil.dp2px(4), ScreenUtil.dp2px(4), ScreenUtil.dp2px(4));
        } else {
            imageView.setImageDrawable(null);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        //初始化连续点击时间
        COUNTS=SharedPreferencesUtil.getInstance().getSpInteger("param_rb_value");
        COUNTS=COUNTS<=0?10:COUNTS;
        mHits=new long[COUNTS];
        return containerView;
    }

    /**
     * Sets a view's height to the status bar height. A null view is ignored, but the view must
     * already have layout params.
     */
    public static void setViewHeightByStatusBarHeight(View v) {
        if (v == null) {
            return;
        }
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.height = ScreenUtil.getStatusBarHeight();
        v.setLayoutParams(params);
    }

    /**
     * Routes row taps. A row whose tag is a TNNoticeCustomView hands its TNNoticeCustomCell
     * content to that custom view, and does nothing if the cell tag is missing; any other row
     * opens the session detail through mHelper.
     */
    private void initSessionAdapter() {
        mSessionAdapter = new BusinessNoticeAdapter(getContext(), new BusinessNoticeAdapter.OnSessionAdapterListener() {
            @Override
            public void onItemClick(View v, CTNSession session) {
                if (v != null && v.getTag() != null && v.getTag() instanceof TNNoticeCustomView) {
                    TNNoticeCustomView customView = ((TNNoticeCustomView) v.getTag());
                    if (customView.getTag() == null || !(customView.getTag() instanceof TNNoticeCustomCell)) {
                        return;
                    }
                    customView.didSelectCustomClick(((TNNoticeCustomCell) customView.getTag()).getContent());
                    return;
                }
                mHelper.clickToSessionDetail(getActivity(), session);
            }

            @Override
            public void onItemLongClick(View v, CTNSession session) {
                // Unlike onItemClick, this callback reads the tag without a null check, so it
                // expects a non-null view.
                if (v.getTag() instanceof TNNoticeCustomView) {
                    mHelper.onCustomItemLongClick(getContext(), (TNNoticeCustomView) v.getTag());
                } else {
                    mHelper.onItemLongClick(getActivity(), session, mCurTmail);
                }
            }
        });
    }

    /**
     * The receiver is registered on the activity, not the fragment; onDestroy unregisters it from
     * that same activity.
     */
    private void registerConnection() {
        mNetChangeReceive = new NetBroadcastReceive();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(mNetChangeReceive, filter);
    }

    /**
     * In state 1024 the pull animation starts. State 2048 also starts it and requests a non-server
     * reload. resetRefreshLayout later ends the refresh when it sees state 2048 under mask 65280.
     */
    private void registerRefreshLoadListener() {
        mRefreshLoadLayout.setRefreshListener(new RefreshLoadLayout.EmptyRefreshListener() {
            @Override
            public void onStateChanged(RefreshLoadLayout helper, int state, int lastState) {
                if (state == 1024) {
                    if (!mPullToRefreshAnimationView.isAnimating()) {
                        mPullToRefreshAnimationView.playAnimation();
                    }
                } else if (state == 2048) {
                    if (!mPullToRefreshAnimationView.isAnimating()) {
                        mPullToRefreshAnimationView.playAnimation();
                    }
                    loadSession(false);
                }
            }

            @Override
            public boolean updateRefreshView(View child, int state) {
                // With the custom refresh head present, returning true skips the default header
                // drawing.
                if (mRefreshHead != null) {
                    return true;
                }
                return super.updateRefreshView(child, state);
            }
        });
    }

    /**
     * Tip type 2 appears at start when an unfamiliar contact has been saved. Tapping tip type 1
     * opens the network error page. Tapping tip type 2 opens the aggregated sessions for 4118 and
     * clears the tip, as does its close button.
     */
    private void initSessionTip() {
        if (UnfamiliarUtil.hasSpUnfamiliar()) {
            mBusinessTipView.showTip(mCurSessionFlag, 2);
        }
        mBusinessTipView.setTipListener(new BusinessTipView.OnSessionTipClick() {
            @Override
            public void onSessionTipClick(View v, int tipType) {
                if (tipType == 1) {
                    MessageModel.getInstance().openSingleFragment(getActivity(), "",
                            null, NetErrorTipFragment.class);
                } else if (tipType == 2) {
                    //选择陌生人消息tab页，并跳转到陌生人消息界面
                    AggregationSessionHelper.openAggregationSession(getActivity(), 4118);
                    mBusinessTipView.closeAndCleanTip(mCurSessionFlag, 2);
                }
            }

            @Override
            public void onSessionTipCloseClick(View v) {
                mBusinessTipView.closeAndCleanTip(mCurSessionFlag, 2);
            }
        });
    }

    /**
     * Dispatches a login attempt for the panel item's temail; an item without an arg id dispatches
     * nothing.
     */
    private void checkLogin(PanelItem item) {
        String tmail = item.getArgId();
        if (TextUtils.isEmpty(tmail)) {
            return;
        }
        ActionDispatcher.getInstance().dispatch(BusinessNoticeAction.tryLogin(tmail));
    }

    /**
     * Applies a panel selection. It closes the unfamiliar tip for 4118, adopts the item's flag and
     * temail only when isShowDataCurrent allows it, and sets tip 3 from the prohibit state, shown
     * only under flag 4112. It then lets the helper handle the card and, for items marked
     * show_title, publishes the temail change (4112 sends the temail and 4096 sends "").
     */
    private void onClickFunction(final PanelItem selectedPanelItem) {
        int sessionType = selectedPanelItem.getIntValue(SESSION_FLAG_KEY);
        if (sessionType == 4118 && UnfamiliarUtil.hasSpUnfamiliar()) {
            mBusinessTipView.closTip(sessionType, 2);
        }
        if (BusinessNoticeHelper.isShowDataCurrent(sessionType)) {
            mCurSessionFlag = sessionType;
            mCurTmail = selectedPanelItem.getArgId();
        }
        if (mCurSessionFlag == 4112) {
            if (ProhibitUtil.hasProhibit(mCurTmail)) {
                mBusinessTipView.showTip(mCurSessionFlag, 3);
            } else {
                mBusinessTipView.closeAndCleanTip(mCurSessionFlag, 3);
            }
        } else {
            mBusinessTipView.closeAndCleanTip(mCurSessionFlag, 3);
        }
        if (mHelper != null) {
            mHelper.handleCardSelected(getActivity(), selectedPanelItem);
        }
        if (selectedPanelItem.getBooleanValue("show_title")) {
            if (mCurSessionFlag == 4112) {
                BusinessNoticeHelper.onUnreadMessageChangeTopic.onTmailChange(mCurTmail);
            } else if (mCurSessionFlag == 4096) {
                BusinessNoticeHelper.onUnreadMessageChangeTopic.onTmailChange("");
            }
        }
        // The dispatched item is the mSelectedPanelItem field, not the argument. onDrawerClosed
        // nulls that field only after this call returns.
        ActionDispatcher.getInstance().dispatch(BusinessNoticeAction.clickMenuItemAction(mSelectedPanelItem));
    }

    //监听tmail变化通知变化
    public void onChangeTemail(String tmail) {
        mCurTmail = tmail;
        if (!TextUtils.isEmpty(mCurTmail)) {
            mCurSessionFlag = 4112;
        } else {
            mCurSessionFlag = 4096;
        }
        if (mBusinessTipView != null) {
            if (ProhibitUtil.hasProhibit(tmail)) {
                mBusinessTipView.showTip(mCurSessionFlag, 3);
            } else {
                mBusinessTipView.closTip(mCurSessionFlag, 3);
            }
        }
        showData(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Chooses the empty view (2) or the list (1) from the session adapter's own count, which
     * leaves out the footer.
     */
    private void checkEmpty() {
        if (mSessionAdapter == null) {
            return;
        }
        if (mSessionAdapter.getItemCount() == 0) {
            showViewType(2);
        } else {
            showViewType(1);
        }
    }

    /**
     * Returns the permission state at the time of the call; when it is missing, a request is
     * started, so this call still returns false even if the user then grants it.
     */
    private boolean checkContactPermissions() {
        String[] contacts = new String[]{Manifest.permission.READ_CONTACTS};
        boolean hasPermission = hasPermission(Manifest.permission.READ_CONTACTS);
        if (!hasPermission) {
            requestPermissions(contacts);
        }
        return hasPermission;
    }

    /**
     * An offset of 0 puts the target row at the very top. The cast expects the LinearLayoutManager
     * family that onCreateContentView installs.
     */
    public void scrollToPosition(int pos) {
        if (mRvList == null || mRvList.getLayoutManager() == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRvList.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(pos, 0);
    }

    @Override
    public void onShow() {
        // Calls that come before the view exists are ignored, because onSessionShow touches views
        // found in containerView.
        if (containerView == null) {
            return;
        }
        onSessionShow();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onSessionShow();
        }
    }

    /**
     * Refreshes counts and menu, the empty view and the tips for the current flag, then rebuilds
     * the list without scrolling. It runs from onShow, onResume and un-hiding, so it must stay
     * safe to repeat.
     */
    private void onSessionShow() {
        String laungage = MultilingualUtil.currentLanguage();
        if (!TextUtils.equals(laungage, mPreLanguage)) {
            mPreLanguage = laungage;
        }
        refreshInBoxTemail();
        mEmptyView.refreshEmptyView(mCurSessionFlag);
        mBusinessTipView.showTip(mCurSessionFlag);
        showData(false);
    }

    /**
     * Overridden with an empty body, so the call in refreshSkin changes nothing for this fragment.
     */
    @Override
    protected void setStatusBar(){
    }

    @Override
    public void onResume() {
        super.onResume();
        onSessionShow();
        TLog.logI(TAG, "onSessionShow()");
        // Recolours only when the skin id changed since the last check, then stores the new id so
        // that the next resume skips it.
        if (ThemeConfigUtil.isSkinChange(resId)) {
            resId = ThemeConfigUtil.getCurrentResId();
            refreshSkin();
            TLog.logI(TAG, "refreshSkin()()");
        }
        refreshLanguage();
        TLog.logI(TAG, "refreshLanguage()");
        MessageModel.getInstance().updateAssistant();
        TLog.logI(TAG, "onResume()");
    }

    /**
     * Applies theme colours to the header, title, divider and add icon. The search field's
     * GradientDrawable background is recoloured in place, and the list is redrawn so that rows
     * pick up the new colours.
     */
    private void refreshSkin() {
        IMSkinUtils.setViewBgColor(mSessionContentLayout, R.color.backgroundColor);
        IMSkinUtils.setViewBgColor(mHeaderView, R.color.navBar_backgroundColor);
        IMSkinUtils.setTextColor(mFunctionTitle, R.color.text_main_color);
        IMSkinUtils.setViewBgColor(mSessionHeaderDivider, R.color.separator_color);

        IMSkinUtils.setImageColor(mTopRightAdd, R.drawable.icon_add_chat_business, R.color.navBar_backButtonTintColor);
        ThemeConfigUtil.getDrawableWithColor("tnc_notice_leftmenu_setting", "text_main_color3");
        //搜索变阵
        IMSkinUtils.setTextColor(mSessionSearch, R.color.navBar_searchTitleColor, R.color.navBar_searchPlaceholderColor);
        if (mSessionSearch.getBackground() instanceof GradientDrawable) {
            GradientDrawable top_right_background = (GradientDrawable) mSessionSearch.getBackground();
            top_right_background.setColor(IMSkinUtils.getColor(getContext(), R.color.navBar_searchBackgroundColor));
            mSessionSearch.setBackground(top_right_background);
        }
        if (mSessionAdapter != null) {
            mSessionAdapter.notifyDataSetChanged();
        }
        mEmptyView.refreshEmptyView(mCurSessionFlag);
        mBusinessTipView.refreshSkin();
        setStatusBar();
        if (mHelperDialog != null) {
            // The blur is applied 300 ms later, after the list has redrawn in the new colours.
            TaskDispatcher.postMainDelayed(() -> mHelperDialog.setBlur(mRvList), 300);
            mHelperDialog.refreshSkin();
        }

    }

    private void refreshLanguage() {
        if (mSessionSearch != null) {
            mSessionSearch.setHint(R.string.search_text);
        }
    }

    /**
     * With the back icon shown, titles longer than 15 characters collapse the second right icon to
     * zero width and margin. For example, a 16-character title hides it, while 15 characters or
     * fewer restores its 32 dp size.
     */
    private void setTitle(String title) {
        if(getResources().getBoolean(R.bool.tmailHomePageIsShowBackIcon) && rightSecondParams != null){
            if (title.length() > 15){
                rightSecondParams.width = 0;
                rightSecondParams.leftMargin = 0;
            }else {
                rightSecondParams.width = ScreenUtil.dp2px(32);
                rightSecondParams.height = ScreenUtil.dp2px(32);
            }
        }
        mFunctionTitle.setText(title);
    }

    @Override
    public void onDestroy() {
        Activity activity = getActivity();
        if (activity != null && mNetChangeReceive != null) {
            // Unregistering is wrapped because it throws when the receiver is no longer
            // registered, and teardown must go on regardless.
            try {
                activity.unregisterReceiver(mNetChangeReceive);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        ActionDispatcher.getInstance().unBind(BusinessNoticeAction.class, this);
        isMenuAnimation = false;

        // The adapter is emptied and the view references dropped before the helper is destroyed,
        // so late callbacks find no rows to bind.
        if (mSessionAdapter != null) {
            mSessionAdapter.replaceList(Collections.<CTNSession>emptyList());
        }
        containerView = null;
        mRvList = null;

        if (mHelper != null) {
            mHelper.onDestroy();
            mHelper = null;
        }
        super.onDestroy();
    }

    /**
     * Tip type 1 shows while there is no connection and is cleared when the connection returns.
     * containerView must still be set here. The inbox title is then rebuilt with or without the
     * disconnected suffix.
     */
    public void showWithoutNetTip(boolean noConnect) {
        this.mErrorNetWork = noConnect;
        if (mBusinessTipView != null) {
            if (noConnect) {
                mBusinessTipView.showTip(mCurSessionFlag, 1);
            } else {
                mBusinessTipView.closeAndCleanTip(mCurSessionFlag, 1);
            }
            containerView.invalidate();
        }
        updateSessionTitle();
    }

    /**
     * Only the combined inbox view (4096) shows connection and unread state in its title.
     */
    private void updateSessionTitle() {
        if (mCurSessionFlag == 4096) {
            updateInboxTitle();
        }
    }

    /**
     * Offline, the title is the menu name plus the disconnected text. Online, it reads the inbox
     * unread count from hasUnreadMaps, treating a missing entry as 0, and appends the helper's
     * unread text.
     */
    private void updateInboxTitle() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        String title = NoticeMenuUtils.getMenuTitle(context, 4096);
        if (mErrorNetWork) {
            title = title + getString(R.string.chat_session_disconnected);
            mFunctionTitle.setText(title);
        } else {
            String key = BusinessNoticeHelper.getUnReadKey(4096, "");
            Integer tempUnRead = NoticeMenuUtils.hasUnreadMaps.get(key) == null ? 0
                    : NoticeMenuUtils.hasUnreadMaps.get(key);
            // A drop in the count re-posts a notification for the top session's last message when
            // that message's status is 1. For example, with 5 unread before and 3 now, the first
            // session's last message is checked; on the first run mUnReadCount is null, so the
            // check is skipped.
            if (mUnReadCount != null && tempUnRead != null && tempUnRead < mUnReadCount) {
                List<CTNSession> sessionList = mSessionAdapter.getData();
                if (sessionList.size() > 0) {
                    CTNSession session = sessionList.get(0);
                    CTNMessage message = ChatDBManager.getMessage(session.getSessionId(), session.getLastMsgId());
                    if (message != null && message.getStatus() == 1) {
                        MessageDocker.getInstance().notifyNotification(message);
                    }
                }
            }
            mUnReadCount = tempUnRead;
            String unReadTitle = mHelper.getUnreadText(mUnReadCount);
            title = title + unReadTitle;
            mFunctionTitle.setText(String.valueOf(title));
        }
    }

    /**
     * View type 1 shows the list, 2 shows the empty view refreshed for the current flag, and 3
     * shows the loading animation; other values change nothing. Nothing happens until the views
     * exist.
     */
    public void showViewType(int viewType) {
        if (mRvList == null || mEmptyView == null || mLoadingLayout == null ||
                mLoadingAnimationView == null) {
            return;
        }
        switch (viewType) {
            case 1:
                mRefreshLoadLayout.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.GONE);
                mLoadingAnimationView.cancelAnimation();
                break;
            case 2:
                mEmptyView.refreshEmptyView(mCurSessionFlag);
                mRefreshLoadLayout.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                mLoadingLayout.setVisibility(View.GONE);
                mLoadingAnimationView.cancelAnimation();
                break;
            case 3:
                mRefreshLoadLayout.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                mLoadingAnimationView.playAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the pull-to-refresh animation so that it does not keep running while the fragment
        // is paused.
        cancelAnimate();
    }

    /**
     * A second tab tap within the system double-tap timeout jumps to the next unread row; a single
     * tap only records its time. Nothing happens while the empty view is visible.
     */
    @Override
    public void onTabClickAgain() {
        if (mEmptyView != null && mEmptyView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (mRvList == null || mRvList.getLayoutManager() == null) {
            return;
        }
        long current = System.currentTimeMillis();
        if (current - lastClickTimestamp < ViewConfiguration.getDoubleTapTimeout()) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRvList.getLayoutManager();
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            // Child indexes count from the first visible row, so last minus first gives the last
            // visible child.
            View endView = layoutManager.getChildAt(lastPosition - firstPosition);
            if (endView == null) {
                return;
            }
            // A last row cut off at the bottom is not treated as visible, so the search range ends
            // one row earlier.
            if (endView.getBottom() > mRvList.getBottom()) {
                lastPosition = lastPosition - 1;
            }
            doubleClickTab(firstPosition, lastPosition);
            // Resetting to 0 makes a third quick tap start a new pair instead of firing again.
            lastClickTimestamp = 0;
        } else {
            lastClickTimestamp = current;
        }
    }


    /**
     * Finds where to scroll. Unread rows that are not muted win. Among them, the first one after
     * startPosition is preferred; if none lies after it, the first one at or before it is used.
     * Muted unread rows are used the same way only when no other unread row exists, and with
     * neither the list goes to the top.
     */
    public void doubleClickTab(int showStartPosition, int showEndPosition) {
        if (mSessionAdapter != null) {
            int position = 0;
            List<CTNSession> data = mSessionAdapter.getData();
            if (data == null || data.size() == 0) {
                return;
            }
            int dateSize = data.size();
            int startPosition = showStartPosition;
            // When the last visible index equals the data size, the search starts from that end
            // position instead of from the top of the screen.
            if (showEndPosition == dateSize) {
                startPosition = showEndPosition;
            }
            boolean hasUnread = false;
            boolean unReadGreaterThan = false;
            int firstUnReadLessthanPositon = -1;
            int firstUnReadGreaterPostion = -1;
            boolean hasDisturb = false;
            boolean disturbGreaterThan = false;
            int firstDisturbLessThanPostion = -1;
            int firstDisturbGReaterPostion = -1;
            // For example, with startPosition 5 and unmuted unread rows at 2 and 9, the loop
            // records 2 as the earlier one and 9 as the later one, so the list scrolls to 9; with
            // only row 2 unread, it scrolls to 2.
            for (int i = 0; i < dateSize; i++) {
                CTNSession session = data.get(i);
                if (session.getUnreadCount() > 0 && !session.isNoDisturb()) {
                    if (firstUnReadLessthanPositon < 0 && i <= startPosition) {
                        firstUnReadLessthanPositon = i;
                    } else if (i > startPosition && firstUnReadGreaterPostion < 0) {
                        firstUnReadGreaterPostion = i;
                        unReadGreaterThan = true;
                    }
                    hasUnread = true;
                } else if (!hasUnread && session.isNoDisturb() && session.getUnreadCount() > 0) {
                    if (firstDisturbLessThanPostion < 0 && i <= startPosition) {
                        firstDisturbLessThanPostion = i;
                    } else if (i > startPosition && firstDisturbGReaterPostion < 0) {
                        firstDisturbGReaterPostion = i;
                        disturbGreaterThan = true;
                    }
                    hasDisturb = true;
                }
            }
            if (hasUnread) {
                //判断有未读
                if (unReadGreaterThan) {
                    scrollToPosition(firstUnReadGreaterPostion);
                } else {
                    if (firstUnReadLessthanPositon >= 0) {
                        position = firstUnReadLessthanPositon;
                    }
                    scrollToPosition(position);
                }
            } else {
                //判断有免打扰
                if (hasDisturb) {
                    if (disturbGreaterThan) {
                        scrollToPosition(firstDisturbGReaterPostion);
                    } else {
                        if (firstDisturbLessThanPostion >= 0) {
                            position = firstDisturbLessThanPostion;
                        }
                        scrollToPosition(position);
                    }
                } else {
                    scrollToPosition(0);
                }
            }
        } else {
            scrollToPosition(0);
        }
    }

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        // The navigation bar skips status bar padding because this layout handles the top area
        // itself.
        mNavigationBar.setUseStatusBar(false);
        return builder;
    }

    private void cancelAnimate() {
        if (mPullToRefreshAnimationView != null && mPullToRefreshAnimationView.isAnimating()) {
            mPullToRefreshAnimationView.cancelAnimation();
        }
    }

    /**
     * Recounts sessions, rebuilds the menu unless the drawer is animating, and dispatches the menu
     * click action. It needs mHelper to be set and quietly returns without a context.
     */
    private void refreshInBoxTemail() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        mHelper.updateSessionCount();
        if (!isMenuAnimation) {
            mHelper.updateMenuData(getContext());
        }
        ActionDispatcher.getInstance().dispatch(BusinessNoticeAction.clickMenuAction(context));
    }

    @Override
    public void loadSession(boolean fromServer) {
        // fromServer is true only for the first load when preload is off; pull-to-refresh passes
        // false.
        ActionDispatcher.getInstance().dispatch(BusinessNoticeAction.loadSessionAction(fromServer));
    }

    @Override
    public void loadSession(String sessionId, boolean loadGroupInfoFromServer) {
        // The message code is the hash of the session id joined with the flag text; for example,
        // "s1" and true give "s1true".hashCode(). While a message with that code is still queued,
        // further requests are dropped, and so are different pairs that share the same hash.
        int msgId = (sessionId + loadGroupInfoFromServer).hashCode();
        if (mLoadSessionHandler.hasMessages(msgId)) {
            return;
        }
        //为防止啊，重复请求getGroupInfo
        Message msg = mLoadSessionHandler.obtainMessage();
        msg.what = msgId;
        Bundle data = new Bundle();
        data.putString("a_session_id", sessionId);
        data.putBoolean("load_group_info_from_server", loadGroupInfoFromServer);
        msg.setData(data);
        mLoadSessionHandler.sendMessage(msg);
    }

    @Override
    public void deleteSessionItem(String sessionId) {
        // Removes the session from both the cache and the adapter, then refreshes the view type,
        // counts and title without scrolling.
        mHelper.removeSessionCache(sessionId);
        if (mSessionAdapter != null) {
            mSessionAdapter.deleteItem(sessionId);
        }
        updateTitleAndUnread(false);
    }

    /**
     * Rebuilds the list from the helper's filter for the current flag and temail, leaving out
     * sessions whose status is 4096, then updates the view type, counts and title, scrolling to
     * the top when asked.
     */
    @Override
    public void showData(boolean scrollToTar) {
        if (mHelper == null) {
            return;
        }
        List<CTNSession> data = mHelper.filter(mCurSessionFlag, mCurTmail);
        if (mSessionAdapter == null) {
            return;
        }
        List<CTNSession> tempData = new ArrayList<>();
        for (CTNSession session : data) {
            if (session.getStatus() == 4096) {
                continue;
            }
            tempData.add(session);
        }
        mSessionAdapter.replaceList(tempData);
        updateTitleAndUnread(scrollToTar);
    }

    /**
     * Shows a loading dialog that both fetchDetailFromServer handlers dismiss.
     */
    @Override
    public void fetchTemailDetail(CTNSession session) {
        ActionDispatcher.getInstance().dispatch(BusinessNoticeAction.fetchDetailFromServer(session));
        showLoadingDialog(true);
    }

    /**
     * Shows the unfamiliar-contact tip and saves the session id so that the tip can be restored on
     * later starts.
     */
    @Override
    public void onNewContactUnread(String sessionId) {
        if (mBusinessTipView == null) {
            return;
        }
        mBusinessTipView.showTip(mCurSessionFlag, 2);
        UnfamiliarUtil.saveSpUnfamiliar(sessionId);
    }

    public void setAllSessionRead() {
        BusinessNoticeHelper.setAllSessionRead();
    }

    /**
     * Expects the adapter to exist. It switches between the empty and list views, updates the
     * helper's counts and menu, and rebuilds the title, which sets mUnReadCount. After 200 ms it
     * broadcasts that count on RxBus as event type 4097.
     */
    private void updateTitleAndUnread(boolean scrollToTop) {
        List<CTNSession> data = mSessionAdapter.getData();
        if (data == null || data.size() == 0) {
            showViewType(2);
        } else {
            showViewType(1);
            if (scrollToTop) {
                mRvList.scrollToPosition(0);
            }
        }
        mHelper.updateUnReadCount();
        mHelper.updateSessionCount();
        mHelper.updateMenuData(getContext());
        updateTitle();
        if (mTask != null) {
            TaskDispatcher.removeThread(mTask);
        }

        mTask = new Runnable() {
            @Override
            public void run() {
                try {
                    // Clearing mTask first lets the next updateTitleAndUnread post a new task
                    // without removing one that has already run.
                    mTask = null;
                    SessionEvent event = new SessionEvent();
                    event.setType(4097);
                    event.setData(mUnReadCount);
                    RxBus.getInstance().send(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        TaskDispatcher.postThreadDelayed(mTask, 200);
    }

    private void updateTitle() {
        Context context = getContext();
        if(context == null){
            return;
        }
        String unReadKey = BusinessNoticeHelper.getUnReadKey(4118, "");
        String unReadKeyTwo = BusinessNoticeHelper.getUnReadKey(4119, "");
        Integer inboxUnread = NoticeMenuUtils.hasUnreadMaps.get(unReadKey);
        Integer unreadHideAgg = NoticeMenuUtils.hasUnreadMaps.get(unReadKeyTwo);

        // The title changes only for flags that isShowDataCurrent accepts. updateInboxTitle always
        // builds the 4096 title.
        if (!BusinessNoticeHelper.isShowDataCurrent(mCurSessionFlag)) {
            return;
        }
        updateInboxTitle();
    }

    /**
     * 连接状态变更
     */
    @ActionResolve("net_status_change")
    public void onCDTPConnectStatusChange(LightBundle data) {
        if ((boolean) data.getValue("a_net_status_change")) {
            showWithoutNetTip(false);
        }
    }

    @ActionResolve("connectivity_action")
    public void connectivityAction(LightBundle data) {
        if ((boolean) data.getValue("s_connection")) {
            showWithoutNetTip(false);
        } else {
            showWithoutNetTip(true);
        }
    }

    @ActionResolve("try_login")
    public void tryLogin(LightBundle data) {
        resetActiveDialog();
    }

    @ActionResolve("connection_status_change")
    public void onLoginStatusChange(LightBundle data) {

        String loginTmail = (String) data.getValue("a_temail");
        boolean tmailConnectStatus = data.getBoolean("a_connection_status", false);
        NoticeMenuUtils.temailStatus.put(loginTmail, tmailConnectStatus);

        int status = data.getInt("s_check_activity_status", 1);
        this.continueRegisterOrActive(loginTmail, status);

        if (mBusinessTipView != null) {
            if (ProhibitUtil.hasProhibit(loginTmail)) {
                mBusinessTipView.showTip(mCurSessionFlag, 3);
            } else {
                mBusinessTipView.closTip(mCurSessionFlag, 3);
            }
        }
    }

    /**
     * Only status 0 (activate) and -1 (register) prompt, each with its own strings and the temail
     * appended in braces. Only one prompt exists at a time: mActiveDialog stays set after confirm
     * or cancel, and only a try_login result clears it.
     */
    private void continueRegisterOrActive(final String tmail, final int status) {
        if (status != 0 && status != -1) {
            return;
        }
        String stitle = " {" + tmail + "}";
        String message;
        String cancel;
        String confirm;
        if (status == 0) {
            message = getString(R.string.garlatro_continue_active_content) + stitle;
            cancel = getString(R.string.garlatro_continue_cancel);
            confirm = getString(R.string.garlatro_continue_active_confirm);
        } else {
            message = getString(R.string.garlatro_continue_register_content) + stitle;
            cancel = getString(R.string.garlatro_continue_cancel);
            confirm = getString(R.string.garlatro_continue_register_confirm);
        }
        if (mActiveDialog != null) {
            return;
        }
        mActiveDialog = new CommonDialogView(getContext(), true, message, 0, 0,
                new CommonDialogView.DialogViews_ask() {

                    @Override
                    public void doOk() {
                        openRegisterOrActive(tmail, status);
                    }

                    @Override
                    public void doDismiss() {
                    }

                    @Override
                    public void doCancel() {
                        // Cancelling removes the temail from TmailInitManager.
                        removeTmail(tmail);
                    }
                });
        mActiveDialog.confirm.setText(confirm);
        mActiveDialog.cancel.setText(cancel);
        mActiveDialog.show();
    }

    private void resetActiveDialog() {
        mActiveDialog = null;
    }

    /**
     * Status 0 only switches the login mode flag, and status -1 dispatches a register action; any
     * other status does nothing.
     */
    private void openRegisterOrActive(final String tmail, final int status) {
        if (status == 0) {
            TmailInitManager.sLogin_mode = "has_account_login";
        } else if (status == -1) {
            ActionDispatcher.getInstance().dispatch(
                    BusinessNoticeAction.register(getContext(), tmail));
        }
    }

    private void removeTmail(String tmail) {
        TmailInitManager manager = new TmailInitManager();
        manager.removeTemail(tmail);
    }


    @ActionResolve("load_session_action")
    public void updateSessionList(LightBundle data) {
        // Any pending pull animation stops first. The result is then applied now, or parked for
        // onDrawerClosed while the menu animates.
        cancelAnimate();
        if (!isMenuAnimation) {
            updateSession(data);
        } else {
            mCurrentData = data;
        }
    }

    /**
     * Ends a running refresh, then drops stale results. A result counts when its time is newer
     * than the stored one or when it carries an id list, and a missing time defaults to now. For
     * example, with 1000 stored, a result at 900 without ids is dropped; with ids it is applied
     * and the stored time becomes 900.
     */
    private void updateSession(LightBundle data) {
        if (mHelper == null) {
            return;
        }
        resetRefreshLayout();
        List<String> updateSessionIds = (List<String>)
                data.getValue("a_session_id_list");
        long oriTimeStamp = data.getLong("a_session_update_time",
                System.currentTimeMillis());
        if (oriTimeStamp > timestamp || updateSessionIds != null) {
            timestamp = oriTimeStamp;
        } else {
            return;
        }
        List<CTNSession> updateList = (List<CTNSession>) data.getValue("s_update_session");
        // Without ids the update list replaces the whole cache. With ids the removed sessions are
        // dropped and the updated ones merged in. Then the current filter is re-applied without
        // scrolling and listeners are told that sessions changed.
        if (updateSessionIds == null || updateSessionIds.isEmpty()) {
            mHelper.setSessionCache(updateList);
        } else {
            List<String> deleteSessionIds = (List<String>) data.getValue(
                    "s_remove_session_list");
            mHelper.removeSessionCache(deleteSessionIds);
            mHelper.updateSessionCatche(updateList);
        }
        mHelper.filterAndShow(mCurSessionFlag, mCurTmail, false);
        ActionDispatcher.getInstance().dispatch(AggregationSessionAction.onSessionChange());
    }

    private void resetRefreshLayout() {
        if (mRefreshLoadLayout != null) {
            mRefreshLoadLayout.setIsEnablePtlOrPtll(true);
            mRefreshLoadLayout.setIsEnablePtr(true);
            // Mask 65280 selects the refresh state bits; 2048 is the refreshing state that the
            // listener reacts to, so only an active refresh is finished.
            if (mRefreshLoadLayout.getFlagMasked(65280) == 2048) {
                mRefreshLoadLayout.finishRefresh();
            }
        }
    }

    @ActionResolve("delete_session_by_talker_temail")
    public void deleteSessionByTalkerTemail(LightBundle data) {
        // Drops every cached session with that talker and rebuilds the current list.
        String talkerTemail = (String) data.getValue("a_talker_temail");
        mHelper.removeSessionCacheByTalkerTmail(talkerTemail);
        showData(false);
    }

    @ActionReject("load_session_action")
    public void updateSession(int errorCode, String errorDes) {
        TLog.logD(TAG, "updateSession failure error code = " + errorCode + " msg " + errorDes);
        cancelAnimate();
        showViewType(2);
    }

    @ActionResolve("fill_title_avatar")
    public void fillTitleAvatar(LightBundle result) {
        // Applies the result only when the refresh flag is set and sessions are included; it then
        // goes through updateSession's time check like any load result.
        List<CTNSession> updateList = (List<CTNSession>) result.getValue("s_update_session");
        boolean isNotify = (boolean) result.getValue("s_refresh_title_avatar");
        if (isNotify && updateList != null && !updateList.isEmpty()) {
            updateSession(result);
        }
    }

    @ActionResolve("refresh_empty_action")
    public void refreshEmpty(LightBundle data) {
        if (mEmptyView != null) {
            mEmptyView.refreshEmptyView(mCurSessionFlag);
        }
    }

    /**
     * 会话归档
     *
     * @param data
     */
    @ActionResolve("business_notice_archive_action")
    public void sessionArchive(LightBundle data) {
        // An archive change is handled by reloading just that session.
        String sessionId = (String) data.getValue("a_session_id");
        ActionDispatcher.getInstance().dispatch(BusinessNoticeAction.loadSessionAction(sessionId));
    }

    /**
     * 置顶
     *
     * @param data
     */
    @ActionResolve("business_notice_top_state_action")
    public void setTopStatus(LightBundle data) {
        // A pin change is handled by reloading just that session.
        String sessionId = (String) data.getValue("a_session_id");
        ActionDispatcher.getInstance().dispatch(BusinessNoticeAction.loadSessionAction(
                sessionId));
    }

    @ActionResolve("business_notice_delete_item_action")
    public void deleteItem(LightBundle data) {
        // A missing session id comes back as "", which is ignored.
        String sessionId = data.getString("a_session_id", "");
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        deleteSessionItem(sessionId);
    }

    @ActionReject("business_notice_delete_item_action")
    public void deleteItemFail(int errorCode, String errorDes) {
        ToastUtil.showErrorToast(getString(R.string.delete_fail));
    }

    @ActionResolve("business_notice_logout_action")
    public void logoutTemail(LightBundle data) {
        String logoutTemail = data.getString("a_logout_temail", "");
        String assiantSessionId = AssistantUtils.getAssistantSessionId();
        ActionDispatcher.getInstance().dispatch(BusinessNoticeAction.loadSessionAction(assiantSessionId));
        if (mHelper != null) {
            mHelper.removeSessionCacheByTmail(logoutTemail);
        }
        if (TextUtils.equals(logoutTemail, mCurTmail)) {
            mCurSessionFlag = 4096;
            mCurTmail = "";
            showData(true);
        } else {
            showData(false);
        }
        UnfamiliarUtil.removeSpUnfamiliar(logoutTemail);
        ProhibitUtil.removeProhibit(logoutTemail);
        if (mBusinessTipView != null) {
            if (UnfamiliarUtil.hasSpUnfamiliar()) {
                mBusinessTipView.showTip(mCurSessionFlag, 2);
            } else {
                mBusinessTipView.closTip(mCurSessionFlag, 2);
            }
            if (!TextUtils.isEmpty(mCurTmail) && ProhibitUtil.hasProhibit(mCurTmail)) {
                mBusinessTipView.showTip(mCurSessionFlag, 3);
            } else {
                mBusinessTipView.closTip(mCurSessionFlag, 3);
            }
        }
    }

    /**
     * 设置头像
     *
     * @param data
     */
    @ActionResolve("business_notice_avatar_change")
    public void onAvatarChange(LightBundle data) {
        // Redraws every row of that talker. Null indexes in the list are skipped, and an empty or
        // missing list does nothing.
        String tmail = data.getString("a_talker_temail", "");
        List<Integer> list = mSessionAdapter.getIndex(tmail);
        if (list == null || list.isEmpty()) {
            return;
        }
        for (Integer item : list) {
            if (item == null) {
                continue;
            }
            mSessionAdapter.notifyItemChanged(item);
        }
    }

    @ActionResolve("business_notice_refresh")
    public void refreshByTalker(LightBundle data) {
        // Reloads all sessions the helper links to that talker in one dispatch.
        String talker = data.getString("a_talker_temail", "");
        List<String> sessionIds = mHelper.getSessionIdListByTalker(talker);
        ActionDispatcher.getInstance().dispatch(BusinessNoticeAction.loadSessionAction(sessionIds));
    }

    @ActionResolve("helper_dialog_get_data")
    public void helperGetData(LightBundle data) {
        List list = (List) data.getValue("s_helper_data");
        if (mHelperDialog != null) {
            mHelperDialog.setData(list);
            mHelperDialog.showLoading(false);
        }
    }

    @ActionReject("helper_dialog_get_data")
    public void helperGetDataFailure(int errorCode, String errorDes) {
        ToastUtil.showTextViewPrompt(getString(R.string.chat_session_helper_error_tip));
        if (mHelperDialog != null) {
            mHelperDialog.showLoading(false);
        }
    }

    @ActionResolve("CLOSE_DRAWER")
    public void closeDrawer(LightBundle data) {
    }

    public boolean onKeyDown(int keyCode) {
        // Returns false for every key code, so no key is consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return false;
    }

    private void closeMenu() {
    }

    @ActionResolve("business_notice_register")
    public void register(LightBundle data) {
        String tmail = data.getString("a_temail", "");
        if (TextUtils.isEmpty(tmail)) {
            return;
        }
    }

    @ActionReject("business_notice_register")
    public void registerError(int code, String error) {
        ToastUtil.showErrorToast(error);
    }

    @ActionResolve("click_menu_action")
    public void onMenuClick(LightBundle data) {
    }

    @ActionResolve("click_menu_item_action")
    public void onMenuItemClick(LightBundle data) {
    }

    @ActionResolve("business_load_temail_detail")
    public void fetchDetailFromServer(LightBundle data) {
        CTNSession session = (CTNSession) data.getValue("a_session");
        dismissLoadingDialog();
        MessageModel.getInstance().openChatFragment(getActivity(), session.getTitle(),
                session.getMyTmail(), session.getTalkerTmail(), session.getType(),
                1);
    }

    @ActionReject("business_load_temail_detail")
    public void fetchDetailFromServerFailure(int errorCode, String result) {
        dismissLoadingDialog();
    }

    @ActionResolve("business_notice_check_unfamiliar_tip")
    public void checkUnfamiliarTip(LightBundle data) {
        if (mBusinessTipView == null) {
            return;
        }
        mBusinessTipView.showTip(mCurSessionFlag, 2);
        String sessionId = data.getString("a_session_id", "");
        String userTmail= SessionUtils.getMyTmail(sessionId);
        if (!TextUtils.isEmpty(userTmail)) {
            UnfamiliarUtil.saveSpUnfamiliar(userTmail);
        }
    }

    /**
     * 刷新展示的数据
     *
     * @param data
     */
    @ActionResolve("business_notice_refresh_show_data")
    public void refreshShowData(LightBundle data) {
        showData(false);
        if (SPUtils.getInstance().getBoolean("unfamiliar_contact_message_switch", true)) {
            mBusinessTipView.closTip(mCurSessionFlag, 2);
        } else {
            if (UnfamiliarUtil.hasSpUnfamiliar()) {
                mBusinessTipView.showTip(mCurSessionFlag, 2);
            }
        }
    }

    @Override
    public void resolve(String action, LightBundle preLoadData) {

    }

    @Override
    public void reject(String action, int error, String errorDes) {

    }

    /**
     * Static, so queued messages hold no reference to the fragment. Each message rebuilds the
     * per-session load action from its bundle and dispatches it, and once it has been handled a
     * new request with the same code is accepted again.
     */
    public static class LoadSessionHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            if (bundle == null) {
                return;
            }
            BusinessNoticeAction action = BusinessNoticeAction.loadSessionAction(
                    bundle.getString("a_session_id"),
                    bundle.getBoolean("load_group_info_from_server"));
            ActionDispatcher.getInstance().dispatch(action);
        }
    }
}
