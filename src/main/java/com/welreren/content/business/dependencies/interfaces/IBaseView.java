package com.welreren.content.business.dependencies.interfaces;

/**
 * MVP view base，带加载框
 */
public interface IBaseView<P> extends com.welreren.tuser.common.base.view.IBaseView<P> {
}
