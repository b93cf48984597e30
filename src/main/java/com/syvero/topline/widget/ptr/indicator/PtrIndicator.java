/*
 * Tracks the current pull offset, the previous one and the refresh threshold. PtrFrameLayout
 * writes the offset and threshold on every move and lays out its children from the current offset.
 */
package com.syvero.topline.widget.ptr.indicator;

/**
 * 拉动的位置: 当前偏移与触发刷新的偏移
 */
public class PtrIndicator {
    private int mCurrentPos;
    private int mLastPos;
    private int mOffsetToRefresh;

    public void setCurrentPos(int pos) {
        // The previous value is kept: moving from 40 to 60 leaves last at 40 and current at 60.
        mLastPos = mCurrentPos;
        mCurrentPos = pos;
    }

    public int getCurrentPosY() {
        return mCurrentPos;
    }

    public int getLastPosY() {
        return mLastPos;
    }

    public void setOffsetToRefresh(int offset) {
        mOffsetToRefresh = offset;
    }

    public int getOffsetToRefresh() {
        return mOffsetToRefresh;
    }

    public boolean isOverOffsetToRefresh() {
        // Inclusive and signed: with threshold 120, an offset of 120 counts but -120 does not.
        return mCurrentPos >= mOffsetToRefresh;
    }

    public boolean isInStartPosition() {
        return mCurrentPos == 0;
    }
}
