/*
 * Marker MVP view interface that adds nothing to IBaseView for a presenter of type P.
 */
package com.welreren.tuser.common.base.view;

public interface IBaseExtraView<P> extends IBaseView<P> {
}
