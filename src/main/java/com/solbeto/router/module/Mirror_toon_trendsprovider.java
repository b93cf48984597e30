/*
 * Routes two paths, "/openvideo" and "/opencirclephotopreviewactivity", to one TrendsProvider
 * instance. Each path stores three things: its reflected method, its parameter names, which are
 * looked up in the caller's parameters, and its type names, which drive conversion in
 * ModuleDelegater.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_trendsprovider implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_trendsprovider() throws Exception {
        // Class.newInstance needs an accessible no-argument constructor, and any failure here or
        // in getMethod throws out of this constructor.
        original = com.syvero.phoenix.provider.trends.TrendsProvider.class.newInstance();
        mapping = new HashMap();
        mapping.put("/openvideo_METHOD", original.getClass().getMethod("openVideo", android.app.Activity.class, java.lang.String.class, java.lang.String.class, android.view.View.class));
        mapping.put("/openvideo_AGRS", "activity,videoPath,thumbnail_pic,targetView");
        mapping.put("/openvideo_TYPES", "android.app.Activity,java.lang.String,java.lang.String,android.view.View");
        mapping.put("/opencirclephotopreviewactivity_METHOD", original.getClass().getMethod("openCirclePhotoPreviewActivity", android.app.Activity.class, com.welreren.content.business.dependencies.bean.ImageUrlListBean.class, int.class, boolean.class));
        // When index or showNum is missing, ModuleDelegater passes 0 and false; a string "3"
        // becomes 3 and "true" becomes true.
        mapping.put("/opencirclephotopreviewactivity_AGRS", "activity,imageListBean,index,showNum");
        mapping.put("/opencirclephotopreviewactivity_TYPES", "android.app.Activity,com.welreren.content.business.dependencies.bean.ImageUrlListBean,int,boolean");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
