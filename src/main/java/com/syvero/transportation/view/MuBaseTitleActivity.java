/*
 * Abstract base activity that builds a common screen of header, divider and content container from
 * one layout, and leaves the header and content to subclasses. onCreate() runs
 * initDataFromFront(), onCreateHeader() and addView(); addView() attaches the content and then
 * calls setViewListener() and initDataForActivity(). onNewIntent() repeats that path after
 * removing the old content view. The content view shares its container with an empty-state view,
 * and the show and dismiss methods switch between the two.
 */
package com.syvero.transportation.view;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.transportation.R;
import com.syvero.transportation.common.base.BaseActivity;
import com.syvero.transportation.common.ui.view.Header;
import com.syvero.transportation.common.ui.view.LoadingPageView;
import com.syvero.transportation.common.ui.view.RippleView;
import com.syvero.launcher.basic.dialog.IssLoadingDialog;
import com.syvero.transportation.config.CommonConfig;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.tutils.ThemeUtil;
import com.syvero.transportation.utils.skin.ToonResourcesManager;

import java.util.Calendar;
import java.util.Map;

/**
 * 公共标题抽象类
 */
public abstract class MuBaseTitleActivity extends BaseActivity {
    /**
     * Whatever onCreateHeader() returned; it may be null, which loadStyle() and
     * setHeaderVisibility() check for.
     */
    protected Header mHeader;
    public LinearLayout container;
    protected View mDivideLine;
    private Bundle mSavedInstanceState;
    private IssLoadingDialog issLoadingDialog;
    private boolean cancelAble = true;
    public View mNoDataView;
    /**
     * Theme status last painted onto the header; loadStyle() compares CommonConfig.THEME_STATUS
     * against it to skip repainting when nothing changed.
     */
    private String currentTheme = "@#$#@#";
    private BitmapFactory.Options options = new BitmapFactory.Options();
    protected View mContentView;
    private boolean isToast = true;
    private RelativeLayout headerContainer;
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Time of the last accepted event; starting at 0 lets the first call pass.
     */
    private long lastClickTime = 0;

    protected void setTheme() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which look up views in this base layout.
        setContentView(R.layout.mu_base_title_layout);// 基础布局根目录
        mSavedInstanceState = savedInstanceState;
        options.inJustDecodeBounds = true;
        headerContainer = (RelativeLayout) findViewById(R.id.header_container);
        mDivideLine = findViewById(R.id.main_layout_divider);
        // Runs before the header and content are built, so whatever a subclass sets here is
        // already in place for both factories.
        initDataFromFront();
        mHeader = onCreateHeader(headerContainer);

        addView();
        // Paints the header once at creation; onResume() then calls loadStyle() to pick up later
        // theme changes.
        loadStyle(headerContainer);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            setIntent(intent); // must store the new intent unless getIntent() will return the old one
            // Re-reads data for the new intent, drops the old content view, then addView() builds
            // and adds a new one and reruns both hooks.
            initDataFromFront();
            if (mContentView != null) {
                container.removeView(mContentView);
            }
            addView();
        }
    }

    /**
     * Adds the subclass content view, if any, to main_layout_container with zero height and weight
     * 1 so it takes the remaining space; the listener and data hooks run even when the content
     * view is null.
     */
    private void addView() {
        mContentView = onCreateContentView();// 内容布局
        if (mContentView != null) {
            container = (LinearLayout) findViewById(R.id.main_layout_container);
            // Looked up only here, so the empty view stays null when there is no content view, and
            // the empty-state methods that check for null then do nothing.
            mNoDataView = container.findViewById(R.id.rl_base_empty);
            LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0);
            clp.weight = 1;
            container.addView(mContentView, clp);
        }
        setViewListener();
        initDataForActivity();
    }

    /**
     * 在主题变外时重新设置视图
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadStyle();
    }

    @Override
    public void loadStyle() {
        if (!TextUtils.equals(currentTheme, CommonConfig.THEME_STATUS)) {
            if (!TextUtils.isEmpty(JTCXSharedPreferencesUtil.getInstance().getUserId())) {
                headerContainer.setBackgroundColor(ThemeUtil.getTitleBgColor());
                currentTheme = CommonConfig.THEME_STATUS;
            }
        }
        if (mHeader != null) {
            mHeader.invalidate();
        }
    }

    public Header getHeader() {
        return mHeader;
    }

    public void setHeaderVisibility(int visibility) {
        if (mHeader != null && mHeader.getView() != null) {
            mHeader.getView().setVisibility(visibility);
        }
        // The divider follows the requested visibility whether or not a header exists.
        mDivideLine.setVisibility(visibility);
    }

    public Bundle getSavedInstanceState() {
        return mSavedInstanceState;
    }


    public void showLoadingDialog(boolean cancelable) {
        showLoadingDialog(cancelable, null);
    }

    public void showLoadingDialog(boolean cancelable, String msg) {
        showLoadingDialog(cancelable, msg, null);
    }


    /**
     * Keeps one dialog for the activity. The first call creates it and, if params has a non-null
     * FLAG_ALT_FOCUSABLE_IM entry, sets that window flag. Later calls dismiss it if it is showing
     * and show it again, so params only take effect on the first call.
     */
    public void showLoadingDialog(boolean cancelAble, String msg, Map<String, Object> params) {
        this.cancelAble = cancelAble;
        if (issLoadingDialog == null) {
            issLoadingDialog = new IssLoadingDialog(this);
            if (params != null && issLoadingDialog.getWindow() != null) {
                if (params.get("FLAG_ALT_FOCUSABLE_IM") != null) {
                    issLoadingDialog.getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                }
            }
        } else if (issLoadingDialog.isShowing()) {
            issLoadingDialog.dismiss();
        }
        issLoadingDialog.setCancelable(this.cancelAble);
        issLoadingDialog.show(msg);

    }

    /**
     * Resets the cancelable state and dismisses only a showing dialog, so it can be called even if
     * no dialog was ever created.
     */
    public void dismissLoadingDialog() {
        cancelAble = true;
        if (issLoadingDialog != null && issLoadingDialog.isShowing()) {
            issLoadingDialog.dismiss();
        }
    }

    /**
     * Colors the given container with the theme title color when a user id is stored; unlike
     * loadStyle() it does not record the theme.
     */
    public void loadStyle(View headerContainer) {
        if (!TextUtils.isEmpty(JTCXSharedPreferencesUtil.getInstance().getUserId())) {
            headerContainer.setBackgroundColor(ThemeUtil.getTitleBgColor());
        }
    }


    /**
     * 子类在onCreate方法中初始化Header
     *
     * @param headerContainer 需要把header加入该容器
     */
    public abstract Header onCreateHeader(RelativeLayout headerContainer);


    /**
     * 初始化内容View
     *
     * @return 实际内容布局, 例如ListView
     */
    public abstract View onCreateContentView();

    /**
     * 显示无数据布局
     */
    public void showNoDataView(int resbackground, String showText, int width, int height) {
        // A zero image resource or a missing empty view returns with nothing changed. Otherwise
        // the image size is scaled through ScreenUtil.getViewWidth, the text is resolved through
        // ToonResourcesManager, and the content view is swapped for the empty view.
        if (resbackground == 0 || mNoDataView == null) {
            return;
        }
        ImageView iv = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtil.getViewWidth(width),
                ScreenUtil.getViewWidth(height));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        iv.setLayoutParams(lp);
        iv.setImageResource(resbackground);
        TextView tv = (TextView) mNoDataView.findViewById(R.id.tv_base_empty_bg);
        tv.setText(ToonResourcesManager.getInstance(this).getString(showText));
        mContentView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the passed view, which shadows the field, using setBackgroundResource rather than
     * setImageResource, and changes no visibility.
     */
    public void fillEmptyView(int resbackground, String showText, int width, int height, View mNoDataView) {
        if (resbackground == 0 || mNoDataView == null) {
            return;
        }
        ImageView iv = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtil.getViewWidth(width),
                ScreenUtil.getViewWidth(height));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        iv.setLayoutParams(lp);
        iv.setBackgroundResource(resbackground);
        TextView tv = (TextView) mNoDataView.findViewById(R.id.tv_base_empty_bg);
        tv.setText(ToonResourcesManager.getInstance(this).getString(showText));
    }

    /**
     * Adds a button label and a ripple listener, and forces the image, text and ripple row
     * visible, since showLoadingNoData() hides the image.
     */
    public void setNoDataView(int resbackground, String showText, String buttonText, int width, int height, RippleView.OnRippleCompleteListener listener) {
        if (resbackground == 0 || mNoDataView == null) {
            return;
        }
        ImageView iv = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
        RippleView rl = (RippleView) mNoDataView.findViewById(R.id.rl_no_data);
        Button mBut = (Button) mNoDataView.findViewById(R.id.but_base_empty_bg);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtil.getViewWidth(width),
                ScreenUtil.getViewWidth(height));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        iv.setLayoutParams(lp);
        iv.setImageResource(resbackground);
        TextView tv = (TextView) mNoDataView.findViewById(R.id.tv_base_empty_bg);
        tv.setText(ToonResourcesManager.getInstance(this).getString(showText));
        mBut.setText(ToonResourcesManager.getInstance(this).getString(buttonText));
        rl.setOnRippleCompleteListener(listener);
        mContentView.setVisibility(View.GONE);
        iv.setVisibility(View.VISIBLE);
        tv.setVisibility(View.VISIBLE);
        mNoDataView.setVisibility(View.VISIBLE);
        rl.setVisibility(View.VISIBLE);
    }

    /**
     * With true, the loading animation replaces the image in the empty view and the content is
     * hidden. With false, the content is restored and the empty view, image and loader are hidden.
     * The image ends up hidden in both cases.
     */
    public void showLoadingNoData(boolean complete) {
        if (mNoDataView == null) {
            return;
        }
        ImageView iv = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
        LoadingPageView mLoadPage = (LoadingPageView) mNoDataView.findViewById(R.id.iv_base_empty_loading_bg);
        if (complete) {
            if (mNoDataView != null) {
                mNoDataView.setVisibility(View.VISIBLE);
            }
            if (mContentView != null) {
                mContentView.setVisibility(View.GONE);
            }
            mLoadPage.applyAnimation();
            iv.setVisibility(View.GONE);
            mLoadPage.setVisibility(View.VISIBLE);
        } else {
            if (mNoDataView != null) {
                mNoDataView.setVisibility(View.GONE);
            }
            if (mContentView != null) {
                mContentView.setVisibility(View.VISIBLE);
            }
            mLoadPage.clearAnimation();
            iv.setVisibility(View.GONE);
            mLoadPage.setVisibility(View.GONE);
        }
    }

    /**
     * 设置监听
     */
    public void setViewListener() {
    }

    /**
     * 初始化数据供内容View使用
     */
    public void initDataFromFront() {
    }

    public void initDataForActivity() {

    }

    public void dismissNoDataView() {
        if (mNoDataView != null)
            mNoDataView.setVisibility(View.GONE);
        // Requires a content view, because mContentView is used here without a check.
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so a showing one does not outlive the activity window.
        dismissLoadingDialog();
    }

    public void hideDivideLine() {
        if (mDivideLine != null && mDivideLine.getVisibility() != View.GONE) {
            mDivideLine.setVisibility(View.GONE);
        }
    }

    /**
     * Accepts an event only if more than MIN_CLICK_DELAY_TIME ms have passed since the last
     * accepted one, and only accepted events move the mark. For example, calls at 5000, 5800 and
     * 6001 ms return true, false and true, because 5800-5000=800 and 6001-5000=1001.
     */
    public boolean isRespondEvent() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fills the resource-id empty layout. An id of zero or less leaves that part unchanged, except
     * for the button, which falls back to the common back text. With no listener, the button
     * finishes the activity. Both mNoDataView and mContentView must be set.
     */
    public void showNoDataView(int resId, int titleResId, int tipsResId, int buttonResId,
                               View.OnClickListener clickListener) {
        ImageView iconImageView = (ImageView) mNoDataView.findViewById(R.id.mu_empty_icon);
        TextView titleTextView = (TextView) mNoDataView.findViewById(R.id.mu_empty_title);
        TextView tipsTextView = (TextView) mNoDataView.findViewById(R.id.mu_empty_tips);
        Button backButton = (Button) mNoDataView.findViewById(R.id.mu_empty_back);

        if (resId > 0) {
            iconImageView.setImageResource(resId);
        }

        if (titleResId > 0) {
            titleTextView.setText(titleResId);
        }

        if (tipsResId > 0) {
            tipsTextView.setText(tipsResId);
        }

        if (buttonResId > 0) {
            backButton.setText(buttonResId);
        } else {
            backButton.setText(R.string.muwallet_common_back);
        }

        if (null != clickListener) {
            backButton.setOnClickListener(clickListener);
        } else {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        mContentView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses showNoDataView(); both views must be set.
     */
    protected void showHasDataView() {
        mContentView.setVisibility(View.VISIBLE);
        mNoDataView.setVisibility(View.GONE);
    }
}
