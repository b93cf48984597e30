package com.welreren.content.business.view.base;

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
import com.welreren.content.business.view.ContentLoadingDialog;

/**
 * 带标题栏的Fragment基类: onCreateView里依次调用 onCreateHeader、onCreateContentView
 */
public abstract class BaseFragment extends Fragment {

    protected Header mHeader;

    protected View mContentView;

    /**
     * 空数据页, 含iv_base_empty_bg和tv_base_empty_bg
     */
    protected View mNoDataView;

    private RelativeLayout mHeaderContainer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        RelativeLayout headerContainer = new RelativeLayout(getActivity());
        root.addView(headerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(48)));
        mHeaderContainer = headerContainer;

        FrameLayout body = new FrameLayout(getActivity());
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        mHeader = onCreateHeader(headerContainer);
        if (mHeader == null) {
            headerContainer.setVisibility(View.GONE);
        }
        mContentView = onCreateContentView();
        if (mContentView != null) {
            if (mContentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mContentView.getParent()).removeView(mContentView);
            }
            body.addView(mContentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mNoDataView = inflater.inflate(R.layout.content_base_empty_view, body, false);
        mNoDataView.setVisibility(View.GONE);
        body.addView(mNoDataView);
        return root;
    }

    public void setHeaderVisibility(int visibility) {
        if (mHeaderContainer != null) {
            mHeaderContainer.setVisibility(visibility);
        }
    }

    protected abstract Header onCreateHeader(RelativeLayout headerContainer);

    protected abstract View onCreateContentView();

    public void showLoadingDialog(boolean cancelable) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            ContentLoadingDialog.showDialog(getActivity(), cancelable);
        }
    }

    public boolean isShowLoading() {
        return ContentLoadingDialog.isShowing();
    }

    public void dismissLoadingDialog() {
        ContentLoadingDialog.hideDialog();
    }

    @Override
    public void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }
}
