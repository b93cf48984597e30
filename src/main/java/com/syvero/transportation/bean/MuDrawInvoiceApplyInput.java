/*
 * Invoice request holding the invoice holder's name, type, mobile, taxpayer number, vcardNo and
 * the trades to invoice. invoiceType is a String, so it must match as text.
 */
package com.syvero.transportation.bean;

import java.util.List;

/**
 * 开票申请，invoiceType 1为单位 2为个人
 */
public class MuDrawInvoiceApplyInput {

    private String drawInvoiceName;
    private String invoiceType;
    private String mobile;
    private String taxpayerNo;
    private String vcardNo;
    /**
     * One entry per selected trade; the setter stores the list reference as given.
     */
    private List<MuDrawInvoiceApplyInputTradeInfo> invoiceInfoList;

    public String getDrawInvoiceName() {
        return drawInvoiceName;
    }

    public void setDrawInvoiceName(String drawInvoiceName) {
        this.drawInvoiceName = drawInvoiceName;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTaxpayerNo() {
        return taxpayerNo;
    }

    public void setTaxpayerNo(String taxpayerNo) {
        this.taxpayerNo = taxpayerNo;
    }

    public void setVcardNo(String vcardNo) {
        this.vcardNo = vcardNo;
    }

    public void setInvoiceInfoList(List<MuDrawInvoiceApplyInputTradeInfo> invoiceInfoList) {
        this.invoiceInfoList = invoiceInfoList;
    }
}
