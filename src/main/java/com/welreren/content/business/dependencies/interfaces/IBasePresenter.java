/*
 * Declares the common base presenter interface again in this package without adding any methods.
 */
package com.welreren.content.business.dependencies.interfaces;

public interface IBasePresenter extends com.welreren.tuser.common.base.view.IBasePresenter {
}
