package com.welreren.content.business.listener;

/**
 * 防止连续点击的点击事件, 同 com.welreren.toon.common.utils.OnClickListenerThrottle
 */
public abstract class OnClickListenerThrottle extends com.welreren.toon.common.utils.OnClickListenerThrottle {
}
