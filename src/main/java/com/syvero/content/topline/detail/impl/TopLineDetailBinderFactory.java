/*
 * Picks the binder for a detail item by its numeric type. Type 9 is the related-news heading, 10 a
 * related-news entry and 2 the article title. Every other type is passed to the default factory.
 */
package com.syvero.content.topline.detail.impl;

import com.syvero.content.topline.detail.binder.TopLineDetailNewsBinder;
import com.syvero.content.topline.detail.binder.TopLineDetailNewsTitleBinder;
import com.syvero.content.topline.detail.binder.TopLineDetailTitleBinder;
import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.detail.IContentDetailItem;
import com.welreren.content.business.detail.impl.DefaultContentDetailBinderFactory;

public class TopLineDetailBinderFactory extends DefaultContentDetailBinderFactory {

    @Override
    public BaseBinder createBinder(IContentDetailItem item) {
        // A null item yields a null binder, so callers must allow null results.
        if (item == null) {
            return null;
        }
        BaseBinder result;
        switch (item.getType()) {
            // related news title
            case 9:
                result = new TopLineDetailNewsTitleBinder(item);
                break;
            // related news item
            case 10:
                result = new TopLineDetailNewsBinder(item);
                break;

            // detail title
            case 2:
                result = new TopLineDetailTitleBinder(item);
                break;
            default:
                // Types not listed here, such as text and image items, keep the default binders.
                result = super.createBinder(item);
                break;
        }
        return result;
    }
}
