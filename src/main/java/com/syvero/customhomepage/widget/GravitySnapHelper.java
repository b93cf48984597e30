/*
 * Snap helper for horizontal LinearLayoutManagers that aligns the item nearest the chosen edge,
 * START or END, with that edge when scrolling settles. findSnapView picks the edge item if at
 * least half of it is visible, otherwise its neighbour. calculateDistanceToFinalSnap returns how
 * far that item is from the padded edge. Other layout managers and vertical lists fall back to
 * LinearSnapHelper's own behaviour.
 */
package com.syvero.customhomepage.widget;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

/**
 * 滑动停止时让条目对齐到起始边(Gravity.START)或结束边(Gravity.END)
 */
public class GravitySnapHelper extends LinearSnapHelper {

    /**
     * Any value other than Gravity.END is treated as start alignment.
     */
    private final int mGravity;
    private final boolean mSnapLastItem;
    private OrientationHelper mHorizontalHelper;

    public GravitySnapHelper(int gravity, boolean snapLastItem) {
        mGravity = gravity;
        mSnapLastItem = snapLastItem;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // Only the x distance is set, so vertical layouts get {0, 0} and do not move.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = getHorizontalHelper(layoutManager);
            // Example with start gravity: an item whose decorated start is 30px and a left padding
            // of 16px gives a scroll of 14px.
            out[0] = mGravity == Gravity.END
                    ? helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding()
                    : helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager) || !layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        int first = mGravity == Gravity.END ? manager.findLastVisibleItemPosition() : manager.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return null;
        }
        // For start gravity, once the last item is fully visible the list is at its end. In that
        // case snapping stops unless snapLastItem is true, which lets the end of the list stay in
        // view.
        boolean atEdge = mGravity == Gravity.END
                ? manager.findFirstCompletelyVisibleItemPosition() == 0
                : manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1;
        if (atEdge && !mSnapLastItem) {
            return null;
        }
        View child = manager.findViewByPosition(first);
        OrientationHelper helper = getHorizontalHelper(manager);
        // For start gravity this is the item's visible part, its decorated end. For end gravity it
        // is the space from its start to the right edge.
        int visible = mGravity == Gravity.END
                ? helper.getTotalSpace() - helper.getDecoratedStart(child)
                : helper.getDecoratedEnd(child);
        // Example: an item 200px wide with 80px visible is under half, so the next item, one step
        // away from the edge, is chosen instead.
        if (visible >= helper.getDecoratedMeasurement(child) / 2) {
            return child;
        }
        int next = mGravity == Gravity.END ? first - 1 : first + 1;
        return manager.findViewByPosition(next);
    }

    /**
     * The helper is created on the first call and reused afterwards, so it stays bound to the
     * first layout manager it was given.
     */
    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (mHorizontalHelper == null) {
            mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return mHorizontalHelper;
    }
}
