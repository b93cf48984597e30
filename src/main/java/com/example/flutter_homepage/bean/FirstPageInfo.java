/*
 * Mutable data holder for one homepage item. It implements Serializable, so instances can go into
 * Intent extras or Bundles, or through Java serialization. It mixes boxed and primitive fields.
 * Boxed ones (Integer, Long, Boolean) can be null when unset, while primitives fall back to 0 or
 * false, so only the boxed fields can tell "absent" apart from zero. Every field has a getter and
 * setter that pass the value through unchanged, except getRecentlyUse, which replaces null with 0.
 * The field isSelect has two accessor pairs.
 */
package com.example.flutter_homepage.bean;

import java.io.Serializable;

/**
 * 首页获取数据 JavaBean
 */

public class FirstPageInfo implements Serializable {

    private int viewType; //标记item 类型
    private String keywords;
    /**
     * starLevel, starLevelReal and starLevelState are independent boxed values; no accessor
     * derives one from another, and each is null until set.
     */
    private Integer starLevel;
    private Integer starLevelReal;
    private Integer starLevelState;
    private Integer showType;
    /**
     * A boxed Boolean with three states (null, true, false), shared by the getIsSelect/setIsSelect
     * and getSelect/setSelect pairs.
     */
    private Boolean isSelect;
    private String classifyName;
    private String classifyId;
    private Integer isDelete;
    /**
     * Held as raw Long values with no conversion in this class; null means the value was never
     * set.
     */
    private Long createDate;
    private Long updateDate;
    private Integer isRecomment;
    private Integer isNew;
    private String androidUrl;
    private String accessType;
    private String orgId;
    private Integer appType;
    /**
     * The explicit false matches the default for a primitive boolean. Its accessors are
     * isGanzhi()/setGanzhi, so bean introspection sees the property as "ganzhi".
     */
    private boolean isGanzhi = false;
    private String appUrl;
    private String appIcon;
    private String appPic;
    private String appSubTitle;
    private String appTitle;
    /**
     * appId and incId are nullable Long, but id below is a primitive long that defaults to 0, so
     * an unset id reads the same as an id of 0.
     */
    private Long appId;
    private Long incId;
    private long id;
    private String ghostTitle;
    private String name;
    private String address;
    private String disablePrompt;
    private String disableButton;
    private Integer state;
    /**
     * Primitive int, so it reads 0 when unset, unlike the nullable Integer state above it.
     */
    private int disableState;
    /**
     * Stored nullable; only the getter hides null from callers.
     */
    private Integer recentlyUse;
    /**
     * useNum, useNumReal and useNumState are separate boxed values like the star-level trio, with
     * no link between them in this class.
     */
    private Long useNum;
    private Long useNumReal;
    private Integer useNumState;
    private Integer auxiliaryStatus;
    private String auxiliaryText;
    private Integer showOrder;
    private Integer isAuthentication;
    private String shortcutIcon;
    private String shortcutTitle;
    /**
     * shortcutState and commentSwitch are primitive ints, so they read 0 until set and can never
     * be null.
     */
    private int shortcutState;
    private int commentSwitch;

    /**
     * A primitive boolean that defaults to false. Its getter keeps the field's prefix, giving
     * isIslegalApp.
     */
    private boolean islegalApp;


    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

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

    public Integer getShowType() {
        return showType;
    }

    public void setShowType(Integer showType) {
        this.showType = showType;
    }

    public Integer getIsRecomment() {
        return isRecomment;
    }

    public void setIsRecomment(Integer isRecomment) {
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

    /**
     * Reads the same field as getSelect, so a value set through either setter is returned by both
     * getters.
     */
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

    /**
     * Returns a primitive, so callers never see null here, unlike getAppId and getIncId.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getIncId() {
        return incId;
    }

    public void setIncId(Long incId) {
        this.incId = incId;
    }

    public String getGhostTitle() {
        return ghostTitle;
    }

    public void setGhostTitle(String ghostTitle) {
        this.ghostTitle = ghostTitle;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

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

    public int getDisableState() {
        return disableState;
    }

    public void setDisableState(int disableState) {
        this.disableState = disableState;
    }

    public String getDisablePrompt() {
        return disablePrompt;
    }

    public void setDisablePrompt(String disablePrompt) {
        this.disablePrompt = disablePrompt;
    }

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

    public Integer getRecentlyUse() {
        // The ternary's type is int, so a non-null value is unboxed and reboxed, while null
        // becomes 0 without any unboxing. Examples: null gives 0, 3 gives 3. Callers never get
        // null.
        return recentlyUse == null ? 0 : recentlyUse;
    }

    public void setRecentlyUse(Integer recentlyUse) {
        // Stores null as given; the normalisation to 0 happens only on read.
        this.recentlyUse = recentlyUse;
    }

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

    /**
     * Alias of getIsSelect over the same isSelect field.
     */
    public Boolean getSelect() {
        return isSelect;
    }

    /**
     * Alias of setIsSelect; either setter changes what both getters return.
     */
    public void setSelect(Boolean select) {
        isSelect = select;
    }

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
     * Named isGanzhi rather than getIsGanzhi, the usual form for a primitive boolean property.
     */
    public boolean isGanzhi() {
        return isGanzhi;
    }

    public void setGanzhi(boolean ganzhi) {
        isGanzhi = ganzhi;
    }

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

    public int getCommentSwitch() {
        return commentSwitch;
    }

    public void setCommentSwitch(int commentSwitch) {
        this.commentSwitch = commentSwitch;
    }

    /**
     * Returns the primitive field, so it gives false when the value was never set.
     */
    public boolean isIslegalApp() {
        return islegalApp;
    }

    public void setIslegalApp(boolean islegalApp) {
        this.islegalApp = islegalApp;
    }

}
