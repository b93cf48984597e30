/*
 * A horizontally scrolling strip of text tabs. Callers get a Tab from newTab, which takes a pooled
 * or new Tab and pairs it with a pooled or new TabView, set its text, then pass it to addTab,
 * which appends the view to an inner horizontal LinearLayout. A click on a TabView goes through
 * Tab.select to selectTab, which updates the views' selected state and notifies the registered
 * OnTabSelectedListener objects. The initial selection is by index: setSelectTab must be called
 * before the tab at that index is added for it to start selected.
 */
package com.welreren.content.business.view.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.util.Pools;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welreren.content.business.R;

import java.util.ArrayList;
import java.util.List;

public class TitleBarTabView extends HorizontalScrollView {

    /**
     * Both pools return null when empty, and the callers then allocate a new object; the Tab pool
     * is synchronized and holds up to 16, the TabView pool holds up to 12.
     */
    private static final Pools.Pool<Tab> sTabPool = new Pools.SynchronizedPool<>(16);
    private static final Pools.Pool<TabView> sTabViewPool = new Pools.SimplePool<>(12);

    private InnerLayout innerLayout;

    private List<Tab> tabList = new ArrayList<>();

    private List<OnTabSelectedListener> listeners;

    /**
     * Index of the tab that should start selected; it is only checked in addTab, against the index
     * the new tab will take.
     */
    private int selectedPos;
    private Tab selectedTab;

    public TitleBarTabView(Context context) {
        this(context, null);
    }

    public TitleBarTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);

        innerLayout = new InnerLayout(context);
        // The inner layout wraps its content width so it can grow wider than this view and be
        // scrolled, while filling the height.
        addView(innerLayout, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    public void addTab(Tab tab) {
        addTabView(tab);
        tabList.add(tab);

        // Example: after setSelectTab(2), the third tab added becomes selectedTab and shows as
        // selected. A later setSelectTab call does not change tabs already added, and no listener
        // is notified here.
        if (tabList.size() - 1 == selectedPos) {
            selectedTab = tab;
            tab.tabView.setSelected(true);
        }
    }

    public Tab newTab() {
        Tab tab = sTabPool.acquire();
        if (tab == null) {
            tab = new Tab();
        }
        tab.parent = this;
        // The view is attached here, before addTab, so a setText call after newTab already updates
        // the visible label.
        tab.tabView = createTabView(tab);

        return tab;
    }

    public void setSelectTab(int pos) {
        selectedPos = pos;
    }

    private void correctSelectPosition() {
        if (tabList.isEmpty()) {
            return;
        }

        if (selectedPos < 0) {
            selectedPos = 0;
        } else if (selectedPos > tabList.size() - 1) {
            selectedPos = tabList.size() - 1;
        }
    }

    private void addTabView(Tab tab) {
        TabView tabView = tab.tabView;
        innerLayout.addView(tabView, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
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
     * Clicking the current tab only reports a reselect. Otherwise the old tab, if any, is
     * unselected and reported before the new one.
     */
    private void selectTab(Tab tab) {
        if (selectedTab == tab) {
            dispatchTabReselected(selectedTab);
            return;
        }

        if (selectedTab != null) {
            selectedTab.tabView.setSelected(false);
            dispatchTabUnselected(selectedTab);
        }
        selectedTab = tab;
        selectedTab.tabView.setSelected(true);
        dispatchTabSelected(selectedTab);
    }

    private void dispatchTabSelected(Tab tab) {
        if (listeners == null) {
            return;
        }
        for (OnTabSelectedListener listener : listeners) {
            listener.onTabSelected(tab);
        }
    }

    private void dispatchTabUnselected(Tab tab) {
        if (listeners == null) {
            return;
        }
        for (OnTabSelectedListener listener : listeners) {
            listener.onTabUnselected(tab);
        }
    }

    private void dispatchTabReselected(Tab tab) {
        if (listeners == null) {
            return;
        }
        for (OnTabSelectedListener listener : listeners) {
            listener.onTabReselected(tab);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // A listener already registered (by equals) is not added again, so it gets each event
        // once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listeners == null) {
            return;
        }

        listeners.remove(listener);
    }

    public static final class Tab {
        private TitleBarTabView parent;
        private TabView tabView;

        private CharSequence text;

        public Tab setText(CharSequence text) {
            this.text = text;
            // The text is stored even when no view is attached yet; TabView.setTab shows it when
            // it binds the tab.
            updateView();
            return this;
        }

        private void select() {
            parent.selectTab(this);
        }

        private void updateView() {
            if (tabView != null) {
                tabView.update();
            }
        }
    }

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
            // The base click handling, including any OnClickListener, runs before the tab is
            // selected and the listeners are notified.
            final boolean handled = super.performClick();

            if (tab != null) {
                tab.select();
            }

            return handled;
        }

        public void setTab(Tab tab) {
            // Rebinding the same tab does nothing; a different tab triggers a refresh, which
            // inflates the label on first use.
            if (this.tab != tab) {
                this.tab = tab;
                update();
            }
        }

        private void update() {
            if (textView == null) {
                // Inflated against this layout without attaching, so the layout's own params are
                // kept; it is added only once and later updates reuse it.
                textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.content_title_bar_tab_text_view, this, false);
                addView(textView);
            }

            updateText(textView);
        }

        private void updateText(TextView textView) {
            CharSequence text = tab == null ? null : tab.text;

            // A tab with null text hides the TextView entirely rather than showing an empty label.
            if (text == null) {
                textView.setVisibility(GONE);
            } else {
                textView.setVisibility(VISIBLE);
                textView.setText(text);
            }
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    private static class InnerLayout extends LinearLayout {

        private Paint indicatorPaint;
        private int selectedPos;

        private int indicatorLeft = -1;
        private int indicatorRight = -1;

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

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);

            canvas.drawRect(20, 20, 100, 40, indicatorPaint);
        }

    }

}
