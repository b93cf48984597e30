package com.syvero.transportation.common.base;

import android.support.v4.app.FragmentActivity;

/**
 * 市民卡钱包页面的基类，皮肤变化后由子类重绘
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * 按当前皮肤重绘页面
     */
    public abstract void loadStyle();
}
