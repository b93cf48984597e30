/*
 * Read-only response holding the code string, outTime and a sign. Any field left unset stays null.
 */
package com.syvero.transportation.bean;

/**
 * 地铁二维码，outTime有值时为出站码
 */
public class MuCreateSubwayQrCodeOutput {

    private String qrCodeStr;
    private String outTime;
    private String sign;

    public String getQrCodeStr() {
        return qrCodeStr;
    }

    public String getOutTime() {
        return outTime;
    }

    public String getSign() {
        return sign;
    }
}
