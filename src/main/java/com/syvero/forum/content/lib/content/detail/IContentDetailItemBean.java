/*
 * Each detail list row implements getType to report its int view type.
 */
package com.syvero.forum.content.lib.content.detail;

/**
 * 详情列表中的一项，类型决定由哪个binder展示
 */
public interface IContentDetailItemBean {

    int getType();
}
