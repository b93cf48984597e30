/*
 * Handles a tap on a hot-talk comment row by finding the row's Activity and opening the level
 * comment screen for the bound comment, tagged "form_hot_talk"; all other behaviour comes from
 * TopLineCommentBinder.
 */
package com.syvero.content.topline.comment.hottalk;

import android.app.Activity;
import android.view.View;

import com.syvero.content.topline.comment.bean.TopLineComment;
import com.syvero.content.topline.comment.binder.TopLineCommentBinder;
import com.syvero.content.topline.comment.impl.level.utils.TopLineCommentAssist;
import com.welreren.content.business.util.CommonUtil;

public class HotTalkCommentBinder extends TopLineCommentBinder {
    public HotTalkCommentBinder(TopLineComment topLineComment) {
        super(topLineComment);
    }

    @Override
    protected void onItemClick(View view) {
        if (view == null) {
            return;
        }
        // The jump needs an Activity, so when none can be found from the view the tap is ignored.
        Activity activity = CommonUtil.getActivity(view);
        if (null != activity) {
            TopLineCommentAssist.jumpLevelCommentActivity(activity, topLineComment, TopLineCommentAssist.JUMP_COMMENT_ACT_REQUEST, "form_hot_talk");
        }
    }
}
