/*
 * Binds an image item of the rich editor. On each bind it looks up the image and delete views
 * again, caps the image to the adapter's content region and loads it with ToonImageLoader. It then
 * wires an image tap to the adapter's item click listener and the delete button to removing the
 * item. onBindViewHolder must store the bean in imgBean before onBind runs, because onBind reads
 * that field rather than taking the bean as a parameter.
 */
package com.welreren.content.business.editor.adapter.holder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syvero.toon.imageloader.ToonImageLoader;
import com.welreren.content.business.R;
import com.welreren.content.business.editor.adapter.IRichEditorAdapter;
import com.welreren.content.business.editor.bean.BaseContentBean;
import com.welreren.content.business.editor.bean.ContentImgBean;
import com.welreren.content.business.holder.ContentViewHolder;

public class EditorImgHolder extends EditorHolder {

    private ImageView itemImg;
    private ImageView deleteBtn;
    private ContentImgBean imgBean;

    public EditorImgHolder(View convertView, IRichEditorAdapter callback) {
        super(convertView, callback);
    }

    @Override
    public void onBindViewHolder(@NonNull final ContentViewHolder holder, BaseContentBean item, int position) {
        initView();
        // A null or mismatched item returns early and changes nothing, so the recycled row keeps
        // the image and listeners from its previous bind.
        if (null == item || !(item instanceof ContentImgBean)) {
            return;
        }

        imgBean = (ContentImgBean) item;
        onBind(holder);
    }

    private void onBind(final ContentViewHolder holder) {
        if (null == holder) {
            return;
        }
        if (null == iRichEditorAdapterIml) {
            return;
        }
        // Both views are required, and a layout without these ids throws here instead of binding
        // half a row.
        if (null == itemImg) {
            throw new RuntimeException("EditorAdapter itemImg is null");
        }
        if (null == deleteBtn) {
            throw new RuntimeException("RichEditAdapter deleteBtn is null");
        }
        if (null == imgBean) {
            return;
        }
        // With adjustViewBounds on, the max width and height scale the image down to the content
        // region while keeping its aspect ratio.
        itemImg.setAdjustViewBounds(true);
        itemImg.setMaxWidth(iRichEditorAdapterIml.getContentRegionWidth());
        itemImg.setMaxHeight(iRichEditorAdapterIml.getContentRegionHeight());

        String imgUrl = imgBean.getImageUrl();
        // An empty URL hides the delete button and returns before any image load or click listener
        // is set.
        if (TextUtils.isEmpty(imgUrl)) {
            deleteBtn.setVisibility(View.GONE);
            return;
        }

        deleteBtn.setVisibility(View.VISIBLE);

        // Any URL that does not begin with the rich_edit_prefix_http string gets the
        // rich_edit_prefix_file string prepended before loading.
        if (!imgUrl.startsWith(getStrRes(R.string.rich_edit_prefix_http))) {
            imgUrl = getStrRes(R.string.rich_edit_prefix_file) + imgBean.getImageUrl();
        }

        ToonImageLoader.getInstance().displayImage(imgUrl, itemImg);
        if (iRichEditorAdapterIml.getItemClickListener() != null) {
            itemImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, not captured at bind time, so
                    // it stays correct after rows above this one are inserted or removed.
                    int position = holder.getAdapterPosition();
                    iRichEditorAdapterIml.getItemClickListener().onItemClick(null, view, position, holder.getItemId());
                }
            });
        }

        if (null != deleteBtn) {
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    delDataByPosition(position);
                }
            });
        }
    }

    private void initView() {
        itemImg = (ImageView) findViewById(R.id.img_icon);
        deleteBtn = (ImageView) findViewById(R.id.item_rich_delete);
    }


}
