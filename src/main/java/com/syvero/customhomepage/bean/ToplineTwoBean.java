/*
 * Pairs two HomepageRollBean items, a top one and a bottom one, so one row can show two scrolling
 * entries. Both are plain settable fields, and either may be null.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;

/**
 * 一行两条的滚动数据
 */
public class ToplineTwoBean implements Serializable {

    private HomepageRollBean toplineTop;
    private HomepageRollBean toplineBotoom;

    public HomepageRollBean getToplineTop() {
        return toplineTop;
    }

    public void setToplineTop(HomepageRollBean toplineTop) {
        this.toplineTop = toplineTop;
    }

    public HomepageRollBean getToplineBotoom() {
        return toplineBotoom;
    }

    public void setToplineBotoom(HomepageRollBean toplineBotoom) {
        this.toplineBotoom = toplineBotoom;
    }
}
