/*
 * Audio upload result that adds a read-only outputUrl to the UpLoadResponse fields; only
 * reflection can set it.
 */
package com.welreren.content.business.oldeditor.upload.sycloud.bean;

/**
 * 语音上传(转mp3)的结果, outputUrl为转换后的地址
 */
public class UploadAudioResponse extends UpLoadResponse {

    private String outputUrl;

    public String getOutputUrl() {
        return outputUrl;
    }
}
