/*
 * List item for the related-reading title row. It passes its group index to the base item, and
 * getType always returns 9.
 */
package com.syvero.content.topline.detail.bean;

import com.welreren.content.business.detail.bean.item.AContentDetailItem;

/**
 * topline相关阅读标题
 */
public class TopLineNewsTitleBean extends AContentDetailItem {
    public TopLineNewsTitleBean(int groupIndex) {
        super(groupIndex);
    }

    @Override
    public int getType() {
        return 9;
    }
}
