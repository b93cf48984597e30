/*
 * Mutable editor block for a voice clip, typed as ContentConfig.SOCIAL_TYPE_AUDIO, holding its
 * local path, uploaded address and duration.
 */
package com.welreren.content.business.editor.bean;

import com.welreren.content.business.config.ContentConfig;

/**
 * 语音: 本地路径和上传后的地址
 */
public class ContentVoiceBean extends BaseContentBean {

    /**
     * localResUrl is the on-device file; resUrl is filled after upload; both start null.
     */
    private String localResUrl;

    private String resUrl;

    /**
     * Defaults to 0; no unit is fixed here.
     */
    private long duration;

    public ContentVoiceBean() {
        super(ContentConfig.SOCIAL_TYPE_AUDIO);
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
