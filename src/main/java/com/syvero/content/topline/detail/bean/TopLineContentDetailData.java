/*
 * Extends the shared detail body with one ExtInfo for source and category; getExtInfo returns null
 * when none was set.
 */
package com.syvero.content.topline.detail.bean;

import com.welreren.content.business.detail.bean.ContentDetailBean;

/**
 * 头条详情正文, 在通用详情之外带来源与分类
 */
public class TopLineContentDetailData extends ContentDetailBean {
    private ExtInfo extInfo;

    public ExtInfo getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(ExtInfo extInfo) {
        this.extInfo = extInfo;
    }
}
