package com.welreren.toon.common.base;

/**
 * View base for pages whose contract adds loading and empty states of its own.
 */
public interface IBaseExtraView<P> extends IBaseView<P> {
}
