/*
 * Base for the media section of a vertical item, such as image, video, audio or image-and-text. It
 * holds the media bean given at construction. On bind it inflates the subclass's media layout into
 * a stub in the item view, then passes the media content view to bindMediaContent. Subclasses
 * supply the layout through getMediaResId and fill the view by overriding bindMediaContent.
 */
package com.welreren.content.business.list.base.mediapart;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewStub;

import com.welreren.content.business.R;
import com.welreren.content.business.binder.ASimilarBinder;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.list.base.IOutSupplier;
import com.welreren.content.business.list.base.IOuterBinderResponder;

/**
 * Description 垂直结构，不同内容展示类型（图，视频，音频，图文）binder
 */
public abstract class AMediaPart<T> extends ASimilarBinder implements IMediaPart<T> {
    private T mMediaBean;

    public AMediaPart(T data, IOutSupplier iOutSupplier, IOuterBinderResponder iOuterBinderResponder) {
        super(iOutSupplier, iOuterBinderResponder);
        this.mMediaBean = data;
    }

    @Override
    public T getMediaBean() {
        return mMediaBean;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int size) {
        View viewStubView = holder.itemView.findViewById(R.id.content_binder_normal_viewstub);
        ViewStub viewStub = null;
        // Once a ViewStub is inflated it leaves the hierarchy, so a reused holder yields null or
        // the inflated view here. The type check therefore limits inflating to the first bind.
        if (viewStubView instanceof ViewStub) {
            viewStub = (ViewStub) viewStubView;
        }
        int resId = getMediaResId();
        // A resource id of 0 means no media layout, and the stub is left as it is.
        if (resId != 0 && viewStub != null) {
            viewStub.setLayoutResource(resId);
            viewStub.inflate();
        }

        // This lookup runs even when nothing was inflated on this bind. That way content inflated
        // on an earlier bind, or placed directly in the item layout, is still bound.
        View mediaContentView = holder.itemView.findViewById(R.id.content_binder_normal_mediacontent);
        if (mediaContentView != null) {
            bindMediaContent(mediaContentView, position, size);
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

    protected void bindMediaContent(@NonNull View mediaContentView, int position, int size) {

    }
}
