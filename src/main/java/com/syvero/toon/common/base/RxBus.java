package com.syvero.toon.common.base;

/**
 * 与com.syvero.tutils.RxBus是同一条总线
 */
public class RxBus extends com.syvero.tutils.RxBus {
}
