/*
 * MVP view contract extending the shared base view with showing and hiding a loading dialog.
 */
package com.welreren.tuser.common.base.view;

/**
 * MVP view base，带加载框
 */
public interface IBaseView<P> extends com.welreren.toon.common.base.IBaseView<P> {

    void showLoadingDialog(boolean cancelable);

    void dismissLoadingDialog();
}
