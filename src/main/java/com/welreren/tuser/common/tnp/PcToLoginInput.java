/*
 * Request holder for a PC QR login status change; PCToLoginActivity fills it with the key extra
 * and "confirmed" or "canceled".
 */
package com.welreren.tuser.common.tnp;

/**
 * PC 扫码登录：二维码 key 与要置的状态
 */
public class PcToLoginInput {
    private String key;
    private String status;

    public void setKey(String key) {
        this.key = key;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
