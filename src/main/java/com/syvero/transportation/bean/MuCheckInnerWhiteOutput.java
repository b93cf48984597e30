/*
 * Response with one boolean flag, which is false when never set.
 */
package com.syvero.transportation.bean;

/**
 * 是否在内部白名单
 */
public class MuCheckInnerWhiteOutput {

    private boolean flagWhite;

    public boolean isFlagWhite() {
        return flagWhite;
    }
}
