/*
 * Abstract base for home-page fragments built on the project's presenter-bound BaseFragment.
 * Subclasses must accept either the full home-page response or a customised service list, and
 * render it.
 */
package com.syvero.customhomepage.affair.view;

import com.syvero.customhomepage.base.view.BaseFragment;
import com.syvero.customhomepage.base.view.mvp.IPresent;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.HomePageResponse;

import java.util.List;

public abstract class AffairBaseFragment<P extends IPresent> extends BaseFragment<P> {

    /**
     * 首页数据加载完成后，把所有的首页信息填充到页面。
     * @param firsPageInfo
     */
    public abstract void setFirstPageInfo(HomePageResponse firsPageInfo);


    /**
     * 设置页面 当定制应用列表时走该方法
     * @param customServes
     */
    public abstract void setCustomServices(List<FirstPageInfo> customServes);
}
