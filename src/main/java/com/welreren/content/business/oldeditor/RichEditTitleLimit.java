/*
 * Title-length limit that adds nothing to RichEditCountLimit, so its bounds and checks come
 * entirely from the parent.
 */
package com.welreren.content.business.oldeditor;

/**
 * 标题的字数限制
 */
public class RichEditTitleLimit extends RichEditCountLimit {

    public RichEditTitleLimit() {
    }

    public RichEditTitleLimit(int min, int max) {
        super(min, max);
    }
}
