/*
 * Invoice application screen: the presenter validates the title, phone and tax id, submits a
 * MuDrawInvoiceApplyInput, and offers cached company and personal data for prefilling. isCompany
 * and isSelf classify a type string.
 */
package com.syvero.transportation.contract;

import com.syvero.transportation.bean.MuDrawInvoiceApplyInput;

public interface InvoiceCommitContract {

    interface View extends MuIBaseExtraView {
        void onApplyInvoiceSuccess();
    }

    interface Presenter {
        boolean checkTitle(String title);

        boolean checkPhone(String phone);

        boolean checkTaxId(String taxId);

        void applyInvoice(MuDrawInvoiceApplyInput input);

        boolean isCompany(String type);

        boolean isSelf(String type);

        MuDrawInvoiceApplyInput getCachedCompanyData();

        MuDrawInvoiceApplyInput getCachedSelfData();

        void onDestroyPresenter();
    }
}
