/*
 * Shows the interactive channel screen: a header with search, voice, release, "my" and
 * channel-manager controls over a tab bar that is linked to a pager with one page per channel. The
 * presenter is created when the content view is built and loads data on activity creation, on
 * resume and when the fragment is shown again. It answers through the view callbacks: updateList
 * rebuilds the pages only when the channel list changes by id or title, and showLoading,
 * showNoDataView, setIssueUrl and setMyUrl fill in the rest. The selected tab can be changed by a
 * channel-manager result, an RxBus EventTabPosition event or changeSelectTab, and mPosition
 * carries a pending tab index that the next rebuild applies. Jzvd videos are released whenever the
 * fragment is hidden, paused or reported not visible.
 */
package com.syvero.interactive.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.syvero.forum.utils.SensorsDataUtils;
import com.syvero.interactive.adapter.InteractiveViewPageFragmentAdapter;
import com.syvero.interactive.bean.EventTabBarChange;
import com.syvero.interactive.bean.EventTabPosition;
import com.syvero.interactive.bean.InteractiveIssueBean;
import com.syvero.interactive.bean.RecommendedChannelBean;
import com.syvero.interactive.bean.RecommendedChannelBeanOutput;
import com.syvero.interactive.config.InteractiveConfig;
import com.syvero.interactive.contract.InteractiveContract;
import com.syvero.interactive.presenter.InteractivePresenter;
import com.syvero.interactive.router.InteractiveRouter;
import com.syvero.interactive.util.CommonUtils;
import com.syvero.interactive.util.DataTools;
import com.syvero.interactive.util.InteractiveUtil;
import com.syvero.toongine.common.utils.NetWorkUtils;
import com.syvero.topline.R;
import com.syvero.topline.util.DensityUtil;
import com.syvero.topline.util.ToplinePreferencesUtil;
import com.syvero.topline.widget.NoScollerViewPager;
import com.syvero.tutils.RxBus;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.toon.common.base.BaseFragment;
import com.welreren.toon.common.ui.view.Header;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Serves as the view side of InteractiveContract and as the single click listener for the header
 * controls, which onClick tells apart by view id.
 */
public class InteractiveFragment extends BaseFragment implements InteractiveContract.View,
        View.OnClickListener {

    /**
     * Created in onCreateContentView, replaceable through setPresenter, and set to null in
     * onDestroy after the presenter is told to tear down.
     */
    private InteractiveContract.Presenter mPresenter;
    private TabLayout mTabLayout;
    private NoScollerViewPager mViewPager;
    private View searchRl;
    private TextView tvRelease;
    private TextView tvMy;
    private RelativeLayout rlInteractive;
    /**
     * Request code for the channel manager activity; onActivityResult handles only results
     * carrying this code.
     */
    private static int CHANNEL_REQUESTCODE = 1;
    private ImageView voiceIv;
    private RelativeLayout channel_manager;
    private RelativeLayout interactiveBg;
    /**
     * Left-margin endpoints for the sliding interactiveBg panel, in pixels. They are read from
     * dimensions in onActivityCreated and stay zero until then.
     */
    private float mStartLeftMargin;
    private float mEndLeftMargin;
    /**
     * True while the panel is open. It flips only when an animation ends, and it picks the
     * direction of the next animation.
     */
    private boolean isShow = false;
    /**
     * Pending tab index. The next rebuild in updateList applies it and then resets it to 0; the
     * channel-manager result and RxBus events set it.
     */
    private int mPosition;
    private View headView;
    private View searchBarBg;
    private TextView mTvTryAgain;
    private View mEmptyView;
    private View toplineSearch;
    private View mLayoutLoading;
    private FrameLayout mFlBtn;
    private RelativeLayout mRLHead;
    /**
     * RxBus subscription opened in initRxBus and cancelled in onDestroy.
     */
    private Subscription mTabSubscription;

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        Header mHeader = new Header.Builder(getActivity(), container).build();
        mHeader.hideHeader();
        return mHeader;
    }

    @Override
    protected View onCreateContentView() {
        // The flag is set on the hosting activity's window, so it affects the whole window and not
        // only this fragment.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        if (Build.VERSION.SDK_INT >= 19) {
            mDivideLine.setVisibility(View.GONE);
        }
        // The presenter exists before the views are bound. Event registration and the RxBus
        // subscription come after initView and initSearch, so any callback they trigger finds the
        // view fields already set.
        mPresenter = new InteractivePresenter(this);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.topline_fragmen_view_new, null);
        initView(contentView);
        initSearch(contentView);
        setOnClickListener();
        mPresenter.registerEvent();
        initRxBus();
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resources are read here, once the fragment is attached to its activity, and not in a
        // field initializer.
        mStartLeftMargin = getResources().getDimension(R.dimen.px_157);
        mEndLeftMargin = getResources().getDimension(R.dimen.px_297);
        mPresenter.initData();
    }

    private void initView(View view) {
        headView = view.findViewById(R.id.topview);
        channel_manager = (RelativeLayout) view.findViewById(R.id.channel_manager);
        toplineSearch = view.findViewById(R.id.rl_search);
        mLayoutLoading = view.findViewById(R.id.layout_loading);
        mFlBtn = (FrameLayout) view.findViewById(R.id.fl_btn);
        mRLHead = (RelativeLayout) view.findViewById(R.id.rl_head);
        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        mViewPager = (NoScollerViewPager) view.findViewById(R.id.viewPager);
        interactiveBg = (RelativeLayout) view.findViewById(R.id.rl_interactive_bg);
        tvRelease = (TextView) view.findViewById(R.id.tv_release);
        tvMy = (TextView) view.findViewById(R.id.tv_my);
        rlInteractive = (RelativeLayout) view.findViewById(R.id.rl_interactive);
        mEmptyView = view.findViewById(R.id.empty_view);
        mTvTryAgain = (TextView) view.findViewById(R.id.tv_try_again);
        // The search header keeps its designed height and gains the status bar height on top of
        // it.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toplineSearch.getLayoutParams();
        layoutParams.height += ScreenUtil.getStatusBarHeight();
        toplineSearch.setLayoutParams(layoutParams);

        mTvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying reloads only when the network is available; otherwise the empty view
                // stays up so the user can tap again.
                if (NetWorkUtils.isNetworkAvailable(getContext())) {
                    mPresenter.initData();
                    mEmptyView.setVisibility(View.GONE);
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });

        // A transparent ripple removes the tab press highlight, because the custom indicator views
        // mark the selection instead.
        mTabLayout.setTabRippleColor(ColorStateList.valueOf(getContext().getResources().getColor(R.color.transparent)));
    }

    @Override
    public void showNetStatus() {
        ToastUtil.showTextViewPrompt(getString(R.string.interactive_open_net));
    }

    private void initSearch(View view) {
        searchBarBg = view.findViewById(R.id.search_bar_bg);
        searchRl = view.findViewById(R.id.search_rl);
        voiceIv = (ImageView) view.findViewById(R.id.voice_icon);
        // The background strip is sized to the status bar and starts fully transparent; nothing in
        // this class changes its alpha later.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchBarBg.getLayoutParams();
        layoutParams.height = DensityUtil.getStatusBarHeight(getContext());
        searchBarBg.setLayoutParams(layoutParams);
        searchBarBg.setAlpha(0f);
    }

    private void setOnClickListener() {
        searchRl.setOnClickListener(this);
        tvRelease.setOnClickListener(this);
        tvMy.setOnClickListener(this);
        rlInteractive.setOnClickListener(this);
        voiceIv.setOnClickListener(this);
        channel_manager.setOnClickListener(this);
    }

    @Override
    protected void onShow() {
        super.onShow();

    }

    @Override
    public void showLoadDialog() {
        // Posting with a 10 ms delay defers the dialog to a later main-loop pass. Show and dismiss
        // use the same delay, so a dismiss posted after a show also runs after it.
        headView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog(true);
            }
        }, 10);
    }

    @Override
    public void dismissLoadDialog() {
        headView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        }, 10);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void updateList(List<RecommendedChannelBean> mDataLists) {
        // compareList returns true for equal lists, so nothing is rebuilt when ids and titles
        // match in the same order, and the current tabs and pages are kept.
        if (!compareList(mDataLists, this.mDataLists)) {
            this.mDataLists = mDataLists;
            mViewPager.removeAllViewsInLayout();
            List<Fragment> fragments = new ArrayList<>();
            for (int i = 0; i < mDataLists.size(); i++) {
                // A nativeState of 0 gives a native RecommendFragment; any other value gives a web
                // page loaded from the channel's list URL after InteractiveUtil.dealUrl processes
                // it.
                if (mDataLists.get(i).getNativeState() == 0) {
                    fragments.add(new RecommendFragment());
                } else {
                    fragments.add(new InteractiveWebViewFragment(InteractiveUtil.dealUrl(mDataLists.get(i).getListUrl(), false), 0));
                }

            }
            InteractiveViewPageFragmentAdapter interactivePageFragmentAdapter = new InteractiveViewPageFragmentAdapter(getChildFragmentManager()
                    , fragments
                    , mDataLists
                    , getContext());
            // Pages, tabs and mDataLists all come from the same list, so index i means the same
            // channel in each of them.
            mViewPager.setAdapter(interactivePageFragmentAdapter);
            // setupWithViewPager recreates the tabs from the adapter, which is why setTabStyle
            // installs the custom tab views after this call.
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Only the selected tab's indicator is shown and the others are made
                    // invisible. The selected channel's id and title are also sent as an
                    // InfoChannel tracking event. The loop returns at the first tab that has no
                    // custom view.
                    for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                        View currentView = mTabLayout.getTabAt(i).getCustomView();
                        if (currentView == null) {
                            return;
                        }
                        View mRline = currentView.findViewById(R.id.tab_item_indicator);
                        if (i == tab.getPosition()) {
                            JSONObject paramObject = new JSONObject();
                            try {
                                paramObject.put("channel_id", InteractiveFragment.this.mDataLists.get(i).getId());
                                paramObject.put("channel_name", InteractiveFragment.this.mDataLists.get(i).getListTitle());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            SensorsDataUtils.track("InfoChannel", paramObject);
                            mRline.setBackground(getContext().getDrawable(R.drawable.interactive_tab_indicator_bg));
                            mRline.setVisibility(View.VISIBLE);
                        } else {
                            mRline.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // 自定义Tab样式，需登录的频道点击时跳转登录
            setTabStyle();
            // Both branches select mPosition. For example, a channel-manager result of 3 opens tab
            // 3; mPosition is then reset to 0 so that the index applies only to this rebuild.
            if (mPosition != 0) {
                mViewPager.setCurrentItem(mPosition);
            } else {
                mViewPager.setCurrentItem(0);
            }
            mPosition = 0;

            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Remembers the last selected page so the idle-state handler below can report
                    // its tab title.
                    mIndex = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Tracking fires once scrolling settles to idle, using the title of the tab at
                    // mIndex.
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        JSONObject paramObject = new JSONObject();
                        try {
                            paramObject.put("element_name", mTabLayout.getTabAt(mIndex).getText());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SensorsDataUtils.track("FZHDClickTab", paramObject);
                    }
                }
            });
        }

    }

    /**
     * Current channel list. updateList replaces it, and the tabs, pages, touch handlers and
     * changeSelectTab all read it by index.
     */
    List<RecommendedChannelBean> mDataLists = new ArrayList<>();

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setTabStyle() {
        // Tab i is styled from channel i. A tab slot that does not exist yet is skipped.
        for (int i = 0; i < mDataLists.size(); i++) {
            final TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            if (tabAt != null) {
                // 自定义布局
                View currentTabView = LayoutInflater.from(getContext()).inflate(R.layout.tab_layout_view, null);
                ImageView iconImg = (ImageView) currentTabView.findViewById(R.id.img);
                TextView tvTitle = (TextView) currentTabView.findViewById(R.id.mTextView);
                View indicatorView = currentTabView.findViewById(R.id.tab_item_indicator);
                // The first tab shows an icon in place of a title and starts with its indicator
                // visible; every other tab shows its channel title with the indicator hidden.
                if (i == 0) {
                    tvTitle.setVisibility(View.GONE);
                    iconImg.setVisibility(View.VISIBLE);
                    indicatorView.setVisibility(View.VISIBLE);
                    indicatorView.setBackground(getContext().getDrawable(R.drawable.interactive_tab_indicator_bg));
                } else {
                    indicatorView.setVisibility(View.INVISIBLE);
                    tvTitle.setVisibility(View.VISIBLE);
                    iconImg.setVisibility(View.GONE);
                    tvTitle.setText("" + mDataLists.get(i).getListTitle());
                }
                tabAt.setCustomView(currentTabView);
                // The index is stored as the view tag so the touch handler can find its tab and
                // channel.
                currentTabView.setTag(i);
                currentTabView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        TabLayout.Tab tabAt = mTabLayout.getTabAt((Integer) v.getTag());
                        // For a channel that needs login while the user is logged out, the handler
                        // opens the login screen and returns true so the tab does not get the
                        // touch. Returning false lets TabLayout handle the touch as usual.
                        if (InteractiveConfig.NEED_LOGIN == mDataLists.get(tabAt.getPosition()).getNeedLogin()) {
                            if (!InteractiveRouter.isLogined()) {
                                InteractiveRouter.openLogin(getActivity());
                                return true;
                            }
                        }

                        return false;
                    }
                });
            }
        }

    }

    /**
     * Posts to the tab layout so the work runs after a layout pass. It takes the first child as
     * the tab strip and reads each tab view's private mTextView field by reflection. Each tab is
     * then made exactly as wide as its text, with dpWidth converted to pixels as both its left and
     * right margin.
     */
    public static void reflex(final TabLayout tabLayout, final int dpWidth) {
        //线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    // Goes through a string to turn the int into a float; the resulting value
                    // equals dpWidth.
                    float dp = Float.valueOf(String.valueOf(dpWidth));
                    int leftMagin = DataTools.dip2px(tabLayout.getContext(), dp);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        mTextView.setAllCaps(false);
                        tabView.setPadding(0, 0, 0, 0);
                        //测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // If the text has not been laid out yet, measure(0, 0) measures it with
                        // unspecified width and height, giving its natural size.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab宽度及左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();

                        params.width = width;
                        params.leftMargin = leftMagin;
                        params.rightMargin = leftMagin;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void showLoading(boolean isOpen) {
        // The loading layout and the header controls are mutually exclusive: one is visible while
        // the other is gone.
        if (isOpen) {
            mLayoutLoading.setVisibility(View.VISIBLE);
            mFlBtn.setVisibility(View.GONE);
            mRLHead.setVisibility(View.GONE);
        } else {
            mLayoutLoading.setVisibility(View.GONE);
            mFlBtn.setVisibility(View.VISIBLE);
            mRLHead.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNoDataView(boolean isOpen) {
        if (isOpen) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }
    private int mIndex;

    @Override
    public void changeSelectTab(EventTabBarChange eventBusMsg) {
        // Matches channels by id. When several ids match, the last match is selected; with no
        // match the current tab stays.
        for (int i = 0; i < mDataLists.size(); i++) {
            if (mDataLists.get(i).getId() == eventBusMsg.getId()) {
                mViewPager.setCurrentItem(i);
            }
        }
    }

    /**
     * Targets for the release and "my" buttons, filled by setIssueUrl and setMyUrl. While a level
     * or path is empty, the matching click only sends its tracking event.
     */
    String ISSUE_PATH = "";
    String ISSUE_LEVEL = "";
    boolean ISSUE_TOKEN = false;
    String MY_PATH = "";
    String MY_LEVEL = "";
    boolean MY_TOKEN = false;

    @Override
    public void setIssueUrl(InteractiveIssueBean b) {
        // A null bean leaves the earlier values in place.
        if (null != b) {
            ISSUE_LEVEL = b.getLevel();
            ISSUE_PATH = b.getUrl();
            ISSUE_TOKEN = b.isPersonTokenParamTag();
        }


    }

    @Override
    public void setMyUrl(InteractiveIssueBean b) {
        if (null != b) {
            MY_LEVEL = b.getLevel();
            MY_PATH = b.getUrl();
            MY_TOKEN = b.isPersonTokenParamTag();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops RxBus tab events from reaching this fragment after it is destroyed.
        if (mTabSubscription != null) {
            mTabSubscription.unsubscribe();
            mTabSubscription = null;
        }
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    @Override
    public void setPresenter(InteractiveContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on OK results with data from the channel manager. The intent carries just the
        // position, and the channel list itself is read back from preferences.
        if (requestCode == CHANNEL_REQUESTCODE && null != data && resultCode == Activity.RESULT_OK) {
            int position = data.getIntExtra("position", 0);
            RecommendedChannelBeanOutput bean = ToplinePreferencesUtil.getInstance().getInteractive();
            if (null != bean) {
                List<RecommendedChannelBean> lists = bean.getData();
                if (null != lists && lists.size() > 0) {
                    // If the stored list differs, the pages are rebuilt and open at mPosition.
                    // Otherwise the tab at position is selected directly, and mPosition keeps that
                    // value until a later rebuild uses it.
                    boolean compareList = compareList(lists, mDataLists);
                    mPosition = Integer.valueOf(position);
                    if (!compareList) {
                        updateList(lists);
                    } else {
                        mTabLayout.getTabAt(position).select();
                    }
                }
            }
        }
    }

    /**
     * @return true mean is the same ，false mean is not the same
     */
    private boolean compareList(List<RecommendedChannelBean> lists1, List<RecommendedChannelBean> lists2) {
        // A null first list counts as different. Otherwise sizes are compared, then ids and titles
        // pair by pair in order, so [A, B] against [B, A] returns false. The second list must not
        // be null, and the first list's titles must not be null.
        if (lists1 == null) {
            return false;
        }
        if (lists1.size() != lists2.size()) {
            return false;
        }
        for (int i = 0; i < lists1.size(); i++) {
            long id1 = lists1.get(i).getId();
            long id2 = lists2.get(i).getId();
            String title1 = lists1.get(i).getListTitle();
            String title2 = lists2.get(i).getListTitle();
            if (id1 != id2 || !title1.equals(title2)) {
                return false;
            }
        }
        return true;

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding releases any playing video; showing again reloads data through the presenter.
        if (hidden) {
            Jzvd.releaseAllVideos();
        } else {
            mPresenter.initData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Video playback is released whenever the fragment pauses.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager host that marks this fragment not visible also stops its videos.
        if (!isVisibleToUser) {
            Jzvd.releaseAllVideos();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded on each resume; updateList rebuilds the pages only if the channel list
        // actually changed.
        mPresenter.initData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_rl) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), InteractiveSearchActivity.class);
            getActivity().startActivity(intent);
        } else if (id == R.id.rl_interactive) {
            interactiveScaleAnimation(interactiveBg);
        } else if (id == R.id.channel_manager) {
            Intent intent1 = new Intent(getActivity(), ChannelManagerActivity.class);
            // The channel manager is opened with an empty tagIds extra and answers through
            // onActivityResult.
            intent1.putExtra("tagIds","");
            startActivityForResult(intent1, CHANNEL_REQUESTCODE);
        } else if (id == R.id.tv_my) {
            JSONObject paramObject = new JSONObject();
            try {
                paramObject.put("element_name", "我的");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SensorsDataUtils.track("FZHDClickMy", paramObject);

            // The stored level must be decimal integer text. It is reduced by one before the auth
            // check, so a level of "2" checks auth level 1.
            if (null != MY_LEVEL && !TextUtils.isEmpty(MY_LEVEL)
                    && null != MY_PATH && !TextUtils.isEmpty(MY_PATH)) {
                int authLevel = Integer.parseInt(MY_LEVEL) - 1;
                if (InteractiveRouter.isAuthLevelValid(getActivity(), authLevel)) {
                    // The page opens only if the auth check passes; MY_TOKEN is passed on as the
                    // last argument.
                    InteractiveUtil.openUrl(MY_PATH, getActivity(), null, MY_TOKEN);
                }
            }
        } else if (id == R.id.tv_release) {
            JSONObject paramObject1 = new JSONObject();
            try {
                paramObject1.put("element_name", "发布");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SensorsDataUtils.track("FZHDClickPublic", paramObject1);

            if (null != ISSUE_LEVEL && !TextUtils.isEmpty(ISSUE_LEVEL)
                    && null != ISSUE_PATH && !TextUtils.isEmpty(ISSUE_PATH)) {
                // Same rule as the "my" button: for example, an issue level of "3" is checked as
                // auth level 2 before ISSUE_PATH opens.
                int authLevel = Integer.parseInt(ISSUE_LEVEL) - 1;
                if (InteractiveRouter.isAuthLevelValid(getActivity(), authLevel)) {
                    InteractiveUtil.openUrl(ISSUE_PATH, getActivity(), null, ISSUE_TOKEN);
                }
            }
        } else if (id == R.id.voice_icon) {
            // Voice search runs only with audio permission. Without it, permission is requested
            // and nothing else happens, so the user must tap again.
            if (CommonUtils.hasAudioPermission(getActivity())) {
                mPresenter.searchWithXunFei();
            } else {
                CommonUtils.requestPermission(getActivity());
            }
        }
    }

    /**
     * When open (isShow true), the left margin animates from the start to the end value and the
     * panel is hidden at the end. When closed, it animates from end to start and the panel becomes
     * visible as the animation starts. Each run takes 400 ms with ease-in-out timing.
     */
    public void interactiveScaleAnimation(final RelativeLayout interactiveBg) {
        ValueAnimator animator;
        if (isShow) {
            animator = ValueAnimator.ofFloat(mStartLeftMargin, mEndLeftMargin);
        } else {
            animator = ValueAnimator.ofFloat(mEndLeftMargin, mStartLeftMargin);
        }
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(400);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (!isShow) {
                    interactiveBg.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The state flips only here, when the animation completes.
                if (isShow) {
                    isShow = false;
                    interactiveBg.setVisibility(View.GONE);
                } else {
                    isShow = true;
                }
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each animation frame moves the panel to the interpolated margin.
                Float value = (Float) animation.getAnimatedValue();
                setLeftMargin(value);
            }
        });
        animator.start();
    }

    public void setLeftMargin(Float leftMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) interactiveBg.getLayoutParams();
        // Adding 0.5 before the int cast rounds to the nearest pixel, so 156.6 becomes 157 and
        // 156.4 becomes 156.
        layoutParams.leftMargin = (int) (leftMargin + 0.5f);
        interactiveBg.setLayoutParams(layoutParams);
    }

    public void initRxBus() {
        // Null events are dropped, delivery moves to the main thread, and up to 100 events are
        // buffered if the subscriber falls behind. Errors reach an empty handler and are ignored.
        mTabSubscription = RxBus.getInstance()
                .toObservable(EventTabPosition.class).filter(new Func1<EventTabPosition, Boolean>() {
                    @Override
                    public Boolean call(EventTabPosition eventBusMsg) {
                        return eventBusMsg != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(100)
                .subscribe(new Action1<EventTabPosition>() {
                    @Override
                    public void call(EventTabPosition eventBusMsg) {
                        // The event position must be a valid tab index. Storing it in mPosition
                        // makes a later rebuild open the same tab.
                        mTabLayout.getTabAt(eventBusMsg.getPosition()).select();
                        mPosition = eventBusMsg.getPosition();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

}
