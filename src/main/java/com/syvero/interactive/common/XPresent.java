package com.syvero.interactive.common;

/**
 * A presenter that holds one view reference; getV returns null before attachV and after detachV.
 */
public class XPresent<V extends IView> implements IPresent<V> {

    private V mView;

    @Override
    public void attachV(V v) {
        mView = v;
    }

    @Override
    public void detachV() {
        mView = null;
    }

    public V getV() {
        return mView;
    }


}
