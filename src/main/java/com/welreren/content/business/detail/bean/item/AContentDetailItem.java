/*
 * Holds what every detail item shares: a type code fixed by the subclass constructor, plus an
 * author and an identify string that stay null until set. Subclasses pass their own code to super,
 * so getType never changes after construction.
 */
package com.welreren.content.business.detail.bean.item;

import com.welreren.content.business.bean.AuthorBean;
import com.welreren.content.business.detail.IContentDetailItem;

/**
 * 详情项基类, 保存类型码
 */
public abstract class AContentDetailItem implements IContentDetailItem {

    private final int type;

    private AuthorBean author;

    private String identify;

    public AContentDetailItem(int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public AuthorBean getAuthor() {
        return author;
    }

    @Override
    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    @Override
    public String getIdentify() {
        return identify;
    }

    @Override
    public void setIdentify(String identify) {
        this.identify = identify;
    }
}
