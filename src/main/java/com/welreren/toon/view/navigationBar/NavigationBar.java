package com.welreren.toon.view.navigationBar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.tutils.ThemeConfigUtil;

/**
 * 布局里的标题栏，init后显示返回键与标题，颜色取当前皮肤
 */
public class NavigationBar extends RelativeLayout {

    private TextView mBackView;

    private TextView mTitleView;

    public NavigationBar(Context context) {
        super(context);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(final NavigationBuilder builder) {
        removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        if (builder.type == NavigationBuilder.TYPE_BACK_TITLE) {
            mBackView = new TextView(getContext());
            mBackView.setText("返回");
            mBackView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            mBackView.setGravity(Gravity.CENTER_VERTICAL);
            mBackView.setPadding(padding, 0, padding, 0);
            mBackView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.listener != null) {
                        builder.listener.onBackClick();
                    }
                }
            });
            LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            backParams.addRule(ALIGN_PARENT_LEFT);
            addView(mBackView, backParams);
        }
        mTitleView = new TextView(getContext());
        mTitleView.setText(builder.title);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setMaxEms(12);
        mTitleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    builder.listener.onTitleClick(mTitleView.getText().toString());
                }
            }
        });
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitleView, titleParams);
        showBar();
    }

    /**
     * 显示标题栏并按当前皮肤重新着色
     */
    public void showBar() {
        setVisibility(VISIBLE);
        setBackgroundColor(ThemeConfigUtil.getColor("navBar_backgroundColor", Color.WHITE));
        int textColor = ThemeConfigUtil.getColor("navBar_titleColor", Color.parseColor("#333333"));
        if (mTitleView != null) {
            mTitleView.setTextColor(textColor);
        }
        if (mBackView != null) {
            mBackView.setTextColor(textColor);
        }
    }
}
