/*
 * Holds the attached view from attachV until detachV clears it, returning it through getV.
 * Subclasses get the shared LogFactory instance as mLog.
 */
package com.syvero.customhomepage.base.view.mvp;

import com.syvero.customhomepage.commonlib.log.LogFactory;

/**
 * Presenter基类，getV在attachV之前与detachV之后为null
 */
public class XPresent<V extends IView> implements IPresent<V> {

    protected LogFactory mLog = LogFactory.getInstance();

    private V v;

    @Override
    public void attachV(V view) {
        v = view;
    }

    @Override
    public void detachV() {
        v = null;
    }

    public V getV() {
        return v;
    }
}
