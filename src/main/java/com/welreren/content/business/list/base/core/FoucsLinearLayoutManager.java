/*
 * Linear layout manager that refuses a child's request to be scrolled into view, for example when
 * the child gains focus; in every other respect it behaves like LinearLayoutManager.
 */
package com.welreren.content.business.list.base.core;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class FoucsLinearLayoutManager extends LinearLayoutManager{
    public FoucsLinearLayoutManager(Context context) {
        super(context);
    }

    public FoucsLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public FoucsLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 以下两个方法均直接返回false来消除抢焦点效果
     * */
    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, @NonNull View child, @NonNull Rect rect, boolean immediate) {
        // Returning false reports that no scroll was made and skips the default handling, which
        // would scroll the list until the requested rectangle of the child is visible.
        return false;
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, @NonNull View child, @NonNull Rect rect, boolean immediate, boolean focusedChildVisible) {
        // The overload with focusedChildVisible is refused as well, so neither entry point for
        // these requests can move the list.
        return false;
    }
}
