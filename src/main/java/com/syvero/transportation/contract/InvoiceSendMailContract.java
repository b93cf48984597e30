/*
 * Invoice mailing screen: the presenter checks the input, sends the mail, reports success or
 * failure to the view, and supplies a cached address.
 */
package com.syvero.transportation.contract;

import com.syvero.transportation.bean.MuSendInvoiceToMailInput;

public interface InvoiceSendMailContract {

    interface View extends MuIBaseExtraView {
        void onSendSuccess();

        void onSendFail();
    }

    interface Presenter {
        boolean checkInput(String input);

        void sendMail(MuSendInvoiceToMailInput input);

        String getCachedMailAddress();

        void onDestroyPresenter();
    }
}
