package com.welreren.content.business.detail.impl;

import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.binder.IBinderFactory;
import com.welreren.content.business.detail.IContentDetailItem;
import com.welreren.content.business.detail.bean.item.ContentDetailAudio;
import com.welreren.content.business.detail.bean.item.ContentDetailAuthor;
import com.welreren.content.business.detail.bean.item.ContentDetailImage;
import com.welreren.content.business.detail.bean.item.ContentDetailMap;
import com.welreren.content.business.detail.bean.item.ContentDetailText;
import com.welreren.content.business.detail.bean.item.ContentDetailTitle;
import com.welreren.content.business.detail.bean.item.ContentDetailVideo;
import com.welreren.content.business.detail.binder.ContentDetailAudioBinder;
import com.welreren.content.business.detail.binder.ContentDetailAuthorBinder;
import com.welreren.content.business.detail.binder.ContentDetailDividerBinder;
import com.welreren.content.business.detail.binder.ContentDetailImageBinder;
import com.welreren.content.business.detail.binder.ContentDetailMapBinder;
import com.welreren.content.business.detail.binder.ContentDetailTextBinder;
import com.welreren.content.business.detail.binder.ContentDetailTitleBinder;
import com.welreren.content.business.detail.binder.ContentDetailVideoBinder;

/**
 * Turns each detail item into the view binder that renders it, choosing by the item's integer type
 * code: 1 author, 2 title, 3 text, 4 image, 5 map, 6 video, 7 audio and 8 divider. Each case casts
 * the item to the matching bean class, so an item whose type code disagrees with its class throws
 * ClassCastException. A null item or an unknown code yields null, which callers receive as is.
 */
public class DefaultContentDetailBinderFactory implements IBinderFactory<IContentDetailItem> {
    @Override
    public BaseBinder createBinder(IContentDetailItem itemData) {
        if (itemData == null) return null;
        BaseBinder binder = null;
        // Example: an item reporting type 4 must be a ContentDetailImage, and it becomes a
        // ContentDetailImageBinder wrapping that same object.
        switch (itemData.getType()) {
            case 1:
                binder = new ContentDetailAuthorBinder((ContentDetailAuthor) itemData);
                break;
            case 2:
                binder = new ContentDetailTitleBinder((ContentDetailTitle) itemData);
                break;
            case 3:
                binder = new ContentDetailTextBinder((ContentDetailText) itemData);
                break;
            case 4:
                binder = new ContentDetailImageBinder((ContentDetailImage) itemData);
                break;
            case 5:
                binder = new ContentDetailMapBinder((ContentDetailMap) itemData);
                break;
            case 6:
                binder = new ContentDetailVideoBinder((ContentDetailVideo) itemData);
                break;
            case 7:
                binder = new ContentDetailAudioBinder((ContentDetailAudio) itemData);
                break;
            case 8:
                // The divider binder holds no item data, so only the type code decides it.
                binder = new ContentDetailDividerBinder();
                break;
            default:
                break;
        }
        return binder;
    }
}
