/*
 * Carries only the progress part of a real-name audit: the level and the four status strings also
 * found in TNPUserNewAuditInfo, without any identity data. All fields are Strings stored as given,
 * each with a void setter, and the class is Serializable.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * description：返回用户最新实名审核进度信息.
 */
public class TNPUserNewAuditStatus implements Serializable {
    /**
     * Field names match those in TNPUserNewAuditInfo, so values can be copied across one setter at
     * a time.
     */
    private String certLevel;  //用户实名等级
    private String certIdentyStatus;//身份证审核状态
    private String certFaceStatus;//人脸审核状态
    private String certBankCardStatus;//银行卡状态
    private String bindStatus;//绑定银行卡状态

    public String getCertLevel() {
        return certLevel;
    }

    public void setCertLevel(String certLevel) {
        this.certLevel = certLevel;
    }

    public String getCertIdentyStatus() {
        return certIdentyStatus;
    }

    public void setCertIdentyStatus(String certIdentyStatus) {
        this.certIdentyStatus = certIdentyStatus;
    }

    public String getCertFaceStatus() {
        return certFaceStatus;
    }

    public void setCertFaceStatus(String certFaceStatus) {
        this.certFaceStatus = certFaceStatus;
    }

    public String getCertBankCardStatus() {
        return certBankCardStatus;
    }

    public void setCertBankCardStatus(String certBankCardStatus) {
        this.certBankCardStatus = certBankCardStatus;
    }

    public String getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(String bindStatus) {
        this.bindStatus = bindStatus;
    }
}
