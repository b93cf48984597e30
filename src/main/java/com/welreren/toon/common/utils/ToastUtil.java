package com.welreren.toon.common.utils;

/**
 * 文字提示，同 com.syvero.tutils.ui.ToastUtil
 */
public class ToastUtil extends com.syvero.tutils.ui.ToastUtil {
}
