/*
 * Immutable result value: all three fields are final, set once by the constructor, and have no
 * setters.
 */
package com.syvero.forum.bean;

import com.welreren.content.business.dependencies.bean.TNPFeed;

/**
 * 名片下拉面板的结果：选中的名片(关闭面板时 feedId 为 "-100"，选"全部"时为 "-1")，以及面板滚动到的位置与偏移
 */
public class CardListPanelBackBean {

    private final TNPFeed tnpFeed;

    /**
     * Together with lastOffSet, matches the lastPosition and lastOffSet fields of
     * CardListPanelParamBean.
     */
    private final int lastPosition;

    private final int lastOffSet;

    public CardListPanelBackBean(TNPFeed tnpFeed, int lastPosition, int lastOffSet) {
        this.tnpFeed = tnpFeed;
        this.lastPosition = lastPosition;
        this.lastOffSet = lastOffSet;
    }

    public TNPFeed getTnpFeed() {
        return tnpFeed;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public int getLastOffSet() {
        return lastOffSet;
    }
}
