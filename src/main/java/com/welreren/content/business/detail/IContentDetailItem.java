package com.welreren.content.business.detail;

import com.welreren.content.business.bean.AuthorBean;

/**
 * 详情中的一项, 类型: 1 作者, 2 标题, 3 文字, 4 图片, 5 地图, 6 视频, 7 音频, 8 分割线
 */
public interface IContentDetailItem {

    int getType();

    AuthorBean getAuthor();

    void setAuthor(AuthorBean author);

    String getIdentify();

    void setIdentify(String identify);
}
