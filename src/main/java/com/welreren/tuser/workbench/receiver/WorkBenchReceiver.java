/*
 * Broadcast receiver bound to one workbench presenter and view. On each broadcast it reads the
 * auth info synchronously through WorkBenchRouter and passes it to the presenter.
 */
package com.welreren.tuser.workbench.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welreren.tuser.workbench.bean.UserAuthInfo;
import com.welreren.tuser.workbench.contract.WorkBenchHomeContract;
import com.welreren.tuser.workbench.router.WorkBenchRouter;

/**
 * 实名认证信息变化的广播：重新读取认证信息并刷新我的页头部
 */
public class WorkBenchReceiver extends BroadcastReceiver {

    private final WorkBenchHomeContract.Presenter mPresenter;
    private final WorkBenchHomeContract.View mView;

    public WorkBenchReceiver(WorkBenchHomeContract.Presenter presenter, WorkBenchHomeContract.View view) {
        mPresenter = presenter;
        mView = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A view whose getContext returns null is skipped, so a receiver that is still registered
        // does no work for that view.
        if (mView.getContext() == null) {
            return;
        }
        UserAuthInfo info = WorkBenchRouter.getUserAuthInfo();
        // A null result, which includes an empty auth map, leaves the header as it was.
        if (info != null) {
            mPresenter.setAuthenticationData(info);
        }
    }
}
