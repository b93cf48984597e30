/*
 * Hooks XActivity and XFragment invoke: layout id, presenter factory, view binding and data setup.
 */
package com.syvero.customhomepage.base.view.mvp;

import android.os.Bundle;
import android.view.View;

/**
 * 页面：布局、Presenter工厂、视图与数据初始化
 */
public interface IView<P> {
    int getLayoutId();

    P newP();

    void bindUI(View rootView);

    void initData(Bundle savedInstanceState);
}
