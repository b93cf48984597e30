/*
 * Pull-to-refresh container that installs a ToplinePtrClassicHeader as its header when built and
 * registers it as a UI handler, so it hears every refresh state change. Replacing the header later
 * removes only the view. The default header stays registered and keeps forwarding state to the
 * RefreshState given through setRefreshState.
 */
package com.syvero.topline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.syvero.topline.widget.ptr.PtrFrameLayout;
import com.syvero.topline.widget.ptr.PtrUIHandler;

/**
 * 带默认文字头部的刷新容器; 换了头部视图时, 默认头部仍转告刷新状态
 */
public class CusPtrClassicFrameLayout extends PtrFrameLayout {
    /**
     * Created once in the constructor and never replaced, so getHeader and setRefreshState act on
     * it even after setHeaderView swaps the visible header.
     */
    private ToplinePtrClassicHeader mPtrClassicHeader;

    public CusPtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public CusPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CusPtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPtrClassicHeader = new ToplinePtrClassicHeader(context);
        setHeaderView(mPtrClassicHeader);
        // The overridden setHeaderView has already registered it; addPtrUIHandler skips the
        // duplicate, so it gets each callback once.
        addPtrUIHandler(mPtrClassicHeader);
    }

    /**
     * 自定义的头部若是PtrUIHandler, 也接收刷新状态
     */
    @Override
    public void setHeaderView(View header) {
        super.setHeaderView(header);
        if (header instanceof PtrUIHandler) {
            addPtrUIHandler((PtrUIHandler) header);
        }
    }

    public ToplinePtrClassicHeader getHeader() {
        return mPtrClassicHeader;
    }

    public void setRefreshState(ToplinePtrClassicHeader.RefreshState refreshState) {
        mPtrClassicHeader.setRefreshState(refreshState);
    }
}
