/*
 * Click callbacks from the comment input bar for photo picking, image removal, sending, and
 * tapping the attached image.
 */
package com.welreren.content.business.widget.input.interfaces;

import android.text.Editable;
import android.view.View;

import com.welreren.content.business.bean.AuthorBean;

/**
 * 评论输入条的点击
 */
public interface IBaseClickBack {

    void clickPhoto(View v);

    void clickDelImg();

    void clickSend(Editable edt, String imgPath, AuthorBean toAuthorBean);

    void clickCommentImg(String imgPath);
}
