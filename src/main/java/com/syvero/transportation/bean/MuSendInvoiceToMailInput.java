/*
 * Request passed to InvoiceSendMailContract.Presenter.sendMail to mail one invoice; its fields are
 * set through setters, and only the email has a getter.
 */
package com.syvero.transportation.bean;

/**
 * 发票发送到邮箱
 */
public class MuSendInvoiceToMailInput {

    private String email;
    private String invoiceFlowNo;
    private String vcardNo;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setInvoiceFlowNo(String invoiceFlowNo) {
        this.invoiceFlowNo = invoiceFlowNo;
    }

    public void setVcardNo(String vcardNo) {
        this.vcardNo = vcardNo;
    }
}
