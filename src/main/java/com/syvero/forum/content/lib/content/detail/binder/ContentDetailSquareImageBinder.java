/*
 * Binds a content detail row that shows a set of images in a PicturePanel. The constructor keeps
 * the bean only when it is a ContentDetailSquareImageBean and logs an error otherwise.
 * onBindViewHolder applies the skin background and hands the panel to initSquareImage.
 * initSquareImage turns each image bean into a thumbnail item and an ImageUrlBean, then passes the
 * thumbnails, an image size and the usable screen width to the panel.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import android.support.annotation.NonNull;

import com.syvero.forum.R;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.content.lib.content.bean.TrendsThumbnailBeanItem;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailImageBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailSquareImageBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.forum.widget.picture.IPictureClickBack;
import com.syvero.forum.widget.picture.PicturePanel;
import com.welreren.content.business.dependencies.bean.ImageUrlBean;
import com.welreren.content.business.dependencies.bean.ImageUrlListBean;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.util.ContentLog;
import com.welreren.content.business.util.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContentDetailSquareImageBinder extends AContentDetailBinder {

    private static final String LOG_TAG = "ContentDetailSquareImageBinder";
    /**
     * Null when the constructor got null or another bean type; initSquareImage then leaves the
     * panel without image data.
     */
    private ContentDetailSquareImageBean mSquareImageBean;


    public ContentDetailSquareImageBinder(@NonNull IContentDetailItemBean bean) {
        super(bean);

        if (bean != null) {
            if (bean instanceof ContentDetailSquareImageBean) {
                mSquareImageBean = (ContentDetailSquareImageBean) bean;
            } else {
                // A wrong type is logged rather than thrown, so the binder is still created and
                // binds only the background colour.
                ContentLog.log_e(LOG_TAG, bean.getClass().getName() + " cannot be cast to " + ContentDetailSquareImageBean.class.getName());
            }
        } else {
            ContentLog.log_e(LOG_TAG, "param bean can not be null");
        }

    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, final int position, int type) {

        if (holder == null)
            return;
        // The skin background and the image data are applied only when the layout contains the
        // picture panel.
        PicturePanel picturePanel = (PicturePanel) holder.findViewById(R.id.content_detail_square_image_container);
        if (picturePanel != null) {
            picturePanel.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
            initSquareImage(picturePanel);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_square_image;
    }

    private void initSquareImage(@NonNull PicturePanel picturePanel) {
        if (picturePanel == null) return;

        List<TrendsThumbnailBeanItem> fileList = new ArrayList<>();
        // The usable width is the screen width minus 15dp on each side; for example, a 1080px
        // screen at 3x density gives 1080 - 2 * 45 = 990px.
        int leftAndRight = ScreenUtils.dp2px(15);

        int widthPixels = ScreenUtils.widthPixels - leftAndRight * 2;

        final ImageUrlListBean urlListBean = new ImageUrlListBean();
        List<ImageUrlBean> imageUrlBeans = new ArrayList();
        if (null != mSquareImageBean && null != mSquareImageBean.getImageBeans()) {
            // imgWidth and imgHeight are overwritten on each pass, so after the loop they hold the
            // size of the last image, and that size is what the panel receives.
            int imgWidth = 0, imgHeight = 0;
            for (ContentDetailImageBean contentDetailImageBean : mSquareImageBean.getImageBeans()) {
                TrendsThumbnailBeanItem trendsThumbnailBeanItem = new TrendsThumbnailBeanItem();
                trendsThumbnailBeanItem.setImg(contentDetailImageBean.getImageUrl());
                trendsThumbnailBeanItem.setThumb(contentDetailImageBean.getImageUrl());
                fileList.add(trendsThumbnailBeanItem);

                // A recorded size of 0 falls back to 1920 high by 1080 wide; for example, an image
                // with no stored size is laid out as 1080x1920.
                imgHeight = contentDetailImageBean.getImageHeight() == 0 ? 1920 : contentDetailImageBean.getImageHeight();
                imgWidth = contentDetailImageBean.getImageWidth() == 0 ? 1080 : contentDetailImageBean.getImageWidth();

                ImageUrlBean imageBean = new ImageUrlBean();
                imageBean.setHeight(imgHeight);
                imageBean.setWidth(imgWidth);
                // The same image URL fills the HTTP, big, small and local URL fields.
                imageBean.setHttpUrl(contentDetailImageBean.getImageUrl());
                imageBean.setBigLocationUrl(contentDetailImageBean.getImageUrl());
                imageBean.setSmallLocationUrl(contentDetailImageBean.getImageUrl());
                imageBean.setLocationUrl(contentDetailImageBean.getImageUrl());
                imageUrlBeans.add(imageBean);
            }
            urlListBean.setImageUrlBeans(imageUrlBeans);
            // The panel receives the thumbnail list, the last image's size and the usable width;
            // the callback methods below have empty bodies, so taps, picture-count taps and long
            // presses on images trigger nothing from this binder.
            picturePanel.setDate(1, imgWidth, imgHeight, widthPixels, fileList, null, new IPictureClickBack() {
                @Override
                public void click(int position, TrendsThumbnailBeanItem trendsThumbnailBeanItem, Serializable jsonObject) {

                }

                @Override
                public void clickPictureNum(int position, TrendsThumbnailBeanItem trendsThumbnailBeanItem, Serializable jsonObject) {

                }

                @Override
                public void longClick(int position, TrendsThumbnailBeanItem trendsThumbnailBeanItem, Serializable jsonObject) {

                }
            });
        }
    }
}
