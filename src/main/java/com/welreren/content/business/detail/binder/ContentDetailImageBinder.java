/*
 * Shows one image at full content width, with the height scaled to the image's aspect ratio, and
 * loads it through the image loader. A throttled click opens a picture browser. The browser gets
 * the list from setImgPaths, positioned at the first entry equal to this image's url; without a
 * list, it gets a one-entry list holding just this url. So setImgPaths must be called before a
 * click for the browser to page through more than one image.
 */
package com.welreren.content.business.detail.binder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.toon.imageloader.ToonImageLoader;
import com.welreren.content.business.R;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.detail.bean.item.ContentDetailImage;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.util.ScreenUtils;
import com.welreren.content.business.widget.input.utils.ExDependAssists;

import java.util.ArrayList;
import java.util.List;

public class ContentDetailImageBinder extends BaseBinder<ContentDetailImage> {

    private List<String> imgPaths;
    private ContentDetailImage imageBean;
    /**
     * This is the screen width minus 15 dp on each side, computed once when the binder is created.
     * For example, a 1080 px screen where dp2px(15) gives 45 px yields 1080 - 90 = 990.
     */
    private int mDefaultImageWidth = ScreenUtils.widthPixels - ScreenUtils.dp2px(15.0F) * 2;

    public ContentDetailImageBinder(ContentDetailImage object) {
        super(object);
        this.imageBean = object;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int currentIndex, int totalNumber) {

        ImageView ivImage = (ImageView) viewHolder.findViewById(R.id.iv_content_detail_binder_image);
        bindImage(ivImage);
        openPicturePreview(ivImage);

    }

    private void openPicBrowser(String jpgPath) {
        //选中的图片位置
        int currentItem = 0;

        // Matching uses exact string equality. If the url is not in the list, currentItem stays 0
        // and the browser opens at the first image.
        if (imgPaths != null && imgPaths.size() > 0) {
            for (int i = 0; i < imgPaths.size(); i++) {
                if (TextUtils.equals(imgPaths.get(i), jpgPath)) {
                    currentItem = i;
                    break;
                }
            }
        } else {
            // The fallback list is stored in the field, so later clicks find the url at index 0.
            imgPaths = new ArrayList<>(1);
            imgPaths.add(jpgPath);
        }
        ExDependAssists.openPicBrowser(AppContextUtils.getCurrentActivity(), imgPaths, currentItem);
    }

    public void setImgPaths(List<String> list) {
        // The paths are copied into this binder's own list, so later changes to the caller's list
        // do not reach it. A null argument throws at addAll.
        if (imgPaths == null) imgPaths = new ArrayList<>();
        imgPaths.clear();
        imgPaths.addAll(list);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_image;
    }


    private void bindImage(@NonNull ImageView imageView) {
        // Without a url, nothing is done: the layout params and the displayed image stay as
        // before.
        if (imageView == null || imageBean == null || TextUtils.isEmpty(imageBean.getUrl())) {
            return;
        }

        //预先判断大小，如果没有读取到就用默认值
        int height = imageBean.getHeight();
        int width = imageBean.getWidth();
        // A zero side is replaced by the default width, so an image with both sides unknown
        // renders as a square.
        if (width == 0) width = mDefaultImageWidth;
        if (height == 0) height = mDefaultImageWidth;
        int imageWidth = mDefaultImageWidth;
        // Multiplying before dividing keeps integer precision. For example, an 800x600 image at a
        // width of 990 gets 990 * 600 / 800 = 742.
        int imageHeight = imageWidth * height / width;

        // The cast requires the ImageView's parent in the layout to be a LinearLayout; any other
        // parent type throws ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        lp.width = imageWidth;
        lp.height = imageHeight;
        imageView.setLayoutParams(lp);

        //下载图片
        ToonImageLoader.getInstance().displayImage(imageBean.getUrl(), imageView, getImageConfig());


    }

    private void openPicturePreview(@NonNull View ivImage) {
        if (ivImage == null) return;
        // Each bind sets a new listener that replaces the previous one; clicks arrive through
        // onClickBack of the throttling listener base.
        ivImage.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // The url is read when the click happens, not when the view is bound.
                if (imageBean != null) {
                    openPicBrowser(imageBean.getUrl());
                }
            }
        });
    }
}
