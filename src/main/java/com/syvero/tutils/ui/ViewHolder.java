/*
 * Caches the child views of a list item in a SparseArray stored as the item's tag, so findViewById
 * runs once per id per item.
 */
package com.syvero.tutils.ui;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表item里的子view缓存在item的tag中
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The tag must be unset or already this SparseArray; any other tag object makes this cast
        // throw ClassCastException.
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            view.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
