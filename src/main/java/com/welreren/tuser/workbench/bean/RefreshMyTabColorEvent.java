package com.welreren.tuser.workbench.bean;

/**
 * 换肤后刷新"我的"tab 颜色的事件
 */
public class RefreshMyTabColorEvent {
}
