/*
 * Adds no methods to IBaseView and keeps the same presenter type parameter.
 */
package com.welreren.content.business.dependencies.interfaces;

public interface IBaseExtraView<P> extends IBaseView<P> {
}
