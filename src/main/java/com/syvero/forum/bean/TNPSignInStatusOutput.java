/*
 * Reports a sign-in result as one boolean, which is false until setSuccess(true) is called.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 签到状态
 */
public class TNPSignInStatusOutput implements Serializable {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
