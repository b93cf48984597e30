/*
 * Chooses list binders for the topic detail screen. A HotTalkDetailSubjectBean gets a
 * HotTalkHeadBinder, and every other item gets the default factory's choice. The test is by
 * runtime class, so subclasses of the bean also get the header binder.
 */
package com.syvero.content.topline.detail.hottalk;

import com.syvero.content.topline.detail.bean.HotTalkDetailSubjectBean;
import com.syvero.content.topline.detail.binder.HotTalkHeadBinder;
import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.detail.IContentDetailItem;
import com.welreren.content.business.detail.impl.DefaultContentDetailBinderFactory;

public class HotTalkDetailBinderFactory extends DefaultContentDetailBinderFactory {
    @Override
    public BaseBinder createBinder(IContentDetailItem contentDetailItem) {
        if (contentDetailItem instanceof HotTalkDetailSubjectBean) {
            return new HotTalkHeadBinder((HotTalkDetailSubjectBean) contentDetailItem);
        }else {
            return super.createBinder(contentDetailItem);
        }
    }
}
