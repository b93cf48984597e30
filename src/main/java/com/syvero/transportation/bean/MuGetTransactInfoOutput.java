/*
 * Read-only transaction detail that both TradeDetailContract and TradeResultContract pass to their
 * views through initDetail.
 */
package com.syvero.transportation.bean;

/**
 * 交易详情
 */
public class MuGetTransactInfoOutput {

    /**
     * Amount and the time fields are plain strings, so any parsing, arithmetic or formatting is
     * left to whoever displays them.
     */
    private String amount;
    private String subject;
    private String tradeDetail;
    private String tradeFlowNo;
    private String tradeTime;
    private String tradeType;
    private String travelTime;

    public String getAmount() {
        return amount;
    }

    public String getSubject() {
        return subject;
    }

    public String getTradeDetail() {
        return tradeDetail;
    }

    public String getTradeFlowNo() {
        return tradeFlowNo;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public String getTradeType() {
        return tradeType;
    }

    public String getTravelTime() {
        return travelTime;
    }
}
