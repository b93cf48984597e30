/*
 * Fills the author row of the detail layout. The avatar loads through the shared image loader, the
 * author's title and target go into two text views, and the item's formatted create time goes into
 * the date view. The item is stored by the constructor and read again on every bind.
 */
package com.welreren.content.business.detail.binder;

import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.imageloader.ToonImageLoader;
import com.welreren.content.business.R;
import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.detail.bean.item.ContentDetailAuthor;
import com.welreren.content.business.holder.ContentViewHolder;

public class ContentDetailAuthorBinder extends BaseBinder<ContentDetailAuthor> {

    /**
     * This is the same object that was passed to the base class, kept here as a typed reference
     * for the bind step.
     */
    private ContentDetailAuthor authorBean;

    public ContentDetailAuthorBinder(ContentDetailAuthor object) {
        super(object);
        this.authorBean = object;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int currentIndex, int totalNumber) {
        ImageView ivAvatarFirst = (ImageView) viewHolder.findViewById(R.id.iv_content_detail_binder_author_avatar);
        TextView tvTitleFirst = (TextView) viewHolder.findViewById(R.id.tv_content_detail_binder_author_title0);
        TextView tvTitleSecond = (TextView) viewHolder.findViewById(R.id.tv_content_detail_binder_author_title1);
        TextView tvSubSecond = (TextView) viewHolder.findViewById(R.id.tv_content_detail_binder_author_date);

        // If the item or its author is missing, all four views are left as they were rather than
        // cleared.
        if (authorBean != null && authorBean.getAuthor() != null) {
            // The image options come from the base binder's getImageConfig.
            ToonImageLoader.getInstance().displayImage(authorBean.getAuthor().getAvatar(), ivAvatarFirst, getImageConfig());
            tvTitleFirst.setText(authorBean.getAuthor().getTitle());
            tvTitleSecond.setText(authorBean.getAuthor().getTarget());
            tvSubSecond.setText(authorBean.getCreateTimeString());
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_author;
    }
}
