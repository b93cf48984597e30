/*
 * XActivity and XFragment call attachV on the first getP and detachV in onDestroy.
 */
package com.syvero.customhomepage.base.view.mvp;

/**
 * 与视图绑定的Presenter，attachV与detachV之间可用
 */
public interface IPresent<V> {
    void attachV(V v);

    void detachV();
}
