/*
 * Builds comment input objects for the topline module. getDefaultContentCommentInput fills a
 * TopLineContentCommentInput with the logged-in user's details, and generateContentCommentAddInput
 * wraps such an input plus an optional image as an IContentComment. The wrapper copies nothing up
 * front: each getter reads the input when it is called, so changes made to the input after
 * wrapping still show through.
 */
package com.syvero.content.topline.comment;

import android.text.TextUtils;

import com.syvero.content.topline.common.widget.input.bean.TopLineContentCommentInput;
import com.welreren.content.business.bean.AuthorBean;
import com.welreren.content.business.bean.img.ImageBean;
import com.welreren.content.business.comment.IContentComment;
import com.welreren.content.business.login.util.LoginUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentUtils {

    /**
     * 获取默认格式的输入内容评论
     */
    public static TopLineContentCommentInput getDefaultContentCommentInput(String hint,
                                                                           String sourceTag, String contentId,
                                                                           String commentId) {
        TopLineContentCommentInput commentInput = new TopLineContentCommentInput();
        // The author fields come from the LoginUtils singleton, so the input always names the
        // current user as the comment's author.
        String authorPid = LoginUtils.getInstance().getId();
        String authorName = LoginUtils.getInstance().getTitle();
        String authorFeedId = LoginUtils.getInstance().getTarget();
        String avatarId = LoginUtils.getInstance().getAvatar();
        AuthorBean authorBean = new AuthorBean(authorPid, authorName, authorFeedId, avatarId);
        commentInput.setmHint(hint);
        commentInput.setmAuthorBean(authorBean);
        commentInput.setmSourceTag(sourceTag);
        commentInput.setContentId(contentId);//用来标识评论的内容
        commentInput.setCommentId(commentId);//用来标识评论的种类
        commentInput.setId("0");//仅作一个种类而已
        return commentInput;
    }

    /**
     * 组织真正的输入对象
     */
    public static IContentComment generateContentCommentAddInput(final TopLineContentCommentInput contentCommentInput, final ImageBean imageBean) {
        // A null input returns null instead of a wrapper, because six of the wrapper's getters
        // dereference the input.
        if (contentCommentInput == null) {
            return null;
        }

        return new IContentComment() {
            @Override
            public int getItemType() {
                return 0;
            }

            @Override
            public String getContent() {
                return contentCommentInput.getmTxt();
            }

            @Override
            public List<ImageBean> getPictureList() {
                // Builds a new one-element list on every call when an image was given; with no
                // image the result is null, not an empty list.
                if (null != imageBean) {
                    List<ImageBean> beans=new ArrayList<>(1);
                    beans.add(imageBean);
                    return beans;
                }
                return null;
            }

            @Override
            public String getContentId() {
                return contentCommentInput.getContentId();
            }

            @Override
            public String getCommentId() {

                // A hot-talk top-level comment (source tag "form_hot_talk" and not a reply)
                // reports an empty comment id; replies and comments from other sources pass the
                // input's id through.
                if (TextUtils.equals(contentCommentInput.getmSourceTag(), "form_hot_talk")
                        && !contentCommentInput.isReply()) {
                    //热议
                    return "";
                }
                return contentCommentInput.getCommentId();
            }

            @Override
            public String getRssId() {
                return null;
            }

            @Override
            public String getToIdentityId() {
                return contentCommentInput.getToIdentityId();
            }

            @Override
            public int getType() {
                // The type comes from the input's raw comment id, not from getCommentId above. For
                // example, a hot-talk non-reply with comment id "42" returns "" from getCommentId
                // but type 1 here.
                if (!TextUtils.isEmpty(contentCommentInput.getCommentId())) {
                    return 1;
                }
                return 0;
            }

            @Override
            public AuthorBean getToAuthor() {
                // The target author is returned only for replies; a top-level comment returns null
                // even when the input holds an author.
                return contentCommentInput.isReply() ? contentCommentInput.getToAuthor() : null;
            }

            @Override
            public AuthorBean getAuthor() {
                return null;
            }

            @Override
            public String getCreateTimeText() {
                return null;
            }
        };
    }
}
