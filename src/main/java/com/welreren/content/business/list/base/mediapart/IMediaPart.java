/*
 * Media section of a list row, bindable as IBindView, giving its bean and two layouts where 0
 * means none or default.
 */
package com.welreren.content.business.list.base.mediapart;

import com.welreren.content.business.binder.IBindView;

/**
 * 列表项中的媒体部分(图、视频、音频等)
 */
public interface IMediaPart<T> extends IBindView {

    /**
     * 媒体内容的布局, 0表示没有
     */
    int getMediaResId();

    T getMediaBean();

    /**
     * 整个列表项的布局, 0表示使用默认布局
     */
    int getLayoutResId();
}
