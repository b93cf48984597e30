/*
 * Turns each IContentDetailItemBean into the row binder for its type, or returns null for a null
 * bean or an unrecognised type. One shared factory exists per process, created lazily with
 * double-checked locking. The feed id given to newInstance is stored statically and passed to the
 * binders that need it: title, share, header, comment and like. newInstance must therefore run
 * before createBinder, and the id from the latest newInstance call applies to all binders created
 * after it.
 */
package com.syvero.forum.content.lib.content.detail.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.binder.BinderFactory;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailCommentBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailCommentEmptyBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailDivisionBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailEmptyFooterBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailHeaderBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailImageBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailLikeBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailLikeEmptyBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailLocationAndBrowseBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailMapBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailShareBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailSquareImageBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailTabBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailTextBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailTitleBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailVideoBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailVoiceBinder;

public class ContentDetailBinderFactory implements BinderFactory<IContentDetailItemBean> {
    /**
     * Static and overwritten on every newInstance call, even when the singleton already exists, so
     * later createBinder calls use the most recent id.
     */
    protected static String mMyFeedId;
    /**
     * volatile makes the double-checked locking in newInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile ContentDetailBinderFactory mDetailBinderFactory;

    public static ContentDetailBinderFactory newInstance(@NonNull String myFeedId) {
        // Set before the null check so the new id takes effect whether or not an instance is
        // created.
        mMyFeedId = myFeedId;
        if (mDetailBinderFactory == null) {
            synchronized (ContentDetailBinderFactory.class) {
                if (mDetailBinderFactory == null) {
                    mDetailBinderFactory = new ContentDetailBinderFactory();
                }
            }
        }
        return mDetailBinderFactory;
    }

    @Override
    @Nullable
    public AContentDetailBinder createBinder(@NonNull final IContentDetailItemBean mData) {
        // Guards against null despite the @NonNull annotation; null is returned, the same as for
        // an unknown type.
        if (mData == null) {
            return null;
        }
        // 根据item类型创建对应的binder
        switch (mData.getType()) {
            case ContentDetailOutput.TYPE_TEXT:
                return new ContentDetailTextBinder(mData);
            case ContentDetailOutput.TYPE_PICTURE:
                return new ContentDetailImageBinder(mData);
            case ContentDetailOutput.TYPE_MAP:
                return new ContentDetailMapBinder(mData);
            case ContentDetailOutput.TYPE_VIDEO:
                return new ContentDetailVideoBinder(mData);
            case ContentDetailOutput.TYPE_VOICE:
                return new ContentDetailVoiceBinder(mData);
            case ContentDetailOutput.TYPE_TITLE:
                // Constructor argument order varies: title and header take the feed id first,
                // while share, comment and like take the bean first.
                return new ContentDetailTitleBinder(mMyFeedId, mData);
            case ContentDetailOutput.TYPE_SHARE:
                return new ContentDetailShareBinder(mData, mMyFeedId);
            case ContentDetailOutput.TYPE_LOCATION:
                return new ContentDetailLocationAndBrowseBinder(mData);
            case ContentDetailOutput.TYPE_FEED:
                return new ContentDetailHeaderBinder(mMyFeedId, mData);
            case ContentDetailOutput.TYPE_COMMENT_LIKE_TAB:
                return new ContentDetailTabBinder(mData);
            case ContentDetailOutput.TYPE_SQUARE_PICTURE:
                return new ContentDetailSquareImageBinder(mData);
            // Comment and like binders are the rows whose heights AContentDetailAdapter measures
            // and whose last occurrence gets its bottom-line flag.
            case ContentDetailOutput.TYPE_COMMENT:
                return new ContentDetailCommentBinder(mData, mMyFeedId);
            case ContentDetailOutput.TYPE_LIKE:
                return new ContentDetailLikeBinder(mData,mMyFeedId);
            case ContentDetailOutput.TYPE_COMMENT_LIKE_EMPTY_FOOTER:
                // AContentDetailAdapter binds this footer with itself as the
                // UnavailableSpaceSupplier, so it can size against the remaining space.
                return new ContentDetailEmptyFooterBinder(mData);
            case ContentDetailOutput.TYPE_DIVISION:
                return new ContentDetailDivisionBinder(mData);
            // When bound, both empty-state binders make the adapter add a fixed dp2px(180) to its
            // unavailable space.
            case ContentDetailOutput.TYPE_COMMENT_EMPTY:
                return new ContentDetailCommentEmptyBinder(mData);
            case ContentDetailOutput.TYPE_LIKE_EMPTY:
                return new ContentDetailLikeEmptyBinder(mData);
            default:
                // Callers receive null for any unrecognised type and must handle it before adding
                // a binder to the adapter's list.
                return null;
        }

    }

}
