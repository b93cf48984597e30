/*
 * Binds a body image row on a content detail page. It applies the skin background, fits the image
 * inside the content width keeping its aspect ratio, and loads it from its HTTP URL. A click opens
 * the picture browser over all images in the bean's URL list, starting at this image's position.
 * The bean is kept only when it is a ContentDetailImageBean; other or null params are logged and
 * leave it null, so a bind then shows nothing and a click does nothing.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.forum.R;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailImageBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.toon.imageloader.base.core.ImageLoader;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.dependencies.bean.ImageUrlBean;
import com.welreren.content.business.dependencies.util.UrlUtils;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.util.ContentLog;
import com.welreren.content.business.util.ScreenUtils;
import com.welreren.content.business.widget.input.utils.ExDependAssists;

import java.util.ArrayList;
import java.util.List;

public class ContentDetailImageBinder extends AContentDetailBinder {

    private final static String LOG_TAG = "ContentDetailImageBinder";

    private ContentDetailImageBean mDetailImageBean;
    /**
     * The content width is the screen width minus 15 dp on each side; for example, a 1080 px
     * screen at density 3 gives 1080 − 90 = 990.
     */
    private int mDefaultImageWidth = ScreenUtils.widthPixels - ScreenUtils.dp2px(15) * 2;

    public ContentDetailImageBinder(@NonNull IContentDetailItemBean param) {
        super(param);
        if( param != null ){
            if( param instanceof ContentDetailImageBean ){
                this.mDetailImageBean = (ContentDetailImageBean)param;
            }else{
                ContentLog.log_e(LOG_TAG, param.getClass().getName() + " cannot be cast to " + ContentDetailImageBean.class.getName());
            }
        }else{
            ContentLog.log_e(LOG_TAG, "param bean can not be null");
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int itemType) {
        if(viewHolder == null){
            return;
        }
        viewHolder.findViewById(R.id.flt_parent).setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        ImageView image = (ImageView) viewHolder.findViewById(R.id.content_detail_image);
        bindWriteModeImage(image);
        openPicturePreview(image);
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_body_image;
    }

    private void bindWriteModeImage(@NonNull ImageView image) {
        if(image != null){
            if(mDetailImageBean != null){
                // An empty URL returns before the layout size is touched and before any load.
                if(TextUtils.isEmpty(mDetailImageBean.getImageUrl())){
                    return;
                }
                String imgKey = mDetailImageBean.getImageUrl();
                Integer imageHeight = mDetailImageBean.getImageHeight();
                Integer imageWidth = mDetailImageBean.getImageWidth();
                // A missing or zero dimension falls back to a square as wide as the content.
                if(imageHeight == null || imageHeight == 0 || imageWidth == null || imageWidth == 0){
                    imageWidth = mDefaultImageWidth;
                    imageHeight = mDefaultImageWidth;
                }
                if( imageWidth > mDefaultImageWidth ){
                    //缩放高度
                    imageHeight = mDefaultImageWidth * imageHeight / imageWidth;
                    imageWidth = mDefaultImageWidth;
                }
                // The existing params object is changed in place, and the cast requires a
                // LinearLayout parent.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
                params.width = imageWidth;
                params.height = imageHeight;
                ImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(imgKey), image, option, null);
            }
        }
    }

    /**
     * 打开图片查看大图
     *
     * @param image
     */
    private void openPicturePreview(@NonNull View image) {
        if(image != null){
            image.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    // Null entries are skipped, and when no URL is left the browser is not opened.
                    if (mDetailImageBean != null && mDetailImageBean.getUrlListBean() != null && mDetailImageBean.getUrlListBean().getImageUrlBeans() != null) {
                        List<String> res = new ArrayList<>();
                        for (ImageUrlBean imageUrlBean : mDetailImageBean.getUrlListBean().getImageUrlBeans()) {
                            if (imageUrlBean == null) {
                                continue;
                            }
                            res.add(imageUrlBean.getHttpUrl());
                        }
                        if (res.size() == 0) {
                            return;
                        }
                        // The start index counts only non-null entries, the same way res was
                        // built, so it points at this image within res.
                        ExDependAssists.openPicBrowser(AppContextUtils.getCurrentActivity(), res, getCurrentPicPosition());
                    }
                }
            });
        }
    }


    /**
     * 判断当前图片是列表中的第几张图片
     *
     * @return
     */
    private int getCurrentPicPosition() {
        // Returns the index, counting only non-null entries, of the first entry whose HTTP URL
        // equals this image's URL, or 0 when there is no list or no match.
        if (mDetailImageBean != null && mDetailImageBean.getUrlListBean() != null && mDetailImageBean.getUrlListBean().getImageUrlBeans() != null) {
            List<ImageUrlBean> res = mDetailImageBean.getUrlListBean().getImageUrlBeans();
            int length = res.size();
            int index = 0;
            for (int i = 0; i < length; i++) {
                if (res.get(i) == null) {
                    continue;
                }
                if (TextUtils.equals(res.get(i).getHttpUrl(), mDetailImageBean.getImageUrl())) {
                    return index;
                }
                // For example, with entries [null, A, B] and this image B, the loop returns 1 at i
                // = 2.
                index++;
            }
        }
        return 0;
    }

}
