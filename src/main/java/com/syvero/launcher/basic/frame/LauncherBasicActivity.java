/*
 * Template activity for the launcher: subclasses supply the content view and the teardown, and may
 * override optional hooks for setup and permission results and use a shared loading dialog.
 */
package com.syvero.launcher.basic.frame;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.syvero.launcher.basic.dialog.IssLoadingDialog;

/**
 * 启动模块的基类：initStart → initLayout → initView，销毁时 destroyView
 */
public abstract class LauncherBasicActivity extends Activity {

    private IssLoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so no views exist yet inside initStart.
        initStart();
        setContentView(initLayout());
        initView();
    }

    protected void initStart() {
    }

    protected abstract android.view.View initLayout();

    protected void initView() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results without requestCode, so subclasses can't tell which request
        // produced them.
        permissionsResult(permissions, grantResults);
    }

    protected void permissionsResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    protected void showLoading(String message) {
        // Created once on first use and reused for later messages.
        if (mLoadingDialog == null) {
            mLoadingDialog = new IssLoadingDialog(this);
        }
        mLoadingDialog.show(message);
    }

    protected void dismissLoading() {
        // No-op when the dialog was never created or is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    protected abstract void destroyView();

    @Override
    protected void onDestroy() {
        // destroyView runs before super.onDestroy, while the activity is still intact.
        destroyView();
        super.onDestroy();
    }
}
