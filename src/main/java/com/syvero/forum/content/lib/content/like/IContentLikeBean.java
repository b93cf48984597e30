/*
 * One like entry, exposing only the author who gave it.
 */
package com.syvero.forum.content.lib.content.like;

import com.welreren.content.business.bean.AuthorBean;

/**
 * 一条点赞
 */
public interface IContentLikeBean {

    AuthorBean getAuthor();
}
