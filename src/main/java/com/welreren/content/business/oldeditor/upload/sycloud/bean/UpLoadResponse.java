/*
 * Upload result holding a status code, message, public URL and local file path. Only filePath has
 * a setter; code and msg come from the three-argument constructor or reflection, and pubUrl from
 * reflection alone.
 */
package com.welreren.content.business.oldeditor.upload.sycloud.bean;

/**
 * 上传结果: code为空表示成功, pubUrl为公开地址; filePath为本地文件
 */
public class UpLoadResponse {

    private String code;

    private String msg;

    private String pubUrl;

    private String filePath;

    public UpLoadResponse() {
    }

    /**
     * Leaves pubUrl null, so a result built here never carries a public address.
     */
    public UpLoadResponse(String code, String msg, String filePath) {
        this.code = code;
        this.msg = msg;
        this.filePath = filePath;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getPubUrl() {
        return pubUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Lets the local path be attached after construction, such as onto a result filled by parsing.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
