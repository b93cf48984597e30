/*
 * Recharge screen: the presenter checks the balance, loads products and starts a recharge. The
 * view shows the balance through initBalance and the product list. It then receives either an
 * auth-code output or a pay-order output to continue authorization, and passes the resulting auth
 * code back through createPayOrder.
 */
package com.syvero.transportation.contract;

import com.syvero.transportation.bean.LocalRechargeProductBean;
import com.syvero.transportation.bean.LocalToonProtocolDataBean;
import com.syvero.transportation.bean.MuCreatePayOrderOutput;
import com.syvero.transportation.bean.MuGetAuthCodeOutput;

import java.util.List;

public interface RechargeContract {

    interface View extends MuIBaseExtraView {
        void initBalance(boolean vis, String value, int intValue);

        void updateProducts(List<LocalRechargeProductBean> list);

        void initProducts();

        void gotoGetAuthCode(MuGetAuthCodeOutput output);

        void gotoGetAuthCodeWithOrderInfo(MuCreatePayOrderOutput output);

        void createPayOrder(String authCode);
    }

    interface Presenter {
        void checkBalance();

        void recharge();

        void createPayOrder(String userPlatAuthCode, String amount);

        void initToonProtocolData(LocalToonProtocolDataBean bean);

        void getProducts();

        void onDestroyPresenter();
    }
}
