/*
 * Defines the contract between the personal page and its presenter. The view calls presenter
 * methods on lifecycle events and taps, and the presenter reads auth, phone, function-group and
 * balance data and pushes the results back through the View callbacks. Model declares no methods.
 */
package com.welreren.tuser.workbench.contract;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.welreren.tuser.common.base.view.IBaseExtraView;
import com.welreren.tuser.common.base.view.IBasePresenter;
import com.welreren.tuser.workbench.bean.UserAuthInfo;
import com.welreren.tuser.workbench.bean.UserFunctionConfig;

import java.util.List;

/**
 * 首页契约类
 */
public interface WorkBenchHomeContract {
    /**
     * Model层类
     */
    interface Model {

    }

    /**
     * view层接口
     */
    interface View extends IBaseExtraView<Presenter> {

        /**
         * 显示实名认证信息
         * @param name
         * @param isPass
         * @param level
         */
        void showAuthLayoutAndTitle(String name, boolean isPass, String level);

        /**
         * Gets the number already masked by the presenter, with the first three and last four
         * digits kept and "****" between them.
         */
        void setPhone(String phone);

        /**
         * 显示信用分
         * @param credit
         */
        void updateCredit(String credit);

        /**
         * Called later, from refreshData's callback, once the balance lookup succeeds.
         */
        void showBalance(String number);

    }

    /**
     * presenter层接口
     */
    interface Presenter extends IBasePresenter {
        /**
         * 设置认证信息数据
         * @param authInfo
         */
        void setAuthenticationData(UserAuthInfo authInfo);

        /**
         * 订阅刷新事件
         */
        void registerRefreshReceiver();

        void getUserAuthInfo();

        void checkAuthLevelL3(Activity activity);

        /**
         * Returns null when the config center has no content; a successful call also becomes the
         * source for getLocalUserFunction.
         */
        List<UserFunctionConfig> getUserFunctionConfig();

        /**
         * 获取本地个人中心数据
         */
        List<UserFunctionConfig> getLocalUserFunction();

        void openAuthenticationLevelPage(FragmentActivity activity);

        /**
         * 打开二维码页面
         */
        void openQrCode();
        /**
         * 刷新皮肤
         *
         * */
        void checkSkin();

        /**
         * Starts an asynchronous balance lookup whose result arrives through showBalance.
         */
        void refreshData();
        /**
         * 个人中心 跳转网页
         *
         * */
        void onItemClick(Object clicked, FragmentActivity activity);
    }
}
