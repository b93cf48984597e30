/*
 * Binds a video item: it shows the item's cover image through ToonImageLoader, wires an image tap
 * to the adapter's item click listener and wires the delete view to removing the item. Like the
 * image holder, it looks up views on each bind and stores videoBean before onBind reads it. Unlike
 * the image holder, it does not cap the image size, and it never changes the delete view's
 * visibility.
 */
package com.welreren.content.business.editor.adapter.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.syvero.toon.imageloader.ToonImageLoader;
import com.welreren.content.business.R;
import com.welreren.content.business.editor.adapter.IRichEditorAdapter;
import com.welreren.content.business.editor.bean.BaseContentBean;
import com.welreren.content.business.editor.bean.ContentVideoBean;
import com.welreren.content.business.holder.ContentViewHolder;

public class EditorVideoHolder extends EditorHolder {
    private ImageView videoImg;
    private View deleteBtn;
    private ContentVideoBean videoBean;

    public EditorVideoHolder(View convertView, IRichEditorAdapter callback) {
        super(convertView, callback);
    }

    @Override
    public void onBindViewHolder(@NonNull final ContentViewHolder holder, BaseContentBean item, int position) {
        initView();

        if (null == item || !(item instanceof ContentVideoBean)) {
            return;
        }
        videoBean = (ContentVideoBean) item;

        onBind(holder);
    }

    private void initView() {
        videoImg = (ImageView) findViewById(R.id.img_video);
        deleteBtn = findViewById(R.id.item_rich_delete);
    }

    private void onBind(final ContentViewHolder holder) {
        if (null == holder) {
            return;
        }
        if (null == iRichEditorAdapterIml) {
            return;
        }
        // Only videoImg is required; a missing delete view is tolerated and simply gets no
        // listener.
        if (null == videoImg) {
            throw new RuntimeException("EditorAdapter videoImg is null");
        }
        if (null == videoBean) {
            return;
        }
        String imgUrl = videoBean.getImageUrl();
        // A URL not beginning with the rich_edit_prefix_http string gets the rich_edit_prefix_file
        // string prepended. A URL that already has the http prefix is loaded as is.
        if (!imgUrl.startsWith(getStrRes(R.string.rich_edit_prefix_http))) {
            imgUrl = getStrRes(R.string.rich_edit_prefix_file) + videoBean.getImageUrl();
        }
        ToonImageLoader.getInstance().displayImage(imgUrl, videoImg);

        if (iRichEditorAdapterIml.getItemClickListener() != null) {
            videoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time. If the row is no longer in the adapter,
                    // RecyclerView returns NO_POSITION (-1), and that value is passed on
                    // unchanged.
                    int position = holder.getAdapterPosition();
                    iRichEditorAdapterIml.getItemClickListener().onItemClick(null, view, position, holder.getItemId());
                }
            });
        }

        if (null != deleteBtn) {
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion goes through the base class helper, which does nothing when the
                    // adapter callback is null.
                    int position = holder.getAdapterPosition();
                    delDataByPosition(position);
                }
            });
        }
    }
}
