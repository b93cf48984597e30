/*
 * Stateless divider row bean; it holds no fields and only reports the division type, so any
 * instance can be reused.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.forum.content.lib.content.detail.impl.ContentDetailOutput;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;

/**
 * 正文与tab之间的分隔, type 105
 */
public class ContentDivisionItemBean implements IContentDetailItemBean {

    @Override
    public int getType() {
        return ContentDetailOutput.TYPE_DIVISION;
    }
}
