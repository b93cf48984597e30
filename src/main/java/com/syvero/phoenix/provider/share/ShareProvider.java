package com.syvero.phoenix.provider.share;

import android.app.Activity;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.tshare.third.share.view.CommonSharePanel;
import com.welreren.content.business.router.share.bean.ShareBean;

import java.util.ArrayList;

/**
 * The share panel: the channels of a share (one entry each in the bean's list) offered at the foot
 * of the screen; a chosen channel shares through the panel.
 */
@RouterModule(scheme = "toon", host = "shareProvider")
public class ShareProvider implements IRouter {

    @RouterPath("/openSharePanel")
    public void openSharePanel(Activity activity, ShareBean bean) {
        com.syvero.tshare.third.share.bean.ShareBean panelBean = new com.syvero.tshare.third.share.bean.ShareBean();
        if (bean != null && bean.getList() != null) {
            panelBean.setList(new ArrayList<>(bean.getList()));
        }
        new CommonSharePanel().initData(activity, panelBean);
    }
}
