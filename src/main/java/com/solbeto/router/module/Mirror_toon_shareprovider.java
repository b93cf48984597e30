/*
 * Maps one route to openSharePanel on a share provider instance and forwards each call, with that
 * table, to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_shareprovider implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_shareprovider() throws Exception {
        original = com.syvero.phoenix.provider.share.ShareProvider.class.newInstance();
        mapping = new HashMap();
        // The second parameter is a ShareBean, so the TYPES string holds its full class name after
        // android.app.Activity.
        mapping.put("/opensharepanel_METHOD", original.getClass().getMethod("openSharePanel", android.app.Activity.class, com.welreren.content.business.router.share.bean.ShareBean.class));
        mapping.put("/opensharepanel_AGRS", "activity,bean");
        mapping.put("/opensharepanel_TYPES", "android.app.Activity,com.welreren.content.business.router.share.bean.ShareBean");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
