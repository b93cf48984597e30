/*
 * Holds one affair item as plain mutable properties. Every field is a string except the integer
 * view type. Each getter and setter only reads or writes its own field, with no validation,
 * parsing or defaults. So any string field that is never set stays null, and viewType stays 0.
 */
package com.syvero.customhomepage.affair.bean;

public class AffairBean {

    /**
     * The only primitive field, so an item that never had its type set reads back as 0 rather than
     * null.
     */
    private int viewType;
    private String id;
    private String docTitle;
    private String department;
    private String general;
    private String code;
    private String serviceObject;
    private String address;
    private String payOnline;
    private String itemType;
    private String record;
    /**
     * Flag-like fields such as this one, isPromise, isCharge, payOnline, isLogisticsExpress and
     * onlineDeclaration are kept as text. Callers compare their string values, because no boolean
     * conversion happens in this class.
     */
    private String isReserve;
    private String itemCode;
    private String isPromise;
    private String isLogisticsExpress;
    private String onlineDeclaration;
    private String isCharge;
    /**
     * The URL fields are stored exactly as given, with no trailing-slash handling like the one
     * AffairPageIPGroupMgr applies to its domains.
     */
    private String bsznUrl;
    private String pcApplyUrl;
    private String appApplyUrl;
    private String toonType;
    private String ljblUrl;


    private String theme;


    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }


    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDocTitle() {
        return docTitle;
    }

    public void setDocTitle(String docTitle) {
        this.docTitle = docTitle;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }


    public String getIsCharge() {
        return isCharge;
    }

    public void setIsCharge(String isCharge) {
        this.isCharge = isCharge;
    }

    public String getOnlineDeclaration() {
        return onlineDeclaration;
    }

    public void setOnlineDeclaration(String onlineDeclaration) {
        this.onlineDeclaration = onlineDeclaration;
    }

    public String getIsPromise() {
        return isPromise;
    }

    public void setIsPromise(String isPromise) {
        this.isPromise = isPromise;
    }

    public String getServiceObject() {
        return serviceObject;
    }

    public void setServiceObject(String serviceObject) {
        this.serviceObject = serviceObject;
    }

    public String getIsReserve() {
        return isReserve;
    }

    public void setIsReserve(String isReserve) {
        this.isReserve = isReserve;
    }

    public String getPayOnline() {
        return payOnline;
    }

    public void setPayOnline(String payOnline) {
        this.payOnline = payOnline;
    }

    public String getIsLogisticsExpress() {
        return isLogisticsExpress;
    }

    public void setIsLogisticsExpress(String isLogisticsExpress) {
        this.isLogisticsExpress = isLogisticsExpress;
    }

    public String getPcApplyUrl() {
        return pcApplyUrl;
    }

    public void setPcApplyUrl(String pcApplyUrl) {
        this.pcApplyUrl = pcApplyUrl;
    }

    public String getAppApplyUrl() {
        return appApplyUrl;
    }

    public void setAppApplyUrl(String appApplyUrl) {
        this.appApplyUrl = appApplyUrl;
    }

    public String getBsznUrl() {
        return bsznUrl;
    }

    public void setBsznUrl(String bsznUrl) {
        this.bsznUrl = bsznUrl;
    }

    public String getLjblUrl() {
        return ljblUrl;
    }

    public void setLjblUrl(String ljblUrl) {
        this.ljblUrl = ljblUrl;
    }

    public String getToonType() {
        return toonType;
    }

    public void setToonType(String toonType) {
        this.toonType = toonType;
    }

    public String getGeneral() {
        return general;
    }

    public void setGeneral(String general) {
        this.general = general;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }


}
