package com.welreren.toon.common.utils;

/**
 * 列表项子控件缓存，同 com.syvero.tutils.ui.ViewHolder
 */
public class ViewHolder extends com.syvero.tutils.ui.ViewHolder {
}
