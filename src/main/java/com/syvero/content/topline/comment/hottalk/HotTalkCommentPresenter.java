/*
 * Presenter for the hot-talk comment list that swaps in the hot-talk model and binder factory.
 * Both are created on first request and kept in inherited fields. It passes itself to the model as
 * the callback that receives list, add and delete results, and on destroy it also empties and
 * drops the inherited comment cache.
 */
package com.syvero.content.topline.comment.hottalk;

import com.syvero.content.topline.comment.impl.TopLineCommentPresenter;
import com.welreren.content.business.comment.IContentCommentModel;
import com.welreren.content.business.comment.IContentCommentView;
import com.welreren.content.business.comment.impl.DefaultContentCommentBinderFactory;

public class HotTalkCommentPresenter extends TopLineCommentPresenter {
    public HotTalkCommentPresenter(IContentCommentView view, String hostId, int type) {
        super(view, hostId, type);
    }

    @Override
    public IContentCommentModel getCommentModel() {
        if (commentModel == null) {
            commentModel = new HotTalkCommentModel(hostId, type, this);
        }
        return commentModel;
    }

    @Override
    protected DefaultContentCommentBinderFactory getBinderFactory() {
        if (binderFactory == null) {
            binderFactory = new HotTalkCommentFactory();
        }
        return binderFactory;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(commentCacheUtils != null) {
            commentCacheUtils.clearCache(true);
            // Nulling the field makes a repeated onDestroy skip the clear.
            commentCacheUtils = null;
        }
    }
}
