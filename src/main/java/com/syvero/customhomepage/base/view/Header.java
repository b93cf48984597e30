/*
 * Wraps a page-supplied RelativeLayout as the page header. Builder only stores the context and the
 * container, and build hands both to the Header. setPenetration grows the container so header
 * content can sit beneath the status bar.
 */
package com.syvero.customhomepage.base.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.syvero.customhomepage.util.DensityUtil;

/**
 * 页面头部：包着页面提供的头部容器
 */
public final class Header {

    private final Context mContext;
    private final RelativeLayout mContainer;

    private Header(Context context, RelativeLayout container) {
        mContext = context;
        mContainer = container;
    }

    public RelativeLayout getView() {
        return mContainer;
    }

    /**
     * 头部延伸到状态栏下：容器高度加上状态栏高度
     */
    public void setPenetration() {
        // Adds to the current height on each call. With a 72 px status bar, a 120 px header
        // becomes 192 px, and a second call makes it 264 px.
        mContainer.getLayoutParams().height = mContainer.getLayoutParams().height + DensityUtil.getStatusBarHeight(mContext);
        mContainer.requestLayout();
    }

    public static class Builder {
        private final Context mContext;
        private final RelativeLayout mContainer;

        public Builder(Context context, RelativeLayout container) {
            mContext = context;
            mContainer = container;
        }

        public Header build() {
            return new Header(mContext, mContainer);
        }

        /**
         * isHorizontal为true时容器中的内容由页面自己添加
         */
        public Header build(boolean isHorizontal) {
            // The flag isn't read, so both build methods return the same Header.
            return build();
        }
    }
}
