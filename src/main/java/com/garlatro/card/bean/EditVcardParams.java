/*
 * Serializable arguments for the card edit page: whose card (targetTmail) is edited from which of
 * my temails (mTmail), the card id, where it was opened from, the contact, whether it is my own
 * card and the current vCard text. The edit page parses vcardinfo to prefill its fields, sends
 * mTmail and targetTmail with the new vCard to the contact server, and returns source in its
 * result.
 */
package com.garlatro.card.bean;

import com.garlatro.service.entitys.CdtpContact;

import java.io.Serializable;

/**
 * 编辑名片页的参数
 */
public class EditVcardParams implements Serializable {

    private String targetTmail;
    private String mTmail;
    private int cardid;
    private int source;
    private CdtpContact tcreaderCdtpContact;
    private boolean ismSelf;
    private String vcardinfo;

    public String getTargetTmail() {
        return targetTmail;
    }

    public void setTargetTmail(String targetTmail) {
        this.targetTmail = targetTmail;
    }

    public String getmTmail() {
        return mTmail;
    }

    public void setmTmail(String mTmail) {
        this.mTmail = mTmail;
    }

    public int getCardid() {
        return cardid;
    }

    public void setCardid(int cardid) {
        this.cardid = cardid;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public CdtpContact getTcreaderCdtpContact() {
        return tcreaderCdtpContact;
    }

    public void setTcreaderCdtpContact(CdtpContact tcreaderCdtpContact) {
        this.tcreaderCdtpContact = tcreaderCdtpContact;
    }

    public boolean isIsmSelf() {
        return ismSelf;
    }

    public void setIsmSelf(boolean ismSelf) {
        this.ismSelf = ismSelf;
    }

    public String getVcardinfo() {
        return vcardinfo;
    }

    public void setVcardinfo(String vcardinfo) {
        this.vcardinfo = vcardinfo;
    }
}
