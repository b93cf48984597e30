/*
 * Web recharge: the presenter creates a pay order from an apiCode and an amount and passes the
 * created order to onCreatePayOrderSuccess.
 */
package com.syvero.transportation.contract;

import com.syvero.transportation.bean.MuCreatePayOrderOutput;

public interface WebRechargeContract {

    interface View extends MuIBaseExtraView {
        void onCreatePayOrderSuccess(MuCreatePayOrderOutput data);
    }

    interface Presenter {
        void createPayOrder(String apiCode, String amount);

        void onDestroyPresenter();
    }
}
