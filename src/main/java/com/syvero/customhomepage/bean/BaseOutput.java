/*
 * Generic response envelope that pairs a MetaBean status with a typed data payload; both are
 * getter-only.
 */
package com.syvero.customhomepage.bean;

import com.syvero.toon.common.toontnp.common.MetaBean;

import java.io.Serializable;

/**
 * 接口返回：meta(code为0表示成功)与data
 */
public class BaseOutput<T> implements Serializable {

    private MetaBean meta;
    private T data;

    public MetaBean getMeta() {
        return meta;
    }

    public T getData() {
        return data;
    }
}
