/*
 * Callback for a login outcome: the user's UserBean on success, no data on failure.
 */
package com.welreren.content.business.login.interfaces;

import com.welreren.content.business.login.bean.UserBean;

public interface ILoginCallBack {

    void onLoginSuccess(UserBean userBean);

    void onLoginFailed();
}
