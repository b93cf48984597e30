/*
 * MVP contract for a screen that lists units and lets the user add one. The View receives either a
 * list of ContactListOutput or an empty-state call, and the Presenter loads lists by unit id, adds
 * units, opens search and returns to the government list.
 */
package com.syvero.business.contact.contract;

import android.content.Intent;

import com.syvero.business.contact.bean.ContactListOutput;
import com.welreren.toon.common.base.IBasePresenter;
import com.welreren.toon.common.base.IBaseView;

import java.util.List;

public interface GovernmentAddUnitListContract {
    interface View extends IBaseView<GovernmentAddUnitListContract.Presenter> {
        /**
         * 设置搜索列表
         *
         * @param unitList
         */
        void setGovernmentNotUnitList(List<ContactListOutput> unitList);


        /**
         * 设置数据为空的页面
         */
        void setGovernmentNotUnitData();
    }

    interface Presenter extends IBasePresenter {
        /**
         * 跳转到政务列表页面
         */
        void backGovernmentList();

        /**
         * 打开机构目录搜索页面
         */
        void openGovernmentUnitSearchView();

        /**
         * 添加部门
         *
         * @param unitId
         */
        void addUnit(String unitId);

        /**
         * Takes the three values an activity result delivers, so the hosting screen can forward
         * its onActivityResult arguments here as they arrive.
         */
        void onAddGovernmentResult(int requestCode, int resultCode, Intent data);

        /**
         * 获取二级部门列表数据
         * @param unitId
         */
        void loadUnitListData(String unitId);
    }
}
