/*
 * A ContentComment that also carries the draft state of the comment input box: a local image path,
 * a hint, a source tag and a reply flag. The author and text accessors map onto the inherited
 * author and content, so both sets of names read the same data. clone gives a copy whose picture
 * list and both author beans are cloned, while the strings and the flag are copied by
 * Object.clone.
 */
package com.welreren.content.business.widget.input.bean;

import com.welreren.content.business.bean.AuthorBean;
import com.welreren.content.business.bean.img.ImageBean;
import com.welreren.content.business.comment.bean.ContentComment;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 评论替换输入的评论
 */

public class ContentCommentInput extends ContentComment implements Cloneable {

    protected String mImgPath;
    protected String mHint;
    private String mSourceTag;
    private boolean isReply;

    /**
     * Same value as getAuthor(); no separate field is kept.
     */
    public AuthorBean getmAuthorBean() {
        return getAuthor();
    }

    public void setmAuthorBean(AuthorBean mAuthorBean) {
        super.setAuthor(mAuthorBean);
    }

    public String getmTxt() {
        return getContent();
    }

    public void setmTxt(String mTxt) {
        super.setContent(mTxt);
    }

    public String getmImgPath() {
        return mImgPath;
    }

    public void setmImgPath(String mImgPath) {
        this.mImgPath = mImgPath;
    }

    public String getmHint() {
        return mHint;
    }

    public void setmHint(String mHint) {
        this.mHint = mHint;
    }

    public String getmSourceTag() {
        return mSourceTag;
    }

    public void setmSourceTag(String mSourceTag) {
        this.mSourceTag = mSourceTag;
    }

    public boolean isReply() {
        return isReply;
    }

    public void setReply(boolean reply) {
        isReply = reply;
    }

    @Override
    public Object clone() {
        // Stays null if super.clone() throws. The exception is printed, not rethrown, so callers
        // may get null or a copy that was deep-copied only up to the failing bean.
        ContentCommentInput copy = null;
        try {
            copy = (ContentCommentInput) super.clone();
            if (pictureList != null && pictureList.size() > 0) {
                List<ImageBean> copyData = new ArrayList<>(pictureList.size());
                for (ImageBean i : pictureList) {
                    copyData.add((ImageBean) i.clone());
                }
                copy.setPictureList(copyData);
            }
            if (toAuthor != null) {
                copy.setToAuthor((AuthorBean) toAuthor.clone());
            }
            if (author != null) {
                copy.setAuthor((AuthorBean) author.clone());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return copy;
    }
}
