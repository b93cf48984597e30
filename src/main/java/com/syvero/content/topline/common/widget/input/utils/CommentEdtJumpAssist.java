/*
 * Starts TopLineCommentEdtActivity for a result with no transition animation. It hands over a
 * layout resource chosen by whether a picture may be attached, plus the serialized comment input
 * and the action to run. Nothing starts if the activity or the input is null.
 */
package com.syvero.content.topline.common.widget.input.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.content.topline.R;
import com.syvero.content.topline.common.widget.input.TopLineCommentEdtActivity;
import com.welreren.content.business.util.ScreenUtils;
import com.welreren.content.business.widget.input.bean.ActionBean;
import com.welreren.content.business.widget.input.bean.ContentCommentInput;

public class CommentEdtJumpAssist {

    /**
     * This constant is not read in this class; openCommentEdt uses the requestCode passed in by
     * its caller.
     */
    public static final int OPEN_COMMENT_INPUT_REQUESTCODE = 631;

    public static void openCommentEdt(Activity activity, boolean hasPic, ContentCommentInput contentCommentInput, ActionBean actionBean, int requestCode) {
        if (activity == null) {
            return;
        }
        if (contentCommentInput == null) {
            return;
        }
        ScreenUtils.init(activity);
        Intent intent = new Intent(activity, TopLineCommentEdtActivity.class);
        Bundle bundle = new Bundle();
        // The chosen layout becomes the activity's content view only if its root is a
        // TopLineInputToolbarView; otherwise the activity's getContentView returns null.
        if (hasPic) {
            bundle.putInt("contentCommentViewRes", R.layout.topline_comment_input_view);
        } else {
            bundle.putInt("contentCommentViewRes", R.layout.topline_comment_input_view_no_pic);
        }
        bundle.putSerializable("contentCommentInput", contentCommentInput);
        // actionBean is not null-checked and is put into the bundle even when null.
        bundle.putSerializable("contentCommentInputAction", actionBean);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
        // Passing 0 for both animation resources suppresses the enter and exit animation.
        activity.overridePendingTransition(0, 0);
    }
}
