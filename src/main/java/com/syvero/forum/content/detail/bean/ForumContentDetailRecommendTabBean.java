/*
 * Marker item for the heading row of recommended topics in a content detail list; it carries no
 * data and reports only TYPE_FORUM_RECOMMEND_TAB as its type.
 */
package com.syvero.forum.content.detail.bean;

import com.syvero.forum.content.detail.ForumContentDetailOutput;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;

/**
 * 推荐主题的标题行, type 999
 */
public class ForumContentDetailRecommendTabBean implements IContentDetailItemBean {

    @Override
    public int getType() {
        return ForumContentDetailOutput.TYPE_FORUM_RECOMMEND_TAB;
    }
}
