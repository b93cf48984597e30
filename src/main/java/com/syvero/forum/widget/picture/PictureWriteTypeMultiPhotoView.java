/*
 * Builds the Android views that show a post's pictures: one large picture sized by its aspect
 * ratio, fixed layouts for two, three, four or five-plus pictures in a horizontal or vertical
 * variant, or a grid of up to nine cells. Each multi-picture builder inflates a layout, sets the
 * container height from mScreenWidth and mSpace, and asks ToonImageLoader to load root plus thumb
 * URLs into its ImageViews through the shared config and toonImageLoaderListener. It then puts
 * those ImageViews into the shared views list and calls setPhotoClick, so a tap or long press
 * reports the cell's position and matching list item to IPictureClickBack. Count overlays showing
 * "N+" go through setNumViewClick and the mPicIndex field. The constructor must run with a
 * non-null Context for spacing, the loading bitmap and inflation to work.
 */
package com.syvero.forum.widget.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.bean.TrendsThumbnailBean;
import com.syvero.forum.content.lib.content.bean.TrendsThumbnailBeanItem;
import com.syvero.forum.content.utils.TrendsAnimotionUtil;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageLoaderListener;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.welreren.content.business.dependencies.util.UrlUtils;
import com.welreren.content.business.listener.OnClickListenerThrottle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PictureWriteTypeMultiPhotoView {
    private Context mContext;
    private TrendsThumbnailBean thumbnail;
    /**
     * ImageViews of the most recently built multi-picture or single layout, in the order that
     * becomes the click index; each builder clears it first, so only the last built view is
     * tracked here (getNinesView uses its own local list instead).
     */
    private List<ImageView> views = new ArrayList<>();
    /**
     * Width every layout height and cell size is derived from; it is passed in by the caller, not
     * measured from the view.
     */
    private int mScreenWidth = 0;
    /**
     * Gap in pixels between cells, read from dimen_3; it stays 0 when the constructor gets a null
     * Context.
     */
    private int mSpace;
    /**
     * Shared load settings for all thumbnail cells: memory and disk cache, webp format,
     * power-of-two downsampling to the view and RGB_565 (2 bytes per pixel instead of 4);
     * getSingleView builds its own config instead.
     */
    private ToonDisplayImageConfig config;
    private IPictureClickBack pictureClickBack;
    /**
     * Placeholder shown by getSingleView before the real picture arrives; decoded once here and
     * null when no Context was given.
     */
    private Bitmap mLoadingBitmap;
    /**
     * Values compared with thumbnail.getDirection() in getView to choose between the horizontal
     * and vertical variant of each layout.
     */
    private static final int FACEBOOK_DIRECTION_LANDSCAPE = 0;
    private static final int FACEBOOK_DIRECTION_PORTRAIT = 1;
    /**
     * One listener instance is shared by every thumbnail load, so it can only act on the view
     * passed to each callback, never on builder-local state.
     */
    private ToonImageLoaderListener toonImageLoaderListener;

    public PictureWriteTypeMultiPhotoView(Context context, TrendsThumbnailBean thumbnail, int screenWidth, IPictureClickBack pictureClickBack) {
        mContext = context;
        this.thumbnail = thumbnail;
        mScreenWidth = screenWidth;
        this.pictureClickBack = pictureClickBack;
        // Spacing needs resources, so a null Context leaves mSpace at 0 and every height formula
        // below then has no gaps.
        if (context != null) {
            mSpace = (int) context.getResources().getDimension(R.dimen.dimen_3);
        }

        config = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setFormat(".webp")
                .imageScaleType(ToonImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Decoded once per instance, not per getSingleView call; getSingleView reads its width and
        // height directly, so it needs this to have succeeded.
        if (mContext != null)
            mLoadingBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.icon_trends_loading_bg);

        // Start paints the loading background behind the cell, completion swaps in the bitmap with
        // a fade, and failure or cancel change nothing, so the loading background stays visible.
        toonImageLoaderListener = new ToonImageLoaderListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (view != null)
                    view.setBackgroundResource(R.drawable.icon_trends_loading_bg);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Only ImageView targets can take a bitmap; any other view passed in is left as it
                // is.
                if (view == null || !(view instanceof ImageView)) return;
                ImageView imageView = (ImageView) view;
                imageView.setImageBitmap(loadedImage);
                TrendsAnimotionUtil.showAnimation(imageView);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        };
    }

    /**
     * 动态详情-九宫格view
     */
    @SuppressWarnings("all")
    public View getNinesView() {
        // Inflating with a null parent means the XML root's layout_ attributes are not applied,
        // which is why sizes are set in code below.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.public_item_trends_multiphoto_nines, null);
        // Starts at half the screen width; the row-count branches below overwrite its height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mScreenWidth / 2);
        LinearLayout second = layout.findViewById(R.id.nines_second_line);
        View secondView = layout.findViewById(R.id.nines_second_line_view);
        LinearLayout third = layout.findViewById(R.id.nines_third_line);
        View thirdView = layout.findViewById(R.id.nines_third_line_view);
        ImageView image0 = layout.findViewById(R.id.nines_image_0);
        ImageView image1 = layout.findViewById(R.id.nines_image_1);
        ImageView image2 = layout.findViewById(R.id.nines_image_2);
        ImageView image3 = layout.findViewById(R.id.nines_image_3);
        ImageView image4 = layout.findViewById(R.id.nines_image_4);
        ImageView image5 = layout.findViewById(R.id.nines_image_5);
        ImageView image6 = layout.findViewById(R.id.nines_image_6);
        ImageView image7 = layout.findViewById(R.id.nines_image_7);
        RelativeLayout relativeLayout = layout.findViewById(R.id.nines_image_8_parent);
        ImageView image8 = layout.findViewById(R.id.nines_image_8);
        TextView imageNum = layout.findViewById(R.id.nines_image_num);
        // Position in this list equals the picture index used for loading and for click callbacks.
        List<ImageView> imageViewList = new ArrayList<>();
        imageViewList.add(image0);
        imageViewList.add(image1);
        imageViewList.add(image2);
        imageViewList.add(image3);
        imageViewList.add(image4);
        imageViewList.add(image5);
        imageViewList.add(image6);
        imageViewList.add(image7);
        // Three cells plus two gaps fill the screen width; for example a width of 1080 and a gap
        // of 9 give (1080 - 18) / 3 = 354 per cell.
        int size = (mScreenWidth - mSpace * 2) / 3;
        // Only the first eight cells get their size directly; the ninth sits inside relativeLayout
        // (with the count overlay), so that parent gets the size instead.
        for (ImageView item : imageViewList) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            item.setLayoutParams(lp);
        }
        // Added after the sizing loop so its own params are left alone, yet it still lands at
        // index 8 for the loops below.
        imageViewList.add(image8);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        relativeLayout.setLayoutParams(lp);
        List<TrendsThumbnailBeanItem> list = thumbnail.getList();
        // Row count follows list size: 0 to 3 items give one row of height size, 4 to 6 give two
        // rows of 2 * size + mSpace (717 in the example above), and 7 or more give three rows with
        // height equal to the screen width.
        if (list.size() <= 3) {
            layoutParams.height = size;
            second.setVisibility(View.GONE);
            secondView.setVisibility(View.GONE);
            third.setVisibility(View.GONE);
            thirdView.setVisibility(View.GONE);
        } else if (list.size() <= 6) {
            layoutParams.height = size * 2 + mSpace;
            second.setVisibility(View.VISIBLE);
            secondView.setVisibility(View.VISIBLE);
            third.setVisibility(View.GONE);
            thirdView.setVisibility(View.GONE);
        } else {
            layoutParams.height = mScreenWidth;
            second.setVisibility(View.VISIBLE);
            secondView.setVisibility(View.VISIBLE);
            third.setVisibility(View.VISIBLE);
            thirdView.setVisibility(View.VISIBLE);
            // A total above nine shows "total+" on the ninth cell, for example "12+", and a tap on
            // that text reports index 8 through clickPictureNum.
            if (thumbnail.getTotal() > 9) {
                imageNum.setVisibility(View.VISIBLE);
                imageNum.setText(thumbnail.getTotal() + "+");
                mPicIndex = 8;
                setNumViewClick(imageNum, mPicIndex, thumbnail.getList().get(mPicIndex), thumbnail);
            } else {
                imageNum.setVisibility(View.GONE);
            }
        }
        String root = thumbnail.getRoot();
        // Stops at nine cells even when the list is longer; a null item leaves its cell with
        // whatever visibility the layout inflated.
        for (int i = 0; i < list.size() && i < 9; i++) {
            TrendsThumbnailBeanItem item = list.get(i);
            if (item != null) {
                ImageView imageView = imageViewList.get(i);
                // The ninth ImageView lives inside its own parent, which must be made visible as
                // well.
                if (i == 8) {
                    relativeLayout.setVisibility(View.VISIBLE);
                }
                imageView.setVisibility(View.VISIBLE);
                ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(root + item.getThumb()), imageView, config, toonImageLoaderListener);
            }
        }
        // Hides every cell from list.size() up to the ninth; when the list has nine or more items
        // this loop does not run.
        for (int i = list.size(); i < 9; i++) {
            imageViewList.get(i).setVisibility(View.GONE);
            if (i == 8) {
                relativeLayout.setVisibility(View.GONE);
            }
        }
        // Click handlers look up thumbnail.getList() by cell index, matching the order used for
        // loading above.
        setPhotoClick(imageViewList);
        return layout;
    }

    public View getView() {
        // Dispatches on picture count 2, 3, 4 or five and above, combined with direction 0 or 1;
        // any other count (including one) or any other direction falls through to null, so callers
        // must handle a null view.
        if (thumbnail.getImgCount() == 2) {
            // 两张图
            if (thumbnail.getDirection() == FACEBOOK_DIRECTION_LANDSCAPE) {
                return getTwoHor();
            } else if (thumbnail.getDirection() == FACEBOOK_DIRECTION_PORTRAIT) {
                return getTwoPor();
            }
        } else if (thumbnail.getImgCount() == 3) {
            // 三张图
            if (thumbnail.getDirection() == FACEBOOK_DIRECTION_LANDSCAPE) {
                return getThreeHor();
            } else if (thumbnail.getDirection() == FACEBOOK_DIRECTION_PORTRAIT) {
                return getThreePor();
            }
        } else if (thumbnail.getImgCount() == 4) {
            // 四张图
            if (thumbnail.getDirection() == FACEBOOK_DIRECTION_LANDSCAPE) {
                return getFourHor();
            } else if (thumbnail.getDirection() == FACEBOOK_DIRECTION_PORTRAIT) {
                return getFourPor();
            }
        } else if (thumbnail.getImgCount() >= 5) {
            // 五张及以上
            if (thumbnail.getDirection() == FACEBOOK_DIRECTION_LANDSCAPE) {
                return getFiveHor();
            } else if (thumbnail.getDirection() == FACEBOOK_DIRECTION_PORTRAIT) {
                return getFivePor();
            }
        }
        return null;
    }

    /**
     * 单张图片的处理
     * 1.宽高比不小于2:1时，宽度等于屏幕宽度，高度按比例缩略；若图片宽度大于屏幕宽度2倍，先压缩图片；
     * 2.宽高比不小于1.2:1时，宽度等于屏幕宽度，高度按比例缩略；
     * 3.其他情况，显示区域宽度等于屏幕宽度，高度为屏幕宽度的1.2倍；若图片高度大于宽度2倍，居中裁剪。
     */
    public View getSingleView() {
        // Captured as a final local so the load callback below can use the width after this method
        // returns.
        final int mMaxWidth = mScreenWidth;
        final ImageView mImageView = new ImageView(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Until loading finishes the view is exactly the placeholder's size and shows it unscaled
        // in the centre.
        lp.width = mLoadingBitmap.getWidth();
        lp.height = mLoadingBitmap.getHeight();
        mImageView.setLayoutParams(lp);
        mImageView.setScaleType(ImageView.ScaleType.CENTER);
        mImageView.setImageBitmap(mLoadingBitmap);

        // Local config with no downsampling, so the ratio thresholds and the crop below work on
        // the picture's real pixel size; it hides the shared config field inside this method.
        ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setFormat(".webp")
                .imageScaleType(ToonImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        //一张图片时
        final ToonImageLoaderListener imageLoaderListener = new ToonImageLoaderListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The existing params object is fetched and edited in each branch below, then set
                // back so the view lays out again.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
                mImageView.setLayoutParams(lp);
                int bitmapWidth = loadedImage.getWidth();
                int height = loadedImage.getHeight();
                //宽高比不小于2:1时
                if ((float) bitmapWidth >= 2.0f * (float) height) {
                    lp = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
                    lp.width = mMaxWidth;
                    lp.height = mMaxWidth * height / bitmapWidth;
                    mImageView.setLayoutParams(lp);
                    mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // A bitmap more than twice the screen width is first scaled down to the view's
                    // size, for example 3000x1000 becomes 1080x360, so the full-size bitmap is not
                    // drawn as is.
                    if (bitmapWidth > 2 * mMaxWidth) {
                        Bitmap zoomImage = zoomImage(loadedImage, lp.width, lp.height);//图片压缩
                        mImageView.setImageBitmap(zoomImage);
                    } else {
                        mImageView.setImageBitmap(loadedImage);
                    }
                } else {
                    //宽高比不小于1.2:1时
                    if ((float) bitmapWidth >= height * 1.2f) {
                        lp = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
                        lp.width = mMaxWidth;
                        lp.height = mMaxWidth * height / bitmapWidth;
                        mImageView.setLayoutParams(lp);
                        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        mImageView.setImageBitmap(loadedImage);
                    } else {
                        //其他比例时
                        lp = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
                        // All narrower pictures get a fixed frame of width by 1.2 times width,
                        // 1080x1296 in the example, filled by CENTER_CROP.
                        lp.width = mMaxWidth;
                        lp.height = (int) (mMaxWidth * 1.2f);
                        mImageView.setLayoutParams(lp);
                        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // A picture more than twice as tall as wide is cut to its middle band
                        // first; for 600x1500 the band is 600 * 1.2 = 720 rows high, starting at
                        // (1500 - 720) / 2 = 390.
                        if (height > 2 * bitmapWidth) {
                            int showImageHeight = (int) (bitmapWidth * 1.2f);//裁剪区域的高度
                            //上下各裁掉的高度
                            int zoomHeight = (height - showImageHeight) / 2;
                            Bitmap bitmap = Bitmap.createBitmap(loadedImage, 0, zoomHeight, bitmapWidth, showImageHeight);

                            mImageView.setImageBitmap(bitmap);
                        } else
                            mImageView.setImageBitmap(loadedImage);
                    }
                }
                // 渐显动画
                mImageView.setVisibility(View.VISIBLE);
                // Made visible before the fade so the animation has something to show.
                TrendsAnimotionUtil.showAnimation(mImageView);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        };
        // Uses the full image path (getImg) of the first item only, not the thumbnail; an empty
        // list or null first item leaves the URL empty before it is passed to the loader.
        String pictrueUrl = "";
        List<TrendsThumbnailBeanItem> list = thumbnail.getList();
        if (list.size() >= 1) {
            TrendsThumbnailBeanItem item = list.get(0);
            if (item != null) {
                pictrueUrl = thumbnail.getRoot() + item.getImg();
            }
        }
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(pictrueUrl), mImageView, config, imageLoaderListener);
        // Registered so a tap or long press reports index 0 and the first list item.
        views.clear();
        views.add(mImageView);
        setPhotoClick(views);
        return mImageView;
    }

    /**
     * 两张图片-横
     */
    private LinearLayout getTwoHor() {
        // Two pictures, horizontal variant; the container is one screen width plus one gap high,
        // for example 1080 + 9 = 1089.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.public_item_trends_multiphoto_two_hor, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mScreenWidth + mSpace);
        layout.setLayoutParams(layoutParams);
        ImageView image1 = layout.findViewById(R.id.multiphoto_two_hor_1);
        ImageView image2 = layout.findViewById(R.id.multiphoto_two_hor_2);
        String pictrueUrl1 = "";
        String pictrueUrl2 = "";
        List<TrendsThumbnailBeanItem> list = thumbnail.getList();
        // URLs are filled only when the list has at least two entries; otherwise both cells are
        // handed empty URLs.
        if (list.size() >= 2) {
            TrendsThumbnailBeanItem item = list.get(0);
            if (item != null) {
                pictrueUrl1 = thumbnail.getRoot() + item.getThumb();
            }
            TrendsThumbnailBeanItem item2 = list.get(1);
            if (item2 != null) {
                pictrueUrl2 = thumbnail.getRoot() + item2.getThumb();
            }
        }
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(pictrueUrl1), image1, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(pictrueUrl2), image2, config, toonImageLoaderListener);
        // Order here is the index reported by the click callbacks, so image1 maps to list item 0.
        views.clear();
        views.add(image1);
        views.add(image2);
        setPhotoClick(views);
        return layout;
    }

    /**
     * 两张图片-竖
     */
    private LinearLayout getTwoPor() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.public_item_trends_multiphoto_two_por, null);
        // Two pictures, vertical variant; the container is half the screen width high, 540 for a
        // 1080 screen.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mScreenWidth / 2);
        layout.setLayoutParams(layoutParams);
        ImageView image1 = layout.findViewById(R.id.multiphoto_two_por_1);
        ImageView image2 = layout.findViewById(R.id.multiphoto_two_por_2);
        String pictrueUrl1 = "";
        String pictrueUrl2 = "";
        List<TrendsThumbnailBeanItem> list = thumbnail.getList();
        if (list.size() >= 2) {
            TrendsThumbnailBeanItem item = list.get(0);
            if (item != null) {
                pictrueUrl1 = thumbnail.getRoot() + item.getThumb();
            }
            TrendsThumbnailBeanItem item2 = list.get(1);
            if (item2 != null) {
                pictrueUrl2 = thumbnail.getRoot() + item2.getThumb();
            }
        }
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(pictrueUrl1), image1, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(pictrueUrl2), image2, config, toonImageLoaderListener);
        views.clear();
        views.add(image1);
        views.add(image2);
        setPhotoClick(views);
        return layout;
    }

    /**
     * 三张图片-横
     */
    private LinearLayout getThreeHor() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.public_item_trends_multiphoto_three_hor, null);
        // Height is half the width, plus one gap, plus 0.6 of half the width, computed in floats
        // and truncated once: 540 + 9 + 324 = 873 for the example numbers.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (mScreenWidth / 2.0f + mSpace + mScreenWidth / 2.0f * 0.6f));
        layout.setLayoutParams(layoutParams);

        ImageView image1 = layout.findViewById(R.id.multiphoto_three_hor_1);
        ImageView image2 = layout.findViewById(R.id.multiphoto_three_hor_2);
        ImageView image3 = layout.findViewById(R.id.multiphoto_three_hor_3);
        String pictrueUrl1 = "";
        String pictrueUrl2 = "";
        String pictrueUrl3 = "";
        List<TrendsThumbnailBeanItem> list = thumbnail.getList();
        if (list.size() >= 3) {
            TrendsThumbnailBeanItem item = list.get(0);
            if (item != null) {
                pictrueUrl1 = thumbnail.getRoot() + item.getThumb();
            }
            TrendsThumbnailBeanItem item2 = list.get(1);
            if (item2 != null) {
                pictrueUrl2 = thumbnail.getRoot() + item2.getThumb();
            }
            TrendsThumbnailBeanItem item3 = list.get(2);
            if (item3 != null) {
                pictrueUrl3 = thumbnail.getRoot() + item3.getThumb();
            }
        }
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(pictrueUrl1), image1, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(pictrueUrl2), image2, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(pictrueUrl3), image3, config, toonImageLoaderListener);

        // The three-picture layouts never show a count overlay.
        TextView threeTextView = layout.findViewById(R.id.multiphoto_three_hor_3_num);
        threeTextView.setVisibility(View.GONE);
        views.clear();
        views.add(image1);
        views.add(image2);
        views.add(image3);
        setPhotoClick(views);
        return layout;
    }

    /**
     * 三张图片-竖
     */
    private LinearLayout getThreePor() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.public_item_trends_multiphoto_three_por, null);
        // Each integer division truncates in turn: 1080 * 42 / 100 = 453, then 453 * 96 / 100 =
        // 434, doubled to 868, plus a 9 gap gives 877.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                mScreenWidth * 42 / 100 * 96 / 100 * 2 + mSpace);
        layout.setLayoutParams(layoutParams);
        ImageView image1 = layout.findViewById(R.id.multiphoto_three_por_1);
        ImageView image2 = layout.findViewById(R.id.multiphoto_three_por_2);
        ImageView image3 = layout.findViewById(R.id.multiphoto_three_por_3);
        String pictrueUrl1 = "";
        String pictrueUrl2 = "";
        String pictrueUrl3 = "";
        List<TrendsThumbnailBeanItem> list = thumbnail.getList();
        if (list.size() >= 3) {
            TrendsThumbnailBeanItem item = list.get(0);
            if (item != null) {
                pictrueUrl1 = thumbnail.getRoot() + item.getThumb();
            }
            TrendsThumbnailBeanItem item2 = list.get(1);
            if (item2 != null) {
                pictrueUrl2 = thumbnail.getRoot() + item2.getThumb();
            }
            TrendsThumbnailBeanItem item3 = list.get(2);
            if (item3 != null) {
                pictrueUrl3 = thumbnail.getRoot() + item3.getThumb();
            }
        }
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(pictrueUrl1), image1, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(pictrueUrl2), image2, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(pictrueUrl3), image3, config, toonImageLoaderListener);
        // Count overlay hidden here as well, matching the horizontal variant.
        TextView threeTextView = layout.findViewById(R.id.multiphoto_three_por_3_num);
        threeTextView.setVisibility(View.GONE);
        views.clear();
        views.add(image1);
        views.add(image2);
        views.add(image3);
        setPhotoClick(views);
        return layout;
    }

    /**
     * 四张图片-横
     */
    private LinearLayout getFourHor() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.public_item_trends_multiphoto_four_hor, null);
        // The three-cell width from getNinesView is scaled and added to half the screen width: 354
        // * 88 / 100 = 311, plus 9 and 540, gives 860 for the example numbers.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (mScreenWidth - mSpace * 2) / 3 * 88 / 100 + mSpace + mScreenWidth / 2);
        layout.setLayoutParams(layoutParams);
        ImageView image1 = layout.findViewById(R.id.multiphoto_four_hor_1);
        ImageView image2 = layout.findViewById(R.id.multiphoto_four_hor_2);
        ImageView image3 = layout.findViewById(R.id.multiphoto_four_hor_3);
        ImageView image4 = layout.findViewById(R.id.multiphoto_four_hor_4);
        String pictrueUrl1 = "";
        String pictrueUrl2 = "";
        String pictrueUrl3 = "";
        String pictrueUrl4 = "";
        List<TrendsThumbnailBeanItem> list = thumbnail.getList();
        if (list.size() >= 4) {
            TrendsThumbnailBeanItem item = list.get(0);
            if (item != null) {
                pictrueUrl1 = thumbnail.getRoot() + item.getThumb();
            }
            TrendsThumbnailBeanItem item2 = list.get(1);
            if (item2 != null) {
                pictrueUrl2 = thumbnail.getRoot() + item2.getThumb();
            }
            TrendsThumbnailBeanItem item3 = list.get(2);
            if (item3 != null) {
                pictrueUrl3 = thumbnail.getRoot() + item3.getThumb();
            }
            TrendsThumbnailBeanItem item4 = list.get(3);
            if (item4 != null) {
                pictrueUrl4 = thumbnail.getRoot() + item4.getThumb();
            }
        }
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(pictrueUrl1), image1, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(pictrueUrl2), image2, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(pictrueUrl3), image3, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(pictrueUrl4), image4, config, toonImageLoaderListener);
        views.clear();
        views.add(image1);
        views.add(image2);
        views.add(image3);
        views.add(image4);
        setPhotoClick(views);
        return layout;
    }

    /**
     * 四张图片-竖
     */
    private LinearLayout getFourPor() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.public_item_trends_multiphoto_four_por, null);
        // Multiplication runs before the single division, so 1080 * 57 * 140 / 10000 = 861 with
        // only one truncation.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mScreenWidth * 57 * 140 / 10000);
        layout.setLayoutParams(layoutParams);
        ImageView image1 = layout.findViewById(R.id.multiphoto_four_por_1);
        ImageView image2 = layout.findViewById(R.id.multiphoto_four_por_2);
        ImageView image3 = layout.findViewById(R.id.multiphoto_four_por_3);
        ImageView image4 = layout.findViewById(R.id.multiphoto_four_por_4);
        String pictrueUrl1 = "";
        String pictrueUrl2 = "";
        String pictrueUrl3 = "";
        String pictrueUrl4 = "";
        List<TrendsThumbnailBeanItem> list = thumbnail.getList();
        if (list.size() >= 4) {
            TrendsThumbnailBeanItem item = list.get(0);
            if (item != null) {
                pictrueUrl1 = thumbnail.getRoot() + item.getThumb();
            }
            TrendsThumbnailBeanItem item2 = list.get(1);
            if (item2 != null) {
                pictrueUrl2 = thumbnail.getRoot() + item2.getThumb();
            }
            TrendsThumbnailBeanItem item3 = list.get(2);
            if (item3 != null) {
                pictrueUrl3 = thumbnail.getRoot() + item3.getThumb();
            }
            TrendsThumbnailBeanItem item4 = list.get(3);
            if (item4 != null) {
                pictrueUrl4 = thumbnail.getRoot() + item4.getThumb();
            }
        }
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(pictrueUrl1), image1, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(pictrueUrl2), image2, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(pictrueUrl3), image3, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(pictrueUrl4), image4, config, toonImageLoaderListener);
        views.clear();
        views.add(image1);
        views.add(image2);
        views.add(image3);
        views.add(image4);
        setPhotoClick(views);
        return layout;
    }

    /**
     * 五张图片-横
     **/
    private LinearLayout getFiveHor() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.public_item_trends_multiphoto_five_hor, null);
        // Two rows of half-width cells scaled by 80 percent: (1080 - 9) / 2 = 535, then 535 * 80 /
        // 100 = 428, doubled to 856, plus 9 gives 865.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mSpace + (mScreenWidth - mSpace) / 2 * 80 / 100 * 2);
        layout.setLayoutParams(layoutParams);
        ImageView image1 = layout.findViewById(R.id.multiphoto_five_hor_1);
        ImageView image2 = layout.findViewById(R.id.multiphoto_five_hor_2);
        ImageView image3 = layout.findViewById(R.id.multiphoto_five_hor_3);
        ImageView image4 = layout.findViewById(R.id.multiphoto_five_hor_4);
        ImageView image5 = layout.findViewById(R.id.multiphoto_five_hor_5);
        String pictrueUrl1 = "";
        String pictrueUrl2 = "";
        String pictrueUrl3 = "";
        String pictrueUrl4 = "";
        String pictrueUrl5 = "";
        List<TrendsThumbnailBeanItem> list = thumbnail.getList();
        if (list.size() >= 5) {
            TrendsThumbnailBeanItem item = list.get(0);
            if (item != null) {
                pictrueUrl1 = thumbnail.getRoot() + item.getThumb();
            }
            TrendsThumbnailBeanItem item2 = list.get(1);
            if (item2 != null) {
                pictrueUrl2 = thumbnail.getRoot() + item2.getThumb();
            }
            TrendsThumbnailBeanItem item3 = list.get(2);
            if (item3 != null) {
                pictrueUrl3 = thumbnail.getRoot() + item3.getThumb();
            }
            TrendsThumbnailBeanItem item4 = list.get(3);
            if (item4 != null) {
                pictrueUrl4 = thumbnail.getRoot() + item4.getThumb();
            }
            TrendsThumbnailBeanItem item5 = list.get(4);
            if (item5 != null) {
                pictrueUrl5 = thumbnail.getRoot() + item5.getThumb();
            }
        }
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(pictrueUrl1), image1, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(pictrueUrl2), image2, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(pictrueUrl3), image3, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(pictrueUrl4), image4, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(pictrueUrl5), image5, config, toonImageLoaderListener);

        TextView fiveTextView = layout.findViewById(R.id.multiphoto_five_hor_num);
        // When the total exceeds five, the fifth cell shows "total+" and a tap on that text
        // reports index 4 through clickPictureNum.
        if (thumbnail.getTotal() > 5) {
            fiveTextView.setVisibility(View.VISIBLE);
            fiveTextView.setText(thumbnail.getTotal() + "+");
            mPicIndex = 4;
            setNumViewClick(fiveTextView, mPicIndex, thumbnail.getList().get(mPicIndex), thumbnail);
        } else {
            fiveTextView.setVisibility(View.GONE);
        }
        views.clear();
        views.add(image1);
        views.add(image2);
        views.add(image3);
        views.add(image4);
        views.add(image5);
        setPhotoClick(views);
        return layout;
    }

    /**
     * 五张图片-竖
     */
    private LinearLayout getFivePor() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.public_item_trends_multiphoto_five_por, null);
        // A half-width row and a third-width row, each scaled: 9 + 535 * 107 / 100 (572) + 354 *
        // 105 / 100 (371) = 952 for the example numbers.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mSpace + (mScreenWidth - mSpace) / 2 * 107 / 100 + (mScreenWidth - mSpace * 2) / 3 * 105 / 100);
        layout.setLayoutParams(layoutParams);
        ImageView image1 = layout.findViewById(R.id.multiphoto_five_por_1);
        ImageView image2 = layout.findViewById(R.id.multiphoto_five_por_2);
        ImageView image3 = layout.findViewById(R.id.multiphoto_five_por_3);
        ImageView image4 = layout.findViewById(R.id.multiphoto_five_por_4);
        ImageView image5 = layout.findViewById(R.id.multiphoto_five_por_5);
        String pictrueUrl1 = "";
        String pictrueUrl2 = "";
        String pictrueUrl3 = "";
        String pictrueUrl4 = "";
        String pictrueUrl5 = "";
        List<TrendsThumbnailBeanItem> list = thumbnail.getList();
        if (list.size() >= 5) {
            TrendsThumbnailBeanItem item = list.get(0);
            if (item != null) {
                pictrueUrl1 = thumbnail.getRoot() + item.getThumb();
            }
            TrendsThumbnailBeanItem item2 = list.get(1);
            if (item2 != null) {
                pictrueUrl2 = thumbnail.getRoot() + item2.getThumb();
            }
            TrendsThumbnailBeanItem item3 = list.get(2);
            if (item3 != null) {
                pictrueUrl3 = thumbnail.getRoot() + item3.getThumb();
            }
            TrendsThumbnailBeanItem item4 = list.get(3);
            if (item4 != null) {
                pictrueUrl4 = thumbnail.getRoot() + item4.getThumb();
            }
            TrendsThumbnailBeanItem item5 = list.get(4);
            if (item5 != null) {
                pictrueUrl5 = thumbnail.getRoot() + item5.getThumb();
            }
        }
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(pictrueUrl1), image1, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(pictrueUrl2), image2, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(pictrueUrl3), image3, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(pictrueUrl4), image4, config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(pictrueUrl5), image5, config, toonImageLoaderListener);
        TextView fiveTextView = layout.findViewById(R.id.multiphoto_five_por_num);
        // Same overlay rule as the horizontal five-picture layout, again on list index 4.
        if (thumbnail.getTotal() > 5) {
            fiveTextView.setVisibility(View.VISIBLE);
            fiveTextView.setText(thumbnail.getTotal() + "+");
            mPicIndex = 4;
            setNumViewClick(fiveTextView, mPicIndex, thumbnail.getList().get(mPicIndex), thumbnail);
        } else {
            fiveTextView.setVisibility(View.GONE);
        }
        views.clear();
        views.add(image1);
        views.add(image2);
        views.add(image3);
        views.add(image4);
        views.add(image5);
        setPhotoClick(views);
        return layout;
    }

    /**
     * Index last given to a count overlay; it is passed by value into setNumViewClick, so a later
     * change does not alter a listener already set.
     */
    private int mPicIndex;

    /**
     * 设置图片数量的点击事件，回调
     */
    @SuppressWarnings("all")
    private void setNumViewClick(View view, final int index, final TrendsThumbnailBeanItem item, final Serializable thumbnailBean) {
        // Without a callback no listener is set, so the count text keeps no click handling from
        // here.
        if (pictureClickBack == null) return;
        view.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // Reports the overlay's fixed index together with the item and the whole thumbnail
                // bean, so the receiver can open the full set from that position.
                pictureClickBack.clickPictureNum(index, item, thumbnailBean);
            }
        });
    }

    @SuppressWarnings("all")
    private void setPhotoClick(List<ImageView> list) {
        // Without a callback the cells get neither click nor long-click handlers.
        if (pictureClickBack == null) return;
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // A fresh final copy per iteration, so each listener keeps its own position rather
                // than the loop's last value.
                final int index = i;
                list.get(i).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning true consumes the long press, so Android does not also deliver
                        // a normal click when the finger lifts.
                        pictureClickBack.longClick(index, thumbnail.getList().get(index), thumbnail);
                        return true;
                    }
                });
                list.get(i).setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        // The item is looked up when the tap happens, by the cell's position, from
                        // the thumbnail list held by this instance.
                        pictureClickBack.click(index, thumbnail.getList().get(index), thumbnail);
                    }
                });
            }
        }
    }

    /**
     * 图片压缩
     *
     * @param bitmap 源图片
     * @param width  想要的宽度
     * @param height 想要的高度
     * @return Bitmap 缩放后的图片
     */
    public static Bitmap zoomImage(Bitmap bitmap, double width, double height) {
        // Scale factors are computed per axis, so a target with a different aspect ratio than the
        // source distorts the picture; for 3000x1000 to 1080x360 both factors are 0.36.
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        // 缩放图片的尺寸
        float scaleWidth = (float) width / bitmapWidth;
        float scaleHeight = (float) height / bitmapHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        // Passing the full source rectangle with the matrix produces a bitmap of about the
        // requested size, and true turns on filtering for smoother downscaling.
        return Bitmap.createBitmap(bitmap, 0, 0, (int) bitmapWidth, (int) bitmapHeight, matrix, true);
    }
}
