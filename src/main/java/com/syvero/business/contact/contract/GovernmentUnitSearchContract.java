/*
 * MVP contract for searching units to add. The Presenter takes query text and add requests by unit
 * id, and the View shows ContactListOutput matches with their keyword, an empty state, or a return
 * to the government list.
 */
package com.syvero.business.contact.contract;

import com.syvero.business.contact.bean.ContactListOutput;
import com.welreren.toon.common.base.IBasePresenter;
import com.welreren.toon.common.base.IBaseView;

import java.util.List;

public interface GovernmentUnitSearchContract {
    interface View extends IBaseView<Presenter> {

        /**
         * 设置搜索列表
         *
         * @param res
         * @param keyword
         */
        void showDataView(List<ContactListOutput> res, String keyword);

        /**
         * 设置数据为空的页面
         */
        void showEmptyDataView();

        /**
         * 跳转到政务列表页面
         * @param unitId 加入部门的id，不是刷新"".
         */
        void backGovernmentList(String unitId);
    }

    interface Presenter extends IBasePresenter {
        /**
         * 设置搜索的内容
         *
         * @param s
         */
        void setAddTextChangedListener(String s);

        /**
         * Adds by String id; the screen leaves through View.backGovernmentList, which carries a
         * unit id back to the list.
         */
        void addUnit(String unitId);
    }
}
