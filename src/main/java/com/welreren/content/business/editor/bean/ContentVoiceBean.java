package com.welreren.content.business.editor.bean;

/**
 * 语音: 本地路径和上传后的地址
 */
public class ContentVoiceBean extends BaseContentBean {

    private String localResUrl;

    private String resUrl;

    private long duration;

    public ContentVoiceBean() {
        super(4);
    }

    public String getLocalResUrl() {
        return localResUrl;
    }

    public void setLocalResUrl(String localResUrl) {
        this.localResUrl = localResUrl;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
