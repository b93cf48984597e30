/*
 * One trade to invoice, identified only by its flow number.
 */
package com.syvero.transportation.bean;

/**
 * 开票的一笔交易
 */
public class MuDrawInvoiceApplyInputTradeInfo {

    private String tradeFlowNo;

    public void setTradeFlowNo(String tradeFlowNo) {
        this.tradeFlowNo = tradeFlowNo;
    }
}
