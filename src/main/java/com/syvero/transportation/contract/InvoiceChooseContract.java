/*
 * Invoice-selection screen: the presenter loads records for a MuGetListInvoiceInput and hands them
 * to initList, and the view reports selection changes through onItemCheckedChange.
 */
package com.syvero.transportation.contract;

import com.syvero.transportation.bean.MuGetListInvoiceInput;
import com.syvero.transportation.bean.MuGetListInvoiceOutput;

import java.util.List;

public interface InvoiceChooseContract {

    interface View extends MuIBaseExtraView {
        void initList(List<MuGetListInvoiceOutput> transactRecord);

        void onItemCheckedChange();
    }

    interface Presenter {
        void getListTransactRecord(MuGetListInvoiceInput input);

        void onDestroyPresenter();
    }
}
