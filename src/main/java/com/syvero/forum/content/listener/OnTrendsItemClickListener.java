/*
 * Actions raised from a topic list row and handled by the implementer. They cover like toggling,
 * sharing, opening web pages, link bodies and video, and moving to personal pages, rich detail,
 * forum info and content-type screens. Each method passes the ids and texts that its handler
 * needs.
 */
package com.syvero.forum.content.listener;

import android.view.View;

import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.welreren.content.business.dependencies.bean.TNPFeed;

/**
 * 主题列表行中的操作
 */
public interface OnTrendsItemClickListener {

    void doLikeAndCancel(String contentId, TrendsHomePageListItem item, String destId, String destUser, int likeStatus, int position);

    void share(TrendsHomePageListItem item, String title, String desc, String iconId, String url, String selfQrCodeImgId);

    void openHtml(String targetFeedId, String url, String shareTitle, String shareDescription);

    void toPersonalFrame(String targetFeedId);

    /**
     * Takes two feed and content id pairs, the group pair first and the square pair second.
     */
    void toRichDetail(String feedIdGroup, String contentIdGroup, String feedIdSquare, String contentIdSquare);

    void openLinkBody(String trendsId, String targetFeedId, TNPFeed tnpFeed, String memo);

    void clickToVideo(String videoId, String videoUrl, View view);

    void toForumInfo(String forumFeedId, String avatarId);

    void toForumContentTypeActivity(int type, String tag, String defaultContent, String feedId, String hint);
}
