/*
 * Global mutable holder; loginDataBean stays null until assigned.
 */
package com.syvero.launcher.basic.constants;

import com.syvero.launcher.business.bean.LoginDataBean;

public class MainConfig {
    /**
     * 当前登录用户，进入主界面前设置
     */
    public static LoginDataBean loginDataBean;
}
