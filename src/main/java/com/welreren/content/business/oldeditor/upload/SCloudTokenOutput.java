/*
 * Read-only upload URL and stoken; no setters exist, so both stay null unless filled by
 * reflection-based parsing.
 */
package com.welreren.content.business.oldeditor.upload;

/**
 * 云存储凭证: 上传地址(主机[:端口][/路径])和上传用的stoken
 */
public class SCloudTokenOutput {

    private String scloudUrl;

    private String stoken;

    public String getScloudUrl() {
        return scloudUrl;
    }

    public String getStoken() {
        return stoken;
    }
}
