package com.syvero.customhomepage.listener;

/**
 * 头部搜索条与所在页面之间的回调
 */
public interface HeadFragmentCallback {
}
