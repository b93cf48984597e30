/*
 * Immutable detail item, type code 2, holding title, source and creation time.
 */
package com.welreren.content.business.detail.bean.item;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 详情标题: 标题、来源、发布时间
 */
public class ContentDetailTitle extends AContentDetailItem {

    private final String title;

    private final String source;

    private final long createTime;

    public ContentDetailTitle(String title, String source, long createTime) {
        super(2);
        this.title = title;
        this.source = source;
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    /**
     * A zero or negative time gives an empty string; otherwise createTime is read as epoch
     * milliseconds and formatted with a new SimpleDateFormat built from pattern in the default
     * locale.
     */
    public String getCreateTime(String pattern) {
        if (createTime <= 0) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(createTime));
    }
}
