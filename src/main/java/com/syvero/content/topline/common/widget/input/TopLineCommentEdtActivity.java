package com.syvero.content.topline.common.widget.input;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.syvero.content.topline.common.widget.input.view.TopLineInputToolbarView;
import com.welreren.content.business.widget.input.view.BaseEventEdtActivity;
import com.welreren.content.business.widget.input.view.BaseInputToolbarView;

public class TopLineCommentEdtActivity extends BaseEventEdtActivity {

    private TopLineInputToolbarView mTopLineInputToolbarView;

    @Override
    public BaseInputToolbarView getContentView() {
        // The view is built once and cached. If no layout resource arrives, or its root is not a
        // TopLineInputToolbarView, this returns null and the next call tries to inflate again.
        if (mTopLineInputToolbarView == null) {
            int contentViewRes = getResLayout();
            // Zero stands for a missing intent, missing extras or a missing key (see
            // getResLayout).
            if (contentViewRes != 0) {
                View contentView = LayoutInflater.from(this).inflate(contentViewRes, null, false);
                if (contentView != null && contentView instanceof TopLineInputToolbarView) {
                    mTopLineInputToolbarView = (TopLineInputToolbarView) contentView;
                }
            }
        }
        return mTopLineInputToolbarView;
    }

    @Override
    public EditText getContentEditText() {
        // The edit text is only available after getContentView has successfully built the toolbar
        // view.
        if (mTopLineInputToolbarView == null) {
            return null;
        }
        return mTopLineInputToolbarView.getComment_edt();
    }

    private int getResLayout() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // The key matches the one CommentEdtJumpAssist puts into the bundle.
            return intent.getExtras().getInt("contentCommentViewRes", 0);
        }
        return 0;
    }
}
