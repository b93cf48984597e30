package com.syvero.toon.view.bean;

/**
 * 通用对话框的内容, 同com.welreren.toon.view.bean.TCommonDialogBean
 */
public class TCommonDialogBean extends com.welreren.toon.view.bean.TCommonDialogBean {
}
