/*
 * Puts an item's text into the detail text view and hides the view when the text is empty, so an
 * empty block takes no space.
 */
package com.welreren.content.business.detail.binder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welreren.content.business.R;
import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.detail.bean.item.ContentDetailText;
import com.welreren.content.business.holder.ContentViewHolder;

public class ContentDetailTextBinder extends BaseBinder<ContentDetailText> {

    /**
     * This field is protected, so subclasses can read the bound item directly.
     */
    protected ContentDetailText textBean;

    public ContentDetailTextBinder(ContentDetailText object) {
        super(object);
        this.textBean = object;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int currentIndex, int totalNumber) {
        TextView tvContent = (TextView) viewHolder.findViewById(R.id.tv_content_detail_binder_text);

        // A null item leaves the view's text and visibility as they were.
        if (textBean != null) {
            if (!TextUtils.isEmpty(textBean.getText())) {
                tvContent.setText(textBean.getText());
                // VISIBLE is set explicitly because an earlier bind with empty text may have set
                // this same view to GONE.
                tvContent.setVisibility(View.VISIBLE);
            } else {
                tvContent.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_text;
    }
}
