/*
 * Runs the nested picture grid of one content item. The constructor records the picture count and
 * builds a NormalPicNestedPresenter, with this manager as its responder, then registers it as the
 * nested presenter. Change notifications from the nested side are forwarded to the outer binder
 * responder until onDestroy clears it. A touch listener swallows touches in the blank area to the
 * lower right of the last real picture, so that area shows no click effect.
 */
package com.welreren.content.business.list.impl.nested.pic.normal;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.welreren.content.business.binder.nested.ANestedManager;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.list.base.IOutSupplier;
import com.welreren.content.business.list.base.IOuterBinderResponder;
import com.welreren.content.business.list.bean.MediaType;

import java.util.List;

/**
 * Description: 具体决策 普通图
 */
public class NormalPicNestedManager extends ANestedManager<MediaType.MediaTypePic> {

    private final NormalPicNestedPresenter mPresenter;
    private IOuterBinderResponder mOuterBinderResponder;
    /**
     * Picture count fixed at construction, 0 for a null list. The touch listener compares it with
     * the laid-out child count.
     */
    private final int mPicNum;

    public NormalPicNestedManager(List<MediaType.MediaTypePic> viewBean, IOutSupplier outSupplier, IOuterBinderResponder outerBinderResponder) {
        super(viewBean, outSupplier, outerBinderResponder);

        mPicNum = viewBean != null ? viewBean.size() : 0;

        mOuterBinderResponder = outerBinderResponder;

        // A null factory is passed, so the presenter's base class decides how binders are
        // produced.
        mPresenter = new NormalPicNestedPresenter(viewBean, this, null);
        setNestedPresenter(mPresenter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Once cleared, later notifyNestedManagerChange calls do nothing.
        mOuterBinderResponder = null;
    }

    @Override
    public void notifyNestedManagerChange(int position) {
        if (mOuterBinderResponder != null) {
            mOuterBinderResponder.notifyOuterBinderChange(position);
        }
    }

    private final View.OnTouchListener mPicListTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            //拦截事件，防止触摸右下角空白位置时出现点击效果
            RecyclerView recyclerView = null;
            if (v instanceof RecyclerView) {
                recyclerView = (RecyclerView) v;
            }
            if (recyclerView == null) {
                return false;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int childCount = layoutManager.getChildCount();
            int childLastIndex = childCount - 1;

            // With no children laid out there is no reference edge, so the touch passes through.
            if (childCount <= 0) {
                return false;
            }

            float eventX = event.getX();
            float eventY = event.getY();
            View lastView = null;

            // With equal counts, the last child marks where the pictures end.
            if (mPicNum == childCount) {//最后一个即可
                lastView = layoutManager.getChildAt(childLastIndex);
            } else if (mPicNum == 4 && childCount == 5) {
                lastView = layoutManager.getChildAt(1);
            }
            if (lastView != null) {
                int overRight = lastView.getRight();
                int overBottom = lastView.getTop();
                // The blank area is any point right of the reference view's right edge and below
                // its top edge.
                boolean over = eventX > overRight && eventY > overBottom;//右下角空白区域
                if (over) {
                    //拦截事件，防止右下角出现点击效果
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        clickOnBlankArea();
                    }
                }
            }
            return false;
        }
    };

    private void clickOnBlankArea() {
    }

    @Override
    protected void bindOtherViews(ContentViewHolder holder, int position, int visibility) {
    }

    @Override
    protected void bindRecyclerView(RecyclerView view, int position, int visibility) {
    }
}
