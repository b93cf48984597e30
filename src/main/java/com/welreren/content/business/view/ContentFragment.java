/*
 * Builds its whole view tree in code and keeps one requested display state in mContentState.
 * showContentView records that state even before the views exist, and onCreateView replays it once
 * the body is built. The placeholder and error views are inflated lazily into the same FrameLayout
 * as the content, so switching states only toggles visibility. Subclasses supply the header,
 * content view, placeholder layout and retry handling by overriding the hooks.
 */
package com.welreren.content.business.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welreren.content.business.R;
import com.welreren.content.business.util.ScreenUtils;
import com.welreren.content.business.view.base.Header;

/**
 * 内容模块Fragment基类: 标题栏、分割线、内容区依次竖排。onCreateView里依次调用 onCreateHeader、onCreateContentView。
 * 内容区可切换为占位页(加载中, getPlaceHolderLayoutId)或网络错误页, 点击错误页回调onNetErrorRetryClick。
 */
public class ContentFragment extends Fragment {

    /**
     * 显示内容
     */
    public static final int CONTENT_VIEW = 1;
    /**
     * 显示占位页
     */
    public static final int PLACE_HOLDER_VIEW = 2;
    /**
     * 显示网络错误页
     */
    public static final int NET_ERROR_VIEW = 3;

    protected Header mHeader;

    /**
     * 标题栏下的分割线
     */
    protected View mDivideLine;

    private View mContentView;

    private View mPlaceHolderView;

    private View mNetErrorView;

    private FrameLayout mBody;

    /**
     * Defaults to content, so a subclass that never calls showContentView shows its content view.
     */
    private int mContentState = CONTENT_VIEW;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        RelativeLayout headerContainer = new RelativeLayout(getActivity());
        // The header row's height is 48 passed through ScreenUtils.dp2px, while the divider below
        // it is one raw pixel high.
        root.addView(headerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(48)));

        mDivideLine = new View(getActivity());
        mDivideLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
        root.addView(mDivideLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        mBody = new FrameLayout(getActivity());
        // A new body is built on every onCreateView, so views inflated into an earlier body are
        // dropped and re-inflated on demand.
        mPlaceHolderView = null;
        mNetErrorView = null;
        // Height 0 with weight 1 makes the body fill whatever height the header and divider leave.
        root.addView(mBody, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        mHeader = onCreateHeader(headerContainer);
        // When no header is returned, the empty container is removed from layout and the divider
        // sits at the top.
        if (mHeader == null) {
            headerContainer.setVisibility(View.GONE);
        }
        mContentView = onCreateContentView();
        if (mContentView != null) {
            // addView throws IllegalStateException for a view that still has a parent, such as a
            // content view reused across view recreations, so it is detached first.
            if (mContentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mContentView.getParent()).removeView(mContentView);
            }
            mBody.addView(mContentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // onCreateContentView may already have asked for a state before the body held its views
        showContentView(mContentState);
        return root;
    }

    protected Header onCreateHeader(RelativeLayout headerContainer) {
        return null;
    }

    protected View onCreateContentView() {
        return null;
    }

    /**
     * 占位页布局, 0为没有占位页
     */
    protected int getPlaceHolderLayoutId() {
        return 0;
    }

    /**
     * @param state {@link #CONTENT_VIEW} 显示内容, {@link #PLACE_HOLDER_VIEW} 显示占位页, {@link #NET_ERROR_VIEW} 显示网络错误页
     */
    public void showContentView(int state) {
        // The state is saved before the guard, so a call made before onCreateView or while
        // detached takes effect when the view is next created.
        mContentState = state;
        if (mBody == null || getActivity() == null) {
            return;
        }
        // When the layout id is 0, the placeholder state hides the content and leaves the body
        // empty.
        if (state == PLACE_HOLDER_VIEW && mPlaceHolderView == null && getPlaceHolderLayoutId() != 0) {
            mPlaceHolderView = LayoutInflater.from(getActivity()).inflate(getPlaceHolderLayoutId(), mBody, false);
            mBody.addView(mPlaceHolderView);
        }
        if (state == NET_ERROR_VIEW && mNetErrorView == null) {
            mNetErrorView = LayoutInflater.from(getActivity()).inflate(R.layout.content_net_error_view, mBody, false);
            // The whole error page is clickable and calls the retry hook.
            mNetErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNetErrorRetryClick(v);
                }
            });
            // Added after the content, so this page is drawn above it in the FrameLayout.
            mBody.addView(mNetErrorView);
        }
        if (mPlaceHolderView != null) {
            mPlaceHolderView.setVisibility(state == PLACE_HOLDER_VIEW ? View.VISIBLE : View.GONE);
        }
        if (mNetErrorView != null) {
            mNetErrorView.setVisibility(state == NET_ERROR_VIEW ? View.VISIBLE : View.GONE);
        }
        if (mContentView != null) {
            // A state value other than the three constants hides all three views.
            mContentView.setVisibility(state == CONTENT_VIEW ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 网络错误页被点击, 子类重新加载
     */
    protected void onNetErrorRetryClick(View v) {
    }
}
