/*
 * Callback for a click on a special's sub category, passing the clicked view and its
 * SpecialSubCategoryItem.
 */
package com.syvero.content.topline.topline.special;

import android.view.View;

import com.syvero.content.topline.topline.bean.SpecialSubCategoryItem;

/**
 * 专题子分类点击
 */
public interface OnSpecialCardClickListener {

    void onClick(View view, SpecialSubCategoryItem item);
}
