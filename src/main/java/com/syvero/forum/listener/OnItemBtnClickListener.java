/*
 * Takes an untyped Object, so each handler casts it to its row's type.
 */
package com.syvero.forum.listener;

/**
 * 列表项中按钮的点击
 */
public interface OnItemBtnClickListener {

    void onClick(Object object);
}
