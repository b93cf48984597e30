/*
 * Long-press starts a drag only when the adapter implements DragGridBaseAdapterInterface; the
 * pressed position is stored and hidden. While dragging, each move finds the cell under the finger
 * and, when it differs, asks the adapter to reorder, hides the new cell and follows it. Lift or
 * cancel unhides all cells and ends the drag; outside a drag, touches go to GridView unchanged.
 */
package com.welreren.content.business.editor.widget.dragView.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.welreren.content.business.editor.widget.dragView.interfaces.DragGridBaseAdapterInterface;

/**
 * 长按后可拖动排序的GridView: 拖动经过的位置与被拖动项交换, 被拖动项在原位隐藏
 */
public class BaseDragGridView extends GridView {

    /**
     * INVALID_POSITION, which is -1, means no drag is active.
     */
    private int mDragPosition = AdapterView.INVALID_POSITION;

    public BaseDragGridView(Context context) {
        this(context, null);
    }

    public BaseDragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                DragGridBaseAdapterInterface adapter = getDragAdapter();
                if (adapter == null) {
                    // Returning false leaves the long press unconsumed when the adapter cannot
                    // sort.
                    return false;
                }
                mDragPosition = position;
                adapter.setHideItem(position);
                return true;
            }
        });
    }

    private DragGridBaseAdapterInterface getDragAdapter() {
        return getAdapter() instanceof DragGridBaseAdapterInterface ? (DragGridBaseAdapterInterface) getAdapter() : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        DragGridBaseAdapterInterface adapter = getDragAdapter();
        if (mDragPosition != AdapterView.INVALID_POSITION && adapter != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                    // Example: dragging from 2 over 5 calls reorderItems(2, 5), hides 5 and sets
                    // mDragPosition to 5; moving within 5 or over a gap between cells does
                    // nothing.
                    if (position != AdapterView.INVALID_POSITION && position != mDragPosition) {
                        adapter.reorderItems(mDragPosition, position);
                        adapter.setHideItem(position);
                        mDragPosition = position;
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    adapter.setHideItem(AdapterView.INVALID_POSITION);
                    mDragPosition = AdapterView.INVALID_POSITION;
                    return true;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
