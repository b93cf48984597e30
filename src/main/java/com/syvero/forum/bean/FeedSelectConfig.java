/*
 * Serializable settings object with setters but no getters, so nothing in this class exposes the
 * values again. The two counts start at 0 and the strings at null until set.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 通讯录选人的设置：我的名片、最多/最少可选人数及超出时的提示
 */
public class FeedSelectConfig implements Serializable {

    private String myFeedId;

    private int maxSelectCount;

    private int minSelectCount;

    private String exceedMaxSelectHint;

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public void setMinSelectCount(int minSelectCount) {
        this.minSelectCount = minSelectCount;
    }

    public void setExceedMaxSelectHint(String exceedMaxSelectHint) {
        this.exceedMaxSelectHint = exceedMaxSelectHint;
    }
}
