package com.welreren.content.business.list.base;

/**
 * 列表外部(页面)提供给binder的上下文
 */
public interface IOutSupplier {
}
