/*
 * Starts the second-level comment activity for a result and packs the parent comment with the keys
 * that TopLineLevelCommentView reads back: commentBeanKey, commentId and source. The shorter
 * overload uses the normal source, while the hot-talk source changes how a zero like count is
 * shown.
 */
package com.syvero.content.topline.comment.impl.level.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.content.topline.comment.bean.TopLineComment;
import com.syvero.content.topline.comment.impl.level.TopLineLevelCommentActivity;

public class TopLineCommentAssist {

    public static final int JUMP_COMMENT_ACT_REQUEST = 345;

    /**
     * Bundle key under which the source value travels to the comment screen.
     */
    public static final String TOP_LINE_LEVEL_SOURCE_BUNDLE = "topline_level_source";
    /**
     * 来源是原生的
     */
    public static final String TOP_LINE_LEVEL_SOURCE_NORMAL = "normal";
    /**
     * 来源是活动贴
     */
    public static final String TOP_LINE_LEVEL_SOURCE_HOT_TALK = "form_hot_talk";

    public static void jumpLevelCommentActivity(Activity activity, TopLineComment topLineComment, int requestCode) {
        jumpLevelCommentActivity(activity, topLineComment, requestCode, TOP_LINE_LEVEL_SOURCE_NORMAL);
    }

    public static void jumpLevelCommentActivity(Activity activity, TopLineComment topLineComment, int requestCode, String source) {
        // Nothing is started when the activity or the comment is null.
        if (activity == null || topLineComment == null) {
            return;
        }
        Intent intent = new Intent(activity, TopLineLevelCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("commentBeanKey", topLineComment);
        bundle.putString("commentId", topLineComment.getCommentId());
        bundle.putString("contentId", topLineComment.getContentId());
        bundle.putString(TOP_LINE_LEVEL_SOURCE_BUNDLE, source);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }
}
