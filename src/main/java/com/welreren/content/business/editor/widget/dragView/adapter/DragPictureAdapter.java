/*
 * Backs the picture grid: holds up to nine chosen local images, adds an extra add cell while below
 * nine, and supports the drag grid's reorder, hide and delete operations. getView binds each cell
 * through bindData, which loads a picture from its local path or shows the add icon, and routes
 * taps to OnPictureChangeListener. The list given to setData is kept by reference, so reorderItems
 * and deleteItem change the caller's list in place. The hidden position keeps one cell laid out
 * but invisible.
 */
package com.welreren.content.business.editor.widget.dragView.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syvero.toon.imageloader.base.core.DisplayImageOptions;
import com.syvero.toon.imageloader.base.core.ImageLoader;
import com.syvero.toon.imageloader.base.core.assist.ImageScaleType;
import com.welreren.content.business.R;
import com.welreren.content.business.editor.bean.ContentImgBean;
import com.welreren.content.business.editor.widget.dragView.interfaces.DragGridBaseAdapterInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Description: 用户选照片的
 */
public class DragPictureAdapter extends BaseAdapter implements DragGridBaseAdapterInterface {

    /**
     * -1 means no cell is hidden. A matching index is drawn invisible by getView.
     */
    public int mHidePosition = -1;
    private List<ContentImgBean> data = new ArrayList<>();
    /**
     * Cap on pictures. Once it is reached, the add cell is no longer counted.
     */
    private int mMaxNum = 9;
    private OnPictureChangeListener mOnPictureChangeListener;


    @Override
    public boolean isEmpty() {
        return data.size() == 0;
    }

    @Override
    public int getCount() {
        // For example, 3 pictures give 4 cells with the add cell last, 9 give 9 cells, and an
        // empty list gives just the add cell.
        if (!isEmpty()) {      //已选满时只显示已选的，否则多一个添加项
            if (data.size() == mMaxNum) {
                return data.size();
            }
            return data.size() + 1;
        }
        return 1;
    }
    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_editor_pic_select, parent, false);
        }
        PictureHolder holder = getPictureHolder(convertView);
        bindData(holder, position);
        if (data.size() >= mMaxNum && position >= data.size()) {
            holder.mImageView.setVisibility(View.GONE);
        } else {
            holder.mImageView.setVisibility(View.VISIBLE);
        }
        // Visibility is set on every bind because a recycled view may still be invisible from an
        // earlier position.
        if (position == mHidePosition) {
            convertView.setVisibility(View.INVISIBLE);
        } else {
            convertView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private PictureHolder getPictureHolder(View convertView) {
        PictureHolder holder = (PictureHolder) convertView.getTag();
        if (holder == null) {
            holder = PictureHolder.create(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    private void bindData(PictureHolder holder, final int position) {
        // A cell at or past the data size, or holding a null item, becomes an add cell. Click
        // listeners are set on each bind so a recycled view reports its current position.
        if (data.size() > position) {
            ContentImgBean item = data.get(position);

            if (item != null) {
                String content;
                content = item.getLocalImgUrl();
                loadLocalImg(holder.mImageView, content);
                holder.mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnPictureChangeListener != null) {
                            mOnPictureChangeListener.onClickPicture(position);
                        }
                    }
                });
            } else {
                holder.mImageView.setImageResource(R.drawable.agency_choose_add);
                holder.mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnPictureChangeListener != null) {
                            mOnPictureChangeListener.onAppendPicture(view);
                        }
                    }
                });
            }
        } else {
            holder.mImageView.setImageResource(R.drawable.agency_choose_add);
            holder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnPictureChangeListener != null) {
                        mOnPictureChangeListener.onAppendPicture(view);
                    }
                }
            });
        }
    }

    private void loadLocalImg(ImageView imageView, String imgUrl) {
        if (imageView == null)
            return;
        ImageLoader instance = ImageLoader.getInstance();
        String fileUri = "file://" + imgUrl;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds only the size is read and no pixels are decoded. If the file
        // can't be decoded the sizes are -1, which makes the check below choose CENTER.
        BitmapFactory.decodeFile(imgUrl, options);
        // 宽高比超过2倍时不裁剪
        if (options.outWidth > options.outHeight * 2 || options.outHeight > options.outWidth * 2) {
            imageView.setScaleType(ImageView.ScaleType.CENTER);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        instance.displayImage(fileUri, imageView, getImageOption());
    }

    /**
     * A new options object is built per call: memory cache only, RGB_565 at 2 bytes per pixel, one
     * default image for empty, failed and loading states, and EXIF orientation applied.
     */
    private DisplayImageOptions getImageOption() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)//不需要缓存
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.default_app_iamge)
                .showImageOnFail(R.drawable.default_app_iamge)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .showImageOnLoading(R.drawable.default_app_iamge)
                .considerExifParams(true)
                .build();
    }

    /**
     * Stored as the cell view's tag so findViewById runs once per inflated view.
     */
    private static class PictureHolder {
        public ImageView mImageView;

        public PictureHolder(ImageView mImageView) {
            this.mImageView = mImageView;
        }

        public static PictureHolder create(View view) {
            ImageView imageView = (ImageView) view.findViewById(R.id.content_item_picture_selected);
            return new PictureHolder(imageView);
        }
    }


    @Override
    public void reorderItems(int oldPosition, int newPosition) {

        // Both indices must lie inside the list, otherwise nothing moves.
        if (this.data == null || this.data.size() <= oldPosition || this.data.size() <=newPosition)
            return;

        ContentImgBean temp = this.data.get(oldPosition);
        // Adjacent swaps carry the item to its new place while the items in between shift by one:
        // moving 0 to 2 in [A,B,C,D] gives [B,A,C,D], then [B,C,A,D].
        if (oldPosition < newPosition) {
            for (int i = oldPosition; i < newPosition; i++) {
                Collections.swap(this.data, i, i + 1);
            }
        } else if (oldPosition > newPosition) {
            for (int i = oldPosition; i > newPosition; i--) {
                Collections.swap(this.data, i, i - 1);
            }
        }
        this.data.set(newPosition, temp);
    }

    @Override
    public void setHideItem(int hidePosition) {
        this.mHidePosition = hidePosition;
        // The refresh redraws the grid so the new hidden cell disappears and any earlier one
        // reappears.
        notifyDataSetChanged();
    }

    @Override
    public void deleteItem(int position) {
        // An index past the list is ignored. The listener is told after removal, so it sees the
        // shortened list, and before the grid refreshes.
        if (data != null && position < data.size()) {
            data.remove(position);
            if (mOnPictureChangeListener != null) {
                mOnPictureChangeListener.onDeletePicture(position);
            }
            notifyDataSetChanged();
        }
    }

    public List<ContentImgBean> getData() {
        return data;
    }

    public void setData(List<ContentImgBean> data) {
        // Null empties the current list in place, which also empties a list a caller passed
        // earlier. A non-null list is kept as is, not copied.
        if (data == null) {
            this.data.clear();
        } else {
            this.data = data;
        }
        notifyDataSetChanged();
    }

    public void setmOnPictureChangeListener(OnPictureChangeListener mOnPictureChangeListener) {
        this.mOnPictureChangeListener = mOnPictureChangeListener;
    }

    public interface OnPictureChangeListener {

        void onDeletePicture(int position);

        void onAppendPicture(View view);

        void onClickPicture(int position);
    }
}
