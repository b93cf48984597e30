/*
 * One row of a bottom pop-up: a text plus one of two callback types. Each constructor sets only
 * its own listener and leaves the other null.
 */
package com.welreren.content.business.view.bottompop;

import android.view.View;

/**
 * 底部弹窗的一行: 文字和点击回调
 */
public class BottomPopUpBean {

    final String content;

    /**
     * Package-private and not final, so code in the same package can replace it after
     * construction.
     */
    ItemClickListener itemClickListener;

    OnItemClickListener onItemClickListener;

    public BottomPopUpBean(String content, ItemClickListener itemClickListener) {
        this.content = content;
        this.itemClickListener = itemClickListener;
    }

    public BottomPopUpBean(String content, OnItemClickListener onItemClickListener) {
        this.content = content;
        this.onItemClickListener = onItemClickListener;
    }

    public String getContent() {
        return content;
    }

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view);
    }

    public interface OnItemClickListener {
        /**
         * This variant also receives the pop-up window, so the handler can act on it.
         */
        void onItemClick(View view, BottomPopUpWindow window);
    }
}
