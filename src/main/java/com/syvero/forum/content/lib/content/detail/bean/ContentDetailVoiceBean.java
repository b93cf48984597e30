/*
 * Holds a voice entry of the content detail list, with a duration, a resource URL and a screen
 * identification string, all null until their setters run, and reports the voice item type.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.forum.content.lib.content.detail.impl.ContentDetailOutput;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;

public class ContentDetailVoiceBean implements IContentDetailItemBean{

    /**
     * Boxed Integer, so a missing duration shows up as null rather than 0.
     */
    private Integer duration;
    private String resUrl;
    private String screenIdentification;

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public String getScreenIdentification() {
        return screenIdentification;
    }

    public void setScreenIdentification(String screenIdentification) {
        this.screenIdentification = screenIdentification;
    }

    @Override
    public int getType() {
        return ContentDetailOutput.TYPE_VOICE;
    }
}
