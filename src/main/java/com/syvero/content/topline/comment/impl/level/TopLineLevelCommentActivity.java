/*
 * Activity for a second-level comment screen. Its header has a title, a back button, and a "more"
 * icon that opens a one-entry report dialog. The content view is a TopLineLevelCommentView,
 * created lazily with the intent extras as its arguments. finish() lets that view set the activity
 * result before the activity closes. The report action reads the TopLineComment serialized under
 * "commentBeanKey" and the "commentId" string from the same extras.
 */
package com.syvero.content.topline.comment.impl.level;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.content.topline.R;
import com.syvero.content.topline.comment.bean.TopLineComment;
import com.solbeto.router.Resolve;
import com.welreren.content.business.bean.AuthorBean;
import com.welreren.content.business.comment.impl.DefaultContentCommentActivity;
import com.welreren.content.business.comment.impl.DefaultContentCommentView;
import com.welreren.content.business.dependencies.widgets.dialog.DialogProvider;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.content.business.report.ReportAssist;
import com.welreren.content.business.view.base.Header;
import com.welreren.toon.view.bean.TDialogBean;
import com.welreren.toon.view.bean.TOperateDialogBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopLineLevelCommentActivity extends DefaultContentCommentActivity {


    @Override
    public Header onCreateHeader(RelativeLayout config) {
        Header.Builder builder = new Header.Builder(this, config);
        builder.setMiddleTitle(getResources().getString(R.string.string_level_comment_title));
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // finish runs before the view reference is dropped, so finish() still finds the
                // existing view and can call setActivityFinishResult on it.
                finish();
                if (null != contentCommentView) {
                    contentCommentView.onDestroy();
                }
                contentCommentView = null;
            }
        });
        builder.setNormalIcon(R.drawable.common_dot_more_white_vertical_new, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                showRightDialog();
            }
        });
        return builder.build();
    }


    /**
     * Builds an operate dialog with a single list entry (report) and a cancel button at the
     * bottom.
     */
    private void showRightDialog() {
        List<TDialogBean> titles = new ArrayList<>();
        TDialogBean pickDialogBean = new TDialogBean();
        pickDialogBean.setName(getResources().getString(R.string.tnc_report));
        pickDialogBean.setColor(getResources().getColor(R.color.content_color_222222));
        titles.add(pickDialogBean);
        TOperateDialogBean tOperateDialogBean = new TOperateDialogBean();
        tOperateDialogBean.setBottomStr(getResources().getString(R.string.cancel));
        tOperateDialogBean.setBottomStrColor(getResources().getColor(R.color.content_color_222222));
        tOperateDialogBean.setListStr(titles);
        DialogProvider dialogProvider = new DialogProvider();
        dialogProvider.showNewOperateDialog(this, tOperateDialogBean, new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                // Index 0 is the only list entry, the report item; any other index does nothing.
                if(integer == 0){
                    Bundle bundle = getBundle();
                    if (bundle == null) {
                        return;
                    }
                    // The cast assumes the extra was stored as a TopLineComment.
                    TopLineComment commentBean = (TopLineComment) bundle.getSerializable("commentBeanKey");
                    if (commentBean == null || commentBean.getAuthor() == null) {
                        return;
                    }
                    AuthorBean authorBean = commentBean.getAuthor();
                    // If no user is logged in, the report action does nothing.
                    if (LoginUtils.getInstance().getUserBean() == null) {
                        return;
                    }
                    HashMap map = new HashMap<>();
                    // The comment id from the extras is sent under the key "rssId" in the report's
                    // extra map.
                    map.put("rssId", bundle.getString("commentId"));
                    new ReportAssist().commitReport(TopLineLevelCommentActivity.this, LoginUtils.getInstance().getUserBean().getIdentityId(), authorBean.getIdentityId(), authorBean.getAvatar(), authorBean.getTitle(), "7", map, 0);
                }
            }
        });
    }

    /**
     * Returns null when there is no intent, and every caller checks for that.
     */
    private Bundle getBundle(){
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getExtras();
        }
        return null;
    }

    @Override
    protected DefaultContentCommentView getContentCommentView() {
        // The view is created only once. Its arguments are the intent extras, which may be null.
        if (contentCommentView == null) {
            contentCommentView = new TopLineLevelCommentView();
            Bundle bundle = getBundle();
            contentCommentView.setArguments(bundle);
        }
        return contentCommentView;
    }

    @Override
    public void finish() {
        // getContentCommentView creates a fresh view if the field is null, so finish() always has
        // a view to ask for the result.
        if (getContentCommentView() instanceof TopLineLevelCommentView){
            ((TopLineLevelCommentView)getContentCommentView()).setActivityFinishResult();
        }
        super.finish();
    }
}
