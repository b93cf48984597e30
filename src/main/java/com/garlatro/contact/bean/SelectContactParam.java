/*
 * Mutable, Serializable options passed to a contact picker. Most fields are plain get/set pairs.
 * The seven show* switches start true, so a picker shows every section unless one is turned off.
 * excludeApp and backChat start false. Serialization succeeds only if selectedList, contactList
 * and extraData hold serializable objects, since they are typed Object or raw List.
 */
package com.garlatro.contact.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 选联系人页的参数. selectType: 0 查看, 1 单选, 2 多选; selectedMode: 0 已选的置灰, 1 已选的不显示;
 * selectedList: 已选的temail(String)或预先勾上的联系人(CdtpContact); selectMaxCount 不大于0为不限
 */
public class SelectContactParam implements Serializable {

    private String title;
    private String myTmail;
    private int selectType;
    private int selectedMode;
    /**
     * Object-typed, so readers must check its element type before casting.
     */
    private Object selectedList;
    /**
     * Raw list with no element type; callers cast what they take out.
     */
    private List contactList;
    /**
     * Left unset it stays 0.
     */
    private int selectMaxCount;
    /**
     * Carried as given; nothing here reads or checks it.
     */
    private String operateUrl;
    /**
     * Arbitrary payload passed along with the params.
     */
    private Object extraData;
    /**
     * Each show* switch defaults to true, so leaving it untouched keeps that section.
     */
    private boolean showContact = true;
    private boolean showGroup = true;
    private boolean showOrg = true;
    private boolean showEmail = true;
    private boolean showMobileContact = true;
    private boolean showCollaboration = true;
    private boolean showAddContact = true;
    /**
     * Both default to false.
     */
    private boolean excludeApp;
    private boolean backChat;
    /**
     * Custom empty-state text and icon; null when not set.
     */
    private String emptyTip;
    private String emptyIcon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMyTmail() {
        return myTmail;
    }

    public void setMyTmail(String myTmail) {
        this.myTmail = myTmail;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public int getSelectedMode() {
        return selectedMode;
    }

    public void setSelectedMode(int selectedMode) {
        this.selectedMode = selectedMode;
    }

    public Object getSelectedList() {
        return selectedList;
    }

    public void setSelectedList(Object selectedList) {
        this.selectedList = selectedList;
    }

    public List getContactList() {
        return contactList;
    }

    public void setContactList(List contactList) {
        this.contactList = contactList;
    }

    public int getSelectMaxCount() {
        return selectMaxCount;
    }

    public void setSelectMaxCount(int selectMaxCount) {
        this.selectMaxCount = selectMaxCount;
    }

    public String getOperateUrl() {
        return operateUrl;
    }

    public void setOperateUrl(String operateUrl) {
        this.operateUrl = operateUrl;
    }

    public Object getExtraData() {
        return extraData;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }

    public boolean isShowContact() {
        return showContact;
    }

    public void setShowContact(boolean showContact) {
        this.showContact = showContact;
    }

    public boolean isShowGroup() {
        return showGroup;
    }

    public void setShowGroup(boolean showGroup) {
        this.showGroup = showGroup;
    }

    public boolean isShowOrg() {
        return showOrg;
    }

    public void setShowOrg(boolean showOrg) {
        this.showOrg = showOrg;
    }

    public boolean isShowEmail() {
        return showEmail;
    }

    public void setShowEmail(boolean showEmail) {
        this.showEmail = showEmail;
    }

    public boolean isShowMobileContact() {
        return showMobileContact;
    }

    public void setShowMobileContact(boolean showMobileContact) {
        this.showMobileContact = showMobileContact;
    }

    public boolean isShowCollaboration() {
        return showCollaboration;
    }

    public void setShowCollaboration(boolean showCollaboration) {
        this.showCollaboration = showCollaboration;
    }

    public boolean isShowAddContact() {
        return showAddContact;
    }

    public void setShowAddContact(boolean showAddContact) {
        this.showAddContact = showAddContact;
    }

    public boolean isExcludeApp() {
        return excludeApp;
    }

    public void setExcludeApp(boolean excludeApp) {
        this.excludeApp = excludeApp;
    }

    public boolean isBackChat() {
        return backChat;
    }

    public void setBackChat(boolean backChat) {
        this.backChat = backChat;
    }

    public String getEmptyTip() {
        return emptyTip;
    }

    public void setEmptyTip(String emptyTip) {
        this.emptyTip = emptyTip;
    }

    public String getEmptyIcon() {
        return emptyIcon;
    }

    public void setEmptyIcon(String emptyIcon) {
        this.emptyIcon = emptyIcon;
    }
}
