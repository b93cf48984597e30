/*
 * Holds the file suffix, function code and client ip of an upload request. Each field has only a
 * setter and stays null until it is set.
 */
package com.syvero.network.utils.scould.bean;

/**
 * The bizKey of an upload to the upload service.
 */
public class TNPUploadReqInputForm {
    private String suffix;
    private String functionCode;
    private String clientIp;

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }
}
