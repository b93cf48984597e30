/*
 * Request for creating a payment order with eight string fields, each set through a setter and
 * none read back here. amount is a String, so its unit and format are whatever the caller passes,
 * and vcardNo, userPlatAuthCode and sysSign travel alongside the order text fields.
 */
package com.syvero.transportation.bean;

/**
 * 创建充值支付订单
 */
public class MuCreatePayOrderInput {

    private String amount;
    private String orderBrief;
    private String orderDesc;
    private String orderTemplate;
    private String orderTitle;
    private String userPlatAuthCode;
    private String vcardNo;
    private String sysSign;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setOrderBrief(String orderBrief) {
        this.orderBrief = orderBrief;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public void setOrderTemplate(String orderTemplate) {
        this.orderTemplate = orderTemplate;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public void setUserPlatAuthCode(String userPlatAuthCode) {
        this.userPlatAuthCode = userPlatAuthCode;
    }

    public void setVcardNo(String vcardNo) {
        this.vcardNo = vcardNo;
    }

    public void setSysSign(String sysSign) {
        this.sysSign = sysSign;
    }
}
