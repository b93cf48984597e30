/*
 * Serializable tab bar setting with two background strings and a list of SkinResDetailBean
 * entries. SkinResBean holds one of these for each bar.
 */
package com.syvero.skin.bean;

import java.io.Serializable;
import java.util.List;

public class SkinTabbarBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 背景色
     */
    private String bgOne;
    /**
     * 未加载到背景
     */
    private String bgTwo;

    public String getBgOne() {
        return bgOne;
    }

    public void setBgOne(String bgOne) {
        this.bgOne = bgOne;
    }

    public String getBgTwo() {
        return bgTwo;
    }

    public void setBgTwo(String bgTwo) {
        this.bgTwo = bgTwo;
    }

    /**
     * Items for the bar, declared after the background accessors. The field is null until set and
     * is stored by reference.
     */
    private List<SkinResDetailBean> tabbarList;


    public List<SkinResDetailBean> getTabbarList() {
        return tabbarList;
    }

    public void setTabbarList(List<SkinResDetailBean> tabbarList) {
        this.tabbarList = tabbarList;
    }
}
