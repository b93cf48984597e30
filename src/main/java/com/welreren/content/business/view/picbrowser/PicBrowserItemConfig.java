/*
 * Holds the tap and long-press callbacks that PicBrowserFactory hands to every page item. Either
 * may be null: the activity sets the long-press callback only when enabled, and the tap callback
 * is null when there is no manager.
 */
package com.welreren.content.business.view.picbrowser;

import android.view.View;

class PicBrowserItemConfig<T extends IPicBrowserBean> {

    private OnTapCallback<T> mOnTapCallback;
    private OnLongCallback<T> mOnLongCallback;

    PicBrowserItemConfig() {}

    OnTapCallback<T> getOnTapCallback() {
        return mOnTapCallback;
    }

    void setOnTapCallback(OnTapCallback<T> onTapCallback) {
        this.mOnTapCallback = onTapCallback;
    }

    OnLongCallback<T> getOnLongCallback() {
        return mOnLongCallback;
    }

    void setOnLongCallback(OnLongCallback<T> onLongCallback) {
        this.mOnLongCallback = onLongCallback;
    }

    interface OnTapCallback<T> {
        void onTap(View view, T bean);
    }

    interface OnLongCallback<T> {
        void onLongClick(View view, T bean);
    }

}
