/*
 * Event carrying the new do-not-disturb flag of a session; false until set.
 */
package com.garlatro.bean;

/**
 * 会话免打扰改变后发给其他页面
 */
public class DoNotDisturbEvent {

    private boolean distrub;

    public boolean isDistrub() {
        return distrub;
    }

    public void setDistrub(boolean distrub) {
        this.distrub = distrub;
    }
}
