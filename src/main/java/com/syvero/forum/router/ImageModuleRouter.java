/*
 * Sends image work to the imageProvider host. Each method puts the view or activity and the image
 * path into a map, opens one toon path and fires the promise. displayImageWithOptions and
 * openPhotoAlbumActivity attach a Reject that passes the route to printLog. displayImage and both
 * big-icon methods use a bare call().
 */
package com.syvero.forum.router;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class ImageModuleRouter extends BaseForumModuleRouter {

    public static final String scheme = "toon";
    private static final String host = "imageProvider";
    private static final String path_displayImage = "/displayImage";
    private static final String path_openGalleryActivity = "/openGalleryActivity";
    /**
     * Used only by displayImageWithOptions, the one method in this file that reads its promise
     * with getValue instead of call.
     */
    private static final String path_displayImageWithOptions = "/displayImageWithOptions";
    //查看大头像
    private static final String path_openBigIcon = "/openBigIcon";
    private static final String path_openBigIconByIcon = "/openBigIconByIcon";

    public void displayImageWithOptions(View view, String path, int loadingId, int failureId, boolean setBackground, boolean isViewCache) {

        Map<String, Object> params = new HashMap<>();
        params.put("view", view);
        params.put("url", path);
        // loadingId travels as loadResId and failureId as emptyResId.
        params.put("loadResId", loadingId);
        params.put("emptyResId", failureId);
        // The provider reads these flags by key, so setBackground arrives as isCache and
        // isViewCache arrives as isScaleType.
        params.put("isCache", setBackground);
        params.put("isScaleType", isViewCache);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_displayImageWithOptions, params);
        // The value from getValue is discarded. The Reject passes the class name and the route to
        // printLog.
        cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(ImageModuleRouter.class.getSimpleName(), scheme,
                        host, path_displayImageWithOptions);
            }
        });
    }

    public void displayImage(ImageView iv, String path) {

        Map<String, Object> params = new HashMap<>();
        params.put("view", iv);
        params.put("url", path);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_displayImage, params);
        cPromise.call();
    }

    public void openBigIcon(Activity activity, String path) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("imagePath", path);
        // zoom is fixed at 0 on both big-icon routes and is not a parameter.
        map.put("zoom", 0);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_openBigIcon, map);
        cPromise.call();
    }

    public void openBigIconByIcon(Activity activity, String path, int id) {

        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("imagePath", path);
        map.put("zoom", 0);
        // Same map as openBigIcon plus defaultIcon, which carries the caller's resource id.
        map.put("defaultIcon", id);

        CPromise cPromise = AndroidRouter.open(scheme, host, path_openBigIconByIcon, map);
        cPromise.call();
    }

    public void openPhotoAlbumActivity(Activity activity, String[] filterMimeTypes,
                                       boolean singleSelected, int limitSelectedImageNum, int requestCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("filterMimeTypes", filterMimeTypes);
        // singleSelected travels as singlePhoto and limitSelectedImageNum as limitPickPhoto.
        // requestCode is passed through unchanged.
        map.put("singlePhoto", singleSelected);
        map.put("limitPickPhoto", limitSelectedImageNum);
        map.put("requestCode", requestCode);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_openGalleryActivity, map);
        cPromise.call(new Reject() {
            @Override
            public void call(Exception e) {
                // Unlike the Reject in displayImageWithOptions, this one gives printLog only the
                // route parts and no class name.
                printLog(scheme, host, path_openGalleryActivity);
            }
        });
    }
}
