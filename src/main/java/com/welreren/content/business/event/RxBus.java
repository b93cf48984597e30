package com.welreren.content.business.event;

/**
 * 进程内事件总线, 同 com.syvero.tutils.RxBus
 */
public class RxBus extends com.syvero.tutils.RxBus {
}
