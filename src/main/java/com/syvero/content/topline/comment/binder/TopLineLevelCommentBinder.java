/*
 * Binds a reply row on the level comment screen by reusing TopLineCommentBinder with three
 * changes: content is filled with the false flag, the like/comment block is hidden, and a click
 * branches on who wrote the reply. Tapping your own reply opens a bottom pop window with reply and
 * delete actions; tapping someone else's opens a transfer activity to answer it. Because the
 * inherited clickReply calls onItemClick, both kinds of click reach the same branch.
 */
package com.syvero.content.topline.comment.binder;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.syvero.content.topline.R;
import com.syvero.content.topline.comment.bean.TopLineComment;
import com.welreren.content.business.bean.AuthorBean;
import com.welreren.content.business.bean.JumpActionBean;
import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.content.business.util.CommonUtil;
import com.welreren.content.business.util.jumpt.TransferJumpAssist;
import com.welreren.content.business.view.bottompop.bean.PopActionBean;
import com.welreren.content.business.view.bottompop.utils.JumpPopWindowAssists;

import java.util.ArrayList;
import java.util.List;

public class TopLineLevelCommentBinder extends TopLineCommentBinder {
    public TopLineLevelCommentBinder(TopLineComment commentBinderBean) {
        super(commentBinderBean);
    }

    @Override
    protected void initContentData() {
        if (null != topCommentBinderView && null != topLineComment) {
            topCommentBinderView.initContentData(topLineComment, false);
        }
    }

    @Override
    protected void displayPart() {
        if (null != topCommentBinderView) {
            topCommentBinderView.setTopTempVisibility(false);
            topCommentBinderView.setLikeCommentBlockVisibility(false);
        }
    }

    @Override
    protected void onItemClick(View view) {
        // If there is no comment or no author, a click does nothing.
        if (topLineComment == null) {
            return;
        }
        AuthorBean author = topLineComment.getAuthor();
        if (author == null) {
            return;
        }
        String identityId = author.getIdentityId();
        // Ownership is decided by comparing the author's identity id with the logged-in id;
        // TextUtils.equals treats two nulls as equal.
        if (TextUtils.equals(identityId, LoginUtils.getInstance().getId())) {
            //只有我的评论才可以别删除和修改
            displayChooseDialog(view);
        }else{
            //回复别人
            oenReplyEdt(view);
        }
    }

    private void displayChooseDialog(View view) {
        if (view == null) {
            return;
        }
        Activity activity = CommonUtil.getActivity(view);
        if (activity == null) {
            return;
        }
        JumpPopWindowAssists.jumpPopWindow(activity,
                generatePopActionBeans(activity.getResources()), 659);
    }

    private List<PopActionBean> generatePopActionBeans(Resources resources) {
        // Both actions carry the comment as their cache object and are told apart by their tags,
        // "commentReplyTag" and "commentDelTag"; the list holds reply first, then delete.
        List<PopActionBean> popActionBeans = new ArrayList<>(2);

        PopActionBean recopyAction = new PopActionBean();
        recopyAction.setCacheObj(topLineComment);
        // With null resources, the label falls back to an empty string instead of reading the
        // string resource.
        recopyAction.setItemText(resources == null ? "" : resources.getString(R.string.string_reply_comment));
        recopyAction.setTag("commentReplyTag");

        PopActionBean delCommentAction = new PopActionBean();
        delCommentAction.setCacheObj(topLineComment);
        delCommentAction.setItemText(resources == null ? "" : resources.getString(R.string.string_del_comment));
        delCommentAction.setTag("commentDelTag");

        popActionBeans.add(recopyAction);
        popActionBeans.add(delCommentAction);

        return popActionBeans;
    }

    private void oenReplyEdt(View view) {
        if (view == null) {
            return;
        }
        Activity activity = CommonUtil.getActivity(view);
        if (activity == null) {
            return;
        }
        // Uses the same "commentReplyTag" as the pop window's reply action.
        JumpActionBean actionBean = new JumpActionBean(topLineComment, "commentReplyTag");
        TransferJumpAssist.jumpTransferActivity(activity, actionBean, 659);
    }
}
