/*
 * Shows up to four thumbnails in the two-row picture_gridview_four layout, using the same steps as
 * the nine-cell grid. The data constructor stores its inputs, then initView inflates the layout,
 * gathers four ImageViews and sizes them as squares. It calls checkViewByDate, which hides the
 * second row and any unused cells and then attaches listeners, and loadDate requests each thumb.
 * The constructors that take an AttributeSet also call initView, but with urls null, so nothing is
 * hidden, wired or loaded.
 */
package com.syvero.forum.widget.picture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.bean.TrendsThumbnailBeanItem;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.welreren.content.business.dependencies.util.UrlUtils;
import com.welreren.content.business.util.ScreenUtils;

import java.io.Serializable;
import java.util.List;

public class PictureGridViewFour extends LinearLayout {
    /**
     * Cells in this layout; only the first four items are displayed or clickable.
     */
    private static final int MAX_COUNT = 4;
    int width;
    List<TrendsThumbnailBeanItem> urls;
    Serializable serializable;
    IPictureClickBack pictureClickBack;

    /**
     * Same display options as the nine-cell grid: a placeholder while loading, both caches, exact
     * scaling and RGB_565.
     */
    ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder().showImageOnLoading(R.drawable.icon_trend_default_image)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .setFormat(".webp")
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();


    /**
     * Separator of the second row; checkViewByDate dereferences it without a null check, so the
     * layout must contain it.
     */
    private View secondLine;


    /**
     * Container of the second row, hidden together with its separator when fewer than three items
     * are shown.
     */
    private View mSceondLayout;


    int mSpace = ScreenUtils.dp2px(3.0F);

    /**
     * Fields are set first because initView reads width and urls, and loadDate depends on the
     * cells that initView gathers.
     */
    public PictureGridViewFour(Context context, int width, List<TrendsThumbnailBeanItem> urls, Serializable serializable, IPictureClickBack pictureClickBack) {
        super(context);
        this.width = width;
        this.urls = urls;
        this.serializable = serializable;
        this.pictureClickBack = pictureClickBack;
        initView(context);
        loadDate();
    }

    /**
     * Here width is 0 and urls is null, so the cells are sized from a zero width and
     * checkViewByDate returns at once.
     */
    public PictureGridViewFour(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PictureGridViewFour(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    @SuppressLint("NewApi")
    public PictureGridViewFour(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void initView(Context context) {
        View root = inflate(context, R.layout.picture_gridview_four, this);
        // Array slots 0 to 3 take the views with ids 0, 1, 3 and 4, so from slot 2 onward the slot
        // index differs from the id suffix; listeners and images use the slot index.
        nines_images[0] = (ImageView) root.findViewById(R.id.nines_image_0);
        nines_images[1] = (ImageView) root.findViewById(R.id.nines_image_1);
        nines_images[2] = (ImageView) root.findViewById(R.id.nines_image_3);
        nines_images[3] = (ImageView) root.findViewById(R.id.nines_image_4);
        secondLine = root.findViewById(R.id.nines_second_line_view);
        mSceondLayout = root.findViewById(R.id.nines_second_line);

        // One third of the width, as in the nine-cell grid, so these cells match the grid's size;
        // for example 1080 with mSpace 9 gives 354 pixels.
        int itemWidth = (width - mSpace * 2) / 3;
        for (ImageView view : nines_images) {
            view.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
            view.setMaxHeight(itemWidth);
            view.setMaxWidth(itemWidth);
        }
        checkViewByDate();
    }

    private void checkViewByDate() {
        if (urls == null) {
            return;
        }
        int count = Math.min(MAX_COUNT, urls.size());
        // With 1 or 2 items the second row is hidden; with 3 it stays, and the loop below hides
        // only slot 3.
        if (count < 3) {
            secondLine.setVisibility(View.GONE);
            mSceondLayout.setVisibility(View.GONE);
        }
        if (count < MAX_COUNT) {
            for (int i = count; i < MAX_COUNT; i++) {
                nines_images[i].setVisibility(View.GONE);
            }
        }
        setListener();
    }

    /**
     * Runs only when urls is non-null and sets no listener without a callback; each listener
     * reports its captured slot index, the item at that index and the payload.
     */
    private void setListener() {
        int count = Math.min(MAX_COUNT, urls.size());
        for (int i = 0; i < count; i++) {
            final int position = i;
            if (pictureClickBack != null) {
                nines_images[position].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pictureClickBack.click(position, urls.get(position), serializable);
                    }
                });
                nines_images[position].setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        pictureClickBack.longClick(position, urls.get(position), serializable);
                        // Returning true consumes the long press so that a normal click does not
                        // also fire.
                        return true;
                    }
                });
            }
        }
    }


    private ImageView[] nines_images = new ImageView[MAX_COUNT];


    /**
     * Loads each shown item's converted thumb URL into the slot at the same index.
     */
    private void loadDate() {
        int count = Math.min(MAX_COUNT, urls.size());
        for (int i = 0; i < count; i++) {
            int position = i;
            ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(urls.get(position).getThumb()), nines_images[position], config);
        }
    }

}
