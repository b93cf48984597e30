/*
 * Lets users reorder rows by vertical drag. ItemTouchHelper reports each move as a pair of adapter
 * positions to a CallbackItemTouch, and a dragged row is raised above its siblings while it is
 * selected.
 */
package com.syvero.forum.content.content.listener;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ForumContentItemTouchHelperCallback extends ItemTouchHelper.Callback{

    CallbackItemTouch mCallbackItemTouch;

    public ForumContentItemTouchHelperCallback(CallbackItemTouch callbackItemTouch){
        this.mCallbackItemTouch = callbackItemTouch;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only drag flags for up and down are produced, and no swipe direction is registered.
        return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP | ItemTouchHelper.DOWN);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press drag turned off, a drag begins only when code calls
        // ItemTouchHelper.startDrag for a ViewHolder.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if(mCallbackItemTouch!= null){
            // Returning true tells ItemTouchHelper the move was accepted. Without a receiver,
            // false is returned and the move is treated as rejected.
            mCallbackItemTouch.itemTouchOnMove(viewHolder.getAdapterPosition(),target.getAdapterPosition());
            return true;
        }
        return false;
    }


    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if(actionState != ItemTouchHelper.ACTION_STATE_IDLE ){
            if(viewHolder != null){
                // bringToFront raises the dragged row in drawing order so it is not hidden beneath
                // the rows it passes over.
                viewHolder.itemView.bringToFront();
            }
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

}
