/*
 * Immutable request for a tagged list to scroll by dx and dy.
 */
package com.welreren.content.business.event;

/**
 * 评论输入框弹出时, 让来源页面的列表滚动dx, dy
 */
public class ScrollByEvent {

    public final int dx;

    public final int dy;

    public final String tag;

    public ScrollByEvent(int dx, int dy, String tag) {
        this.dx = dx;
        this.dy = dy;
        this.tag = tag;
    }

    /**
     * Prints all three fields with the tag quoted.
     */
    @Override
    public String toString() {
        return "ScrollByEvent{dx=" + dx + ", dy=" + dy + ", tag='" + tag + "'}";
    }
}
