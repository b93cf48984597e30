/*
 * Passes the tapped group chat item itself rather than its list position.
 */
package com.syvero.forum.listener;

import com.syvero.forum.bean.ForumMainGroupContentItem;

/**
 * 小组主页中群聊的点击
 */
public interface OnForumGroupClickListener {

    void clickGroup(ForumMainGroupContentItem item);
}
