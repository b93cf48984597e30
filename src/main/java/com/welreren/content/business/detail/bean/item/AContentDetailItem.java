package com.welreren.content.business.detail.bean.item;

import com.welreren.content.business.detail.IContentDetailItem;

/**
 * 详情项基类, 保存类型码
 */
public abstract class AContentDetailItem implements IContentDetailItem {

    private final int type;

    public AContentDetailItem(int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }
}
