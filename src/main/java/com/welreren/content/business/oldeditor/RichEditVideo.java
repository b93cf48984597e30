/*
 * Serializable holder of one video-count limit with a plain getter and setter.
 */
package com.welreren.content.business.oldeditor;

import java.io.Serializable;

/**
 * 视频的数量限制, -1表示不限
 */
public class RichEditVideo implements Serializable {

    /**
     * Starts at -1, so a new instance imposes no limit until setCount runs.
     */
    private int count = -1;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
