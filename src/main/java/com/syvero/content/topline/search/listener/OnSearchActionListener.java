/*
 * Callback for the keyboard's search action, receiving the keyword from the search box.
 */
package com.syvero.content.topline.search.listener;

/**
 * 键盘的搜索键
 */
public interface OnSearchActionListener {

    void onEditorAction(String searchKey);
}
