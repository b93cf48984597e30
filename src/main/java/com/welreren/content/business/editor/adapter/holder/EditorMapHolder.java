/*
 * Binds a map item: it shows the item's image, capped to the adapter's content region, and its
 * location text. It wires the whole row to the adapter's item click listener and the delete view
 * to removing the item. Views are looked up anew on each bind, and mapBean is stored before onBind
 * reads it. Unlike the image holder, the URL goes to ToonImageLoader unchanged and the delete
 * view's visibility is never touched.
 */
package com.welreren.content.business.editor.adapter.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.imageloader.ToonImageLoader;
import com.welreren.content.business.R;
import com.welreren.content.business.editor.adapter.IRichEditorAdapter;
import com.welreren.content.business.editor.bean.BaseContentBean;
import com.welreren.content.business.editor.bean.ContentMapBean;
import com.welreren.content.business.holder.ContentViewHolder;

public class EditorMapHolder extends EditorHolder {
    private ImageView mapImg;
    private TextView locationTv;
    private View deleteBtn;
    private ContentMapBean mapBean;

    public EditorMapHolder(View convertView, IRichEditorAdapter callback) {
        super(convertView, callback);
    }

    @Override
    public void onBindViewHolder(@NonNull final ContentViewHolder holder, BaseContentBean item, int position) {
        initView();
        if (null == item || !(item instanceof ContentMapBean)) {
            return;
        }
        mapBean = (ContentMapBean) item;
        onBind(holder);
    }

    private void initView() {
        mapImg = (ImageView) findViewById(R.id.img_map);
        locationTv = (TextView) findViewById(R.id.tv_location);
        deleteBtn = findViewById(R.id.item_rich_delete);
    }

    private void onBind(final ContentViewHolder holder) {
        if (null == holder) {
            return;
        }
        if (null == iRichEditorAdapterIml) {
            return;
        }
        // Only mapImg and locationTv are required; a missing delete view is tolerated and simply
        // gets no listener further down.
        if (null == mapImg) {
            throw new RuntimeException("EditorAdapter mapImg is null");
        }
        if (null == locationTv) {
            throw new RuntimeException("RichEditAdapter locationTv is null");
        }
        if (null == mapBean) {
            return;
        }
        // adjustViewBounds with these two limits shrinks the image to fit the content region while
        // keeping its aspect ratio.
        mapImg.setAdjustViewBounds(true);
        mapImg.setMaxWidth(iRichEditorAdapterIml.getContentRegionWidth());
        mapImg.setMaxHeight(iRichEditorAdapterIml.getContentRegionHeight());
        ToonImageLoader.getInstance().displayImage(mapBean.getImageUrl(), mapImg);
        locationTv.setText(mapBean.getLocation());

        if (iRichEditorAdapterIml.getItemClickListener() != null) {
            // The listener goes on the whole row, holder.itemView, rather than on the image, so a
            // tap anywhere on the map row reports the click.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = holder.getAdapterPosition();
                    iRichEditorAdapterIml.getItemClickListener().onItemClick(null, view, position, holder.getItemId());
                }
            });
        }

        if (null != deleteBtn) {
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so deleting removes whatever item
                    // occupies this row now, not the one present at bind time.
                    int position = holder.getAdapterPosition();
                    delDataByPosition(position);
                }
            });
        }
    }

}
