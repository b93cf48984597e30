/*
 * A single shared factory turns detail item beans into binders: it asks the base factory first and
 * falls back to four forum-only item types. Each newInstance call overwrites the static feed id
 * and content id, even though the instance is created only once. The recommend binders built
 * afterwards therefore get the ids from the most recent newInstance call.
 */
package com.syvero.forum.content.detail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.syvero.forum.content.detail.binder.ForumContentDetailRecommendBinder;
import com.syvero.forum.content.detail.binder.ForumContentDetailRecommendTabBinder;
import com.syvero.forum.content.detail.binder.ForumContentDetailShareCardBinder;
import com.syvero.forum.content.detail.binder.ForumContentDetailShareLinkBinder;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.forum.content.lib.content.detail.impl.ContentDetailBinderFactory;

/**
 * 内容详情binder factory
 */
public class ForumContentDetailBinderFactory extends ContentDetailBinderFactory {

    /**
     * volatile so that the double-checked creation below publishes a fully built instance to other
     * threads.
     */
    private static volatile ForumContentDetailBinderFactory mDetailBinderFactory;
    /**
     * Holds the rssId argument of the most recent newInstance call; it is handed to recommend
     * binders as their content id.
     */
    private static String mContentId;

    public static ForumContentDetailBinderFactory newInstance(@NonNull String myFeedId, String rssId) {
        // Written before the null check, so these statics change on every call, not just the
        // first.
        mMyFeedId = myFeedId;
        mContentId = rssId;
        if (mDetailBinderFactory == null) {
            // The lock is the base class object, so creation is serialized with any other code
            // that locks on it.
            synchronized (ContentDetailBinderFactory.class) {
                if (mDetailBinderFactory == null) {
                    mDetailBinderFactory = new ForumContentDetailBinderFactory();
                }
            }
        }
        return mDetailBinderFactory;
    }

    @Nullable
    @Override
    public AContentDetailBinder createBinder(@NonNull IContentDetailItemBean itemBean) {
        // Null is returned for a null bean despite the parameter annotation.
        if(itemBean == null) {
            return null;
        }
        // Base types take priority. The forum switch runs only when the base factory has no
        // binder, and a type neither side knows yields null.
        AContentDetailBinder contentDetailBinder = super.createBinder(itemBean);
        if(contentDetailBinder == null) {
            //如果没有找到对应binder，向子工程寻求
            switch (itemBean.getType()){
                case ForumContentDetailOutput.TYPE_FORUM_SHARE_CARD:
                    contentDetailBinder = new ForumContentDetailShareCardBinder(itemBean);
                    break;
                case ForumContentDetailOutput.TYPE_FORUM_SHARE_LINK:
                    contentDetailBinder = new ForumContentDetailShareLinkBinder(itemBean);
                    break;
                case ForumContentDetailOutput.TYPE_FORUM_RECOMMEND:
                    // The recommend binder captures the static ids as they are when the binder is
                    // created.
                    contentDetailBinder = new ForumContentDetailRecommendBinder(itemBean, mMyFeedId, mContentId);
                    break;
                case ForumContentDetailOutput.TYPE_FORUM_RECOMMEND_TAB:
                    contentDetailBinder = new ForumContentDetailRecommendTabBinder(itemBean);
                    break;
            }
        }
        return contentDetailBinder;
    }
}
