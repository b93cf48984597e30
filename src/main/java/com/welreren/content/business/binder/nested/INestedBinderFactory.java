/*
 * Factory contract like IBinderFactory, but it returns an INestedItemBinder that can report
 * changes outward.
 */
package com.welreren.content.business.binder.nested;

public interface INestedBinderFactory<T> {

    INestedItemBinder<T> createBinder(T bean);
}
