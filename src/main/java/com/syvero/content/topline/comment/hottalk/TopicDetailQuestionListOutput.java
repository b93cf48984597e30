/*
 * Carries a topic detail's question list. An outer holder has a settable list of nested question
 * entries. Each entry has its author, text, counts, like status, one replier and that reply's
 * text.
 */
package com.syvero.content.topline.comment.hottalk;

import com.syvero.content.topline.comment.bean.TopLineComment;
import com.welreren.content.business.bean.AuthorBean;

import java.util.List;

/**
 * 话题的问题列表
 */
public class TopicDetailQuestionListOutput {
    private List<QuestionOutput> questionList;

    public List<QuestionOutput> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestionOutput> questionList) {
        this.questionList = questionList;
    }

    /**
     * Exposes getters only, so no method in this class writes a question's fields.
     */
    public static class QuestionOutput {
        private String questionId;
        private AuthorBean author;
        private String content;
        private Long commentCount;
        private Long likeCount;
        /**
         * Primitive, so it reads 0 when never set.
         */
        private int likeStatus;
        private TopLineComment.Replier replier;
        private String replyContent;
        private Long updateTime;

        public String getQuestionId() {
            return questionId;
        }

        public AuthorBean getAuthor() {
            return author;
        }

        public String getContent() {
            return content;
        }

        /**
         * A missing count reads as 0L rather than null, so callers can unbox it without a check.
         * likeCount below follows the same rule, while updateTime stays nullable.
         */
        public Long getCommentCount() {
            return commentCount == null ? 0L : commentCount;
        }

        public Long getLikeCount() {
            return likeCount == null ? 0L : likeCount;
        }

        public int getLikeStatus() {
            return likeStatus;
        }

        public TopLineComment.Replier getReplier() {
            return replier;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public Long getUpdateTime() {
            return updateTime;
        }
    }
}
