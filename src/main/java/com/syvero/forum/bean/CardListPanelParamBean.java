/*
 * Mutable request object for opening the panel. The caller fills each field through its setter
 * before use. An unset bean has all booleans false, so no corner badge, the "all" entry not
 * suppressed and no create entry. Its position and offset are 0.
 */
package com.syvero.forum.bean;

/**
 * 打开名片下拉面板的参数：当前名片、是否不显示"全部"、上次滚动到的位置与偏移；
 * 角标(showCorner/currentType)与"创建名片"入口(addCreate)由调用方一并给出
 */
public class CardListPanelParamBean {

    /**
     * Stays null until set; nothing here checks the id.
     */
    private String feedId;

    private boolean showCorner;

    private boolean noAll;

    private boolean addCreate;

    private String currentType;

    private int lastPosition;

    private int lastOffSet;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public boolean isShowCorner() {
        return showCorner;
    }

    public void setShowCorner(boolean showCorner) {
        this.showCorner = showCorner;
    }

    public boolean isNoAll() {
        return noAll;
    }

    public void setNoAll(boolean noAll) {
        this.noAll = noAll;
    }

    public boolean isAddCreate() {
        return addCreate;
    }

    public void setAddCreate(boolean addCreate) {
        this.addCreate = addCreate;
    }

    public String getCurrentType() {
        return currentType;
    }

    public void setCurrentType(String currentType) {
        this.currentType = currentType;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public int getLastOffSet() {
        return lastOffSet;
    }

    public void setLastOffSet(int lastOffSet) {
        this.lastOffSet = lastOffSet;
    }
}
