/*
 * Adapter side of drag sorting: BaseDragGridView calls reorderItems and setHideItem as a drag
 * moves, and deleteItem removes one position.
 */
package com.welreren.content.business.editor.widget.dragView.interfaces;

/**
 * 可拖动排序的表格adapter
 */
public interface DragGridBaseAdapterInterface {

    /**
     * 把oldPosition的一项移到newPosition
     */
    void reorderItems(int oldPosition, int newPosition);

    /**
     * 拖动中隐藏的一项, -1表示不隐藏
     */
    void setHideItem(int hidePosition);

    void deleteItem(int position);
}
