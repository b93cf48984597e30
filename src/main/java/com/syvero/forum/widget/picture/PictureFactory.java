/*
 * Builds the picture View for a post from a display type, the image count and sizes, and the width
 * it may occupy. In common mode one image becomes a PictureOne, exactly four become a
 * PictureGridViewFour, and any other count becomes a PictureGridView. In write mode the payload
 * must be a TrendsThumbnailBean: one image gives the single view of a
 * PictureWriteTypeMultiPhotoView, and more than one gives a layout chosen by
 * TrendsConfig.THUMBNAIL_TYPE. Both overloads run the same dispatch and differ only in how the
 * single-image subtype is chosen. Any case that no branch matches returns null.
 */
package com.syvero.forum.widget.picture;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.syvero.forum.content.configs.TrendsConfig;
import com.syvero.forum.content.lib.content.bean.TrendsThumbnailBean;
import com.syvero.forum.content.lib.content.bean.TrendsThumbnailBeanItem;

import java.io.Serializable;
import java.util.List;

public class PictureFactory {
    /**
     * Accepted values of the type argument; any other value skips both branches, so either factory
     * method returns null.
     */
    public static final int TYPE_COMMON = 1;
    public static final int TYPE_WRITE = 2;
    private static final int ratio = 2;

    /**
     * Older entry point that works out the single-image subtype from the aspect ratio: w >= h
     * gives 0 and w < h gives 1, so an 800x600 image gets 0 and a 600x800 image gets 1.
     */
    @Deprecated
    public static View createPictureView(Context context, int type, int w, int h, int width, List<TrendsThumbnailBeanItem> urls, Serializable serializable, IPictureClickBack pictureClickBack) {
        // width is the pixel width that every produced view sizes its cells from, so zero or a
        // negative value is rejected before either mode runs.
        if (width <= 0) {
            throw new RuntimeException("图片布局宽度要求>0 现在是：" + width);
        }
        if (TYPE_COMMON == type) {
            if (urls == null || urls.size() < 0) {
                throw new RuntimeException("urls is empty");
            }
            // A count of zero is not rejected here; it falls to the grid branch, which then hides
            // every cell.
            int count = urls.size();
            Log.d("PictureFactory", String.format("type:%d,count:%d,w:%d,h:%d,", type, count, w, h));
            if (count == 1) {
                // w and h are the source image size and only this path needs them, because
                // PictureOne divides by w when scaling.
                if ((w <= 0) || (h <= 0)) {
                    throw new RuntimeException(String.format("要求w>0 h>0 实际w:%d,h:%d", w, h));
                } else if (w >= h) {
                    // landscape image
                    return new PictureOne(context, 0, urls, w, h, width, serializable, pictureClickBack);
                } else {
                    // portrait image
                    return new PictureOne(context, 1, urls, w, h, width, serializable, pictureClickBack);
                }
            } else if (count == 4) {
                // A count of exactly four gets the two-by-two layout; any other count, such as 2,
                // 3 or 5 and above, goes to the nine-cell grid, which shows at most nine.
                Log.d("PictureFactory", "九宫格 4图");
                return new PictureGridViewFour(context, width, urls, serializable, pictureClickBack);
            } else {
                Log.d("PictureFactory", "九宫格 ");
                return new PictureGridView(context, width, urls, serializable, pictureClickBack);
            }
        } else if (TYPE_WRITE == type) {
            Log.d("PictureFactory", "写作模式 ");
            // This path reads all of its data from the bean, so w, h and urls are ignored here.
            if (serializable instanceof TrendsThumbnailBean) {
                TrendsThumbnailBean trendsThumbnailBean = (TrendsThumbnailBean) serializable;
                PictureWriteTypeMultiPhotoView writeView = new PictureWriteTypeMultiPhotoView(context, trendsThumbnailBean, width, pictureClickBack);
                // If the bean reports 0 images, or THUMBNAIL_TYPE is neither 0 nor 1, this block
                // ends without returning and the method falls through to the null below.
                if (trendsThumbnailBean.getImgCount() == 1) {
                    return writeView.getSingleView();
                } else if (trendsThumbnailBean.getImgCount() > 1) {
                    if (TrendsConfig.THUMBNAIL_TYPE == 0) {
                        return writeView.getView();
                    } else if (TrendsConfig.THUMBNAIL_TYPE == 1) {
                        return writeView.getNinesView();
                    }
                }
            } else {
                throw new RuntimeException("serializable 不是TrendsThumbnailBean类 " + serializable);
            }

        }

        // Reached for an unknown type and for the unmatched write-mode cases, so callers must
        // handle null.
        return null;
    }

    /**
     * Same dispatch as the deprecated overload, except that subType goes straight to PictureOne,
     * where 0 selects a two-thirds-width image and any other value a half-width one.
     */
    public static View createPictureView(Context context, int type,int subType, int w, int h, int width, List<TrendsThumbnailBeanItem> urls, Serializable serializable, IPictureClickBack pictureClickBack) {
        if (width <= 0) {
            throw new RuntimeException("图片布局宽度要求>0 现在是：" + width);
        }
        if (TYPE_COMMON == type) {
            if (urls == null || urls.size() < 0) {
                throw new RuntimeException("urls is empty");
            }
            int count = urls.size();
            Log.d("PictureFactory", String.format("type:%d,count:%d,w:%d,h:%d,", type, count, w, h));
            if (count == 1) {
                if ((w <= 0) || (h <= 0)) {
                    throw new RuntimeException(String.format("要求w>0 h>0 实际w:%d,h:%d", w, h));
                } else {
                    return new PictureOne(context, subType, urls, w, h, width, serializable, pictureClickBack);
                }
            } else if (count == 4) {
                Log.d("PictureFactory", "九宫格 4图");
                return new PictureGridViewFour(context, width, urls, serializable, pictureClickBack);
            } else {
                Log.d("PictureFactory", "九宫格 ");
                return new PictureGridView(context, width, urls, serializable, pictureClickBack);
            }
        } else if (TYPE_WRITE == type) {
            Log.d("PictureFactory", "写作模式 ");
            if (serializable instanceof TrendsThumbnailBean) {
                TrendsThumbnailBean trendsThumbnailBean = (TrendsThumbnailBean) serializable;
                PictureWriteTypeMultiPhotoView writeView = new PictureWriteTypeMultiPhotoView(context, trendsThumbnailBean, width, pictureClickBack);
                if (trendsThumbnailBean.getImgCount() == 1) {
                    return writeView.getSingleView();
                } else if (trendsThumbnailBean.getImgCount() > 1) {
                    if (TrendsConfig.THUMBNAIL_TYPE == 0) {
                        return writeView.getView();
                    } else if (TrendsConfig.THUMBNAIL_TYPE == 1) {
                        return writeView.getNinesView();
                    }
                }
            } else {
                throw new RuntimeException("serializable 不是TrendsThumbnailBean类 " + serializable);
            }

        }

        return null;
    }

}
