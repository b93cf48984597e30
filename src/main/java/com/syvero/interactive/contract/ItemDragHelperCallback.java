/*
 * Drives drag reordering of a RecyclerView through ItemTouchHelper, working with ChannelAdapter.
 * It allows dragging in four directions in grid layouts and only vertically in other layouts, and
 * it never swipes or starts a drag on long press. During a drag, onMove checks view types and the
 * adapter's fixed flag before asking the adapter, as an OnItemMoveListener, to move the item. The
 * view holder, as an OnDragVHListener, is told when a drag starts and when it ends.
 */
package com.syvero.interactive.contract;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.syvero.interactive.adapter.ChannelAdapter;

/**
 * desc:   Recyclerview GridLayoutManager滑动以及拖拽公共类
 */
public class ItemDragHelperCallback extends ItemTouchHelper.Callback {

    /**
     * GridLayoutManager 和 StaggeredGridLayoutManager 支持上下左右拖拽，其余只支持上下拖拽
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int dragFlags;
        int swipeFlags;

        if (manager instanceof GridLayoutManager || manager instanceof StaggeredGridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        } else { dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = 0;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {


    }
    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press drag turned off, ItemTouchHelper starts a drag only when its startDrag
        // method is called for a holder.
        return false;
    }

    /**
     * 当view的位置交换的时候回调
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

        // Items of different view types never swap, so a drag cannot carry an item into a row of
        // another view type.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        //只有adapter实现了OnItemMoveListener接口时才交换位置，固定的频道不能移动
        if (recyclerView.getAdapter() instanceof OnItemMoveListener) {
            OnItemMoveListener onItemMoveListener = (OnItemMoveListener) recyclerView.getAdapter();
            // The item is looked up at the target adapter position minus one, so target position 4
            // checks item 3. A fixed value of 0 there refuses the move. The cast assumes that any
            // adapter implementing OnItemMoveListener is a ChannelAdapter; any other adapter
            // throws ClassCastException.
            if (((ChannelAdapter) recyclerView.getAdapter()).getItem(target.getAdapterPosition() - 1).getFixed() == 0) {
                return false;
            }
            onItemMoveListener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        }
        return true;

    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

        // onItemSelected runs only for a non-idle state, that is, when a drag begins on this
        // holder.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE)
            if (viewHolder instanceof OnDragVHListener) {
                OnDragVHListener itemViewHolder = (OnDragVHListener) viewHolder;
                itemViewHolder.onItemSelected();
            }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        if(viewHolder instanceof  OnDragVHListener){
            OnDragVHListener onDragVHListener=(OnDragVHListener)viewHolder;
            // ItemTouchHelper calls clearView when the holder's interaction ends, so onItemFinish
            // pairs with the onItemSelected call above.
            onDragVHListener.onItemFinish();
        }
        super.clearView(recyclerView, viewHolder);
    }
}
