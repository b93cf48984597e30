/*
 * One invoiceable trade with read-only amount, subject, trade time and flow number. It also has a
 * mutable checked flag, which starts false.
 */
package com.syvero.transportation.bean;

/**
 * 可开票交易，checked为本地勾选状态
 */
public class MuGetListInvoiceOutput {

    private String amount;
    private String subject;
    private String tradeTime;
    private String tradeFlowNo;
    private boolean checked;

    public String getAmount() {
        return amount;
    }

    public String getSubject() {
        return subject;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public String getTradeFlowNo() {
        return tradeFlowNo;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
