/*
 * Common abilities that the View of each contract in this package extends: a loading dialog, a
 * no-data page built from resource ids and a click listener, a context, and presenter injection.
 */
package com.syvero.transportation.contract;

import android.content.Context;
import android.view.View;

/**
 * 市民卡钱包页面的公共能力：加载框、无数据页
 */
public interface MuIBaseExtraView {

    void showLoadingDialog(boolean cancelable);

    void dismissLoadingDialog();

    void showNoDataView(int imgResId, int titleResId, int contentResId, int btnResId, View.OnClickListener onClickListener);

    Context getContext();

    /**
     * Takes an Object, so each view must cast the presenter to its own contract's type.
     */
    void setPresenter(Object presenter);
}
