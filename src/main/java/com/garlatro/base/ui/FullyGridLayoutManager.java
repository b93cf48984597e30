package com.garlatro.base.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 放在可滚动的页面里的网格: 自己不滚动, 全部展开
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
