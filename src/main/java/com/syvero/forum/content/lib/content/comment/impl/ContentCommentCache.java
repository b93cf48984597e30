package com.syvero.forum.content.lib.content.comment.impl;

/**
 * <p>
 * <b> 动态评论未完成互斥 </b>
 * ---------------
 * <br/> 现阶段未存读写db的逻辑
 */
public final class ContentCommentCache {
    /**
     * Same file name as CommentInputRecorder, so both would address one preferences store.
     */
    private static final String NAME = "CONTENT_COMMENT_RECORD_UNFINISHED_NAME";

    /**
     * 查找
     */
    public static void queryInCache() {
    }

    /**
     * 增加
     */
    public static void addToCache() {
    }

    /**
     * 删除
     */
    public static void delInCache() {
    }

    /**
     * 清空
     */
    public static void clearCache() {
    }
}
