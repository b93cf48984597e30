/*
 * Serializable holder for one skin's resources: a list of style1001 detail entries and three tab
 * bar settings, one each for the home/scene bar, the interact bar and the workbench bar, all set
 * and read through plain accessors.
 */
package com.syvero.skin.bean;

import java.io.Serializable;
import java.util.List;

public class SkinResBean implements Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * Entries of the style1001 group. The field is null until set, and the setter stores the given
     * list by reference without checking it.
     */
    private List<SkinResDetailBean> style1001;
    /**
     * 个人主页和应用场景tabbar
     */
    private SkinTabbarBean tabbar;
    /**
     * 互动tabbar
     */
    private SkinTabbarBean interact;
    /**
     * 工作台tabbar
     */
    private SkinTabbarBean workbench;

    public List<SkinResDetailBean> getStyle1001() {
        return style1001;
    }

    public void setStyle1001(List<SkinResDetailBean> style1001) {
        this.style1001 = style1001;
    }

    public SkinTabbarBean getTabbar() {
        return tabbar;
    }

    public void setTabbar(SkinTabbarBean tabbar) {
        this.tabbar = tabbar;
    }

    public SkinTabbarBean getInteract() {
        return interact;
    }

    public void setInteract(SkinTabbarBean interact) {
        this.interact = interact;
    }

    public SkinTabbarBean getWorkbench() {
        return workbench;
    }

    public void setWorkbench(SkinTabbarBean workbench) {
        this.workbench = workbench;
    }
}
