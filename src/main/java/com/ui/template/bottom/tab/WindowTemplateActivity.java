/*
 * Builds the main screen from UITemplateModel. For each template tab it loads the named
 * WindowPlugin by reflection, keeps it only if it yields a Fragment window, and adds a tab and a
 * pager page for it. mPlugins, mWindows and the tab positions share one index, which the pager,
 * the tab bar and the listeners use to reach the right plugin. The first tab is chosen after the
 * pager has laid out, and onNewIntent reselects later. Selecting a tab sends SWITCH_TO to its
 * plugin; double-clicking a tab sends TO_TOP.
 */
package com.ui.template.bottom.tab;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.LinearLayout;

import com.prinoren.framework.UITemplateEvent;
import com.prinoren.framework.WindowPlugin;
import com.prinoren.mq.subjects.SubCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主界面：底部 tab 栏，每个 tab 的窗口由模板里的窗口插件给出。插件类不在本应用中的 tab 不显示
 */
public class WindowTemplateActivity extends FragmentActivity {
    private static final String TAG = "WindowTemplateActivity";

    /**
     * Kept parallel with mWindows: entry i in each list is the plugin and the fragment for tab
     * position i.
     */
    private final List<WindowPlugin> mPlugins = new ArrayList<>();
    private final List<Fragment> mWindows = new ArrayList<>();
    private TabBarManager mTabBarManager;
    /**
     * The position of the template's default tab within mPlugins, not within the template; stays 0
     * if that tab was skipped.
     */
    private int mDefaultIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_window_template);
        ViewPager viewPager = (ViewPager) findViewById(R.id.window_template_pager);
        mTabBarManager = new TabBarManager();
        mTabBarManager.setTabBarLayout((LinearLayout) findViewById(R.id.window_template_tab_bar));
        mTabBarManager.removeViews();
        mTabBarManager.setupWithViewPager(viewPager);
        ColorStateList textColor = getResources().getColorStateList(R.color.main_tab_text);
        // Counts every template entry, including skipped ones, so it can be compared with the
        // template's default index.
        int templateIndex = -1;
        for (UITemplateModel.TabInfo info : UITemplateModel.getInstance().getTabs()) {
            templateIndex++;
            WindowPlugin plugin = createPlugin(info.windowPlugin);
            // A plugin that failed to load, or whose window type is not fragment, gets a null
            // window and is skipped below.
            Object window = plugin == null || plugin.getWindowType() != WindowPlugin.WINDOW_TYPE_FRAGMENT ? null : plugin.getWindow(this);
            if (!(window instanceof Fragment)) {
                continue;
            }
            // The tab's position is the next free slot in mPlugins; for template entries A, B (not
            // loadable), C, tab C gets position 1.
            TabBarManager.Tab tab = new TabBarManager.Tab(this, info, mPlugins.size());
            tab.setIcon(tabIcon(info.icon));
            tab.setText(info.title, textColor);
            mTabBarManager.addView(tab);
            // A template default index of 2 with entry 1 skipped gives mDefaultIndex 1.
            if (templateIndex == UITemplateModel.getInstance().getDefaultIndex()) {
                mDefaultIndex = mPlugins.size();
            }
            mPlugins.add(plugin);
            mWindows.add((Fragment) window);
        }
        // A limit equal to the page count keeps every created fragment attached; the value is at
        // least 1 because the pager does not accept less.
        viewPager.setOffscreenPageLimit(Math.max(1, mWindows.size()));
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt fragments rather than creating a new one per position.
                return mWindows.get(position);
            }

            @Override
            public int getCount() {
                return mWindows.size();
            }
        });
        // a drag selects its page's tab; a tab left unselected (login first) takes the pager back
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                TabBarManager.setSelect(position);
                if (TabBarManager.select != position) {
                    viewPager.setCurrentItem(Math.max(0, TabBarManager.select));
                }
            }
        });
        mTabBarManager.addOnTabSelectedListener(new TabBarManager.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabBarManager.Tab tab) {
                // tab.getPosition() indexes mPlugins directly, which relies on positions being
                // assigned in order above.
                mPlugins.get(tab.getPosition()).onWindowEvent(new UITemplateEvent(UITemplateEvent.SWITCH_TO));
            }

            @Override
            public void onTabUnselected(TabBarManager.Tab tab) {
            }

            @Override
            public void onTabReselected(TabBarManager.Tab tab) {
            }
        });
        mTabBarManager.setOnDoubleClickListener(new TabBarManager.OnDoubleClickListener() {
            @Override
            public void onDoubleClick(TabBarManager.Tab tab) {
                if (tab != null) {
                    mPlugins.get(tab.getPosition()).onWindowEvent(new UITemplateEvent(UITemplateEvent.TO_TOP));
                }
            }
        });
        // The static selection outlives activity instances, so it is reset to -1 here before the
        // posted selectTab picks a tab.
        TabBarManager.select = -1;
        // selected once the pager has made its windows, so the first tab's SWITCH_TO reaches a built window
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                selectTab(getIntent());
            }
        });
        // Announces that the main screen was created, with an empty parameter map.
        SubCollector.getInstance().publish("MainOnCreate", new HashMap<String, Object>());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current, so a later read sees the newest extras.
        setIntent(intent);
        selectTab(intent);
    }

    /**
     * 选中 extra "className"(窗口插件类名)或 "index" 的 tab，都没有时选中模板的默认 tab；
     * 需要登录而未登录时打开登录页
     */
    private void selectTab(Intent intent) {
        // An absent index extra defaults to mDefaultIndex.
        int index = intent.getIntExtra("index", mDefaultIndex);
        String className = intent.getStringExtra("className");
        // The loop ends at once when className is null; if several plugins match, the last one
        // wins.
        for (int i = 0; className != null && i < mPlugins.size(); i++) {
            if (mPlugins.get(i).getClass().getName().equals(className)) {
                index = i;
            }
        }
        // An index at or past mPlugins.size(), for example 5 with three tabs, selects tab 0.
        TabBarManager.setSelect(index < mPlugins.size() ? index : 0);
    }

    private WindowPlugin createPlugin(String className) {
        try {
            // Catches Throwable, so a missing class, a failing constructor or a class that is not
            // a WindowPlugin all just drop the tab.
            return (WindowPlugin) Class.forName(className).newInstance();
        } catch (Throwable e) {
            Log.w(TAG, "no window plugin " + className + ": " + e);
            return null;
        }
    }

    private StateListDrawable tabIcon(String icon) {
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first state that matches, so the selected state must come
        // before the empty catch-all set.
        drawable.addState(new int[]{android.R.attr.state_selected}, getResources().getDrawable(drawableId(icon + "_blue")));
        drawable.addState(new int[]{}, getResources().getDrawable(drawableId(icon + "_gray")));
        return drawable;
    }

    private int drawableId(String name) {
        // getIdentifier returns 0 when no drawable with that name exists in this package.
        return getResources().getIdentifier(name, "drawable", getPackageName());
    }
}
