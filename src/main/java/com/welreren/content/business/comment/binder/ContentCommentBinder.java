/*
 * Fills one comment row from the ContentComment given to the constructor: the author's avatar and
 * title, the relative time, the text, and at most one picture.
 */
package com.welreren.content.business.comment.binder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.imageloader.ToonImageLoader;
import com.welreren.content.business.R;
import com.welreren.content.business.bean.img.ImageBean;
import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.comment.bean.ContentComment;
import com.welreren.content.business.holder.ContentViewHolder;

import java.util.List;

public class ContentCommentBinder extends BaseBinder<ContentComment> {

    /**
     * Kept here with its own type so the bind code can read it without a cast.
     */
    private ContentComment bean;

    public ContentCommentBinder(ContentComment contentComment) {
        super(contentComment);
        bean = contentComment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_comment_binder_comment;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int type, int position) {
        ImageView avatar = holder.findViewById(R.id.iv_content_comment_binder_avatar);
        TextView title = holder.findViewById(R.id.tv_content_comment_binder_title);
        TextView date = holder.findViewById(R.id.tv_content_comment_binder_date);
        TextView content = holder.findViewById(R.id.tv_content_comment_binder_text);
        ImageView image = holder.findViewById(R.id.iv_content_comment_binder_image);

        // With no bean or no author, the method returns before it touches any view, so the text,
        // the image and the picture visibility keep whatever they held before.
        if (bean == null || bean.getAuthor() == null) {
            return;
        }

        ToonImageLoader.getInstance().displayImage(bean.getAuthor().getAvatar(), avatar, getImageConfig());
        title.setText(bean.getAuthor().getTitle());
        date.setText(bean.getCreateTimeText());
        content.setText(bean.getContent());

        List<ImageBean> pictureList = bean.getPictureList();
        // Only the first picture is displayed. The image view is shown only when that picture
        // has a URL, and hidden otherwise.
        if (pictureList != null && pictureList.size() > 0) {
            // The URL is read again through getPictureList(). For example, if the first entry has
            // an empty URL, the image is hidden even when a later entry has a URL.
            if (!TextUtils.isEmpty(bean.getPictureList().get(0).getUrl())) {
                image.setVisibility(View.VISIBLE);
                ToonImageLoader.getInstance().displayImage(bean.getPictureList().get(0).getUrl(), image, getImageConfig());
            } else {
                image.setVisibility(View.GONE);
            }
        } else {
            // A null or empty list also hides the view, so every path past the author check sets
            // the visibility explicitly.
            image.setVisibility(View.GONE);
        }
    }
}
