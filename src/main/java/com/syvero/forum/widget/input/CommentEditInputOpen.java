/*
 * Starts CommentEditActivity for a result. The feed, hint, draft text, image path and source tag
 * are packed into the extras that the editor's getData reads. Every extra is always put, even when
 * its value is null.
 */
package com.syvero.forum.widget.input;

import android.app.Activity;
import android.content.Intent;

import com.syvero.forum.content.lib.content.util.DebugLog;
import com.welreren.content.business.bean.AuthorBean;

/**
 * 评论内容
 */

public class CommentEditInputOpen {

    private static final int EXIT_ANIM_ZERO = 0;

    /**
     * 打开评论输入框
     *
     * @param activity       源界面
     * @param requestCode    请求code 非负数
     * @param feed           Feed流信息
     * @param hint           hint 显示
     * @param commentTxt     评论内容
     * @param commentPicture 评论图片
     * @param sourceTag      发送源界面标志
     */
    public static void open(Activity activity, int requestCode, AuthorBean feed, String hint, String commentTxt, String commentPicture, String sourceTag) {
        // A null activity is logged and ignored, so no editor is opened.
        if (activity == null) {
            DebugLog.log("openCommentEditActivity err ");
            return;
        }
        Intent intent = new Intent(activity, CommentEditActivity.class);
        intent.putExtra(CommentEditActivity.KEY_FEED, feed);
        intent.putExtra(CommentEditActivity.KEY_HINT, hint);
        intent.putExtra(CommentEditActivity.KEY_TXT, commentTxt);
        intent.putExtra(CommentEditActivity.KEY_IMG_PATH, commentPicture);
        intent.putExtra(CommentEditActivity.KEY_SCROLL_TAG, sourceTag);
        // The requestCode comes back in the caller's onActivityResult together with the text and
        // image path extras that CommentEditActivity sets in finish.
        activity.startActivityForResult(intent, requestCode);
        // Zero resources disable the transition animation, matching the zero animation the editor
        // uses when it closes.
        activity.overridePendingTransition(EXIT_ANIM_ZERO, EXIT_ANIM_ZERO);
    }

}
