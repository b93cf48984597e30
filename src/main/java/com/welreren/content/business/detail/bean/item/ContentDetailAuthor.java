/*
 * Detail item with type code 1 that carries an author given at construction and a creation time
 * formatted on demand by DateUtil.getTimeCircle.
 */
package com.welreren.content.business.detail.bean.item;

import com.welreren.content.business.bean.AuthorBean;
import com.welreren.content.business.util.DateUtil;

/**
 * 详情作者
 */
public class ContentDetailAuthor extends AContentDetailItem {

    private final AuthorBean author;

    private long createTime;

    public ContentDetailAuthor(AuthorBean author) {
        super(1);
        this.author = author;
    }

    public AuthorBean getAuthor() {
        return author;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * createTime stays 0 until setCreateTime runs.
     */
    public String getCreateTimeString() {
        return DateUtil.getTimeCircle(createTime);
    }
}
