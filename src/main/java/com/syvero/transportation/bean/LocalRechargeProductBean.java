/*
 * Holds one recharge amount choice as a whole number, together with whether it is currently
 * selected.
 */
package com.syvero.transportation.bean;

public class LocalRechargeProductBean {

    private int rechargeValue;
    private boolean isCheck;

    public int getRechargeValue() {
        return rechargeValue;
    }

    public void setRechargeValue(int rechargeValue) {
        this.rechargeValue = rechargeValue;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

}
