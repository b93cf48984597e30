/*
 * Trade detail screen: the presenter fetches one transaction by its flow number and the view shows
 * it with initDetail.
 */
package com.syvero.transportation.contract;

import com.syvero.transportation.bean.MuGetTransactInfoOutput;

public interface TradeDetailContract {

    interface View extends MuIBaseExtraView {
        void initDetail(MuGetTransactInfoOutput data);
    }

    interface Presenter {
        void getTradeDetail(String tradeFlowNo);

        void onDestroyPresenter();
    }
}
