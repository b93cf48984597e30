/*
 * Plain carrier for a card change: the card text, an int source and two addresses, each read and
 * written through its own getter and setter with no checks, so any field left unset stays null or
 * 0.
 */
package com.garlatro.card.vcardread;

/**
 * 名片改了: 通知名片夹等刷新
 */
public class VcardEvent {

    private String vcardInfo;
    private int source;
    private String targetTmail;
    private String mTmail;

    public String getVcardInfo() {
        return vcardInfo;
    }

    public void setVcardInfo(String vcardInfo) {
        this.vcardInfo = vcardInfo;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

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
}
