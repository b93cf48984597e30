/*
 * Reports a list component's state change to a listener, using the integer codes in the class
 * comment.
 */
package com.syvero.content.topline.list.base.component;

/**
 * 组件状态变化: 0 移除, 1 重新绑定
 */
public interface IComponentChangeListener<T> {

    void onChangeState(T component, int state);
}
