/*
 * Shows the affair home page: a pull-to-refresh frame wraps a nested scroll view that holds a
 * vertical list of app groups, and the presenter from getP() fills that list. onCreateContentView
 * inflates the layout and then runs the setup steps in a fixed order, because the refresh handler
 * reads views that initView assigns. The presenter calls back through the view interface to push
 * data into the adapter, stop the refresh and show prompts. The flags set by setNormalClick and
 * setAllServerClick decide whether the next onResume reloads. The auth receiver is registered when
 * the content view is created and unregistered in onDestroy.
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
import android.widget.RelativeLayout;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.HomepageDataRAdapter;
import com.syvero.customhomepage.affair.persenter.KunShanAffairPageBannerPresenter;
import com.syvero.customhomepage.base.view.BaseFragment;
import com.syvero.customhomepage.base.view.Header;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.HomePageResponse;
import com.syvero.customhomepage.receiver.AuthChangeReceiver;
import com.syvero.customhomepage.util.ImmersedStatusBarUtil;
import com.syvero.customhomepage.util.SpecialStartActivitiesUtil;
import com.syvero.customhomepage.util.ToastUtil;
import com.syvero.customhomepage.widget.BetterRecyclerView;
import com.syvero.customhomepage.widget.HomePtrClassicHeader;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * 首页普通应用和功能组件
 */

public class CustomKunShanAffairPageFragment extends BaseFragment<KunShanAffairPageBannerPresenter> implements View.OnClickListener, CustomKunShanAffairPageView {
    protected HomepageCusPtrClassicFrameLayout mPtrFrame;
    protected NestedScrollView mScrollView;
    protected FrameLayout mHeaderFrameLayout;
    protected HomepageDataRAdapter mHpAdapter;
    protected BetterRecyclerView mMcHpList;
    protected AuthChangeReceiver mChangeReceiver;
    /**
     * Set through setNormalClick before the user leaves the page; the next onResume clears it and
     * skips the reload once.
     */
    protected boolean mIsNormalClick = false;//判断是否是常用app点击
    /**
     * Set through setAllServerClick; onResume reloads with onShow(true, true) and clears it, which
     * is the same call as the default branch, so only the reset differs.
     */
    protected boolean mIsAllServerClick = false;//判断是否是所有应用点击

    /**
     * Arguments are attached only for a non-null bundle, so newInstance(null) gives a fragment
     * with no arguments.
     */
    public static CustomKunShanAffairPageFragment newInstance(Bundle bundle) {
        CustomKunShanAffairPageFragment mFragment = new CustomKunShanAffairPageFragment();
        if (bundle != null) {
            mFragment.setArguments(bundle);
        }
        return mFragment;
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        // The base header container is hidden and no Header is returned, so this page draws no
        // base header.
        rootView.setVisibility(View.GONE);
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateContentView() {
        // The divider is hidden only on KitKat and later; older versions keep it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mDivideLine.setVisibility(View.GONE);
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.hp_affair_fragment_main, null);

        /*初始化控件*/
        initView(view);
        initOperator(view);
        /*点击事件*/
        initOnClick();
        initReceiver();
        // Must run after initView, because the handler uses mPtrFrame and mScrollView.
        setUpPtrFrameHandler();
        return view;
    }

    protected void initView(View rootView) {
        mPtrFrame = (HomepageCusPtrClassicFrameLayout) rootView.findViewById(R.id.rotate_header_web_view_frame);
        // Replaces the frame's default header with the layout-based HPLottieHeader.
        HPLottieHeader header = new HPLottieHeader(mContext);
        mPtrFrame.setHeaderView(header);
        mMcHpList = (BetterRecyclerView) rootView.findViewById(R.id.mc_hplist);
        mHpLayoutManager = new LinearLayoutManager(getContext());
        mHpLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMcHpList.setLayoutManager(mHpLayoutManager);
        // Needs the presenter at this point for its item click listener; the adapter also gets the
        // refresh frame.
        mHpAdapter = new HomepageDataRAdapter(getContext(), getP().getOnItemClickAPPListener(), mPtrFrame);
        mMcHpList.setAdapter(mHpAdapter);
        // With nested scrolling off, the list moves as part of the NestedScrollView instead of
        // scrolling by itself.
        mMcHpList.setNestedScrollingEnabled(false);
        mScrollView = (NestedScrollView)rootView.findViewById(R.id.nested_scroll_view);
    }

    protected LinearLayoutManager mHpLayoutManager;

    protected void initOnClick(){

    }

    @Override
    public void onClick(View v) {

    }
    protected void initOperator(View rootView) {
        mHeaderFrameLayout = (FrameLayout) rootView.findViewById(R.id.fragment_custom_search);
    }

    private void setUpPtrFrameHandler() {

        this.mPtrFrame.setStatusListener(new HomePtrClassicHeader.onStatusListener() {
            @Override
            public void onUIRefreshPrepare() {

            }

            @Override
            public void onUIRefreshBegin() {

            }

            @Override
            public void onUIRefreshComplete() {

            }

            @Override
            public void onUIReset() {

            }
        });
        this.mPtrFrame.setPtrHandler(new PtrHandler() {
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when mScrollView cannot scroll further up; it is checked
                // instead of the content argument because the list sits inside it.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header);
            }

            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reload passes (false, false), unlike (true, true) in onResume; the
                // presenter ends the animation through refreshComplete.
                getP().onShow(false,false);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The dark status bar is applied again only when the fragment becomes visible.
        if (!hidden){
            ImmersedStatusBarUtil.setDarkStatusBar(getActivity());
        }
    }

    @Override
    public void skinSwitch() {

    }

    @Override
    public void showLoadingDialogs(boolean isAllServer) {
        // isAllServer is ignored, so both kinds of load show the same loading.
        showLoading();
    }

    @Override
    public void dismissLoadingDialogs() {
        hideLoading();
    }

    /*网络不可用*/
    @Override
    public void showNetStatus() {
        ToastUtil.showTextViewPrompt(getString(R.string.hp_empty_open_net));
    }

    @Override
    public void refreshComplete() {
        // The null check covers calls made before onCreateContentView has assigned the frame.
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
    }

    @Override
    public void showToast(String content) {
        if (!TextUtils.isEmpty(content)) {
            ToastUtil.showTextViewPrompt(content);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersedStatusBarUtil.setDarkStatusBar(getActivity());
        if (getP() != null) {
            // Trace: a common app is tapped, setNormalClick(true) runs, the user returns, this
            // branch clears the flag, and no reload happens.
            if (mIsNormalClick) {//如果是常用应用点击，不刷新
                mIsNormalClick = false;
            } else if (mIsAllServerClick) {
                getP().onShow(true, true);//如果是所有应用点击，刷新数据
                mIsAllServerClick = false;
            } else {
                getP().onShow(true, true);//刷新数据
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setFirstPageInfo(HomePageResponse firstPageInfos) {
        // A null response or null app groups leaves the list as it was; special groups are passed
        // on even if null.
        if(firstPageInfos==null||firstPageInfos.getAppGroups()==null){
            return;
        }
        mHpAdapter.setList(firstPageInfos.getAppGroups(), firstPageInfos.getSpecialGroups());
    }

    @Override
    public void setNormalClick(boolean clicked) {
        mIsNormalClick = clicked;
    }

    @Override
    public void setAllServerClick(boolean clicked) {
        mIsAllServerClick = clicked;
    }

    @Override
    public void setNavSearchHint(String hint) {

    }

    @Override
    public void setUserApproveStatus(String status) {

    }

    @Override
    public void setCustomServices(List<FirstPageInfo> data) {
        mHpAdapter.setMyCustomApps(data);
    }

    @Override
    public void setItemData(String serverCode, Object object) {
        mHpAdapter.setItemData(serverCode, object);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initReceiver before the presenter is destroyed.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mChangeReceiver);
        if (getP() != null) {
            getP().onDestroyPresenter();
        }
    }

    @Override
    public KunShanAffairPageBannerPresenter newP() {
        // The presenter comes from SpecialStartActivitiesUtil by class instead of a constructor
        // and is cast to the expected type.
        return (KunShanAffairPageBannerPresenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(KunShanAffairPageBannerPresenter.class);
    }

    //注册认证接收器
    private void initReceiver() {
        mChangeReceiver = new AuthChangeReceiver();
        IntentFilter mFilter = new IntentFilter();
        // Both auth actions go through LocalBroadcastManager, so only broadcasts sent inside this
        // app's process reach the receiver.
        mFilter.addAction("cst.auth.action.auth.info");
        mFilter.addAction("cst.auth.action.auth.level");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mChangeReceiver, mFilter);
    }
}
