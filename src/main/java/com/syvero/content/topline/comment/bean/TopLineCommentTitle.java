/*
 * Topline variant of ContentCommentTitle; the number passes unchanged to the parent constructor.
 */
package com.syvero.content.topline.comment.bean;

import com.welreren.content.business.comment.bean.ContentCommentTitle;

public class TopLineCommentTitle extends ContentCommentTitle{
    public TopLineCommentTitle(int number) {
        super(number);
    }
}
