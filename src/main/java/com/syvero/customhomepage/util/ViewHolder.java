/*
 * Looks up child views of a list item through a SparseArray kept in the item view's tag, so each
 * id goes through findViewById once and later calls read the cache.
 */
package com.syvero.customhomepage.util;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表条目的子View缓存，存在条目View的tag中
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> viewHolder;
        // A tag of any other type is replaced by a new cache, and the old tag is lost.
        if (view.getTag() instanceof SparseArray) {
            viewHolder = (SparseArray<View>) view.getTag();
        } else {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
