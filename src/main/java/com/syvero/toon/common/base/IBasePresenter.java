/*
 * Presenter contract with a single hook for when the presenter is torn down.
 */
package com.syvero.toon.common.base;

public interface IBasePresenter {
    void onDestroyPresenter();
}
