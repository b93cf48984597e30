package com.welreren.toon.common.base;

/**
 * 事件总线，与 com.syvero.tutils.RxBus 是同一条总线
 */
public class RxBus {

    public static com.syvero.tutils.RxBus getInstance() {
        return com.syvero.tutils.RxBus.getInstance();
    }
}
