/*
 * Lets an inner part push a refresh payload to its enclosing binder.
 */
package com.welreren.content.business.list.base;

/**
 * 内部部件的变化通知给外层binder
 */
public interface IOuterBinderResponder {

    void notifyOuterBinderChange(int payload);
}
