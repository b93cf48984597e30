/*
 * Read-only response meta holding a code and a message; an unset code also reads as 0.
 */
package com.syvero.toon.common.toontnp.common;

import java.io.Serializable;

/**
 * 接口返回的meta: code为0表示成功
 */
public class MetaBean implements Serializable {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
