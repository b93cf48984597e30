/*
 * MVP contract for the main government contact screen, built around GovernmentNode data. The
 * Presenter loads data, builds URLs from paths, handles calls, chat, messages and unit removal,
 * and receives forwarded permission and activity results. The View renders ContactBean lists and
 * unit data, shows loading, no-network and empty states, and drives dialogs and navigation.
 * Several actions, such as setUnitListData, openMyGuestBoodActivity, openAddGovernmentUnitView and
 * isShowMessage, appear on both sides with matching signatures.
 */
package com.syvero.business.contact.contract;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.syvero.business.contact.bean.ContactBean;
import com.syvero.business.contact.bean.GovernmentNode;
import com.welreren.toon.common.base.IBasePresenter;
import com.welreren.toon.common.base.IBaseView;

import java.util.List;

/**
 * MVP契约类
 *
 */
public interface IContactContract {

    /**
     * Declares no methods, so any class can implement it as a marker.
     */
    interface Model {}

    /**
     * The two showCallPhoneDialog overloads, one taking a phone String and one a GovernmentNode,
     * resolve by argument type, so a bare null argument would not compile as ambiguous.
     */
    interface View extends IBaseView<Presenter> {
        /**
         * 展示数据
         *
         * @param contactBeanList
         */
        void showDataView(List<ContactBean> contactBeanList);

        /**
         * 展示加载中界面
         */
        void showLoading();

        /**
         * 隐藏加载中界面
         */
        void hideLoading();

        /**
         * 展示networkError界面
         */
        void showNoNetView();

        /**
         * 展示空界面
         */
        void showNoSearch();

        /**
         * 设置单位列表数据
         *
         */
        void setUnitListData(GovernmentNode governmentNode);


        /**
         * 获取Presenter
         */
        Presenter getPresenter();

        /**
         * 进入地图页面
         *
         * @param governmentNode
         */
        void jumpToMap(GovernmentNode governmentNode);

        /**
         * 打开H5页面
         *
         * @param url
         */
        void openURL(String url);

        /**
         * 打开我的留言页面
         */
        void openMyGuestBoodActivity();

        /**
         * 跳转部门申请页面
         *
         * @param guestbookid
         */
        void openAddGovernmentUnitView(String guestbookid);

        /**
         * 拨打电话
         *
         * @param userMobile
         */
        void showCallPhoneDialog(String userMobile);

        /**
         * 机构电话点击事件
         *
         * @param governmentNode
         */
        void showCallPhoneDialog(GovernmentNode governmentNode);

        /**
         * 机构留言点击事件
         *
         * @param governmentNode
         */
        void showSendMessageDialog(GovernmentNode governmentNode);

        /**
         * 退出部门弹窗提醒
         * @param governmentNode
         * @param guestbookid
         * @param quiteStatus
         */
        void showBackDialog(final GovernmentNode governmentNode, final String guestbookid, int quiteStatus);
        boolean isShowMessage();
        boolean isAuthLevelValid();

    }


    interface Presenter extends IBasePresenter {

        /**
         * 获取数据
         */
        void loadContactData();

        /**
         * 设置单位列表数据
         *
         */
        void setUnitListData(GovernmentNode governmentNode);

        /**
         * 打开我的留言页面
         */
        void openMyGuestBoodActivity();

        /**
         * 生成对应的url
         *
         * @param path
         * @return
         */
        String generateUrl(String path);

        /**
         * 跳转部门搜索页面
         * @param guestbookid  部门id
         */
        void openAddGovernmentUnitView(String guestbookid);

        /**
         * 打招呼
         *
         * @param accountType
         * @param feedId
         */
        void openImService(String accountType, String feedId);

        /**
         * 拨打电话
         * @param userPhone
         */
        void openCallPhone(String userPhone);

        /**
         * Matches the activity permission callback's parameters so the host can forward them
         * unchanged; the arrays line up by index, with grantResults[i] answering permissions[i].
         */
        void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

        /**
         * Takes the requestCode, resultCode and Intent of an activity result; data may be null
         * when the started screen returned no Intent.
         */
        void onGovernmentResult(int requestCode, int resultCode, Intent data);

        /**
         * 删除部门
         *
         */
        void deleteGovernmentUnit(final GovernmentNode governmentNode, final String guestbookid, int deleteStatus);

        /**
         * Also declared on the View with the same no-argument boolean signature.
         */
        boolean isShowMessage();
    }

}
