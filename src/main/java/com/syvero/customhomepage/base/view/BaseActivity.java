/*
 * Base activity that builds a common screen frame: a header container, a divider, an empty-data
 * view, a loading overlay, and a body that receives the subclass's content view. bindUI locks
 * portrait orientation and sizes and colours the header through overridable hooks. It then asks
 * the subclass for its parts through onCreateHeader and onCreateContentView. onResume reapplies
 * status-bar styling and calls skinSwitch only when the theme helper reports a skin change against
 * the last recorded id. The class also offers a one-second event debounce and lets Back close a
 * visible loading overlay before leaving the screen.
 */
package com.syvero.customhomepage.base.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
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
import com.syvero.customhomepage.base.view.mvp.XActivity;
import com.syvero.customhomepage.base.view.uitls.TitleCompatibilityUtil;
import com.syvero.tutils.SPUtils;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.Calendar;

/**
 * xActivity基类
 */

public abstract class BaseActivity<P extends IPresent> extends XActivity<P> {

    protected View mContentView;

    /**
     * Time of the last accepted event in milliseconds. It starts at 0 so the first check passes.
     */
    private long lastClickTime = 0;

    public static final int MIN_CLICK_DELAY_TIME = 1000;

    protected Header mHeader;
    protected View mNoDataView;
    protected View mDivideLine;
    protected FrameLayout mLoadingBody;
    protected HPLoading mLoading;

    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Skin id last applied. It stays null until onResume records one after a reported skin change.
     */
    private String mCurrentResId;

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        LinearLayout body = (LinearLayout) $(R.id.main_layout_container);
        mHeadContainer = (RelativeLayout) $(R.id.header_container);
        // The container is resized before the header is created inside it.
        if (customHeadContainerHeight()) { //自定义标题栏高度
            ViewGroup.LayoutParams layoutParams = mHeadContainer.getLayoutParams();
            layoutParams.height = getHeadContainerHeight();
            mHeadContainer.setLayoutParams(layoutParams);
        }
        mHeader = onCreateHeader(mHeadContainer);
        if (mHeader != null) {

            // Failures in penetration or header colouring are only printed, so the rest of the
            // frame is still built.
            try {
                if (isPenetration()) {
                    mHeader.setPenetration();
                }

                if (unifiedHeadBackground()) {
                    mHeadContainer.setBackgroundColor(ThemeConfigUtil.getColor("navBar_backgroundColor"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mDivideLine = $(R.id.main_layout_divider);
        mNoDataView = $(R.id.rl_base_empty);
        mLoading = (HPLoading) $(R.id.loading);
        mLoadingBody = (FrameLayout) $(R.id.fl_loading_body);
        // The empty listener makes the overlay clickable, so it consumes taps and views beneath it
        // can't be tapped while loading shows.
        mLoadingBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mContentView = onCreateContentView();
        if (mContentView != null) {
            // A height of 0 with weight 1 lets the content take the space left in the body after
            // its other children.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            params.weight = 1;
            body.addView(mContentView, params);
        }
    }


    /**
     * 是否通用处理TitleBar 背景色
     */
    public boolean unifiedHeadBackground() {
        return true;
    }

    public boolean customHeadContainerHeight() {
        return false;
    }

    public boolean isPenetration() {
        return true;
    }

    public int getHeadContainerHeight() {
        return getResources().getDimensionPixelOffset(R.dimen.hp_px_44);
    }

    public void setHeadContainerBackgroundColor(@ColorInt int color) {
        mHeadContainer.setBackgroundColor(color);
    }

    public void setHeadContainerBackgroudResource(@DrawableRes int resId) {
        mHeadContainer.setBackgroundResource(resId);
    }

    private RelativeLayout mHeadContainer;

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // mCurrentResId is updated first because titleCompatibility reads it to decide between
            // the default and themed colours.
            if (ThemeConfigUtil.isSkinChange(mCurrentResId)) {
                mCurrentResId = ThemeConfigUtil.getCurrentResId();
                titleCompatibility();
                skinSwitch();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int sdkVersion = Build.VERSION.SDK_INT;

    }


    /**
     * 全屏适配，设置状态栏颜色
     */
    public void titleCompatibility() {
        try {
            String currentResId = mCurrentResId;
            if (isDefaultSkin(currentResId)) {
                // The default skin gets a fixed status-bar colour, and any other skin uses the
                // theme's nav bar colour.
                TitleCompatibilityUtil.full(getWindow(), 0x50000000);
            } else {
                int titleColor = ThemeConfigUtil.getColor("navBar_backgroundColor");
                TitleCompatibilityUtil.full(getWindow(), titleColor);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 是否是默认皮肤
     */
    private boolean isDefaultSkin(String currentResId) {
        // An empty id falls back to the skin stored in preferences under "current_skin".
        if (TextUtils.isEmpty(currentResId)) {
            currentResId = SPUtils.getInstance().getString("current_skin");
        }
        return TextUtils.equals("defColor", currentResId);
    }

    /**
     * 需要实现 topBarbackground
     */
    public abstract void skinSwitch();

    /**
     * 功能：判断事件响应
     *
     * @return 只有当返回true时才能响应，否则忽略事件。
     */
    public boolean isRespondEvent() {
        // Example: after an event accepted at 10000 ms, a call at 10800 returns false and keeps
        // the mark. A call at 11001 returns true and moves the mark. A gap of exactly 1000 ms is
        // rejected because the comparison is strict.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }

    public Header getHeader() {
        return mHeader;
    }

    public void setHeaderVisibility(int visibility) {
        if (mHeader != null && mHeader.getView() != null) {
            mHeader.getView().setVisibility(visibility);
        }
        // The divider is set and then hidden by hideDivideLine, so it ends up gone for any
        // visibility passed in.
        mDivideLine.setVisibility(visibility);
        hideDivideLine();
    }

    public void hideDivideLine() {
        if (mDivideLine != null && mDivideLine.getVisibility() != View.GONE) {
            mDivideLine.setVisibility(View.GONE);
        }
    }

    public abstract Header onCreateHeader(RelativeLayout headerContainer);

    public void showNoDataView(@DrawableRes int drawableId, String tip, int drawablePadding, int padding) {
        // A zero drawable id changes nothing. Otherwise the content is hidden and the empty view
        // is shown with the image and tip; the two padding arguments are not used.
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

    @Override
    public void onDestroy() {
        // The header and content references are cleared before the framework teardown.
        mHeader = null;
        mContentView = null;
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.hp_base_activity_base_title_layout;
    }

    public void hideLoading() {
        mLoadingBody.setVisibility(View.GONE);
    }

    public void showLoading() {
        mLoadingBody.setVisibility(View.VISIBLE);
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onBackPressed() {
        // Back first dismisses a visible loading overlay and only leaves the screen when none is
        // showing.
        if (mLoadingBody.getVisibility() == View.VISIBLE) {
            hideLoading();
        } else {
            super.onBackPressed();
        }
    }

}
