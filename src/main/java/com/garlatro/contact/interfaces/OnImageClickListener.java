/*
 * Callback for a tap on a list item's avatar, given the item and its position.
 */
package com.garlatro.contact.interfaces;

/**
 * 点了列表项的头像
 */
public interface OnImageClickListener {
    void onImageClick(Object item, int position);
}
