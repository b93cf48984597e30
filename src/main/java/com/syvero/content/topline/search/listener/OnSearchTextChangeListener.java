/*
 * Callback fired as the search box text changes, receiving that text.
 */
package com.syvero.content.topline.search.listener;

/**
 * 搜索框文字变化
 */
public interface OnSearchTextChangeListener {

    void onTextChanged(String text);
}
