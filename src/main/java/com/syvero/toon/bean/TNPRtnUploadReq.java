/*
 * Result of a file upload holding a url and a local path; only the local path can be set.
 */
package com.syvero.toon.bean;

import java.io.Serializable;

/**
 * 上传文件的返回
 */
public class TNPRtnUploadReq implements Serializable {

    private String url;
    private String localUrl;

    public String getUrl() {
        return url;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }
}
