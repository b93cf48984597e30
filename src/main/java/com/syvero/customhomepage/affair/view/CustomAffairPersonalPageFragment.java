/*
 * Hosts the personal affair page: a vertical list filled by HomepageDataRAdapter, with no search
 * header, scan button or pull handler of its own. The presenter from newP pushes page groups and
 * custom services into the adapter through the CustomAffairPersonalPageBaseView methods. The
 * refresh frame is supplied from outside through setPtrFrame and is used both by the adapter and
 * by refreshComplete. Each resume reloads through the presenter unless the normal-click flag skips
 * one reload. Destruction unregisters the auth receiver and destroys the presenter.
 */
package com.syvero.customhomepage.affair.view;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.HomepageDataRAdapter;
import com.syvero.customhomepage.affair.persenter.AffairPersonalPagePresenter;
import com.syvero.customhomepage.base.view.Header;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.HomePageResponse;
import com.syvero.customhomepage.receiver.AuthChangeReceiver;
import com.syvero.customhomepage.util.ImmersedStatusBarUtil;
import com.syvero.customhomepage.util.SpecialStartActivitiesUtil;
import com.syvero.customhomepage.util.ToastUtil;
import com.syvero.customhomepage.widget.BetterRecyclerView;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

import java.util.List;

public class CustomAffairPersonalPageFragment extends AffairBaseFragment<AffairPersonalPagePresenter> implements View.OnClickListener, CustomAffairPersonalPageBaseView {

    protected BetterRecyclerView mMcHpList;
    protected LinearLayoutManager mHpLayoutManager;
    protected HomepageDataRAdapter mHpAdapter;

    /**
     * Set through setNormalClick. When true, the next onResume skips one reload and clears the
     * flag.
     */
    protected boolean mIsNormalClick = false;
    protected boolean mIsAllServerClick = false;

    /**
     * Null until setPtrFrame is called, because this class never creates a frame.
     */
    private HomepageCusPtrClassicFrameLayout mPtrFrame;

    /**
     * Must be called before onCreateContentView for the adapter to receive the frame. A later call
     * only affects refreshComplete.
     */
    public void setPtrFrame(HomepageCusPtrClassicFrameLayout ptrFrame) {
        this.mPtrFrame = ptrFrame;
    }

    public static CustomAffairPersonalPageFragment newInstance(Bundle bundle) {
        CustomAffairPersonalPageFragment fragment = new CustomAffairPersonalPageFragment();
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
        // initView runs first, so an overriding initOnClick can already use the list and adapter.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.hp_affair_fragment_personal, null);
        initView(view);
        initOnClick();
        initReceiver();
        return view;
    }

    protected void initView(View view) {
        mMcHpList = (BetterRecyclerView) view.findViewById(R.id.mc_hplist);
        mHpLayoutManager = new LinearLayoutManager(getContext());
        mHpLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMcHpList.setLayoutManager(mHpLayoutManager);
        // mPtrFrame is whatever setPtrFrame supplied and may be null. getP() must already hold the
        // presenter here.
        mHpAdapter = new HomepageDataRAdapter(getContext(), getP().getOnItemClickAPPListener(), mPtrFrame);
        mMcHpList.setAdapter(mHpAdapter);
        // With nested scrolling off, the list takes no part in a parent's nested scrolling.
        mMcHpList.setNestedScrollingEnabled(false);
    }

    /**
     * Empty here. It is protected, so a subclass can override it, and onCreateContentView calls it
     * once.
     */
    protected void initOnClick() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersedStatusBarUtil.setDarkStatusBar(getActivity());
        if (null != getP()) {
            // Same reload rule as the affair page: a set normal-click flag skips one reload, and
            // otherwise onShow(true, true) runs and the all-server flag is cleared. No sensor data
            // is sent and no search operator is involved.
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
    }

    @Override
    public void skinSwitch() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void setFirstPageInfo(HomePageResponse homePageResponse) {
        // A null response or null app groups leaves the adapter's list unchanged.
        if (homePageResponse == null || homePageResponse.getAppGroups() == null) {
            return;
        } else {
            mHpAdapter.setList(homePageResponse.getAppGroups(), homePageResponse.getSpecialGroups());
            return;
        }
    }

    @Override
    public void setCustomServices(List<FirstPageInfo> array) {
        mHpAdapter.setMyCustomApps(array);
    }

    @Override
    protected AffairPersonalPagePresenter getP() {
        return super.getP();
    }

    @Override
    public Context getConText() {
        return getContext();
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
    public void showLoadingDialogs(boolean isSetNav) {
        // isSetNav is ignored.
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
        // Does nothing when no frame was supplied through setPtrFrame.
        if (mPtrFrame != null) mPtrFrame.refreshComplete();
    }

    @Override
    public void showToast(String msgStr) {
        if (!TextUtils.isEmpty(msgStr)) {
            ToastUtil.showTextViewPrompt(msgStr);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * This page does not display the approval status, so the value is dropped.
     */
    @Override
    public void setUserApproveStatus(String approveStatus) {

    }

    protected AuthChangeReceiver mChangeReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from initReceiver, then destroys the presenter when one exists.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mChangeReceiver);
        if (getP() != null) {
            getP().onDestroyPresenter();
        }
    }

    @Override
    public AffairPersonalPagePresenter newP() {
        // The presenter comes from SpecialStartActivitiesUtil's getCurrentVersionObj for
        // AffairPersonalPagePresenter and is cast to it.
        return (AffairPersonalPagePresenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(AffairPersonalPagePresenter.class);
    }

    private void initReceiver() {
        // The same local broadcast registration for the two auth actions as on the affair page.
        // onDestroy undoes it.
        mChangeReceiver = new AuthChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cst.auth.action.auth.info");
        intentFilter.addAction("cst.auth.action.auth.level");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mChangeReceiver, intentFilter);
    }
}
