/*
 * Abstract activity on BaseTitleActivity that builds the same header, divider and content
 * container screen: onCreate() calls setTheme(), initDataFromFront(), onCreateHeader() and
 * addView(), and onNewIntent() rebuilds the content. Several inherited hooks are overridden with
 * empty bodies, so loading dialogs, showNoDataView(int, String, int, int) and showLoadingNoData()
 * do nothing here, while the resource-id showNoDataView(), showHasDataView() and
 * dismissNoDataView() still switch views.
 */
package com.syvero.transportation.view;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.transportation.R;
import com.syvero.transportation.common.base.BaseTitleActivity;
import com.syvero.transportation.common.ui.view.Header;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.tutils.ThemeUtil;
import com.syvero.transportation.utils.skin.ToonResourcesManager;

import java.util.Calendar;

/**
 * 公共标题抽象类
 */
public abstract class MuBaseTitleActivityBak extends BaseTitleActivity {
    protected Header mHeader;
    public LinearLayout container;
    protected View mDivideLine;
    private Bundle mSavedInstanceState;
    private boolean cancelAble = true;
    public View mNoDataView;
    private BitmapFactory.Options options = new BitmapFactory.Options();
    protected View mContentView;
    private boolean isToast = true;
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    protected void setTheme() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView(); it is empty here unless a subclass overrides it.
        setTheme();
        setContentView(R.layout.mu_base_title_layout);
        mSavedInstanceState = savedInstanceState;
        options.inJustDecodeBounds = true;
        // Kept as a local rather than a field and passed straight to onCreateHeader() and
        // loadStyle().
        RelativeLayout headerContainer = (RelativeLayout) findViewById(R.id.header_container);
        mDivideLine = findViewById(R.id.main_layout_divider);
        // Runs before the header and content are built, so both factories see what it prepares.
        initDataFromFront();
        mHeader = onCreateHeader(headerContainer);
        addView();
        loadStyle(headerContainer);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            setIntent(intent); // must store the new intent unless getIntent() will return the old one
            initDataFromFront();
            // Removes the previous content view before addView() adds the new one; otherwise both
            // would stay in the container.
            if (mContentView != null) {
                container.removeView(mContentView);
            }
            addView();
        }
    }

    /**
     * Attaches the content view, if any, with zero height and weight 1, and picks up the empty
     * view next to it; setViewListener() and initDataForActivity() run in either case.
     */
    private void addView() {
        mContentView = onCreateContentView();// 内容布局
        if (mContentView != null) {
            container = (LinearLayout) findViewById(R.id.main_layout_container);
            // Stays null when there is no content view; the resource-id showNoDataView() and
            // showHasDataView() need it set.
            mNoDataView = container.findViewById(R.id.rl_base_empty);
            LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0);
            clp.weight = 1;
            container.addView(mContentView, clp);
        }
        setViewListener();
        initDataForActivity();
    }

    @Override
    public Header getHeader() {
        return mHeader;
    }

    @Override
    public void setHeaderVisibility(int visibility) {
        if (mHeader != null && mHeader.getView() != null) {
            mHeader.getView().setVisibility(visibility);
        }
        mDivideLine.setVisibility(visibility);
    }

    @Override
    public Bundle getSavedInstanceState() {
        return mSavedInstanceState;
    }


    @Override
    public void showLoadingDialog(boolean cancelable) {
        // Forwards to the two-argument overload, whose body is empty here, so no dialog appears.
        showLoadingDialog(cancelable, null);
    }

    @Override
    public void showLoadingDialog(boolean cancelable, String msg) {
    }

    @Override
    public void dismissLoadingDialog() {
    }

    @Override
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
    @Override
    public abstract Header onCreateHeader(RelativeLayout headerContainer);


    /**
     * 初始化内容View
     *
     * @return 实际内容布局, 例如ListView
     */
    @Override
    public abstract View onCreateContentView();

    @Override
    public void showNoDataView(int resbackground, String showText, int width, int height) {
    }

    @Override
    public void fillEmptyView(int resbackground, String showText, int width, int height, View mNoDataView) {
        // A zero resource or a null view returns early; otherwise the passed view, which shadows
        // the field, gets a background and text while its visibility is left as is.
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

    @Override
    public void showLoadingNoData(boolean complete) {
    }

    /**
     * 设置监听
     */
    @Override
    public void setViewListener() {
    }

    /**
     * 初始化数据供内容View使用
     */
    @Override
    public void initDataFromFront() {
    }

    @Override
    public void initDataForActivity() {

    }

    @Override
    public void dismissNoDataView() {
        // Needs mContentView set; only the empty view is checked for null.
        if (mNoDataView != null)
            mNoDataView.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dismissLoadingDialog() is empty here, so this call does something only if a subclass
        // overrides it.
        dismissLoadingDialog();
    }

    @Override
    public void hideDivideLine() {
        // Hides the divider until setHeaderVisibility() shows it again.
        if (mDivideLine != null && mDivideLine.getVisibility() != View.GONE) {
            mDivideLine.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isRespondEvent() {
        // Returns true only when more than 1000 ms have passed since the last accepted call, which
        // then becomes the new mark; the first call passes because the mark starts at 0.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Ids of zero or less keep the layout's current icon, title and tips; the button falls back to
     * the common back text and, without a listener, finishes the activity.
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
     * Switches back from the empty view; both views must be set.
     */
    protected void showHasDataView() {
        mContentView.setVisibility(View.VISIBLE);
        mNoDataView.setVisibility(View.GONE);
    }
}
