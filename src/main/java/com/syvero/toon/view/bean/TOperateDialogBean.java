package com.syvero.toon.view.bean;

/**
 * 底部操作菜单, 同com.welreren.toon.view.bean.TOperateDialogBean
 */
public class TOperateDialogBean extends com.welreren.toon.view.bean.TOperateDialogBean {
}
