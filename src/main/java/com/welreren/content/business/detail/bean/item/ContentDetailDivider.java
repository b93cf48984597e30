/*
 * Detail item with no data of its own, only type code 8.
 */
package com.welreren.content.business.detail.bean.item;

/**
 * 详情末尾的分割线
 */
public class ContentDetailDivider extends AContentDetailItem {

    public ContentDetailDivider() {
        super(8);
    }
}
