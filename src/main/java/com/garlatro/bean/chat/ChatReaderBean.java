/*
 * Bundles what a card page needs to show one person's card: whose card and for which of my
 * temails, the group it was opened from, the raw vCard text, avatar details and my relation to the
 * contact. It is Serializable so it can travel in an intent, which also needs any contact object
 * set on it to be serializable.
 */
package com.garlatro.bean.chat;

import com.garlatro.service.entitys.CdtpContact;

import java.io.Serializable;

/**
 * 名片页要看的名片: 谁的、从哪里打开、名片内容(vCard), 以及和我的关系
 */
public class ChatReaderBean implements Serializable {

    private String targetTmail;
    private String myTemail;
    private String groupTmail;
    private int source;
    private String nameInGroup;
    private String avartar;
    private String tmailInGroup;
    /**
     * Request code for a launch that returns a result; 0 unless set.
     */
    private int requestCode;
    /**
     * Raw vCard text, the same form the edit page parses and rebuilds.
     */
    private String vcardInfo;
    private int cardid;
    /**
     * Starts at 4 rather than 0, matching the fallback type the photo preview uses when its extra
     * is missing.
     */
    private int avatarType = 4;
    /**
     * isEdit and ismSelf are false unless set; the accessor for ismSelf is isIsmSelf.
     */
    private boolean isEdit;
    private boolean ismSelf;
    private CdtpContact cdtpContact;

    public String getTargetTmail() {
        return targetTmail;
    }

    public void setTargetTmail(String targetTmail) {
        this.targetTmail = targetTmail;
    }

    public String getMyTemail() {
        return myTemail;
    }

    public void setMyTemail(String myTemail) {
        this.myTemail = myTemail;
    }

    public String getGroupTmail() {
        return groupTmail;
    }

    public void setGroupTmail(String groupTmail) {
        this.groupTmail = groupTmail;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getNameInGroup() {
        return nameInGroup;
    }

    public void setNameInGroup(String nameInGroup) {
        this.nameInGroup = nameInGroup;
    }

    public String getAvartar() {
        return avartar;
    }

    public void setAvartar(String avartar) {
        this.avartar = avartar;
    }

    public String getTmailInGroup() {
        return tmailInGroup;
    }

    public void setTmailInGroup(String tmailInGroup) {
        this.tmailInGroup = tmailInGroup;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public String getVcardInfo() {
        return vcardInfo;
    }

    public void setVcardInfo(String vcardInfo) {
        this.vcardInfo = vcardInfo;
    }

    public int getCardid() {
        return cardid;
    }

    public void setCardid(int cardid) {
        this.cardid = cardid;
    }

    public int getAvatarType() {
        return avatarType;
    }

    public void setAvatarType(int avatarType) {
        this.avatarType = avatarType;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isIsmSelf() {
        return ismSelf;
    }

    public void setIsmSelf(boolean ismSelf) {
        this.ismSelf = ismSelf;
    }

    public CdtpContact getCdtpContact() {
        return cdtpContact;
    }

    public void setCdtpContact(CdtpContact cdtpContact) {
        this.cdtpContact = cdtpContact;
    }
}
