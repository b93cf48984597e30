package com.garlatro.base.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ui.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题栏的Fragment: 标题栏在上, onCreateContentView的内容在下. onCreate时读上个页面传来的数据,
 * 页面可见时回调onShow
 */
public abstract class BaseTitleFragment extends Fragment {

    private static final int PERMISSION_REQUEST_CODE = 1000;

    protected NavigationBar mNavigationBar;

    private Dialog mLoadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataFromFront();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        mNavigationBar = new NavigationBar(getActivity());
        root.addView(mNavigationBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        NavigationBuilder builder = onCreateNavigationBarByBuilder(new NavigationBuilder());
        if (builder != null) {
            mNavigationBar.init(builder);
            mNavigationBar.getLayoutParams().height = ScreenUtil.dp2px(48) + mNavigationBar.getPaddingTop();
        }
        View content = onCreateContentView();
        if (content != null) {
            if (content.getParent() != null) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        return root;
    }

    /**
     * 读取上个页面传来的数据
     */
    public void initDataFromFront() {
    }

    protected abstract NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder);

    public abstract View onCreateContentView();

    public void setHeaderVisibility(int visibility) {
        if (mNavigationBar != null) {
            mNavigationBar.setVisibility(visibility);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onShow();
        }
    }

    /**
     * 页面对用户可见时调用
     */
    public void onShow() {
    }

    /**
     * 所在的tab再次被点击
     */
    public void onTabClickAgain() {
    }

    public void onNewIntent(Intent intent) {
    }

    /**
     * 返回键: 返回true表示自己处理了
     */
    public boolean onBackPress() {
        return false;
    }

    /**
     * 状态栏用标题栏的皮肤色
     */
    protected void setStatusBar() {
        if (getActivity() != null) {
            StatusBarUtil.setColorNoTranslucentWithSkin(getActivity(), ThemeConfigUtil.getColor("navBar_backgroundColor"));
        }
    }

    public void showLoadingDialog(boolean cancelable) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(getActivity());
            mLoadingDialog.setContentView(new ProgressBar(getActivity()));
            if (mLoadingDialog.getWindow() != null) {
                mLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        mLoadingDialog.setCancelable(cancelable);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public boolean hasPermission(String permission) {
        return getContext() != null && ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissions(String[] permissions) {
        requestPermissions(permissions, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (!granted.isEmpty()) {
            onPermissionGranted(granted);
        }
        if (!denied.isEmpty()) {
            onPermissionDenied(denied);
        }
    }

    public void onPermissionGranted(List<String> permissions) {
    }

    public void onPermissionDenied(List<String> permissions) {
    }

    @Override
    public void onDestroyView() {
        dismissLoadingDialog();
        mLoadingDialog = null;
        super.onDestroyView();
    }
}
