/*
 * Model-only contract for topic actions shared by several lists: liking or unliking, reading like
 * and comment counts, and fetching and confirming share information. MyTopicContract.Model extends
 * it, so its implementations must provide these four calls as well.
 */
package com.syvero.forum.content.contract;

import com.syvero.forum.content.bean.GetLikeCommentNumInput;
import com.syvero.forum.content.bean.GetLikeCommentNumOutPut;
import com.syvero.forum.content.bean.GetShareInfoInput;
import com.syvero.forum.content.bean.PraiseBean;
import com.syvero.forum.content.bean.PraiseInput;
import com.syvero.forum.content.bean.ShareCompleteInput;
import com.syvero.forum.content.bean.ShareContentItem;

import java.util.List;

import rx.Observable;

/**
 * 主题的点赞、点赞评论数、分享
 */
public interface LikeShareContract {

    interface Model {

        /**
         * likeType 0 点赞，其余取消点赞
         */
        Observable<PraiseBean> doLikeAndCancel(PraiseInput input, int likeType);

        Observable<List<GetLikeCommentNumOutPut>> getLikeCommentNum(GetLikeCommentNumInput input);

        Observable<ShareContentItem> getShareInfo(GetShareInfoInput input);

        Observable<String> getShareCompleteInfo(ShareCompleteInput input);
    }
}
