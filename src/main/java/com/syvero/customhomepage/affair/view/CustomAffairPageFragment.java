/*
 * Hosts the affair home page: a pull-to-refresh frame wraps a nested scroll view, and inside it a
 * vertical list is filled by HomepageDataRAdapter. An optional search header and an optional
 * floating scan button are switched by boolean resources. The presenter from newP drives the page
 * through the CustomAffairPageView methods, pushing page groups, custom services and per-path item
 * data into the adapter. onCreateContentView builds the views before it wires the operator,
 * clicks, receiver and refresh handler, because those steps read the views. The page reloads
 * through the presenter on every pull and on each resume, unless a normal-click flag skips one
 * reload.
 */
package com.syvero.customhomepage.affair.view;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.HomepageDataRAdapter;
import com.syvero.customhomepage.affair.persenter.AffairPageBannerPresenter;
import com.syvero.customhomepage.base.view.BaseFragment;
import com.syvero.customhomepage.base.view.Header;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.HomePageResponse;
import com.syvero.customhomepage.receiver.AuthChangeReceiver;
import com.syvero.customhomepage.util.HSensorsUtils;
import com.syvero.customhomepage.util.ImmersedStatusBarUtil;
import com.syvero.customhomepage.util.SpecialStartActivitiesUtil;
import com.syvero.customhomepage.util.ToastUtil;
import com.syvero.customhomepage.widget.BetterRecyclerView;
import com.syvero.customhomepage.widget.HomePtrClassicHeader;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;
import com.solbeto.router.AndroidRouter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;

public class CustomAffairPageFragment extends BaseFragment<AffairPageBannerPresenter> implements View.OnClickListener, CustomAffairPageView {

    /**
     * Holds the search header. It is shown or hidden by the is_open_search boolean resource and is
     * handed to HeaderSearchOperator in initOperator.
     */
    protected FrameLayout mHeaderFrameLayout;

    /**
     * Created in initOperator. setNavSearchHint and setUserApproveStatus forward to it, so they
     * must not run before onCreateContentView.
     */
    protected HeaderSearchOperator mHeaderSearchOperator;

    protected BetterRecyclerView mMcHpList;
    protected LinearLayoutManager mHpLayoutManager;
    protected HomepageDataRAdapter mHpAdapter;
    protected HomepageCusPtrClassicFrameLayout mPtrFrame;

    /**
     * Set through setNormalClick. When true, the next onResume skips one reload and clears the
     * flag.
     */
    protected boolean mIsNormalClick = false;
    /**
     * Set through setAllServerClick and cleared by the next onResume, which reloads in either
     * case.
     */
    protected boolean mIsAllServerClick = false;
    /**
     * Used as the content for the pull check, so a pull starts a refresh only while this scroll
     * view is at its top.
     */
    protected NestedScrollView mScrollView;
    /**
     * Arguments are attached only when a bundle is given, so a null bundle leaves the fragment
     * without arguments.
     */
    public static CustomAffairPageFragment newInstance(Bundle bundle) {
        CustomAffairPageFragment fragment = new CustomAffairPageFragment();
        if (null != bundle) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        container.setVisibility(View.GONE);
        return null;
    }

    @Override
    public View onCreateContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mDivideLine.setVisibility(View.GONE);
        }
        // Inflated with no parent, so the caller attaches the returned view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.hp_affair_fragment_main, null);
        // initView must run first, because the later steps read sweep_yards_suspension, mPtrFrame
        // and mScrollView, which it assigns.
        initView(view);
        initOperator(view);
        initOnClick();
        initReceiver();
        setUpPtrFrameHandler();
        return view;
    }

    protected ImageView sweep_yards_suspension;

    protected void initView(View view) {
        mPtrFrame = (HomepageCusPtrClassicFrameLayout) view.findViewById(R.id.rotate_header_web_view_frame);
        sweep_yards_suspension = (ImageView) view.findViewById(R.id.sweep_yards_suspension);
        // An HPLottieHeader is set as the frame's pull header.
        HPLottieHeader header = new HPLottieHeader(mContext);
        mPtrFrame.setHeaderView(header);
        mMcHpList = (BetterRecyclerView) view.findViewById(R.id.mc_hplist);
        mHpLayoutManager = new LinearLayoutManager(getContext());
        mHpLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMcHpList.setLayoutManager(mHpLayoutManager);
        // getP() must already return the presenter here, because its item click listener is passed
        // to the adapter together with the refresh frame.
        mHpAdapter = new HomepageDataRAdapter(getContext(), getP().getOnItemClickAPPListener(),  mPtrFrame);
        mMcHpList.setAdapter(mHpAdapter);
        // With nested scrolling off, the list scrolls with the enclosing NestedScrollView rather
        // than on its own.
        mMcHpList.setNestedScrollingEnabled(false);
        mScrollView = (NestedScrollView) view.findViewById(R.id.nested_scroll_view);
    }

    /**
     * 初始化搜索模块
     * @param view
     */
    protected void initOperator(View view) {
        // 扫一扫遮置层处理
        if (!getResources().getBoolean(R.bool.is_open_sweep_yards_suspension)) {
            // The scan button is hidden when is_open_sweep_yards_suspension is false and shown
            // otherwise. Its click is wired in initOnClick.
            sweep_yards_suspension.setVisibility(View.GONE);
        } else {
            sweep_yards_suspension.setVisibility(View.VISIBLE);
        }
        // The search container follows the is_open_search resource, but HeaderSearchOperator is
        // initialised either way, so the operator exists even when the header is hidden.
        mHeaderFrameLayout = (FrameLayout) view.findViewById(R.id.fragment_custom_search);
        if (getResources().getBoolean(R.bool.is_open_search)) {
            mHeaderFrameLayout.setVisibility(View.VISIBLE);
        } else {
            mHeaderFrameLayout.setVisibility(View.GONE);
        }
        mHeaderSearchOperator = new HeaderSearchOperator();
        if (mHeaderSearchOperator != null) {
            mHeaderSearchOperator.init(getActivity(), getP(), mHeaderFrameLayout);
        }
    }

    /**
     * 配置下拉刷新监听
     *
     */
    private void setUpPtrFrameHandler() {
        mPtrFrame.setStatusListener(new HomePtrClassicHeader.onStatusListener() {
            @Override
            public void onUIRefreshBegin() {

            }

            @Override
            public void onUIRefreshPrepare() {

            }

            @Override
            public void onUIReset() {

            }

            @Override
            public void onUIRefreshComplete() {
            }

        });
        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // A pull reloads through the presenter with both arguments false, unlike
                // onResume's onShow(true, true). The pull animation stays until refreshComplete is
                // called.
                getP().onShow(false, false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the scroll view rather than the frame's own content, because the list
                // sits inside it and does not scroll by itself.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing a fragment does not trigger onResume, so the dark status bar is
        // reapplied here when the fragment becomes visible.
        if (!hidden) {
            ImmersedStatusBarUtil.setDarkStatusBar(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sensor data is sent on every resume, before the reload decision.
        HSensorsUtils.sendCitizenSensorsData();
        ImmersedStatusBarUtil.setDarkStatusBar(getActivity());
        if (null != getP()) {
            // A set normal-click flag skips the reload once. Otherwise the page reloads with
            // onShow(true, true), and any all-server flag is cleared.
            if (mIsNormalClick) {
                mIsNormalClick = false;
            } else {
                if (mIsAllServerClick) {
                    getP().onShow(true, true);
                    mIsAllServerClick = false;
                } else {
                    getP().onShow(true, true);
                }
            }
        }
        // The search operator gets matching resume and pause calls; see onPause.
        if (mHeaderSearchOperator != null) {
            mHeaderSearchOperator.onResume();
        }
    }

    @Override
    public void setNavSearchHint(String hint) {
        mHeaderSearchOperator.setNavSearchHint(hint);
    }

    @Override
    public void setUserApproveStatus(String approveStatus) {
        mHeaderSearchOperator.setUserApproveStatus(approveStatus);
    }

    @Override
    public void setFirstPageInfo(HomePageResponse homePageResponse) {
        // A null response or null app groups is ignored, and the adapter keeps its current list.
        // Special groups are passed as they are, even if null.
        if (homePageResponse == null || homePageResponse.getAppGroups() == null) {
            return;
        } else {
            mHpAdapter.setList(homePageResponse.getAppGroups(), homePageResponse.getSpecialGroups());
            return;
        }
    }

    @Override
    public void setNormalClick(boolean mIsNormalClick) {
        this.mIsNormalClick = mIsNormalClick;
    }

    @Override
    public void setAllServerClick(boolean mIsAllServerClick) {
        this.mIsAllServerClick = mIsAllServerClick;
    }

    @Override
    public void setCustomServices(List<FirstPageInfo> array) {
        mHpAdapter.setMyCustomApps(array);
    }

    @Override
    public void setItemData(String path, Object data) {
        mHpAdapter.setItemData(path, data);
    }

    @Override
    public void showLoadingDialogs(boolean isSetNav) {
        // isSetNav is ignored, and loading is shown through the base fragment.
        showLoading();
    }

    @Override
    public void dismissLoadingDialogs() {
        hideLoading();
    }

    @Override
    public void showNetStatus() {
        ToastUtil.showTextViewPrompt(getString(R.string.hp_empty_open_net));
    }

    @Override
    public void refreshComplete() {
        // Ends the pull animation. The null check covers calls made before initView has run.
        if (mPtrFrame != null) mPtrFrame.refreshComplete();
    }

    @Override
    public void showToast(String msgStr) {
        // Null or empty messages show nothing.
        if (!TextUtils.isEmpty(msgStr)) {
            ToastUtil.showTextViewPrompt(msgStr);
        }
    }

    @Override
    public void skinSwitch() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    protected void initOnClick(){
        // The scan button opens a router path and passes the current context under the key
        // "activity".
        sweep_yards_suspension.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 打开巴士二维码
                HashMap<String, Object> map = new HashMap<>();
                map.put("activity",getContext());
                AndroidRouter.open("toon","kunshanwallet","/openBusQrCode",map).call();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mHeaderSearchOperator != null) {
            mHeaderSearchOperator.onPause();
        }
    }

    protected AuthChangeReceiver mChangeReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in initReceiver on the same LocalBroadcastManager. It
        // then calls onDestroyPresenter when a presenter exists.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mChangeReceiver);
        if (getP() != null) {
            getP().onDestroyPresenter();
        }
    }

    @Override
    public AffairPageBannerPresenter newP() {
        // The presenter comes from SpecialStartActivitiesUtil's getCurrentVersionObj for the
        // presenter class and is cast to it.
        return (AffairPageBannerPresenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(AffairPageBannerPresenter.class);
    }

    private void initReceiver() {
        // Receives only in-process local broadcasts with the two auth actions. onDestroy undoes
        // this registration.
        mChangeReceiver = new AuthChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cst.auth.action.auth.info");
        intentFilter.addAction("cst.auth.action.auth.level");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mChangeReceiver, intentFilter);
    }
}
