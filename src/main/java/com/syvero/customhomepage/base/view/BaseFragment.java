/*
 * Fragment counterpart of the base activity frame. bindUI finds the header container, loading
 * overlay, divider and empty view in the root, then moves the subclass's content view into the
 * body. It also carries fragment-stack plumbing: onAttach takes the shared FragmentStackManager,
 * and setStackEntity links the FragmentStackEntity that setResult writes codes and data into.
 * onBackPress and onFragmentResult are hooks for subclasses. loadData runs whenever the fragment
 * is shown again before a load has been marked done, and skinSwitch runs on resume after a skin
 * change.
 */
package com.syvero.customhomepage.base.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.affair.view.HPLoading;
import com.syvero.customhomepage.base.view.mvp.IPresent;
import com.syvero.customhomepage.base.view.mvp.XFragment;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.Calendar;

/**
 * xFragment基类
 */

public abstract class BaseFragment<P extends IPresent> extends XFragment<P> {
    protected final String TAG = this.getClass().getSimpleName();

    protected Header mHeader;
    protected View mContentView;
    protected View mNoDataView;
    protected View mDivideLine;

    protected FrameLayout mLoadingBody;
    protected HPLoading mLoading;
    /**
     * 加载成功
     */
    private boolean isLoadedData = false;
    private String mCurrentResId;

    public boolean isLoadedData() {
        return isLoadedData;
    }

    public void setLoadedData(boolean loadedData) {
        isLoadedData = loadedData;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mFSManager = FragmentStackManager.getInstance();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        LinearLayout body = (LinearLayout) $(rootView, R.id.main_layout_container);
        mHeader = onCreateHeader((RelativeLayout) $(rootView, R.id.header_container));
        if (mHeader != null) {
            // Unlike the activity, penetration is applied to any created header without a hook to
            // turn it off.
            mHeader.setPenetration();
        }

        mLoading = (HPLoading) $(rootView, R.id.loading);
        mLoadingBody = (FrameLayout) $(rootView, R.id.fl_loading_body);
        // The empty listener lets the overlay consume taps while loading is shown.
        mLoadingBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mDivideLine = $(rootView, R.id.main_layout_divider);
        // The empty view is searched for only inside the body.
        mNoDataView = $(body, R.id.rl_base_empty);
        mContentView = onCreateContentView();
        if (mContentView != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                    .MATCH_PARENT, 0);
            params.weight = 1;
            //从原父布局中移除
            if (mContentView.getParent() != null) {
                //已经add过了
                ((ViewGroup) mContentView.getParent()).removeAllViews();
            }
            body.addView(mContentView, params);
        }
    }


    public void showNoDataView(int drawableId, String tip, int drawablePadding, int padding) {
        if (drawableId != 0 && mNoDataView != null) {
            ImageView imageView = (ImageView) $(mNoDataView, R.id.iv_base_empty_bg);
            imageView.setImageResource(drawableId);
            TextView textView = (TextView) $(mNoDataView, R.id.tv_base_empty_bg);
            textView.setText(tip);
            mContentView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
        }
    }


    public abstract View onCreateContentView();

    public abstract Header onCreateHeader(RelativeLayout headerContainer);

    public Header getHeader() {
        return mHeader;
    }


    public void setHeaderVisibility(int visibility) {
        if (mHeader != null && mHeader.getView() != null) {
            mHeader.getView().setVisibility(visibility);
        }
        // Unlike the activity, the divider here keeps the visibility passed in.
        mDivideLine.setVisibility(visibility);
    }

    public void hideDivideLine() {
        if (mDivideLine != null && mDivideLine.getVisibility() != View.GONE) {
            mDivideLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Loading runs only when the fragment becomes visible and no load has been marked done.
        // The default loadData does nothing.
        if (!hidden) {
            if (!isLoadedData()) {
                loadData();
            }
        }
    }

    protected void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // mCurrentResId is updated before skinSwitch runs, and any exception is dropped
            // silently.
            if (ThemeConfigUtil.isSkinChange(mCurrentResId)) {
                mCurrentResId = ThemeConfigUtil.getCurrentResId();
                skinSwitch();
            }
        } catch (Exception e) {
        }
    }

    public abstract void skinSwitch();

    @Override
    public int getLayoutId() {
        return R.layout.hp_base_activity_base_title_layout;
    }

    /**
     * Same debounce as the activity: a gap above 1000 ms is needed, and each accepted call moves
     * lastClickTime.
     */
    private long lastClickTime = 0;
    public static final int MIN_CLICK_DELAY_TIME = 1000;


    /**
     * 功能：判断事件响应
     *
     * @return 只有当返回true时才能响应，否则忽略事件。
     */
    public boolean isRespondEvent() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }

    public void hideLoading() {
        mLoadingBody.setVisibility(View.GONE);
    }

    public void showLoading() {
        mLoadingBody.setVisibility(View.VISIBLE);
    }


    /**
     * Must be set through setStackEntity before either setResult overload is called.
     */
    private FragmentStackEntity mStackEntity;

    /**
     * 获取Fragment栈操作工具类
     */
    public FragmentStackManager mFSManager;

    /**
     * Result and request code constants for exchanging results between stacked fragments.
     */
    public static final int RESULT_OK = -1;
    public static final int RESULT_CANCELED = 0;
    public static final int REQUEST_CODE_INVALID = -1;


    /**
     * <h2>处理返回事件</h2>
     * <p>当用户按下返回键后的回调</p>
     *
     * @return {@code true}: 已处理<br>{@code false}: 不处理
     */
    public boolean onBackPress() {
        return false;
    }

    /**
     * <h2>处理回调事件</h2>
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
    }

    /**
     * <h2>设置请求码</h2>
     *
     * @param requestCode 请求码
     */
    protected final void setResult(int requestCode) {
        mStackEntity.setRequestCode(requestCode);
    }

    /**
     * <h2>设置返回结果</h2>
     *
     * @param resultCode 结果码
     * @param bundle     数据
     */
    protected final void setResult(int resultCode, @NonNull Bundle bundle) {
        // Code and bundle are stored on the stack entity.
        mStackEntity.setResultCode(resultCode);
        mStackEntity.setResult(bundle);
    }

    /**
     * <h2>设置Fragment</h2>
     */
    final void setStackEntity(@NonNull FragmentStackEntity stackEntity) {
        // Package-private, so only code in this package, such as the stack manager, can attach the
        // entity.
        mStackEntity = stackEntity;
    }

}
