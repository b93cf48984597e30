/*
 * One transaction record with five read-only strings. tradeTime needs parsing before sorting or
 * arithmetic, and tradeType must be matched as text.
 */
package com.syvero.transportation.bean;

/**
 * 交易流水，tradeTime为yyyyMMddHHmmss，tradeType 2为充值
 */
public class MuGetListTransactRecordOutput {

    private String amount;
    private String subject;
    private String tradeFlowNo;
    private String tradeTime;
    private String tradeType;

    public String getAmount() {
        return amount;
    }

    public String getSubject() {
        return subject;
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
}
