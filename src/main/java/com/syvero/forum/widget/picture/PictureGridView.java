/*
 * Shows up to nine thumbnails in the three-row picture_gridview layout. The data constructor
 * stores the width, the items, the payload and the callback, then initView inflates the layout and
 * gathers its nine ImageViews. It sizes each one as a square and calls checkViewByDate, which
 * hides unused rows and cells and then attaches the listeners. Last, loadDate requests the
 * thumbnails. Only the first nine items are displayed or clickable. The constructors that take an
 * AttributeSet call only super, so they leave the view without cells.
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

public class PictureGridView extends LinearLayout {

    /**
     * Number of cells in the layout; longer lists are cut to their first nine items for display
     * and clicks.
     */
    private static final int MAX_COUNT = 9;

    int width;
    List<TrendsThumbnailBeanItem> urls;
    Serializable serializable;
    IPictureClickBack pictureClickBack;

    /**
     * Options shared by every cell: a placeholder while loading, memory and disk caching, exact
     * scaling, and RGB_565 bitmaps, which use two bytes per pixel instead of four.
     */
    ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder().showImageOnLoading(R.drawable.icon_trend_default_image)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .setFormat(".webp")
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();


    /**
     * Row separator and row container views; checkViewByDate hides them by item count and checks
     * each for null first, so a layout that lacks them still works.
     */
    private View secondLine;

    private View thrirdLine;

    private View secondLayout;

    private View thrirdLayout;

    /**
     * Gap between cells, 3dp converted to pixels; each row subtracts two gaps before dividing the
     * width by three.
     */
    int mSpace = ScreenUtils.dp2px(3.0F);

    /**
     * Fields are assigned before initView because it reads width and urls, and loadDate runs last
     * because it needs the cells that initView gathered.
     */
    public PictureGridView(Context context, int width, List<TrendsThumbnailBeanItem> urls, Serializable serializable, IPictureClickBack pictureClickBack) {
        super(context);
        this.width = width;
        this.urls = urls;
        this.serializable = serializable;
        this.pictureClickBack = pictureClickBack;
        initView(context);
        loadDate();
    }

    /**
     * Constructors used for XML inflation only call super, so nines_images keeps only nulls and
     * nothing is shown.
     */
    public PictureGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PictureGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("NewApi")
    public PictureGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void initView(Context context) {
        View root = inflate(context, R.layout.picture_gridview, this);
        nines_images[0] = (ImageView) root.findViewById(R.id.nines_image_0);
        nines_images[1] = (ImageView) root.findViewById(R.id.nines_image_1);
        nines_images[2] = (ImageView) root.findViewById(R.id.nines_image_2);
        nines_images[3] = (ImageView) root.findViewById(R.id.nines_image_3);
        nines_images[4] = (ImageView) root.findViewById(R.id.nines_image_4);
        nines_images[5] = (ImageView) root.findViewById(R.id.nines_image_5);
        nines_images[6] = (ImageView) root.findViewById(R.id.nines_image_6);
        nines_images[7] = (ImageView) root.findViewById(R.id.nines_image_7);
        nines_images[8] = (ImageView) root.findViewById(R.id.nines_image_8);

        secondLine = root.findViewById(R.id.nines_second_line_view);
        thrirdLine = root.findViewById(R.id.nines_third_line_view);

        secondLayout = root.findViewById(R.id.nines_second_line);
        thrirdLayout = root.findViewById(R.id.nines_third_line);

        // Example: with width 1080 and mSpace 9, (1080 - 18) / 3 = 354 pixels per square cell.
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
        // 1 to 3 items hide the second row and its separator, 4 to 6 hide the third row, and 7 to
        // 9 keep all rows. With three or fewer, the third row is not hidden here, but the loop
        // below hides its cells.
        int count = Math.min(MAX_COUNT, urls.size());
        if (count <= 3) {
            if (secondLine != null) {
                secondLine.setVisibility(View.GONE);
            }
            if (secondLayout != null) {
                secondLayout.setVisibility(View.GONE);
            }
        } else if (count <= 6) {
            if (thrirdLine != null) {
                thrirdLine.setVisibility(View.GONE);
            }
            if (thrirdLayout != null) {
                thrirdLayout.setVisibility(View.GONE);
            }
        }
        // Cells from index count upward are hidden; for example 5 items hide cells 5 to 8, which
        // leaves the second row partly filled.
        if (count < MAX_COUNT) {
            for (int i = count; i < MAX_COUNT; i++) {
                nines_images[i].setVisibility(View.GONE);
            }
        }
        setListener();
    }

    /**
     * Without a callback no listener is set. Each listener captures its own final position, so it
     * reports the item at that index together with the shared payload.
     */
    public void setListener() {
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


    /**
     * Instance field initialisers run before the constructor body whatever their textual order, so
     * this array already exists when initView fills it.
     */
    private ImageView[] nines_images = new ImageView[MAX_COUNT];


    /**
     * Loads the thumb of each shown cell, after UrlUtils.getHttpUrl converts it, into the cell at
     * the same index using the shared config.
     */
    private void loadDate() {
        int count = Math.min(MAX_COUNT, urls.size());
        for (int i = 0; i < count; i++) {
            int position = i;
            ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(urls.get(position).getThumb()), nines_images[position], config);
        }
    }
}
