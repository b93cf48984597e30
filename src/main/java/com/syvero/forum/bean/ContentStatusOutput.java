/*
 * Serializable reply holding one success flag, which reads false until set.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 接口的成功状态
 */
public class ContentStatusOutput implements Serializable {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
