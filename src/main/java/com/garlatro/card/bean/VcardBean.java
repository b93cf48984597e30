/*
 * Card as the card page shows it: status, uid, name and remark name, photo, organisation, title,
 * main phone, the temails on the card, the detail rows and the card id. All fields are plain, so
 * lists stay null until set.
 */
package com.garlatro.card.bean;

import java.util.List;

/**
 * 名片页显示的名片: cardStatus 0 为已删除
 */
public class VcardBean {

    /**
     * An unset status is 0, which already reads as deleted, so a live card needs its status set.
     */
    private int cardStatus;
    private String uid;
    private String name;
    private String remarkName;
    private String photo;
    private String org;
    private String title;
    private String phone;
    /**
     * The getter hands back the stored list itself, so changing it changes this bean.
     */
    private List<String> tmails;
    /**
     * Rows for the details adapter, which copies them in setList.
     */
    private List<VCardListItem> vInfo;
    private int cardId;

    public int getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(int cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<String> getTmails() {
        return tmails;
    }

    public void setTmails(List<String> tmails) {
        this.tmails = tmails;
    }

    public List<VCardListItem> getvInfo() {
        return vInfo;
    }

    public void setvInfo(List<VCardListItem> vInfo) {
        this.vInfo = vInfo;
    }

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }
}
