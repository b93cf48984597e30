package com.syvero.toon.view.bean;

/**
 * 操作菜单里的一项, 同com.welreren.toon.view.bean.TDialogBean
 */
public class TDialogBean extends com.welreren.toon.view.bean.TDialogBean {
}
