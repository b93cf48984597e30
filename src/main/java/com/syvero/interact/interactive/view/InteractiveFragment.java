/*
 * Shows the interactive home screen: a header with search, optional voice search, release and "my"
 * buttons, over a tab bar linked to a pager whose pages come from the presenter. The presenter is
 * created in onCreateContentView and asked for data in onActivityCreated, and it answers through
 * updateList, showLoading, showNoDataView and the dialog methods. updateList builds one page per
 * item, a RecommendFragment for native items and a web page for the rest, and guards items flagged
 * needLogin with a login check both when a tab is touched and when a page is selected. mIndex
 * holds the last page the user was allowed onto and is used to snap back after a refused login and
 * to report tab views.
 */
package com.syvero.interact.interactive.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.interact.base.BaseFragment;
import com.syvero.interact.extra.widget.TLViewPager;
import com.syvero.interact.interactive.R;
import com.syvero.interact.interactive.adapter.InteractiveViewPageFragmentAdapter;
import com.syvero.interact.interactive.bean.EventTabBarChange;
import com.syvero.interact.interactive.bean.InteractiveBean;
import com.syvero.interact.interactive.config.InteractiveConfig;
import com.syvero.interact.interactive.contract.InteractiveContract;
import com.syvero.interact.interactive.presenter.InteractivePresenter;
import com.syvero.interact.interactive.router.InteractiveRouter;
import com.syvero.interact.interactive.util.InteractiveUtil;
import com.syvero.interact.interactive.util.ViewUtil;
import com.syvero.interact.router.AppModuleRouter;
import com.syvero.skin.bean.SkinResBean;
import com.syvero.skin.bean.SkinTabbarBean;
import com.syvero.skin.utils.SkinUtils;
import com.syvero.tutils.RxBus;
import com.syvero.tutils.ui.ScreenUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.welreren.toon.common.ui.view.Header;
import com.welreren.toon.common.utils.NetWorkUtils;
import com.welreren.toon.third.sensors.utils.SensorsDataUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class InteractiveFragment extends BaseFragment implements InteractiveContract.View, View.OnClickListener {
    private InteractiveContract.Presenter mPresenter;

    /**
     * Whether the sliding background panel is currently shown; it flips only when the slide
     * animation ends.
     */
    private boolean isShow = false;
    /**
     * Left margins in pixels for the panel's two positions, read from dimensions in
     * onActivityCreated; both are zero before that.
     */
    private float mStartLeftMargin;
    private float mEndLeftMargin;
    private TabLayout mTabLayout;
    private TLViewPager mViewPager;
    public static final String MARGIN_KEY = "margin_buttom";
    private RecommendFragment recommendFragment;
    private RelativeLayout interactiveBg;
    private TextView tvRelease, tvMy;
    private RelativeLayout rlInteractive;
    /**
     * Position of the last page the user was allowed onto; starts at the first tab.
     */
    private int mIndex = 0;
    private FrameLayout mFlBtn;
    /**
     * Items backing the tabs, in the same order as the tabs and pages; replaced on every
     * updateList.
     */
    List<InteractiveBean> mDataLists = new ArrayList<>();
    private View rootView;
    /**
     * Working copy of the release URL, with one trailing slash removed before opening.
     */
    String url = "";
    private RelativeLayout mRLHead;
    private View mLayoutLoading;
    private View mEmptyView;
    private View searchRl;
    private ImageView voiceIv;
    protected boolean mSkinStatus;
    protected SkinResBean skinResBean;
    protected SkinTabbarBean skinTabbarBean;

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getActivity(), container);
        Header header = builder.build();
        // The layout supplies its own header, so the base header is built and then hidden.
        header.hideHeader();
        return header;
    }

    @Override
    protected View onCreateContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mDivideLine.setVisibility(View.GONE);
        }
        // The presenter must exist before initView, because the retry button and later callbacks
        // call into it.
        mPresenter = new InteractivePresenter(this);
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.topline_fragmen_view_new, null);
        Bundle arguments = getArguments();
        // When the caller sets MARGIN_KEY to true, 50dp of bottom padding is reserved below the
        // content.
        if (arguments != null && arguments.getBoolean(MARGIN_KEY, false)) {
            int dp2px = ScreenUtil.dp2px(50);
            rootView.setPadding(0, 0, 0, dp2px);
        }
        // Skin status must be read before initView, which uses it to choose the banner image.
        mSkinStatus = SkinUtils.getInstance().isChangeSkin();
        initView(rootView);
        initSearch(rootView);
        setOnClickListener();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resources are read here, once the fragment is attached to its activity.
        mStartLeftMargin = getResources().getDimension(R.dimen.dimen_158);
        mEndLeftMargin = getResources().getDimension(R.dimen.dimen_294);
        // Starts loading; results come back through updateList and the show callbacks.
        mPresenter.initData();
    }

    /**
     * 这里增加一个用于通知记录数据的事件Bus(type is Intent);用于通知登录事件
     */
    public void initEventBus() {
        // Listens on the main thread for non-null Intents posted on RxBus, buffering up to 100 of
        // them if delivery falls behind; errors reach an empty handler.
        RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        return intent != null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(100)
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        TextUtils.equals(intent.getAction(), "user_login_complete");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    private void initView(View view) {
        View rlSearch = view.findViewById(R.id.rl_search);
        mLayoutLoading = view.findViewById(R.id.layout_loading);
        mFlBtn = (FrameLayout) view.findViewById(R.id.fl_btn);
        mRLHead = (RelativeLayout) view.findViewById(R.id.rl_head);
        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        mViewPager = (TLViewPager) view.findViewById(R.id.viewPager);
        mViewPager.setNoScroll(true);
        interactiveBg = (RelativeLayout) view.findViewById(R.id.rl_interactive_bg);
        tvRelease = (TextView) view.findViewById(R.id.tv_release);
        tvMy = (TextView) view.findViewById(R.id.tv_my);
        rlInteractive = (RelativeLayout) view.findViewById(R.id.rl_interactive);

        // A transparent ripple color removes the press highlight on tabs.
        mTabLayout.setTabRippleColor(ColorStateList.valueOf(getContext().getResources().getColor(R.color.transparent)));

        mEmptyView = view.findViewById(R.id.empty_view);
        TextView tryAgainTv = (TextView) view.findViewById(R.id.tv_try_again);
        ImageView bannerBgIv = (ImageView) view.findViewById(R.id.interactive_header_banner_bg2);//头部图片

        // The banner image is replaced only when skin mode is on, skin data exists, it has an
        // interact section and the drawable loads; otherwise the layout's image stays.
        if (mSkinStatus) {
            skinResBean = SkinUtils.getInstance().getSkinDataBean();
        }
        if(mSkinStatus && skinResBean != null){
            skinTabbarBean = skinResBean.getInteract();
            if (skinTabbarBean != null) {
                Drawable drawable = SkinUtils.getInstance().getDrawable("interact", skinTabbarBean.getBgOne());
                if(drawable != null){
                    bannerBgIv.setImageDrawable(drawable);
                }
            }
        }

        // The release and "my" buttons are hidden unless both URLs are configured; isShowConvphoto
        // can later override this.
        if (TextUtils.isEmpty(InteractiveConfig.RELEASE_URL) || TextUtils.isEmpty(InteractiveConfig.MY_URL)) {
            mFlBtn.setVisibility(View.GONE);
        } else {
            mFlBtn.setVisibility(View.VISIBLE);
        }

        RelativeLayout.LayoutParams searchParams = (RelativeLayout.LayoutParams) rlSearch.getLayoutParams();
        // The search area grows by the status bar height so its content sits below the status bar.
        searchParams.height += ScreenUtil.getStatusBarHeight();
        rlSearch.setLayoutParams(searchParams);

        tryAgainTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reloads only when the network is available; otherwise the empty view stays
                // shown.
                if (NetWorkUtils.isNetworkAvailable(getContext())) {
                    mPresenter.initData();
                    mEmptyView.setVisibility(View.GONE);
                }else{
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initSearch(View rootView) {
        View searchBarBg = (View) rootView.findViewById(R.id.search_bar_bg);
        searchRl = (View) rootView.findViewById(R.id.search_rl);
        voiceIv = (ImageView) rootView.findViewById(R.id.voice_icon);
        // A boolean resource decides whether voice search is offered.
        boolean isShowVoiceIcon = getResources().getBoolean(R.bool.interative_voice_icon);//是否添加顶部语音搜索配置
        if (isShowVoiceIcon) {
            voiceIv.setVisibility(View.VISIBLE);
        } else {
            voiceIv.setVisibility(View.GONE);
        }

        RelativeLayout.LayoutParams searchBarParams = (RelativeLayout.LayoutParams) searchBarBg.getLayoutParams();
        // The search bar background is sized to the status bar and starts fully transparent.
        searchBarParams.height = ScreenUtil.getStatusBarHeight();
        searchBarBg.setLayoutParams(searchBarParams);
        searchBarBg.setAlpha(0.0f);
    }

    private void setOnClickListener() {
        searchRl.setOnClickListener(this);
        tvRelease.setOnClickListener(this);
        tvMy.setOnClickListener(this);
        rlInteractive.setOnClickListener(this);
        voiceIv.setOnClickListener(this);
    }

    @Override
    public void showLoadDialog() {
        // Both dialog calls are posted 10 ms later on the root view, so they run on the UI thread
        // in the order they were posted.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog(true);
            }
        }, 10);
    }

    @Override
    public void dismissLoadDialog() {
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        }, 10);
    }

    @Override
    public void updateList(final List<InteractiveBean> mDataList) {
        // The reference is kept so the touch and page listeners below can look up the current item
        // by tab index.
        mDataLists = mDataList;
        mViewPager.removeAllViewsInLayout();
        List<Fragment> list = new ArrayList<>();

        for (int i = 0; i < mDataList.size(); i++) {
            // Native state 0 gets the recommend page; every other item gets a web page on its list
            // URL with the user payload added by dealUrl. If several items are native, only the
            // last one stays in recommendFragment.
            if (mDataList.get(i).getNativeState() == 0) {
                recommendFragment = new RecommendFragment();
                list.add(recommendFragment);
            } else {
                list.add(new InteractiveWebViewFragment(InteractiveUtil.dealUrl(
                        mDataList.get(i).getListUrl()), 0));
            }
        }

        InteractiveViewPageFragmentAdapter mTopLineViewPageAdapter
                = new InteractiveViewPageFragmentAdapter(getChildFragmentManager(),
                list, mDataList, false);
        mViewPager.setAdapter(mTopLineViewPageAdapter);
        // setupWithViewPager makes one tab per adapter page, so tab i matches item i in
        // mDataLists.
        mTabLayout.setupWithViewPager(mViewPager);

        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab
                    tabAt = mTabLayout.getTabAt(i);
            if (tabAt != null) {
                Class c = tabAt.getClass();
                try {
                    // The tab's view is read by reflection from its declared field "view" so a
                    // touch listener can be attached; any exception is printed and that tab gets
                    // no touch check.
                    Field field = c.getDeclaredField("view");
                    field.setAccessible(true);
                    final View view = (View) field.get(tabAt);
                    if (view == null) {
                        return;
                    }
                    // The tab index is stored as the tag so the listener can find its item.
                    view.setTag(i);
                    view.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view1, MotionEvent motionEvent) {
                            final int mTag = (int) view.getTag();
                            // On touch-down of a needLogin tab, a logged-in user (non-empty userId
                            // and userToken) lets the touch through; otherwise the login popup
                            // opens and returning true consumes the touch, so the tab is not
                            // selected.
                            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                if (mDataLists.get(mTag).getNeedLogin() == 1) {
                                    HashMap<String, String> value = (HashMap<String, String>) AndroidRouter.open("toon", "TUserProvider", "/getUserInfo").getValue();
                                    if (value != null &&
                                            !value.isEmpty() &&
                                            !TextUtils.isEmpty(value.get("userId")) &&
                                            !TextUtils.isEmpty(value.get("userToken"))) {
                                        return false;
                                    } else {
                                        HashMap<String, Object> map = new HashMap<>();
                                        Bundle b = new Bundle();
                                        map.put("bundle", b);
                                        map.put("activity", getActivity());
                                        AndroidRouter.open("toon://TUserProvider/openPopuLogin", map).call();
                                        return true;
                                    }
                                }
                            }
                            return false;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        ViewUtil.setTabLine(getContext(), mTabLayout);
        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selection changes that do not start with a touch on a tab, such as calls to
                // setCurrentItem, are checked here as well.
                if (mDataLists.get(position).getNeedLogin() == 1) {
                    HashMap<String, String> value = (HashMap<String, String>) AndroidRouter.open("toon", "TUserProvider", "/getUserInfo").getValue();
                    if (value != null &&
                            !value.isEmpty() &&
                            !TextUtils.isEmpty(value.get("userId")) &&
                            !TextUtils.isEmpty(value.get("userToken"))) {
                        mIndex = position;
                    } else {
                        HashMap<String, Object> map = new HashMap<>();
                        Bundle b = new Bundle();
                        map.put("bundle", b);
                        map.put("activity", getActivity());
                        // If the popup reports 0, the pager goes back to mIndex; mIndex never
                        // moves to a refused position, since this branch returns before updating
                        // it.
                        AndroidRouter.open("toon://TUserProvider/openPopuLogin", map).call(new Resolve<Integer>() {
                            @Override
                            public void call(Integer integer) {
                                if (integer == 0) {
                                    mViewPager.setCurrentItem(mIndex);
                                }
                            }
                        });
                        return;
                    }
                }
                mIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When scrolling settles, the item at mIndex is reported as a HeadTitle event with
                // its id and tab text, so after a refused login the previous allowed tab is
                // reported.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    JSONObject topLineJB = new JSONObject();
                    try {
                        topLineJB.put("title_id", mDataList.get(mIndex).getId());
                        topLineJB.put("title_name", mTabLayout.getTabAt(mIndex).getText());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SensorsDataUtils.track("HeadTitle", topLineJB);
                }
            }
        });
    }

    @Override
    public void showLoading(boolean isShow) {
        // The loading layout and the header are shown alternately, never both.
        if (isShow) {
            mLayoutLoading.setVisibility(View.VISIBLE);
            mRLHead.setVisibility(View.GONE);
        } else {
            mLayoutLoading.setVisibility(View.GONE);
            mRLHead.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNoDataView(boolean isNoData) {
        if (isNoData) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void changeSelectTab(EventTabBarChange eventTabBarChange) {
        // Every item whose id matches the event is handled; a needLogin item is selected only for
        // a logged-in user, otherwise the login popup opens and the current page stays.
        for (int i = 0; i < mDataLists.size(); i++) {
            if (mDataLists.get(i).getId() == eventTabBarChange.getId()) {
                if (mDataLists.get(i).getNeedLogin() == 1) {
                    HashMap<String, String> value = (HashMap<String, String>) AndroidRouter.open("toon", "TUserProvider", "/getUserInfo").getValue();
                    if (value != null &&
                            !value.isEmpty() &&
                            !TextUtils.isEmpty(value.get("userId")) &&
                            !TextUtils.isEmpty(value.get("userToken"))) {
                        mViewPager.setCurrentItem(i);
                    } else {
                        HashMap<String, Object> map = new HashMap<>();
                        Bundle b = new Bundle();
                        map.put("bundle", b);
                        map.put("activity", getActivity());
                        AndroidRouter.open("toon://TUserProvider/openPopuLogin", map).call();
                    }
                } else {
                    mViewPager.setCurrentItem(i);
                }
            }
        }
    }

    @Override
    public void isShowConvphoto(boolean useReleaseButton) {
        // Overrides the visibility that initView set from the configured URLs.
        mFlBtn.setVisibility(useReleaseButton ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The presenter is released and cleared so later calls such as onActivityResult skip it.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setPresenter(InteractiveContract.Presenter presenter) {
        // Replaces the presenter created in onCreateContentView.
        mPresenter = presenter;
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
        } else if (id == R.id.tv_my) {
            JSONObject toonMy = new JSONObject();
            SensorsDataUtils.track("HeadMy", toonMy);
            new AppModuleRouter().openAppDisplay(getActivity(), "toon://interact/myinteract");
        } else if (id == R.id.tv_release) {
            JSONObject toonPublish = new JSONObject();
            SensorsDataUtils.track("HeadPublish", toonPublish);
            // Release opens only if the auth level check for level 1 passes; the URL then goes
            // through openUrl, which appends the user payload unless it starts with "toon".
            if (InteractiveRouter.isAuthLevelValid(getActivity(), 1)) {
                url = InteractiveConfig.RELEASE_URL;
                if (url.substring(url.length() - 1).equals("/")) {
                    url = url.substring(0, url.length() - 1);
                }
                InteractiveUtil.openUrl(url, "", getActivity(), null, "");
            }
        } else if (id == R.id.voice_icon) {
            mPresenter.searchWithXunFei();
        }
    }

    public void interactiveScaleAnimation(final RelativeLayout interactiveBg) {
        ValueAnimator valueAnimator = null;
        // When shown, the panel slides from the start margin to the end margin and is hidden at
        // the end; when hidden, it is made visible first and slides from the end margin back to
        // the start.
        if (isShow) {
            valueAnimator = ValueAnimator.ofFloat(mStartLeftMargin, mEndLeftMargin);
        } else {
            valueAnimator = ValueAnimator.ofFloat(mEndLeftMargin, mStartLeftMargin);
        }
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(400);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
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
                if (isShow) {
                    isShow = false;
                    interactiveBg.setVisibility(View.GONE);
                } else {
                    isShow = true;
                }
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float mValue = (Float) animation.getAnimatedValue();
                setLeftMargin(mValue);
            }
        });
        valueAnimator.start();
    }

    public void setLeftMargin(Float value) {
        RelativeLayout.LayoutParams valueLayoutParams = (RelativeLayout.LayoutParams) interactiveBg
                .getLayoutParams();
        // Adding 0.5 before the int cast rounds non-negative values to the nearest pixel, so 158.6
        // becomes 159.
        valueLayoutParams.leftMargin = (int) (value + 0.5f);
        interactiveBg.setLayoutParams(valueLayoutParams);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The recommend page is resumed or paused along with this fragment's user-visible state;
        // only the page held in recommendFragment is affected.
        if (isVisibleToUser) {
            if (recommendFragment != null) {
                recommendFragment.onResume();
            }
        } else {
            if (recommendFragment != null) {
                recommendFragment.onPause();
            }
        }
    }

}
