/*
 * Builds a bottom tab bar whose tabs share one equal-width row and drive a ViewPager. The tabs,
 * the selected index, the ViewPager and every listener live in static fields, so all instances and
 * every Tab read the same state. setupWithViewPager must run before any selection change. A tap on
 * a Tab goes through a GestureDetector to setSelect, which reports a reselect, blocks the change
 * behind a login prompt, or moves the pager and swaps the selected flags. Each Tab also carries a
 * message bubble that is cleared when dragged or clicked, with a listener notified either way.
 */
package com.ui.template.bottom.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.view.DragBubbleView;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class TabBarManager {
    private static OnTabSelectedListener mOnTabSelectedListener;
    private static OnTabClickListener mOnTabClickListener;
    private static OnDoubleClickListener mOnDoubleClickListener;
    private static OnDragBubbleViewListener mDragBubbleViewListener;
    private static OnClickBubbleViewListener mClickBubbleViewListener;
    public static ViewPager mViewPager;
    public LinearLayout tabBarLayout;
    /**
     * Keyed by each tab's position, not by insertion order; setSelect, double taps and getTabAt
     * all look tabs up here.
     */
    public static HashMap<Integer, Tab> tabs = new HashMap<Integer, Tab>();
    /**
     * Here -1 means nothing is selected; no tab is stored under it, so the first setSelect finds a
     * null last tab.
     */
    public static int select = -1;

    public LinearLayout getTabBarLayout() {
        return tabBarLayout;
    }

    public void setTabBarLayout(LinearLayout tabBarLayout) {
        this.tabBarLayout = tabBarLayout;
    }

    public void addView(Tab tab) {
        // Zero width with weight 1 splits the row evenly, so four tabs each get a quarter of it.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        lp.gravity = Gravity.CENTER;
        tabBarLayout.addView(tab.mView, lp);
        // A second tab with the same position replaces the first in the map, while both views stay
        // in the layout.
        tabs.put(tab.mPosition, tab);
    }

    public void removeViews() {
        tabBarLayout.removeAllViews();
        tabs.clear();
        // Resetting to -1 keeps a later setSelect from treating a stale index as the previous tab.
        select = -1;
    }

    public Tab getTabAt(int index) {
        return tabs.get(index);
    }

    public int getSelect() {
        return select;
    }

    public static void setSelect(int select) {
        Tab mTabCurrent = tabs.get(select);
        Tab mTabLast = tabs.get(TabBarManager.select);
        // Same object means a reselect, and only onTabReselected fires. When both lookups are null
        // nothing happens at all, for example setSelect(5) with no tab at 5 while nothing is
        // selected.
        if (mTabLast == mTabCurrent) {
            if (mTabCurrent != null && mOnTabSelectedListener != null) {
                mOnTabSelectedListener.onTabReselected(mTabCurrent);
            }
        } else {
            // 检查Tab是否是跟用户相关的，如果是登录判断，如果没有登录则弹出登录页面，如果登录，则进行正常跳转
            if (mTabCurrent != null) {
                UITemplateModel.TabInfo info = mTabCurrent.mInfo;
                if (info != null && info.isTabNeedLogin) {
                    // User info is fetched through the router; a null or empty map, or an empty
                    // userId or userToken, counts as not signed in.
                    HashMap<String, String> userMap =
                            (HashMap<String, String>) AndroidRouter.open("toon", "TUserProvider", "/getUserInfo").getValue();
                    //userId或userToken为空时弹出登录框，不跳转
                    if (userMap == null || userMap.isEmpty() || TextUtils.isEmpty(userMap.get("userId")) || TextUtils.isEmpty(userMap.get("userToken"))) {
                        Bundle bundle = new Bundle();
                        HashMap<String, Object> mapBundleData = new HashMap<String, Object>();
                        mapBundleData.put("bundle", bundle);
                        mapBundleData.put("activity", mTabCurrent.mContext);
                        // Opens the login popup with the tab's context as the activity and
                        // returns, so select, the pager and the selected flags all stay as they
                        // were.
                        AndroidRouter.open("toon://TUserProvider/openPopuLogin", mapBundleData).call();//跳转登录页面
                        return;
                    }
                }
            }
            // Example: with 2 selected, setSelect(3) stores 3, moves the pager to page 3, marks
            // and reports tab 3, then clears and reports tab 2. If no tab exists at the index,
            // select and the pager still move, but no tab is marked or reported as selected.
            TabBarManager.select = select;
            // Needs setupWithViewPager to have been called first, since mViewPager is null until
            // then.
            mViewPager.setCurrentItem(select);
            if (mTabCurrent != null) {
                mTabCurrent.select(true);
                if (mOnTabSelectedListener != null) {
                    mOnTabSelectedListener.onTabSelected(mTabCurrent);
                }
            }
            // The new tab is selected and reported before the old one is cleared and reported.
            if (mTabLast != null) {
                mTabLast.select(false);
                if (mOnTabSelectedListener != null) {
                    mOnTabSelectedListener.onTabUnselected(mTabLast);
                }
            }
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        mOnTabSelectedListener = listener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        mOnDoubleClickListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        mOnTabClickListener = listener;
    }

    public void setDragBubbleViewListener(OnDragBubbleViewListener listener) {
        mDragBubbleViewListener = listener;
    }

    public void setClickBubbleViewListener(OnClickBubbleViewListener listener) {
        mClickBubbleViewListener = listener;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
    }


    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public interface OnTabClickListener {
        void onTabClick(Tab tab);
    }

    public interface OnDoubleClickListener {
        void onDoubleClick(Tab tab);
    }

    public interface OnDragBubbleViewListener {
        void onDragBubble(Tab tab);
    }

    public interface OnClickBubbleViewListener {
        void onClickBubble(Tab tab);
    }

    /**
     * One tab's view, inflated from layout_tab_main_pager, with its icon, label, message bubble
     * and tab info. Its handlers read the outer class's static listeners at the time of each
     * event, so they pick up listeners set after the tab was built.
     */
    public static class Tab {
        private Context mContext;
        private RelativeLayout mView;
        private ImageView mImageView;
        private TextView mTextView;
        private DragBubbleView mDragBubbleView;
        UITemplateModel.TabInfo mInfo;
        private int mPosition;
        private Drawable mIcon;
        private CharSequence mText;

        Tab(Context context, UITemplateModel.TabInfo info, int position) {
            mContext = context;
            mView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_tab_main_pager, null);
            mImageView = (ImageView) mView.findViewById(R.id.main_tab_icon);
            mTextView = (TextView) mView.findViewById(R.id.main_tab_text);
            mDragBubbleView = (DragBubbleView) mView.findViewById(R.id.main_tab_drag);
            // On a drag the listener is told first and the bubble is cleared after; on a click the
            // order is reversed, so a click listener sees an already empty bubble.
            mDragBubbleView.setDragBubbleViewListener(new DragBubbleView.DragBubbleViewListener() {
                @Override
                public void dragBubble() {
                    if (mDragBubbleViewListener != null) {
                        mDragBubbleViewListener.onDragBubble(Tab.this);
                    }
                    mDragBubbleView.setMsg("");     //已经被拖拽，清理掉消息
                }
            });
            mDragBubbleView.setClickBubbleViewListener(new DragBubbleView.ClickBubbleViewListener() {
                @Override
                public void clickBubble() {
                    mDragBubbleView.setMsg("");     //直接点击，需要查看其通知
                    if (mClickBubbleViewListener != null) {
                        mClickBubbleViewListener.onClickBubble(Tab.this);
                    }
                }
            });
            mInfo = info;
            mPosition = position;
            final GestureDetector mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (mOnDoubleClickListener != null) {
                        // Reports the tab at the current select index rather than this tab; the
                        // two differ when the first tap's setSelect was stopped by the login
                        // check.
                        mOnDoubleClickListener.onDoubleClick(tabs.get(TabBarManager.select));
                    }
                    return super.onDoubleTap(e);
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    setSelect(mPosition);
                    // After setSelect, select equals this position only if the change went through
                    // or the tab was already selected, so a tap stopped by the login check does
                    // not fire onTabClick.
                    if (mPosition == TabBarManager.select && mOnTabClickListener != null) {
                        mOnTabClickListener.onTabClick(tabs.get(mPosition));
                    }
                    return super.onSingleTapUp(e);
                }
            });
            mView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return mGestureDetector.onTouchEvent(event);
                }
            });
            // Being clickable lets the view's own touch handling take the down event when the
            // detector returns false, so the rest of the gesture still reaches this listener.
            mView.setClickable(true);
        }

        public ImageView getImage() {
            return mImageView;
        }

        public TextView getTextView() {
            return mTextView;
        }

        /**
         * The icon and the text are kept in fields as well as shown; getText returns the stored
         * text.
         */
        public void setIcon(Drawable icon) {
            mImageView.setImageDrawable(icon);
            mIcon = icon;
        }

        public void setText(CharSequence text, ColorStateList textColor) {
            mTextView.setText(text);
            mTextView.setTextColor(textColor);
            mText = text;
        }

        public void select(boolean s) {
            mView.setSelected(s);
        }

        public int getPosition() {
            return mPosition;
        }

        public CharSequence getText() {
            return mText;
        }

        /**
         * 设置气泡中的消息
         *
         * @param msg
         */
        public void setDragBubbleView(String msg) {
            mDragBubbleView.setMsg(msg);
        }
    }
}
