/*
 * Creates one PicBrowserPagerItem per bean, and every item shares this single item config and its
 * callbacks.
 */
package com.welreren.content.business.view.picbrowser;

class PicBrowserFactory<T extends IPicBrowserBean> {

    private final PicBrowserItemConfig<T> mItemConfig;

    PicBrowserFactory(PicBrowserItemConfig<T> itemConfig) {
        this.mItemConfig = itemConfig;
    }

    PicBrowserPagerItem createPicItem(T bean) {
        return new PicBrowserPagerItem<>(bean, mItemConfig);
    }

}
