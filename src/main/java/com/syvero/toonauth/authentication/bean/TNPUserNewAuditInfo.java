/*
 * Holds the latest real-name audit record for a user: identity details (name, sex, birthday, two
 * ID-number fields, toon number), the real-name level and the status of each check (ID card, face,
 * bank card, card binding). Every value is a plain String that is stored as given, with no parsing
 * or validation. The class is Serializable, so it can be stored or passed whole. FaceCheckLogic
 * reads one through RealNameAuthUtil and uses only the toon number.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * description：返回用户最新实名审核信息.
 */
public class TNPUserNewAuditInfo implements Serializable {
    /**
     * Kept apart from certNo; no code here links the two or keeps them in step.
     */
    private String certificateNo;//最后一次提交的身份证信息
    private String certLevel;  //用户实名等级
    private String certName;//姓名
    private String sex; //性别
    private String toonNo;//tooncode码
    private String birthday;    //生日
    private String certNo;      //身份证号
    private String certIdentyStatus;//身份证审核状态
    private String certFaceStatus;//人脸审核状态
    private String certBankCardStatus;//银行卡状态
    private String bindStatus;//绑定银行卡状态

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getCertLevel() {
        return certLevel;
    }

    public void setCertLevel(String certLevel) {
        this.certLevel = certLevel;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getToonNo() {
        return toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }

    public String getCertName() {
        return certName;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Returns this so calls can be chained. Most setters here return void, so a chain can only
     * continue through setBirthday and setCertNo.
     */
    public TNPUserNewAuditInfo setBirthday(String birthday) {
        this.birthday = birthday;
        return this;
    }

    public String getCertNo() {
        return certNo;
    }

    /**
     * Chainable like setBirthday; the result is this same instance.
     */
    public TNPUserNewAuditInfo setCertNo(String certNo) {
        this.certNo = certNo;
        return this;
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
