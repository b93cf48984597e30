/*
 * Holds the fields of one app entry for client use: ids and timestamps, titles, URLs, icons and
 * images, classification, recommendation, shortcut, disable, badge, usage-count and star-level
 * values, plus a nested list of KeyWordBean items. Each accessor reads or writes a single field
 * with no checks, except getRecentlyUse, which turns null into 0. Primitive fields start at 0 or
 * false and wrapper fields start at null, so an unset wrapper can be told apart from an explicit
 * value but an unset primitive cannot. No method depends on another having been called first.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no declared serialVersionUID, so Java derives one from the class shape, and
 * adding, removing or retyping a field changes it. Serializing also needs the list held in apps,
 * and each of its elements, to be serializable at that time.
 */
public class FirstPageInfo implements Serializable {

    private Long appId;
    private Long updateDate;
    private Long createDate;
    private Integer isDelete;
    private Integer state; // 1可以删除、0不能删除（不能删工作、名片、首页）
    private Long id;//配置ID
    private Long incId;
    private String keywords;
    /**
     * Backed by two accessor pairs, getIsSelect/setIsSelect and getSelect/setSelect, which read
     * and write this same field, so a value set through one is seen through the other.
     */
    private Boolean isSelect;
    /**
     * Primitive, so an entry whose value was never set reads 0, the not-recommended value, rather
     * than null.
     */
    private int isRecomment;//0:不推荐，1：推荐
    private Integer showType;
    private String classifyId;//归类id
    private String classifyName;//归类名
    private Integer isAuthentication;//是否需要实名认证
    private Integer showOrder;
    private String appTitle;
    private String appUrl;
    private String appIcon;
    private String appPic;
    private String appSubTitle;
    private String accessType;
    /**
     * Primitive like isRecomment, so it reads 0 until set, and unlike the Integer fields it cannot
     * hold null.
     */
    private int commentSwitch;
    private String orgId;

    public int getCommentSwitch() {
        return commentSwitch;
    }

    public void setCommentSwitch(int commentSwitch) {
        this.commentSwitch = commentSwitch;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    private String androidUrl;
    private Integer appType;//应用类型


    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    /**
     * Reached only through getList and setList, so bean-style property tools see it as list, not
     * apps; it stays null until setList is called.
     */
    private List<KeyWordBean> apps;

    public String getShortcutIcon() {
        return shortcutIcon;
    }

    public void setShortcutIcon(String shortcutIcon) {
        this.shortcutIcon = shortcutIcon;
    }

    public int getShortcutState() {
        return shortcutState;
    }

    public void setShortcutState(int shortcutState) {
        this.shortcutState = shortcutState;
    }

    public String getShortcutTitle() {
        return shortcutTitle;
    }

    public void setShortcutTitle(String shortcutTitle) {
        this.shortcutTitle = shortcutTitle;
    }

    private String shortcutIcon;//快捷方式icon
    /**
     * Primitive, so a fresh object reports 0 here, the no-shortcut value, until a setter runs.
     */
    private int shortcutState;//是否有快捷方式  0：无 1：有
    private String shortcutTitle;//快捷方式名称

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }


    public Integer getAppType() {
        return appType;
    }

    public void setAppType(Integer appType) {
        this.appType = appType;
    }

    public Integer getIsNew() {
        return isNew;
    }

    public void setIsNew(Integer isNew) {
        this.isNew = isNew;
    }


    private Integer isNew;//  1 新增


    public Integer getShowType() {
        return showType;
    }

    public void setShowType(Integer showType) {
        this.showType = showType;
    }

    public int getIsRecomment() {
        return this.isRecomment;
    }

    public void setIsRecomment(int isRecomment) {
        this.isRecomment = isRecomment;
    }

    public Long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Long updateDate) {
        this.updateDate = updateDate;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Integer getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public Boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(Boolean isSelect) {
        this.isSelect = isSelect;
    }


    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public Integer getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(Integer isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public Integer getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(Integer showOrder) {
        this.showOrder = showOrder;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppPic() {
        return appPic;
    }

    public void setAppPic(String appPic) {
        this.appPic = appPic;
    }

    public String getAppSubTitle() {
        return appSubTitle;
    }

    public void setAppSubTitle(String appSubTitle) {
        this.appSubTitle = appSubTitle;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public Long getAppId() {
        return appId;
    }


    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIncId() {
        return incId;
    }

    public void setIncId(Long incId) {
        this.incId = incId;
    }

    private String ghostTitle;

    public String getGhostTitle() {
        return ghostTitle;
    }

    public void setGhostTitle(String ghostTitle) {
        this.ghostTitle = ghostTitle;
    }

    private int viewType;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * These three star values are stored side by side; no accessor here derives starLevel from
     * starLevelReal or consults starLevelState, so each must be set on its own.
     */
    private Integer starLevel;
    private Integer starLevelReal;
    private Integer starLevelState;

    public Integer getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(Integer starLevel) {
        this.starLevel = starLevel;
    }

    public Integer getStarLevelReal() {
        return starLevelReal;
    }

    public void setStarLevelReal(Integer starLevelReal) {
        this.starLevelReal = starLevelReal;
    }

    public Integer getStarLevelState() {
        return starLevelState;
    }

    public void setStarLevelState(Integer starLevelState) {
        this.starLevelState = starLevelState;
    }

    /**
     * 1表示可用。2表示禁用
     */
    private int disableState;

    /**
     * Returns 0 for an object whose state was never set, a value that is neither 1 nor 2 from the
     * field's comment, so readers comparing with 1 or 2 see neither case.
     */
    public int getDisableState() {
        return disableState;
    }

    public void setDisableState(int disableState) {
        this.disableState = disableState;
    }

    private String disablePrompt;

    public String getDisablePrompt() {
        return disablePrompt;
    }

    public void setDisablePrompt(String disablePrompt) {
        this.disablePrompt = disablePrompt;
    }

    private String disableButton;

    public String getDisableButton() {
        return disableButton;
    }

    public void setDisableButton(String disableButton) {
        this.disableButton = disableButton;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }


    /**
     * Wrapper, so this field can be null even though getRecentlyUse never returns null.
     */
    private Integer recentlyUse;//1表示最近使用。

    public Integer getRecentlyUse() {
        // Maps null to 0 without changing the field: after setRecentlyUse(null) this returns 0
        // while the field stays null, and after setRecentlyUse(1) it returns 1.
        return recentlyUse == null ? 0 : recentlyUse;
    }

    public void setRecentlyUse(Integer recentlyUse) {
        this.recentlyUse = recentlyUse;
    }

    /*
       最终展示的
     */
    private Long useNum;
    /*
       真实值。由后台管理的
     */
    private Long useNumReal;
    /*
       是否用真实值。 1 真实值。 2 展示值。
     */
    private Integer useNumState;

    /**
     * Like the star fields, useNum, useNumReal and useNumState are independent; setting
     * useNumState to 1 does not make this getter return useNumReal.
     */
    public Long getUseNum() {
        return useNum;
    }

    public void setUseNum(Long useNum) {
        this.useNum = useNum;
    }

    public Long getUseNumReal() {
        return useNumReal;
    }

    public void setUseNumReal(Long useNumReal) {
        this.useNumReal = useNumReal;
    }

    public Integer getUseNumState() {
        return useNumState;
    }

    public void setUseNumState(Integer useNumState) {
        this.useNumState = useNumState;
    }

    public Boolean getSelect() {
        return isSelect;
    }

    /**
     * Writes the same field as setIsSelect; passing null clears it, and both getSelect and
     * getIsSelect then return null.
     */
    public void setSelect(Boolean select) {
        isSelect = select;
    }

    private Integer auxiliaryStatus ; //： 前端做处理 1:红色实心点，2:数字，3:数字加r红色圆鼠标 4 ：黄色实心点，5：实心绿点
    private String auxiliaryText;
    public Integer getAuxiliaryStatus() {
        return auxiliaryStatus;
    }

    public void setAuxiliaryStatus(Integer auxiliaryStatus) {
        this.auxiliaryStatus = auxiliaryStatus;
    }

    public String getAuxiliaryText() {
        return auxiliaryText;
    }

    public void setAuxiliaryText(String auxiliaryText) {
        this.auxiliaryText = auxiliaryText;
    }

    /**
     * With isGanzhi and setGanzhi as accessors, JavaBeans introspection names this property
     * ganzhi; the explicit false matches the primitive default.
     */
    private boolean isGanzhi = false;
    public boolean isGanzhi() {
        return isGanzhi;
    }

    public void setGanzhi(boolean ganzhi) {
        isGanzhi = ganzhi;
    }

    /**
     * Returns the stored list object itself, so changes a caller makes to it are seen by this
     * bean.
     */
    public List<KeyWordBean> getList() {
        return apps;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later changes to that list show
     * through getList.
     */
    public void setList(List<KeyWordBean> apps) {
        this.apps = apps;
    }

    /**
     * JavaBeans introspection reads this as a boolean property named islegalApp.
     */
    public boolean isIslegalApp() {
        return islegalApp;
    }

    public void setIslegalApp(boolean islegalApp) {
        this.islegalApp = islegalApp;
    }

    /**
     * Primitive, so it is false until setIslegalApp(true) is called.
     */
    private boolean islegalApp;
}
