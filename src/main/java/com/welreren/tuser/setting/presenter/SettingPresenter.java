/*
 * Drives the settings home page: it builds the fixed rows, places the support call and hands
 * logout to the launcher module through the router. onDestroyPresenter clears the held view, after
 * which the other three methods would dereference null.
 */
package com.welreren.tuser.setting.presenter;

import android.app.Activity;
import android.content.Context;

import com.solbeto.router.AndroidRouter;
import com.welreren.tuser.R;
import com.welreren.tuser.common.TUserProvider;
import com.welreren.tuser.common.base.view.IBaseView;
import com.welreren.tuser.common.tnp.TNPUserCommonSettingItem;
import com.welreren.tuser.common.utils.UserCommonConfigs;
import com.welreren.tuser.setting.contract.SettingContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：系统设置首页 Presenter
 */
public class SettingPresenter implements SettingContract.Presenter {

    private SettingContract.View mView;

    public SettingPresenter(IBaseView view) {
        // The cast throws ClassCastException unless the passed view also implements
        // SettingContract.View.
        mView = (SettingContract.View) view;
    }

    @Override
    public List<TNPUserCommonSettingItem> getListData() {
        // Ids 100 to 105 follow the display order, and every row starts with an empty url.
        Context context = mView.getContext();
        List<TNPUserCommonSettingItem> list = new ArrayList<>();
        list.add(new TNPUserCommonSettingItem(100, context.getString(R.string.setting_common), ""));
        list.add(new TNPUserCommonSettingItem(101, context.getString(R.string.setting_new_message), ""));
        list.add(new TNPUserCommonSettingItem(102, context.getString(R.string.setting_customer_service), ""));
        list.add(new TNPUserCommonSettingItem(103, context.getString(R.string.setting_call), ""));
        list.add(new TNPUserCommonSettingItem(104, context.getString(R.string.setting_help_feedback), ""));
        list.add(new TNPUserCommonSettingItem(105, context.getString(R.string.setting_about), ""));
        return list;
    }

    @Override
    public void openCallPhone() {
        // The cast assumes the view's context is an Activity; any other context fails with
        // ClassCastException.
        new TUserProvider().makePhoneCall((Activity) mView.getContext(), UserCommonConfigs.ACCOUNT_CLOSE_PHONE);
    }

    /**
     * 退出登录：由启动模块执行注销钩子、服务端退出与登出消息
     */
    @Override
    public void userQuit() {
        // Clicks are disabled first, so a second tap cannot start another logout while the route
        // runs.
        mView.setViewIsClick(false);
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", mView.getContext());
        AndroidRouter.open("toon://LauncherProvider/Unregister", map).call();
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
