/*
 * Serializable model of one homepage app group. It carries identity and display fields, its apps,
 * optional tabbed inner groups, a roll notice module, scroll content and an untyped extendData
 * slot. Only the id, title, style, img, isOrg, orgAppCategory, app list and extendData have
 * setters; every other field is getter-only.
 */
package com.syvero.customhomepage.bean;

import com.syvero.customhomepage.affair.bean.InnerGroup;
import java.io.Serializable;
import java.util.List;

/**
 * 首页应用分组
 */
public class AppGroupsBean implements Serializable {

    /**
     * Boxed Long, so a missing id reads as null, and unboxing that into a long throws
     * NullPointerException.
     */
    private Long appGroupId;
    private String title;
    private String style;
    private String img;
    private String backGroupImg;
    private String remark;
    private String linkUrl;
    /**
     * Primitive ints: position and isOrg read as 0 when absent.
     */
    private int position;
    private int isOrg;
    private String org;
    private String orgAppCategory;
    private List<FirstPageInfo> appInfoList;
    /**
     * Sub-groups shown as tabs, each carrying its own app list separate from appInfoList.
     */
    private List<InnerGroup> innerGroup;
    /**
     * Roll notice module with its own link settings and rolling items.
     */
    private HomepageRollBaseBean roll;
    private List<ScrollContentBean> scrollContentList;
    /**
     * Typed as Object, so readers must cast it to whatever was stored through setExtendData.
     */
    private Object extendData;

    public Long getAppGroupId() {
        return appGroupId;
    }

    public void setAppGroupId(Long appGroupId) {
        this.appGroupId = appGroupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getBackGroupImg() {
        return backGroupImg;
    }

    public String getRemark() {
        return remark;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getPosition() {
        return position;
    }

    public int getIsOrg() {
        return isOrg;
    }

    public void setIsOrg(int isOrg) {
        this.isOrg = isOrg;
    }

    public String getOrg() {
        return org;
    }

    public String getOrgAppCategory() {
        return orgAppCategory;
    }

    public void setOrgAppCategory(String orgAppCategory) {
        this.orgAppCategory = orgAppCategory;
    }

    public List<FirstPageInfo> getAppInfoList() {
        return appInfoList;
    }

    public void setAppInfoList(List<FirstPageInfo> appInfoList) {
        this.appInfoList = appInfoList;
    }

    public List<InnerGroup> getInnerGroup() {
        return innerGroup;
    }

    public HomepageRollBaseBean getRoll() {
        return roll;
    }

    public List<ScrollContentBean> getScrollContentList() {
        return scrollContentList;
    }

    public Object getExtendData() {
        return extendData;
    }

    public void setExtendData(Object extendData) {
        this.extendData = extendData;
    }
}
