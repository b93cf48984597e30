package com.welreren.content.business.comment;

/**
 * 评论列表中的一项, 类型: 1 标题, 3 评论, 4 无评论空白, 5 无网络, 6 不允许评论
 */
public interface IContentCommentItem {

    int getItemType();
}
