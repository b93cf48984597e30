/*
 * Routes "/dialogutils" and "/opencarddroplistpanel" to one ViewProvider instance via
 * ModuleDelegater. Both answer through a VPromise filled from the wrapper. Their other arguments
 * are read by name from the caller's parameters and converted to the listed types.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_viewprovider implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_viewprovider() throws Exception {
        original = com.syvero.phoenix.provider.dialog.ViewProvider.class.newInstance();
        mapping = new HashMap();
        mapping.put("/dialogutils_METHOD", original.getClass().getMethod("dialogUtils", android.content.Context.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, int.class, int.class, boolean.class, com.solbeto.router.VPromise.class));
        // A missing text color becomes 0 and a missing isNotCancel becomes false. A color sent as
        // a Double such as 3.9 is cut to 3 by intValue, and a Long beyond the int range keeps only
        // its low 32 bits.
        mapping.put("/dialogutils_AGRS", "context,title,message,btnLeftContent,btnRightContent,btnLeftTextColor,btnRightTextColor,isNotCancel,promise");
        mapping.put("/dialogutils_TYPES", "android.content.Context,java.lang.String,java.lang.String,java.lang.String,java.lang.String,int,int,boolean,com.solbeto.router.VPromise");
        mapping.put("/opencarddroplistpanel_METHOD", original.getClass().getMethod("openCardDropListPanel", android.app.Activity.class, android.view.View.class, com.syvero.forum.bean.CardListPanelParamBean.class, com.solbeto.router.VPromise.class));
        mapping.put("/opencarddroplistpanel_AGRS", "activity,view,cardListPanelParamBean,promise");
        mapping.put("/opencarddroplistpanel_TYPES", "android.app.Activity,android.view.View,com.syvero.forum.bean.CardListPanelParamBean,com.solbeto.router.VPromise");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
