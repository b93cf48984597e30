/*
 * Upload request that adds an audioFormat string to the BaseRequestUpload fields; the value is not
 * checked here.
 */
package com.welreren.content.business.oldeditor.upload.sycloud.bean;

/**
 * 语音上传请求, 另有目标格式
 */
public class AudioRequestBean extends BaseRequestUpload {

    private String audioFormat;

    public String getAudioFormat() {
        return audioFormat;
    }

    public void setAudioFormat(String audioFormat) {
        this.audioFormat = audioFormat;
    }
}
