/*
 * Sends navigation requests to the "trendsProvider" host under the "toon" scheme through
 * AndroidRouter. Each method packs its arguments into a HashMap, keyed by the names the receiving
 * side reads, and opens one path. Each also registers a Reject callback that logs the scheme, host
 * and path through the inherited printLog when the route fails. The video and photo-preview
 * methods also catch exceptions thrown synchronously while opening and log the same way. No state
 * is kept between calls.
 */
package com.syvero.forum.content.router;

import android.app.Activity;
import android.view.View;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.welreren.content.business.dependencies.bean.ImageUrlListBean;

import java.util.HashMap;

public class TrendsModuleRouter extends BaseModuleRouter {

    public static final String scheme = "toon";

    public static final String host = "trendsProvider";

    /**
     * 跳转到动态圈原生编辑页面入口
     */
    public void openForumRichEditActivity(Activity activity, String statusId, String feedId, int requestCode) {
        // The statusId argument is stored under the key "feedId", while the feedId argument goes
        // into the nested extra map as "groupFeedId". Callers must pass them in that order or the
        // receiver gets the ids swapped.
        HashMap<String, Object> data = new HashMap<>(8);
        data.put("activity", activity);
        data.put("feedId", statusId);
        data.put("requestCode", requestCode);
        HashMap<String, Object> extra = new HashMap<>(2);
        extra.put("groupFeedId", feedId);
        data.put("extra", extra);
        // The key "sourceCannel" is sent exactly as spelled with the constant 1. The receiver
        // looks it up by this literal string, so renaming it would stop it being found.
        data.put("sourceCannel", 1);
        // This method has no surrounding try, so any exception thrown synchronously by open or
        // call reaches the caller. Only failures delivered through Reject are logged.
        AndroidRouter.open(scheme, host, "/openNativeRichEditActivity", data)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/openNativeRichEditActivity");
                    }
                });
    }


    public void openVideo(Activity activity, String videoPath, String thumbnailPic, View targetView) {
        HashMap<String, Object> extras = new HashMap<>(6);
        extras.put("activity", activity);
        extras.put("videoPath", videoPath);
        extras.put("thumbnail_pic", thumbnailPic);
        extras.put("targetView", targetView);
        // Exceptions thrown while building or dispatching the route are caught here. They are
        // printed and logged with the same path the Reject uses, so the caller never sees them.
        try {
            AndroidRouter.open(scheme, host, "/openVideo", extras)
                    .call(new Reject() {
                        @Override
                        public void call(Exception e) {
                            printLog(scheme, host, "/openVideo");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            printLog(scheme, host, "/openVideo");

        }
    }


    //查看大图
    public void openCirclePhotoPreviewActivity(Activity activity, ImageUrlListBean imageUrlListBean, int index, boolean showNum) {
        HashMap<String, Object> data = new HashMap<>(6);
        data.put("activity", activity);
        // The bean is sent under "imageListBean", not the parameter name. The index and the
        // showNum flag travel beside it as plain map entries.
        data.put("imageListBean", imageUrlListBean);
        data.put("index", index);
        data.put("showNum", showNum);
        try {
            AndroidRouter.open(scheme, host, "/openCirclePhotoPreviewActivity", data)
                    .call(new Reject() {
                        @Override
                        public void call(Exception e) {
                            printLog(scheme, host, "/openCirclePhotoPreviewActivity");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            printLog(scheme, host, "/openCirclePhotoPreviewActivity");
        }
    }

}
