/*
 * Shows text tabs in a horizontally scrolling row. newTab takes a Tab from a pool, binds it to
 * this view and gives it a TabView, whose text view is inflated on its first update. addTab
 * appends that TabView to the inner LinearLayout and records the Tab. It becomes selectedTab when
 * its index equals selectedPos. A click on a TabView calls Tab.select, which reaches selectTab;
 * that updates the selected state of the old and new views and sends unselected, selected or
 * reselected events to the listeners.
 */
package com.syvero.transportation.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.util.Pools;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.transportation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类似于 TabLayout,处理构造ui，状态。
 */
public class TitleBarTabView extends HorizontalScrollView {
    /**
     * acquire returns null when a pool is empty, and a new instance is then created. The Tab pool
     * is synchronized; the TabView pool is not.
     */
    private static final Pools.Pool<Tab> sTabPool = new Pools.SynchronizedPool<>(16);
    private static final Pools.Pool<TabView> sTabViewPool = new Pools.SimplePool<>(12);
    private InnerLayout innerLayout;
    private List<Tab> tabList = new ArrayList<>();
    private Tab selectedTab;
    private List<OnTabSelectedListener> listeners;
    /**
     * Index of the tab to treat as selected. setSelectTab only stores it, so selectedTab follows
     * it only for tabs added afterwards.
     */
    private int selectedPos;
    public TitleBarTabView(Context context) {
        this(context, null);
    }

    public TitleBarTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        innerLayout = new InnerLayout(context);
        // The inner layout wraps its content width, so a row wider than this view can be scrolled.
        addView(innerLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Tabs must come from newTab, because the tab's TabView is added here as is.
     */
    public void addTab(Tab tab) {
        addTabView(tab);
        // The index check below uses the list size after this add. Example: with selectedPos 2,
        // the third tab added has index 2 and becomes selectedTab.
        tabList.add(tab);
        //如果在添加tab的时候，选中当前tab
        if(tabList.size()-1 == selectedPos){
            selectedTab = tab;
        }
    }

    /**
     * 创建Tab
     *
     */
    public Tab newTab() {
        // Pooled tabs keep their previous text, and newTab binds the TabView to it right away.
        Tab tab = sTabPool.acquire();
        if (tab == null) {//创建view
            tab = new Tab();
        }
        tab.parent = this;
        // createTabView binds the view to this tab, which refreshes its text. Null text hides the
        // text view.
        tab.tabView = createTabView(tab);
        return tab;
    }

    /**
     * 设置选中pos
     * @param pos
     */
    public void setSelectTab(int pos) {
        selectedPos = pos;
    }

    /**
     * TODO 如果有新tab，纠正选中位置
     */
    private void correctSelectPosition() {
        // Clamps selectedPos into 0 to size-1 and leaves it unchanged for an empty list. Example:
        // 3 tabs with selectedPos 5 gives 2.
        if (!tabList.isEmpty()) {
            if (selectedPos < 0) {
                selectedPos = 0;
            } else if (selectedPos > tabList.size() - 1) {
                selectedPos = tabList.size() - 1;
            }
        }
    }

    private void addTabView(Tab tab) {
        TabView tabView = tab.tabView;
        innerLayout.addView(tabView, LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private TabView createTabView(Tab tab) {
        TabView tabView = sTabViewPool.acquire();
        if (tabView == null) {
            tabView = new TabView(getContext());
        }
        tabView.setTab(tab);
        return tabView;
    }

    /**
     * Tapping the current tab only sends reselected. Otherwise the old tab is deselected and
     * reported before the new one is selected and reported.
     */
    private void selectTab(Tab tab) {
        if(selectedTab == tab){
         dispatchTabReselected(selectedTab);
        }else {
            // There is no previous tab to unselect if selectedPos matched no added tab.
            if (selectedTab != null) {
                // The old view is deselected before listeners hear of it, so they see the new view
                // state.
                selectedTab.tabView.setSelected(false);
                //取消选中
                dispatchTabUnselected(selectedTab);
            }

            // The new tab's view is marked selected before the selected event is sent.
            selectedTab = tab;
            selectedTab.tabView.setSelected(true);
            //选中
            dispatchTabSelected(selectedTab);
        }
    }

    private void dispatchTabSelected(Tab tab){
        if(listeners == null){
            return;
        }
        for(OnTabSelectedListener listener : listeners){
            listener.onTabSelected(tab);
        }
    }

    private void dispatchTabUnselected(Tab tab){
        if(listeners == null){
            return;
        }
        for(OnTabSelectedListener listener : listeners){
            listener.onTabUnselected(tab);
        }
    }

    private void dispatchTabReselected(Tab tab){
        if(listeners == null){
            return;
        }
        for(OnTabSelectedListener listener : listeners){
            listener.onTabReselected(tab);
        }
    }

    /**
     * The list is created on first use. Listeners already present, as judged by equals, are not
     * added twice.
     */
    public void addOnTabSelectedListener(OnTabSelectedListener l) {
        if(listeners == null){
            listeners = new ArrayList<>();
        }
        if(!listeners.contains(l)){
            listeners.add(l);
        }
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener l){
        if(listeners != null){
            listeners.remove(l);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static final class Tab {
        private CharSequence text;
        private TitleBarTabView parent;
        private TabView tabView;

        /**
         * Refreshes the bound TabView at once and returns this, so calls can be chained.
         */
        public Tab setText(CharSequence text) {
            this.text = text;
            updateView();
            return this;
        }

        /**
         * 选中tab
         */
        private void select() {
            // parent is set by newTab, so a tab made some other way has no parent here.
            parent.selectTab(this);
        }

        private void updateView() {
            if(tabView != null){
                tabView.update();
            }
        }
    }

    /**
     * Clickable so that taps reach performClick, which forwards the selection to the owning tab.
     */
    private static final class TabView extends LinearLayout {
        private Tab tab;
        private TextView textView;

        public TabView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setBackgroundColor(Color.YELLOW);
            setGravity(Gravity.CENTER_VERTICAL);
            setClickable(true);
        }

        @Override
        public boolean performClick() {
            // super.performClick runs first, so any OnClickListener fires before the tab is
            // selected.
            boolean result = super.performClick();
            if(tab != null){
                tab.select();//选中tab,由TitleBarTabView 转发。
            }
            return result;
        }

        public void setTab(Tab tab) {
            if (this.tab != tab) {
                this.tab = tab;
                update();
            }
        }

        /**
         * Inflates the text view once, without attaching it to a parent, and adds it; later calls
         * only refresh the text.
         */
        private void update() {
            if (textView == null) {
                textView = (TextView) LayoutInflater.from(getContext()).inflate(
                        R.layout.title_bar_tab_text_view, this, false);
                addView(textView);
            }
            updateText(textView);
        }

        private void updateText(TextView textView) {
            CharSequence text = tab == null ? null : tab.text;
            // Only null text hides the view; an empty string keeps it visible.
            if (text == null) {
                textView.setVisibility(GONE);
            } else {
                textView.setVisibility(VISIBLE);
                textView.setText(text);
            }
        }
    }

    private static class InnerLayout extends LinearLayout {
        private int indicatorLeft = -1, indicatorRight = -1;
        private int selectedPos;
        private Paint indicatorPaint;
        public InnerLayout(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            indicatorPaint.setColor(Color.RED);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
        }

        /**
         * Paints a red rectangle at fixed pixel coordinates over the children after they are
         * drawn.
         */
        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            canvas.drawRect(20, 20, 100, 40, indicatorPaint);
        }
    }
}
