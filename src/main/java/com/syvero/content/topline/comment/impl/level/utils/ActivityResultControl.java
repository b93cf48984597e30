/*
 * Turns results from the comment editor and from an action activity into calls on an
 * ITopLineCommentView. An editor result reloads the view's input from the returned bundle, then
 * sends the comment on RESULT_OK or caches it as a draft on RESULT_CANCELED. An action result
 * carries a TopLineComment and a tag that chooses between replying to that comment and deleting
 * it. Sending is asynchronous: the image path is converted first, and a loading dialog stays up
 * until the callback runs.
 */
package com.syvero.content.topline.comment.impl.level.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.content.topline.R;
import com.syvero.content.topline.comment.CommentUtils;
import com.syvero.content.topline.comment.bean.TopLineComment;
import com.syvero.content.topline.comment.impl.level.ITopLineCommentView;
import com.syvero.content.topline.common.widget.input.bean.TopLineContentCommentInput;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.bean.AuthorBean;
import com.welreren.content.business.bean.JumpActionBean;
import com.welreren.content.business.bean.img.ImageBean;
import com.welreren.content.business.util.ImageBeanConvertUtils;
import com.welreren.content.business.view.ContentLoadingDialog;
import com.welreren.content.business.widget.input.bean.ContentCommentInput;

import java.io.Serializable;

/**
 * onActivityResult 回调处理 评论类
 */
public class ActivityResultControl {
    private ITopLineCommentView topLineCommentView;

    public ActivityResultControl(ITopLineCommentView topLineCommentView) {
        this.topLineCommentView = topLineCommentView;
    }

    /**
     * 处理二级评论返回内容
     *
     * @param resultCode 结果码
     * @param data       返回数据
     */
    public void dealWithCommentDataForResult(int resultCode, Intent data) {
        // With no data, or no view, nothing is reloaded, sent or cached.
        if (data == null || topLineCommentView == null) return;
        Bundle bundle = data.getExtras();
        if (bundle == null) return;
        Serializable serializable = bundle.getSerializable("contentCommentInput");
        if (serializable != null && serializable instanceof ContentCommentInput) {
            ContentCommentInput inputBean = (ContentCommentInput) serializable;
            // The returned input is given the default comment hint before it is loaded into the
            // bar.
            inputBean.setmHint(topLineCommentView.getContext().getResources().getString(R.string.comment_hint_edt));
            topLineCommentView.loadCommentViewData(inputBean);
        }
        // Any result code other than OK or CANCELED only reloads the input.
        if (resultCode == Activity.RESULT_OK) {
            sendComment();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            topLineCommentView.requestCacheComment();
        }
    }

    /**
     * 解析inputView 数据 发送数据
     */
    private void sendComment() {
        ContentCommentInput input = topLineCommentView.getContentCommentInput();
        // Only a TopLineContentCommentInput is sent; any other input type is ignored.
        if (input != null && input instanceof TopLineContentCommentInput) {
            final TopLineContentCommentInput mInput = (TopLineContentCommentInput) input;
            String imgPath = mInput.getmImgPath();
            // The dialog is not cancellable. Both callbacks hide it, so it closes whether the
            // conversion succeeds or fails.
            ContentLoadingDialog.showDialog(topLineCommentView.getContext(), false);
            ImageBeanConvertUtils.convertToImageBean(imgPath, true, new ImageBeanConvertUtils.ImageBeanConvertCallBack() {
                @Override
                public void getImageBean(ImageBean imgBean) {
                    ContentLoadingDialog.hideDialog();
                    topLineCommentView.requestAddComment(CommentUtils.generateContentCommentAddInput(mInput, imgBean));
                    // After the add request, the reply target is cleared from the bar's input, so
                    // the next send is not addressed to the same author.
                    ContentCommentInput createInput = topLineCommentView.getContentCommentInput();
                    if(createInput instanceof TopLineContentCommentInput) {
                        TopLineContentCommentInput topLineCommentInput = (TopLineContentCommentInput) createInput;
                        topLineCommentInput.setToIdentityId(null);
                        topLineCommentInput.setToAuthor(null);
                    }
                }

                @Override
                public void onFailure() {
                    ContentLoadingDialog.hideDialog();
                    // On failure, nothing is sent and the input is left as it was.
                    ToastUtil.showTextViewPrompt(R.string.topline_uploadpic_fail);
                }
            });
        }

    }

    public void dealResultAction(Intent data){
        if(data == null) return;
        Bundle bundle = data.getExtras();
        if(bundle == null) return;

        Serializable serializable = bundle.getSerializable("jumpResultAction");
        if(serializable != null && serializable instanceof JumpActionBean) {
            JumpActionBean avArgsBean = (JumpActionBean) serializable;
            Serializable cache = avArgsBean.getCacheObj();
            if(cache != null && cache instanceof TopLineComment) {
                String actionTag = avArgsBean.getTag();
                // Tags other than these two are ignored.
                switch (actionTag){
                    case "commentReplyTag":
                        clickCommentReply(cache);
                        break;
                    case "commentDelTag":
                        clickDelComment(cache);
                        break;
                }
            }
        }
    }

    private void clickCommentReply(Object object) {
        if (topLineCommentView == null || object == null) {
            return;
        }
        ContentCommentInput input = topLineCommentView.getContentCommentInput();
        if (input == null) return;
        TopLineComment comment = (TopLineComment) object;
        String author = "";
        AuthorBean authorBean = comment.getAuthor();
        if (authorBean != null) {
            author = authorBean.getTitle();
        }
        // Example: for an author titled "Lee", the hint becomes the reply string followed by
        // "@Lee：". With no author, the text after "@" is empty.
        String hintContent = topLineCommentView.getContext().getResources().getString(R.string.string_top_reply) + "@" + author + "：";
        input.setmHint(hintContent);
        if(input instanceof TopLineContentCommentInput) {
            TopLineContentCommentInput mInput = (TopLineContentCommentInput) input;
            mInput.setContentId(topLineCommentView.getContentId());
            mInput.setCommentId(comment.getToCommentId());
            // When the comment has no author, the identity id becomes an empty string.
            mInput.setToIdentityId(authorBean == null ? "" : authorBean.getIdentityId());
            mInput.setAuthorBean(authorBean);
            mInput.setToAuthor(authorBean);
            // The id becomes the comment's id, which is also the key the reply's draft is cached
            // under.
            mInput.setId(comment.getId());
        }
        // Opens the editor as a reply, so perfectCommentInput restores any draft for this comment.
        topLineCommentView.openEdt(null, input, true);
    }

    private void clickDelComment(Object object) {
        if (topLineCommentView == null || object == null ||!(object instanceof TopLineComment)) {
            return;
        }
        TopLineComment comment = (TopLineComment) object;
        // Deletes by the comment's commentId, not by its id.
        topLineCommentView.requestDelComment(comment.getCommentId());
    }
}
