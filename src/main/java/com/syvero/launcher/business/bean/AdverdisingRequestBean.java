/*
 * Write-only request body that AdverdisingService sends with Gson, so field names become JSON
 * keys, unset ints go out as 0 and unset strings are left out.
 */
package com.syvero.launcher.business.bean;

/**
 * 广告请求参数
 */
public class AdverdisingRequestBean {
    private int clientSystem;
    private String positionCode;
    private int height;
    private int width;
    private String toonType;

    public void setClientSystem(int clientSystem) {
        this.clientSystem = clientSystem;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setToonType(String toonType) {
        this.toonType = toonType;
    }
}
