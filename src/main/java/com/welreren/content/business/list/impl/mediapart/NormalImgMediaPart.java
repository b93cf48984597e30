/*
 * Wraps a list of grid pictures as a media part and hands all nested picture work to a
 * NormalPicNestedManager built over the same list. Destroy and bind calls run the base class
 * first, then forward to the manager with the same arguments.
 */
package com.welreren.content.business.list.impl.mediapart;

import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.list.base.IOutSupplier;
import com.welreren.content.business.list.base.IOuterBinderResponder;
import com.welreren.content.business.list.base.mediapart.AMediaPart;
import com.welreren.content.business.list.bean.MediaType;
import com.welreren.content.business.list.impl.nested.pic.normal.NormalPicNestedManager;

import java.util.List;

/**
 * Description: 普通的多宫格图片
 */
public class NormalImgMediaPart extends AMediaPart<List<MediaType.MediaTypePic>> {

    /**
     * Created once in the constructor over the same picture list and responders as the base part,
     * and never replaced.
     */
    private final NormalPicNestedManager mPicNestedBinder;

    public NormalImgMediaPart(List<MediaType.MediaTypePic> mediaList, IOutSupplier outSupplier, IOuterBinderResponder outerBinderResponder) {
        super(mediaList, outSupplier, outerBinderResponder);

        // Built after super so the manager gets the same list and outer responder the base part
        // received.
        mPicNestedBinder = new NormalPicNestedManager(mediaList, outSupplier, outerBinderResponder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mPicNestedBinder != null) {
            // The manager's own cleanup clears its hold on the outer responder.
            mPicNestedBinder.onDestroy();
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int visibility) {
        super.onBindViewHolder(viewHolder, position, visibility);

        if (mPicNestedBinder != null) {
            // Position and visibility pass through unchanged, so the manager binds the same row
            // the base part just bound.
            mPicNestedBinder.onBindViewHolder(viewHolder, position, visibility);
        }
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public int getMediaResId() {
        return 0;
    }
}
