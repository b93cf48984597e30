/*
 * Immutable event that carries one call-state int. PhoneListenerUtils posts one on each call-state
 * change it observes.
 */
package com.welreren.content.business.dependencies.bean;

/**
 * 电话状态变化(TelephonyManager.CALL_STATE_*)
 */
public class PhoneStateEvent {

    private final int phoneState;

    public PhoneStateEvent(int phoneState) {
        this.phoneState = phoneState;
    }

    public int getPhoneState() {
        return phoneState;
    }
}
