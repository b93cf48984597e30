/*
 * Click callback that passes a module-type string and the tapped entry as an Object.
 */
package com.syvero.topline.listener;

/**
 * 头部模块中条目的点击: 模块类型(应用或推荐话题)与条目
 */
public interface OnItemClickAPP {

    void onitemClick(String moduleType, Object bean);
}
