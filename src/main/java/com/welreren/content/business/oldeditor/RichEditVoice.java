/*
 * Serializable pair of voice limits, clip length in seconds and clip count, each set
 * independently.
 */
package com.welreren.content.business.oldeditor;

import java.io.Serializable;

/**
 * 语音的时长(秒)和数量限制, -1表示不限
 */
public class RichEditVoice implements Serializable {

    /**
     * Both fields start at -1, so an untouched instance limits neither duration nor count.
     */
    private int time = -1;

    private int count = -1;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
