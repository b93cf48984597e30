/*
 * Couples a scrolling child, such as a list, to the header view with id scrolling_header, moving
 * the header between expanded (translationY 0) and collapsed (translationY minus the header height
 * plus the collapsed height). Upward nested scrolls are spent moving the header up before the list
 * scrolls; downward scroll the list could not use pulls the header back toward 0. When a drag or
 * fling ends, onUserStopDragging snaps the header to one end with a Scroller that flingRunnable
 * advances by posting itself on a Handler. isScrolling marks a running snap so onStopNestedScroll
 * does not start a second one.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import com.syvero.forum.R;

import java.lang.ref.WeakReference;

/**
 * scrolling header behavior
 */
public class HeaderScrollingBehavior extends CoordinatorLayout.Behavior<View> {

    private WeakReference<View> dependentView;
    private boolean isExpanded = false;

    private Scroller scroller;
    private Handler handler;
    private boolean isScrolling = false;

    public HeaderScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        handler = new Handler();
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        if (dependency != null && dependency.getId() == R.id.scrolling_header) {
            // Held weakly; getDependentView and every callback below assume this has already run
            // and the header is still alive.
            dependentView = new WeakReference<>(dependency);
            return true;
        }
        return false;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        // Example: parent 1920px, collapsed height 150px gives a child 1770px tall; once collapsed
        // the child is translated down 150px and its bottom meets the parent's bottom.
        if (lp.height == CoordinatorLayout.LayoutParams.MATCH_PARENT) {
            // Let the recyclerView fill all the remaining area
            child.layout(0,0, parent.getWidth(), (int) (parent.getHeight() - getDependentViewCollapsedHeight()));
            return true;
        }
        // Let the parent handle all the remaining measure
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    /**
     * scrolling header view
     *
     * @param parent coordinator layout
     * @param child recyclerView
     * @param dependency scrolling header
     * @return true, the child's position has changed
     */
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Keeps the child's top at the header's visible bottom: a 600px header at translationY
        // -200 puts the child at 400px.
        child.setTranslationY(dependency.getHeight() + dependency.getTranslationY());
        return true;
    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // 中止滚动动画
        scroller.abortAnimation();
        // A new gesture cancels any snap; the pending flingRunnable then sees a finished Scroller
        // and stops reposting, and clearing the flag lets this gesture snap again when it ends.
        isScrolling = false;
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        // dy > 0既向上滚动
        if (dy < 0) {// dy < 0既向下滚动
            return;
        }

        View header = getDependentView();
        float newTranslateY = header.getTranslationY() - dy;
        // A step that would pass the collapsed limit is dropped whole. With height 600 and
        // collapsed 150 the limit is -450; at -440 a dy of 20 gives -460, so the header stays at
        // -440, the list scrolls, and the later snap finishes the collapse.
        if (newTranslateY > -(header.getHeight() - getDependentViewCollapsedHeight())) {
            header.setTranslationY(newTranslateY);
            // Reporting the full dy as consumed stops the list scrolling while the header moves.
            consumed[1] = dy;
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // dyUnconsumed < 0既手指向下滑动
        if (dyUnconsumed > 0) {
            return;
        }
        View header = getDependentView();
        // Subtracting a negative dyUnconsumed moves the header down; a step that would cross 0 is
        // ignored, leaving the final stretch to the snap.
        float newTranslateY = header.getTranslationY() - dyUnconsumed;
        if (newTranslateY < 0f) {
            header.setTranslationY(newTranslateY);
        }
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
        // Returning true when a snap starts consumes the fling so the list does not fling as well.
        return onUserStopDragging(velocityY);
    }


    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
        // After a fling the snap is already running, so only a plain release starts one, at the
        // default speed of 800.
        if (!isScrolling) {
            onUserStopDragging(800);
        }
    }

    /**
     * 手指抬起后列表回滚效果
     *
     * @param velocity 速率
     * @return boolean 是否消费
     */
    private boolean onUserStopDragging(float velocity) {
        View header = getDependentView();
        float headerTranslationY = header.getTranslationY();
        float expandedOffset = 0;
        float minOffset = -(header.getHeight() - getDependentViewCollapsedHeight());
        // An already fully expanded or fully collapsed header needs no snap, and the list may
        // handle the fling itself.
        if (headerTranslationY != expandedOffset && headerTranslationY != minOffset) {
            boolean willExpand = false;
            // A slow release goes to the nearer end: at -100 with limit -450, 100 is less than
            // 350, so it expands. A fast release follows its direction, negative (downward)
            // velocity expanding.
            if (Math.abs(velocity) <= 800) {
                velocity = 800;
                willExpand = Math.abs(headerTranslationY) < Math.abs(headerTranslationY - minOffset);
            } else if (velocity < 0) {
                willExpand = true;
            }
            float targetOffset = willExpand ? expandedOffset : minOffset;
            // Duration in ms is 1,000,000 divided by speed: 800 gives 1250 ms, 2000 gives 500 ms.
            scroller.startScroll(0, (int) headerTranslationY, 0, (int) (targetOffset - headerTranslationY), (int) (1000000f / Math.abs(velocity)));
            handler.post(flingRunnable);
            isScrolling = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // Only vertical nested scrolls are taken; horizontal ones never reach the header.
        return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    /**
     * 手指抬起后列表回滚动画
     */
    private Runnable flingRunnable = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                // Applies the Scroller's current value each frame and reposts until the animation
                // ends or is aborted.
                getDependentView().setTranslationY(scroller.getCurrY());
                handler.post(this);
            } else {
                // isExpanded becomes true whenever the header stopped away from translationY 0.
                isExpanded = getDependentView().getTranslationY() != 0;
                isScrolling = false;
            }
        }
    };


    private float getDependentViewCollapsedHeight() {
        // Read from the dimension resource through the header's resources on each call.
        return getDependentView().getResources().getDimension(R.dimen.collapsed_header_height);
    }

    private View getDependentView() {
        return dependentView.get();
    }

}
