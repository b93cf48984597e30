/*
 * Invoice history screen: the presenter queries records with a string map and passes the result
 * list to initList.
 */
package com.syvero.transportation.contract;

import com.syvero.transportation.bean.MuGetListInvoiceRecordOutput;

import java.util.List;
import java.util.Map;

public interface InvoiceHistoryContract {

    interface View extends MuIBaseExtraView {
        void initList(List<MuGetListInvoiceRecordOutput> data);
    }

    interface Presenter {
        void getListTransactRecord(Map<String, String> input);

        void onDestroyPresenter();
    }
}
