/*
 * Trade history screen: the presenter loads records for a query map and passes them to initList
 * along with the needInvalidate flag it was given. It also supplies date and month strings and the
 * last moment of a given month for building queries.
 */
package com.syvero.transportation.contract;

import com.syvero.transportation.bean.LocalToonProtocolDataBean;
import com.syvero.transportation.bean.MuGetListTransactRecordOutput;

import java.util.List;
import java.util.Map;

public interface TradeHistoryContract {

    interface View extends MuIBaseExtraView {
        void initList(List<MuGetListTransactRecordOutput> list, boolean needInvalidate);
    }

    interface Presenter {
        void getListTransactRecord(Map<String, String> input, boolean needInvalidate);

        String getCurDateWithGang();

        String getCurMonthWithoutGang();

        String getLastMoment(String month);

        void initToonProtocolData(LocalToonProtocolDataBean bean);

        void onDestroyPresenter();
    }
}
