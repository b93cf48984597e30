/*
 * A single no-argument method, so the listener learns only that cancel was tapped.
 */
package com.syvero.forum.listener;

/**
 * 取消的点击
 */
public interface OnCancelClickListener {

    void clickCancel();
}
