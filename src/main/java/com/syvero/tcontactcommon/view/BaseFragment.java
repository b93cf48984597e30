package com.syvero.tcontactcommon.view;

/**
 * 带标题栏的Fragment基类，同 com.welreren.toon.common.base.BaseFragment
 */
public abstract class BaseFragment extends com.welreren.toon.common.base.BaseFragment {
}
