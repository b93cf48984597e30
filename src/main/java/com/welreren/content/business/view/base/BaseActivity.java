package com.welreren.content.business.view.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.util.ScreenUtils;

/**
 * 内容模块Activity基类: 页面入栈出栈(AppContextUtils), 沉浸式状态栏时内容上方留出状态栏高度的占位
 */
public class BaseActivity extends FragmentActivity {

    private View mTopPlaceholder;

    private View mTopOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContextUtils.pushActivity(this);
    }

    /**
     * 是否沉浸式状态栏
     */
    protected boolean isImmersedStatusBar() {
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        if (!isImmersedStatusBar()) {
            super.setContentView(view);
            return;
        }
        int statusHeight = ScreenUtils.getStatusBarHeight();
        FrameLayout root = new FrameLayout(this);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        mTopPlaceholder = new View(this);
        column.addView(mTopPlaceholder, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight));
        column.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTopOverlay = new View(this);
        mTopOverlay.setBackgroundColor(0x33000000);
        root.addView(mTopOverlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight));
        super.setContentView(root);
    }

    /**
     * 状态栏高度的占位
     */
    public void setTopPlaceholderVisibility(int visibility) {
        if (mTopPlaceholder != null) {
            mTopPlaceholder.setVisibility(visibility);
        }
    }

    /**
     * 状态栏上的半透明遮罩
     */
    public void setTopOverlayVisibility(int visibility) {
        if (mTopOverlay != null) {
            mTopOverlay.setVisibility(visibility);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppContextUtils.popActivity(this);
    }
}
