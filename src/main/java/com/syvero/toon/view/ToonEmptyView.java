/*
 * Empty-state page laid out as a centered vertical column of icon, title and detail text, built
 * once in the constructor with colors read from the theme. setNoNetwokStyle shows all three and
 * makes the whole page a retry button. setNoResultStyle hides the detail and turns clicks off
 * again. Both tint the icon with the theme's empty color through setIcon.
 */
package com.syvero.toon.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;

/**
 * 空页面: 图标(着皮肤的emptyColor)、标题、说明
 */
public class ToonEmptyView extends LinearLayout {

    private final ImageView mIconView;
    private final TextView mTitleView;
    private final TextView mDetailView;

    public ToonEmptyView(Context context) {
        this(context, null);
    }

    public ToonEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToonEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Theme colors are read once here, when the view is created.
        setBackgroundColor(ThemeConfigUtil.getColor("backgroundColor"));
        mIconView = new ImageView(context);
        addView(mIconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // createText adds each view as it is built, so the title lands below the icon and the
        // detail below the title.
        mTitleView = createText(context, 15, ThemeConfigUtil.getColor("text_main_color"));
        mDetailView = createText(context, 13, ThemeConfigUtil.getColor("txt_button_Color"));
    }

    /**
     * Size is in dp; the 12 dp top margin separates each text from the view above it.
     */
    private TextView createText(Context context, int sizeDp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = ScreenUtil.dp2px(12);
        addView(view, params);
        return view;
    }

    private void setIcon(Drawable icon) {
        if (icon != null) {
            // mutate gives this drawable its own state, so the tint does not reach other uses of
            // the same drawable; a null icon just clears the image.
            icon.mutate().setColorFilter(new PorterDuffColorFilter(ThemeConfigUtil.getColor("emptyColor"), PorterDuff.Mode.SRC_ATOP));
        }
        mIconView.setImageDrawable(icon);
    }

    /**
     * 无网络: 图标、标题、说明, 点空页面重试
     */
    public void setNoNetwokStyle(Drawable icon, String title, String detail, OnClickListener retryListener) {
        setIcon(icon);
        mTitleView.setText(title);
        mDetailView.setText(detail);
        mDetailView.setVisibility(VISIBLE);
        // setOnClickListener also makes the page clickable, so a tap anywhere on it calls the
        // retry listener.
        setOnClickListener(retryListener);
    }

    /**
     * 无结果: 只有图标和标题
     */
    public void setNoResultStyle(Drawable icon, String title) {
        setIcon(icon);
        mTitleView.setText(title);
        mDetailView.setVisibility(GONE);
        setOnClickListener(null);
        // Passing null to setOnClickListener still leaves the view clickable, so clicks are turned
        // off here explicitly.
        setClickable(false);
    }
}
