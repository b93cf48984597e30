/*
 * Holds the browser options that a caller builds with Builder and passes as a Serializable intent
 * extra, which PicBrowserActivity reads back. The getters are package-private, so only this
 * package reads the options. createManager chooses the manager for edit or normal mode and passes
 * it this config and the activity's view. The whole object is serialized, so the list and each
 * bean in it have to be serializable, or putting the config into the intent fails.
 */
package com.welreren.content.business.view.picbrowser;

import java.io.Serializable;
import java.util.List;

/**
 * {@link PicBrowserConfig}
 * 图片浏览配置, 在前面创建之后传到{@link PicBrowserActivity}
 */

public class PicBrowserConfig implements Serializable {

    /**
     * Intent extra key used by the caller to store the config and by PicBrowserActivity to read
     * it.
     */
    public static final String PIC_BROWSER_CONFIG = "picBrowserConfig";
    // 是否为编辑模式
    private boolean editMode;
    private List<IPicBrowserBean> data;
    /**
     * Index into data of the first page shown.
     */
    private int initShowIndex;
    private boolean needPicCount;
    private boolean needLongClick;
    private boolean needPicAnchor;
    /**
     * Animation resource run on exit; 0 when never set.
     */
    private int exitAnimRes;

    private PicBrowserConfig(boolean editMode, List<IPicBrowserBean> data, int initShowIndex,
                             boolean needLongClick, boolean needPicCount, boolean needPicAnchor, int exitAnimRes) {
        this.editMode = editMode;
        this.data = data;
        this.initShowIndex = initShowIndex;
        this.needLongClick = needLongClick;
        this.needPicCount = needPicCount;
        this.needPicAnchor = needPicAnchor;
        this.exitAnimRes = exitAnimRes;
    }

    boolean isEditMode() {
        return editMode;
    }

    List<IPicBrowserBean> getData() {
        return data;
    }

    int getInitShowIndex() {
        return initShowIndex;
    }

    boolean isNeedLongClick() {
        return needLongClick;
    }

    boolean isNeedPicCount() {
        return needPicCount;
    }

    int getExitAnimRes() {
        return exitAnimRes;
    }

    boolean isNeedPicAnchor() {
        return needPicAnchor;
    }

    /**
     * Edit mode gives an EditBrowserManager and any other case a NormalBrowserManager; both
     * receive this config and the view.
     */
    IPicBrowserContract.IPicBrowserManager createManager(IPicBrowserContract.IPicBrowserView view) {
        return editMode ? new EditBrowserManager(this, view) : new NormalBrowserManager(this, view);
    }

    /**
     * Fluent builder in which each setter returns the builder; fields never set keep Java defaults
     * (false, 0, null).
     */
    public static class Builder {
        private boolean editMode;
        private List<IPicBrowserBean> data;
        private int initShowIndex;
        private boolean needPicCount;
        private boolean needLongClick;
        private boolean needPicAnchor;
        private int exitAnimRes;

        public Builder setEditMode(boolean editMode) {
            this.editMode = editMode;
            return this;
        }

        /**
         * Keeps the caller's list reference; the activity copies its items later.
         */
        public Builder setData(List<IPicBrowserBean> data) {
            this.data = data;
            return this;
        }

        public Builder setInitShowIndex(int initShowIndex) {
            this.initShowIndex = initShowIndex;
            return this;
        }

        public Builder needLongClick(boolean needLongClick) {
            this.needLongClick = needLongClick;
            return this;
        }

        public Builder needPicCount(boolean needPicCount) {
            this.needPicCount = needPicCount;
            return this;
        }

        public Builder needPicAnchor(boolean needPicAnchor) {
            this.needPicAnchor = needPicAnchor;
            return this;
        }

        /**
         * Replaces any earlier value instead of adding to it.
         */
        public Builder addExitAnimRes(int resId) {
            this.exitAnimRes = resId;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values.
         */
        public PicBrowserConfig createPicBrowserConfig() {
            return new PicBrowserConfig(editMode, data, initShowIndex,
                    needLongClick, needPicCount, needPicAnchor, exitAnimRes);
        }
    }

}
