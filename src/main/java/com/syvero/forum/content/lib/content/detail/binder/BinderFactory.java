/*
 * Generic factory that turns one data item of type T into an AContentDetailBinder.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;

/**
 * 根据数据创建binder
 */
public interface BinderFactory<T> {

    AContentDetailBinder createBinder(T data);
}
