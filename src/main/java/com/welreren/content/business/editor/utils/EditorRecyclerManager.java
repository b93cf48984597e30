/*
 * Coordinates focus, scrolling and the keyboard for the rich editor's RecyclerView. The
 * constructor takes the RecyclerView from the view interface, computes topDistance and installs a
 * layout manager whose vertical scrolling follows canScrollVertically. When the title gains focus,
 * the bottom tool is hidden and the keyboard opened. When a content EditText gains focus, the tool
 * is shown and clickEdtBlock records the item position from the view tag, then calls
 * followScrollCurrent to bring the cursor near topDistance from the top. Publish checks and
 * keyboard state are forwarded to RichEditorVInterface.
 */
package com.welreren.content.business.editor.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.welreren.content.business.R;
import com.welreren.content.business.editor.interfaces.content.IRecyclerviewFocusContentResponse;
import com.welreren.content.business.editor.interfaces.view.RichEditorVInterface;
import com.welreren.content.business.util.KeyboardUtils;
import com.welreren.content.business.util.ScreenUtils;

/**
 * 焦点相关内容的实际实现类
 */
public class EditorRecyclerManager implements IRecyclerviewFocusContentResponse {
    private LinearLayoutManager mRecyclerLayoutManager;
    private RecyclerView mRecyclerView;
    private RichEditorVInterface richEditorVInterface;

    /**
     * Target distance in pixels from the top of the list at which the focused cursor is placed. It
     * is set in initConfig and stays 0 when there is no RecyclerView.
     */
    private int topDistance = 0;

    /**
     * Read on every canScrollVertically call from the layout manager, so changing it takes effect
     * right away.
     */
    private boolean canScrollVertically = true;

    public EditorRecyclerManager(RichEditorVInterface richEditorVInterface) {
        this.richEditorVInterface = richEditorVInterface;
        if (richEditorVInterface != null) {
            this.mRecyclerView = richEditorVInterface.getRecyclerView();
        }
        // Both init steps need mRecyclerView. With a null view interface the manager stays inert,
        // and followScrollCurrent returns early.
        initConfig();
        initLayoutManager();
    }

    private void initConfig() {
        if (this.mRecyclerView == null) {
            return;
        }
        //标题的高度
        float titleDimension = mRecyclerView.getContext().getResources().getDimension(R.dimen.dimen_48);
        // topDistance is one ninth of the screen height left after the navigation bar, status bar
        // and title. For example, (1920 - 96 - 72 - 144) / 9 = 1608 / 9 = 178 with integer
        // division.
        int titleHeight = ScreenUtils.dp2px(titleDimension);
        //设置光标跟随时，距离最上方的距离
        topDistance = (ScreenUtils.heightPixels -
                ScreenUtils.getNavigationBarHeight(mRecyclerView.getContext()) -
                ScreenUtils.getStatusBarHeight() - titleHeight) / 9;
    }

    private void initLayoutManager() {
        if (this.mRecyclerView == null) {
            return;
        }
        if (mRecyclerLayoutManager == null) {
            // The manager is built only once and is reused on later calls.
            mRecyclerLayoutManager = new FoucsLinearLayoutManager(mRecyclerView.getContext()) {
                @Override
                public boolean canScrollVertically() {
                    //由canScrollVertically控制RecyclerView本身是否可滚动
                    return EditorRecyclerManager.this.canScrollVertically;
                }
            };
        }
        mRecyclerView.setLayoutManager(mRecyclerLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void focusTitleCallBack(EditText titleEditText) {
        if (richEditorVInterface != null) {
            richEditorVInterface.hideBottonTool();
        }
        // Title focus hides the bottom tool before opening the keyboard, since the tool applies
        // only to content blocks.
        KeyboardUtils.openSoftKeyboard(titleEditText);
    }

    @Override
    public void focusContentCallBack(EditText currentEdt, boolean isSingle) {
        if (richEditorVInterface != null) {
            richEditorVInterface.showBottonTool();
        }
        clickEdtBlock(currentEdt, isSingle);
    }

    public void clickEdtBlock(EditText currentEdt, boolean isSingle) {
        if (currentEdt == null) {
            return;
        }
        // The tag holds the item position as an Integer. Without the tag there is no position mark
        // and no scroll, but the keyboard still opens when isSingle is true.
        Object object = currentEdt.getTag(R.id.rich_edit_edt_position);
        if (object != null) {
            int currentPosition = (int) object;
            if (richEditorVInterface != null) {
                richEditorVInterface.signFocusPosition(currentPosition);
            }
            //此时聚焦点在current上，此时进行定位
            int surplusCursorBottom = RichTextUtils.getCurrentCursorSurplusHeight(currentEdt, RichTextUtils.getSelectionStartIndex(currentEdt));
            followScrollCurrent(currentPosition, surplusCursorBottom);
        }
        //判断是否唤起软键盘，则向目标Edt设置焦点即可
        if (isSingle) {
            KeyboardUtils.openSoftKeyboard(currentEdt);
        }
    }

    /**
     * 跟随当前聚焦内容的RecyclerView滑动,使光标显示在限定的距离上
     *
     * @param targetPositon        位置
     * @param surplusCursorBottoom 光标距离item的底部
     */
    @Override
    public void followScrollCurrent(final int targetPositon, final int surplusCursorBottoom) {
        if (mRecyclerLayoutManager == null || mRecyclerView == null) {
            return;
        }
        // Positions outside the adapter range are ignored.
        if (targetPositon < 0 || targetPositon >= mRecyclerLayoutManager.getItemCount()) {
            return;
        }
        Context context = mRecyclerView.getContext();
        //非activity，直接return
        if (context == null || (!(context instanceof Activity))) {
            return;
        }
        ((Activity) mRecyclerView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The visible range and child views are read inside the UI-thread runnable, so
                // they reflect the layout at that moment.
                int firstVisibleItemPosition = mRecyclerLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = mRecyclerLayoutManager.findLastVisibleItemPosition();
                //在屏幕最上面
                if (targetPositon < firstVisibleItemPosition) {
                    // An item above the visible range is jumped to, with its top placed
                    // topDistance below the list top.
                    mRecyclerLayoutManager.scrollToPositionWithOffset(targetPositon, topDistance);
                }
                //在屏幕中间
                else if (targetPositon <= lastVisibleItemPosition) {
                    //让光标到达指定的位置
                    int currentTopDis = topDistance - surplusCursorBottoom;
                    //从上到下进行排序
                    View itemView = mRecyclerView.getChildAt(targetPositon - firstVisibleItemPosition);
                    // The child index is relative to the first visible item. It can still be
                    // missing during a relayout, in which case nothing scrolls.
                    if (itemView == null) {
                        return;
                    }
                    //获取前item的top
                    int itemViewTop = itemView.getTop();
                    //正数是往下滚，负数是往上滚
                    mRecyclerView.smoothScrollBy(0, itemViewTop - currentTopDis);
                }
                //在屏幕最下面，或者超出屏幕,直接放在下面即可
                else {
                    // An item below the visible range is treated like one above it: jumped to with
                    // the same topDistance offset.
                    mRecyclerLayoutManager.scrollToPositionWithOffset(targetPositon, topDistance);
                }
            }
        });
    }

    @Override
    public void requestCheckData(boolean isEnable) {
        if (richEditorVInterface == null) {
            return;
        }
        if (isEnable) {
            richEditorVInterface.setPublishEnable(true);
            //不需要校验，说明校验过了
        } else {
            //先去自动校验
            richEditorVInterface.requestCheckPublishable();
        }
    }

    @Override
    public boolean getKeyboardPop() {
        // Without a view interface, the keyboard is reported as closed.
        if (richEditorVInterface == null) {
            return false;
        }
        return richEditorVInterface.getKeyboardPop();
    }

    @Override
    public boolean isEmojiOpen() {
        // Always false here: this class does not track an emoji panel.
        return false;
    }
}
