/*
 * Module-local alias of the shared base presenter interface, adding no methods.
 */
package com.welreren.tuser.common.base.view;

public interface IBasePresenter extends com.welreren.toon.common.base.IBasePresenter {
}
