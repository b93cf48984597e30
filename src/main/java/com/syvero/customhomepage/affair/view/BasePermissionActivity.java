/*
 * Base activity that assembles a portrait screen from a header container, a content area, a
 * divider, an empty-state view and a loading overlay. bindUI sizes the header container if asked,
 * lets the subclass build the header inside it, and then inserts the subclass's content view to
 * fill the remaining height. Subclasses steer this through hook methods for header height,
 * penetration and background. showLoading, hideLoading, onBackPressed and isRespondEvent share the
 * overlay and a click-throttling timestamp.
 */
package com.syvero.customhomepage.affair.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.base.view.Header;
import com.syvero.customhomepage.base.view.mvp.IPresent;

import java.util.Calendar;

public abstract class BasePermissionActivity<P extends IPresent> extends XPermissionActivity<P> {

    /**
     * Minimum gap in milliseconds between two clicks accepted by isRespondEvent.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    protected final String TAG = getClass().getSimpleName();
    protected Header mHeader;
    protected View mContentView;
    protected View mDivideLine;
    protected HPLoading mLoading;
    protected FrameLayout mLoadingBody;
    private RelativeLayout mHeadContainer;
    private long lastClickTime = 0;
    protected View mNoDataView;

    @Override
    public int getLayoutId() {
        return R.layout.hp_base_activity_base_title_layout;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // 禁止横屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        LinearLayout mContainer = (LinearLayout) $(R.id.main_layout_container);
        mHeadContainer = (RelativeLayout) $(R.id.header_container);

        // The height is applied before onCreateHeader runs, so subclasses see the final height in
        // the container's layout params.
        if (customHeadContainerHeight()) {
            ViewGroup.LayoutParams layoutParams = mHeadContainer.getLayoutParams();
            layoutParams.height = getHeadContainerHeight();
            mHeadContainer.setLayoutParams(layoutParams);
        }

        mHeader = onCreateHeader(mHeadContainer);
        if (mHeader != null) {
            // Penetration setup and the background hook are wrapped so that a failure there is
            // only printed and the rest of the layout is still built.
            try {
                if (isPenetration()) {
                    mHeader.setPenetration();
                }
                unifiedHeadBackground();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mDivideLine = $(R.id.main_layout_divider);
        mNoDataView = $(R.id.rl_base_empty);
        mLoading = (HPLoading) $(R.id.loading);
        mLoadingBody = (FrameLayout) $(R.id.fl_loading_body);
        //防止点击wifi、gid、超时View响应，切勿删除
        mLoadingBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mContentView = onCreateContentView();
        if (mContentView != null) {
            // Height 0 with weight 1 makes the content take all vertical space left below the
            // header.
            mContainer.addView(mContentView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
    }


    /**
     * 是否定制头部容器高度
     * @return
     */
    public boolean customHeadContainerHeight(){
        return false;
    }

    /**
     * 返回头部容器高度。当customHeadContainerHeight返回为true时需要重写该方法并设置相应值
     * 单位 px
     * @return
     */
    public int getHeadContainerHeight(){
        return getResources().getDimensionPixelOffset(R.dimen.hp_px_44);
    }

    /**
     * 当头部穿透时有改变颜色或透明度时可在此方法中重写
     *
     * @return 是否统一处理颜色
     */
    public boolean unifiedHeadBackground() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // While the loading overlay is visible, Back only hides it instead of leaving the screen.
        if (mLoadingBody.getVisibility() == View.VISIBLE)
            hideLoading();
        else
            super.onBackPressed();
    }

    public abstract Header onCreateHeader(RelativeLayout rootView);

    public Header getHeader() {
        return mHeader;
    }

    public abstract View onCreateContentView();

    public void setHeaderVisibility(int isVisibility) {
        if (mHeader != null && mHeader.getView() != null) {
            mHeader.getView().setVisibility(isVisibility);
        }
        // The divider is given the requested visibility and is then forced to GONE by
        // hideDivideLine.
        mDivideLine.setVisibility(isVisibility);
        hideDivideLine();
    }

    public void hideDivideLine() {
        if (mDivideLine != null && mDivideLine.getVisibility() != View.GONE) {
            mDivideLine.setVisibility(View.GONE);
        }
    }

    public abstract void skinSwitch();

    public void showNoDataView(int imageId, String text, int icerenId, int i) {
        // Does nothing when imageId is 0 or the empty view is absent. Otherwise it shows the image
        // and text and hides the content view.
        if (imageId != 0) {
            if (mNoDataView != null) {
                ImageView image = (ImageView) $(mNoDataView, R.id.iv_base_empty_bg);
                image.setImageResource(imageId);
                TextView textView = (TextView) $(mNoDataView, R.id.tv_base_empty_bg);
                textView.setText(text);
                mContentView.setVisibility(View.GONE);
                mNoDataView.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onDestroy() {
        // The header and content view are dropped before super.onDestroy.
        mHeader = null;
        mContentView = null;
        super.onDestroy();
    }

    private boolean isDefaultSkin(String currentSkinType) {
        return false;
    }

    /**
     * 当页面想透明或者有其它操作需要操作页面是可以重写该方法
     */
    public void titleCompatibility() {
    }

    /**
     * 设置头部容器颜色
     */
    public void setHeadContainerBackgroundColor(@ColorInt int color){
        mHeadContainer.setBackgroundColor(color);
    }

    /**
     * 设置头部容器背景
     * @resource 背景图ID
     */
    public void setHeadContainerBackgroudResource(@DrawableRes int resId){
        mHeadContainer.setBackgroundResource(resId);
    }

    /**
     * 是否点击
     * @return
     */
    public boolean isRespondEvent() {
        // The first call passes because lastClickTime starts at 0. After a click is accepted at
        // 5000 ms, one at 5800 (gap 800) is refused without moving the timestamp. One at 6001 (gap
        // 1001) passes and becomes the new reference.
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        if (currentTimeMillis - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTimeMillis;
            return true;
        } else {
            return false;
        }
    }

    public void hideLoading() {
        mLoadingBody.setVisibility(View.GONE);
    }

    public void showLoading() {
        mLoadingBody.setVisibility(View.VISIBLE);
    }

    /**
     * 是否穿透，默认穿透。当java文件中的类型为false时，需要重写该方法，并返回false
     * @return
     */
    public boolean isPenetration(){
        return true;
    }

    public  Context getContext(){
        return context;
    }

}
