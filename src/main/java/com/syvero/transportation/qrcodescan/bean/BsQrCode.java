/*
 * Holds every field of the offline bus QR code as set by the caller; CodeUtils.encodeBase64 reads
 * them in a fixed order to build the code bytes.
 */
package com.syvero.transportation.qrcodescan.bean;

/**
 * 公交离线二维码的各个域
 */
public class BsQrCode {

    /**
     * Written as a single byte, so only the low 8 bits count; keyType is written the same way.
     */
    private int version;
    private int keyType;
    /**
     * Base64 text that is decoded and written with a one-byte length, so the decoded key must be
     * at most 255 bytes.
     */
    private String publicKey;
    /**
     * Encoded as UTF-8 with a one-byte length; certNo is written the same way.
     */
    private String qrOrgId;
    /**
     * Written as 4 big-endian bytes; qrCreateTime and qrValidTime use the same layout.
     */
    private int validTime;
    private String certNo;
    /**
     * Base64 text that is decoded and written with a one-byte length, like qrUserId and qrSign.
     */
    private String certSign;
    /**
     * Hex text turned into bytes by ByteUtils.hexString2Bytes and written without a length byte,
     * so its length must match the layout exactly.
     */
    private String qrId;
    private int qrCreateTime;
    private int qrValidTime;
    private String qrUserId;
    /**
     * Converted by ByteUtils.amount2Hex before being written, taking the 2-byte slot of the
     * layout.
     */
    private int qrAmt;
    /**
     * Hex text written without a length byte into the 32-byte slot of the layout.
     */
    private String qrBuzzInfo;
    private String qrSign;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getQrOrgId() {
        return qrOrgId;
    }

    public void setQrOrgId(String qrOrgId) {
        this.qrOrgId = qrOrgId;
    }

    public int getValidTime() {
        return validTime;
    }

    public void setValidTime(int validTime) {
        this.validTime = validTime;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getCertSign() {
        return certSign;
    }

    public void setCertSign(String certSign) {
        this.certSign = certSign;
    }

    public String getQrId() {
        return qrId;
    }

    public void setQrId(String qrId) {
        this.qrId = qrId;
    }

    public int getQrCreateTime() {
        return qrCreateTime;
    }

    public void setQrCreateTime(int qrCreateTime) {
        this.qrCreateTime = qrCreateTime;
    }

    public int getQrValidTime() {
        return qrValidTime;
    }

    public void setQrValidTime(int qrValidTime) {
        this.qrValidTime = qrValidTime;
    }

    public String getQrUserId() {
        return qrUserId;
    }

    public void setQrUserId(String qrUserId) {
        this.qrUserId = qrUserId;
    }

    public int getQrAmt() {
        return qrAmt;
    }

    public void setQrAmt(int qrAmt) {
        this.qrAmt = qrAmt;
    }

    public String getQrBuzzInfo() {
        return qrBuzzInfo;
    }

    public void setQrBuzzInfo(String qrBuzzInfo) {
        this.qrBuzzInfo = qrBuzzInfo;
    }

    public String getQrSign() {
        return qrSign;
    }

    public void setQrSign(String qrSign) {
        this.qrSign = qrSign;
    }
}
