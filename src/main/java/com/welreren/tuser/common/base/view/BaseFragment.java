/*
 * onCreateHeader supplies no header but keeps the container it is given, so hideTitleView can
 * later hide it together with the inherited divider line. Before onCreateHeader runs,
 * hideTitleView changes only what is non-null.
 */
package com.welreren.tuser.common.base.view;

import android.view.View;
import android.widget.RelativeLayout;

import com.welreren.toon.common.ui.view.Header;

/**
 * 用户模块 Fragment 的基类：页面自带标题，可隐藏公共标题栏
 */
public abstract class BaseFragment extends com.welreren.toon.common.base.BaseFragment {

    private RelativeLayout mHeaderContainer;

    @Override
    protected Header onCreateHeader(RelativeLayout headerContainer) {
        mHeaderContainer = headerContainer;
        return null;
    }

    /**
     * 隐藏标题栏与其下的分割线
     */
    public void hideTitleView() {
        if (mHeaderContainer != null) {
            mHeaderContainer.setVisibility(View.GONE);
        }
        if (mDivideLine != null) {
            mDivideLine.setVisibility(View.GONE);
        }
    }
}
