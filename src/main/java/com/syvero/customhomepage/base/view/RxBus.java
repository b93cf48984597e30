package com.syvero.customhomepage.base.view;

/**
 * 首页事件总线，与com.syvero.tutils.RxBus是同一条总线
 */
public class RxBus extends com.syvero.tutils.RxBus {
}
