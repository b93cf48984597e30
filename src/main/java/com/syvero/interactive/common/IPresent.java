/*
 * Contract for a presenter that is bound to a view with attachV and released with detachV.
 */
package com.syvero.interactive.common;

public interface IPresent<V> {
    void attachV(V v);

    void detachV();
}
