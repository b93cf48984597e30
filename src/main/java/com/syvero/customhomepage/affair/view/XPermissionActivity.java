package com.syvero.customhomepage.affair.view;

import com.syvero.customhomepage.base.view.mvp.IPresent;
import com.syvero.customhomepage.base.view.mvp.XActivity;

/**
 * 可申请运行时权限的Activity基类
 */
public abstract class XPermissionActivity<P extends IPresent> extends XActivity<P> {
}
