/*
 * Factory contract, typed by bean, that turns one data bean into the ContentBinder that displays
 * it.
 */
package com.welreren.content.business.binder;

import com.welreren.content.business.interfaces.ContentBinder;

/**
 * 由数据生成binder
 */
public interface IBinderFactory<T> {

    ContentBinder<T> createBinder(T bean);
}
