/*
 * Abstract base screen that builds a fixed portrait layout: a header container, a divider, an
 * empty-state view, a loading overlay and a content area. bindUI sizes the header container, then
 * asks the subclass for a Header and a content view, and adds the content below them. onResume
 * checks for a skin change and, if there is one, reapplies the status-bar styling and calls the
 * subclass's skinSwitch. The loading overlay doubles as a modal state: while it is visible, Back
 * hides it instead of leaving the screen. isRespondEvent gives subclasses a shared one-second
 * click debounce.
 */
package com.syvero.interactive.common;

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

import com.syvero.interactive.util.TitleCompatibilityUtil;
import com.syvero.topline.R;
import com.syvero.tutils.SPUtils;
import com.syvero.tutils.ThemeConfigUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Calendar;

public abstract class BasePermissionActivity<P extends IPresent> extends XPermissionActivity<P> {
    protected final String TAG = getClass().getSimpleName();
    /**
     * Minimum gap in milliseconds between two accepted clicks, measured against wall-clock time in
     * isRespondEvent.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starts at 0, so the first call to isRespondEvent always passes.
     */
    private long lastClickTime = 0;
    protected Header mHeader;
    protected View mDivideLine;
    protected View mContentView;
    protected View mNoDataView;
    protected AVLoadingIndicatorView mLoading;
    private RelativeLayout mHeadContainer;
    protected FrameLayout mLoadingBody;
    /**
     * Starts null and is updated only when a skin change is detected; titleCompatibility reads it.
     */
    private String mCurrentResId;

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        LinearLayout container = $(R.id.main_layout_container);
        mHeadContainer = $(R.id.header_container);
        // The height is resized before onCreateHeader on purpose, because Header's layout step
        // copies the container's current height into its inner row.
        if (customHeadContainerHeight()) {
            ViewGroup.LayoutParams layoutParams = mHeadContainer.getLayoutParams();
            layoutParams.height = getHeadContainerHeight();
            mHeadContainer.setLayoutParams(layoutParams);
        }
        mHeader = onCreateHeader(mHeadContainer);
        if (mHeader != null) {
            try {
                // setPenetration adds the status-bar height to the container after the header has
                // been built, so the header row stays at its built height at the bottom. Theme
                // lookups in this block may throw, and any exception is printed and ignored.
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
        mLoading = $(R.id.loading);
        mLoadingBody = $(R.id.fl_loading_body);
        // The empty listener makes the overlay clickable, so taps on it are consumed and do not
        // reach the views beneath while loading.
        mLoadingBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mContentView = onCreateContentView();
        if (mContentView != null) {
            // A height of 0 with weight 1 makes the content take whatever space the header,
            // divider and other children leave.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0);
            layoutParams.weight = 1f;
            container.addView(mContentView, layoutParams);
        }
    }

    /**
     * title 容器高度
     * @return
     */
    public int getHeadContainerHeight() {
        return getResources().getDimensionPixelOffset(R.dimen.dimen_44);
    }

    /**
     * 设置title的背景颜色
     * @param color
     */
    public void setHeadContainerBackgroundColor(@ColorInt int color) {
        mHeadContainer.setBackgroundColor(color);
    }

    /**
     * 设置title的背景资源
     * @param resId
     */
    public void setHeadContainerBackgroudResource(@DrawableRes int resId) {
        mHeadContainer.setBackgroundResource(resId);
    }

    public abstract Header onCreateHeader(RelativeLayout headerContainer);

    public abstract View onCreateContentView();

    public boolean customHeadContainerHeight() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The new resource id is recorded before titleCompatibility runs, because that method
            // tests the stored id to choose its color.
            if (ThemeConfigUtil.isSkinChange(mCurrentResId)) {
                mCurrentResId = ThemeConfigUtil.getCurrentResId();
                titleCompatibility();
                skinSwitch();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT < 19) {
        }
    }
 public boolean unifiedHeadBackground(){
     return true;
 }

    /**
     * 皮肤切换后需要做的事情
     */
    public abstract void skinSwitch();

    /**
     * 沉浸式的兼容性
     */
    public void titleCompatibility() {
        try {
            // The default skin gets a fixed color constant; any other skin takes the theme's
            // navBar_backgroundColor. Failures are silently ignored.
            if (isDefaultSkin(mCurrentResId)) {
                TitleCompatibilityUtil.full(getWindow(), 0x50000000);
            } else {
                TitleCompatibilityUtil.full(getWindow(), ThemeConfigUtil.getColor("navBar_backgroundColor"));
            }
        } catch (Exception e) {
        }
    }

    /**
     * An empty id falls back to the "current_skin" value saved in SPUtils, and only the exact
     * string "defColor" counts as default.
     */
    private boolean isDefaultSkin(String resId) {
        String currentResId;
        if (!TextUtils.isEmpty(resId)) {
            currentResId = resId;
        } else {
            currentResId = SPUtils.getInstance().getString("current_skin");
        }

        if (TextUtils.equals("defColor", currentResId)) {
            return true;
        } else {
            return false;
        }
    }

    public Header getHeader() {
        return mHeader;
    }

    /**
     * 设置Header的显示隐藏，包括分割线
     *
     * @param visibility View.VISIBLE or View.INVISIBLE or View.GONE
     */
    public void setHeaderVisibility(int visibility) {
        // The header view is changed only when one was built, but the divider is set directly, so
        // mDivideLine must already be bound.
        if (mHeader != null && mHeader.getView() != null) {
            mHeader.getView().setVisibility(visibility);
        }
        mDivideLine.setVisibility(visibility);
        hideDivideLine();
    }

    public void hideDivideLine() {
        // This does nothing when the divider is unbound or already GONE.
        if (mDivideLine == null || mDivideLine.getVisibility() == View.GONE) {
            return;
        }
        mDivideLine.setVisibility(View.GONE);
    }

    /**
     * 暂时支持空白的inflate
     *
     * @param resId
     * @param textId
     * @param imgWidth
     * @param imgHeight
     */
    public void showNoDataView(int resId, String textId, int imgWidth, int imgHeight) {
        // A resId of 0 means there is no image, and the call returns without changing anything.
        // Otherwise onCreateContentView must have returned a view, since that view is hidden here.
        if (resId == 0 || mNoDataView == null) {
            return;
        }
        ImageView imageView = $(mNoDataView, R.id.iv_base_empty_bg);
        imageView.setImageResource(resId);
        TextView textView = $(mNoDataView, R.id.tv_base_empty_bg);
        textView.setText(textId);
        mContentView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        mHeader = null;
        mContentView = null;
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.interactive_base_activity_base_title_layout;
    }


    public boolean isRespondEvent() {
        // Example: the last accepted click was at 5000 ms. A call at 5800 gives a gap of 800,
        // which is not above 1000, so it returns false and 5000 is kept. A call at 6200 gives a
        // gap of 1200, so it returns true and 6200 is stored.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }

    public boolean isPenetration() {
        return true;
    }

    /**
     * showLoading and hideLoading always change the indicator and the overlay together, and
     * onBackPressed relies on the overlay's visibility.
     */
    public void hideLoading() {
        mLoading.hide();
        mLoadingBody.setVisibility(View.GONE);
    }

    public void showLoading() {
        mLoading.show();
        mLoadingBody.setVisibility(View.VISIBLE);
    }

    public Context getContext() {
        return context;
    }


    @Override
    public void onBackPressed() {
        // While loading is shown, the first Back only dismisses the overlay, and a second Back
        // leaves the screen.
        if (mLoadingBody.getVisibility() == View.VISIBLE) {
            hideLoading();
        } else {
            super.onBackPressed();
        }
    }
}
