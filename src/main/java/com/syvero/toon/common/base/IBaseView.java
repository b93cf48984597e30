/*
 * View contract in which P is the type of presenter the view receives.
 */
package com.syvero.toon.common.base;

public interface IBaseView<P> {
    void setPresenter(P presenter);
}
