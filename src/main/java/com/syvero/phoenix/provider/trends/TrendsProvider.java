/*
 * Router paths for trends media, both passing straight on to the content library. openVideo hands
 * its arguments to VideoPlayerAssist unchanged. openCirclePhotoPreviewActivity turns each image of
 * the list into a PicBrowserBean and opens the picture browser at the given index.
 */
package com.syvero.phoenix.provider.trends;

import android.app.Activity;
import android.view.View;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.welreren.content.business.bean.img.PicBrowserBean;
import com.welreren.content.business.dependencies.bean.ImageUrlBean;
import com.welreren.content.business.dependencies.bean.ImageUrlListBean;
import com.welreren.content.business.oldeditor.VideoPlayerAssist;
import com.welreren.content.business.view.ContentPicBrowser;
import com.welreren.content.business.view.picbrowser.IPicBrowserBean;
import com.welreren.content.business.view.picbrowser.PicBrowserConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Trends media: plays a post's video and shows a post's or a comment's pictures full size, through
 * the content library's video player and picture browser.
 */
@RouterModule(scheme = "toon", host = "trendsProvider")
public class TrendsProvider implements IRouter {

    @RouterPath("/openVideo")
    public void openVideo(Activity activity, String videoPath, String thumbnailPic, View targetView) {
        VideoPlayerAssist.openTrendsVideoPlayActivity(activity, videoPath, thumbnailPic, targetView);
    }

    @RouterPath("/openCirclePhotoPreviewActivity")
    public void openCirclePhotoPreviewActivity(Activity activity, ImageUrlListBean imageListBean, int index, boolean showNum) {
        // Order is kept, so index counts into the caller's own list; index 2 opens the third
        // picture.
        List<IPicBrowserBean> pictures = new ArrayList<>();
        // imageListBean and its list must not be null. Only each image's http URL, width and
        // height are carried over.
        for (ImageUrlBean image : imageListBean.getImageUrlBeans()) {
            PicBrowserBean picture = new PicBrowserBean();
            picture.setImgUrl(image.getHttpUrl());
            picture.setWidth(image.getWidth());
            picture.setHeight(image.getHeight());
            pictures.add(picture);
        }
        // needPicCount takes showNum, so whether the picture count is shown is left to the caller.
        ContentPicBrowser.openPicBrowser(activity, new PicBrowserConfig.Builder().setData(pictures)
                .setInitShowIndex(index).needPicCount(showNum).createPicBrowserConfig(), 0);
    }
}
