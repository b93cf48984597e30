/*
 * Title bar built by init from a builder: init clears the bar and adds a back button unless type
 * is 0, a centered title, a right icon for types 3 and 4, an extra icon left of it for type 4, and
 * a bottom divider. All colors and icons come from the current theme. There is one listener from
 * the builder, and each click casts it to the richer listener interfaces, so a plain back listener
 * receives only back clicks. Without an exact height, the bar measures 48 dp plus the top padding
 * left for the status bar.
 */
package com.syvero.toon.view.navigationBar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;

/**
 * 标题栏: init(builder)后按type放返回键、标题、右侧按钮, 颜色取当前皮肤
 */
public class NavigationBar extends RelativeLayout {

    /**
     * Defaults to true; init applies it again, so the padding is set even if setUseStatusBar is
     * never called.
     */
    private boolean mUseStatusBar = true;

    public NavigationBar(Context context) {
        super(context);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 高度不定(wrap_content)时取标题栏的高度 48dp，加上让出的状态栏
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // E.g. if dp2px(48) gives 144 and the top padding is 72, the height becomes exactly
            // 216.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(ScreenUtil.dp2px(48) + getPaddingTop(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 是否让出状态栏的高度(内容延伸到状态栏下时用)
     */
    public void setUseStatusBar(boolean useStatusBar) {
        mUseStatusBar = useStatusBar;
        // Only the top padding changes; onMeasure adds it to the bar's height.
        setPadding(getPaddingLeft(), useStatusBar ? ScreenUtil.getStatusBarHeight() : 0, getPaddingRight(), getPaddingBottom());
    }

    public void init(final NavigationBuilder builder) {
        // Removing the old children lets repeated calls rebuild the bar instead of stacking views;
        // builder values are read only here, so later changes need another init.
        removeAllViews();
        setUseStatusBar(mUseStatusBar);
        setBackgroundColor(ThemeConfigUtil.getColor("navBar_backgroundColor"));
        int padding = ScreenUtil.dp2px(12);
        final INavigationBarBackListener listener = builder.listener;

        // Type 0 means no back button; any other type has one.
        if (builder.type != 0) {
            View back;
            // Non-empty back text replaces the back icon with a 16 dp text label.
            if (!TextUtils.isEmpty(builder.backText)) {
                TextView backText = new TextView(getContext());
                backText.setText(builder.backText);
                backText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                backText.setGravity(Gravity.CENTER_VERTICAL);
                backText.setTextColor(ThemeConfigUtil.getColor("navBar_backButtonTintColor"));
                back = backText;
            } else {
                ImageView backIcon = new ImageView(getContext());
                backIcon.setScaleType(ImageView.ScaleType.CENTER);
                backIcon.setImageDrawable(ThemeConfigUtil.getDrawableWithColor("icon_navigation_bar_back", "navBar_backButtonTintColor"));
                back = backIcon;
            }
            back.setPadding(padding, 0, padding, 0);
            back.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click does nothing when the builder has no listener.
                    if (listener != null) {
                        listener.onBackClick();
                    }
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.addRule(ALIGN_PARENT_LEFT);
            addView(back, params);
        }

        final TextView title = new TextView(getContext());
        title.setText(builder.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        title.setTextColor(ThemeConfigUtil.getColor("navBar_centerTitleColor"));
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        // The title stays on one line, at most 12 ems wide, and ends in an ellipsis when longer.
        title.setMaxEms(12);
        title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title text is read at click time, so it reports what the view currently
                // shows.
                if (listener instanceof INavigationBarRightListener) {
                    ((INavigationBarRightListener) listener).onTitleClick(title.getText().toString());
                }
            }
        });
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(title, titleParams);

        // The generated id lets the type 4 icon be placed LEFT_OF the right button; a new one is
        // generated on each init.
        int rightId = View.generateViewId();
        if (builder.type == 3 || builder.type == 4) {
            ImageView right = createIcon(builder.rightResName, rightId, padding);
            // rightEnable false leaves the icon shown but not clickable.
            right.setEnabled(builder.rightEnable);
            right.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener instanceof INavigationBarRightListener) {
                        ((INavigationBarRightListener) listener).onRightClick();
                    }
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.addRule(ALIGN_PARENT_RIGHT);
            addView(right, params);
        }
        if (builder.type == 4) {
            // No id is needed because nothing is positioned relative to this icon.
            ImageView leftOfRight = createIcon(builder.leftOfRightResName, NO_ID, padding);
            leftOfRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener instanceof INavigationBarLTRListener) {
                        ((INavigationBarLTRListener) listener).onLeftClick();
                    }
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.addRule(LEFT_OF, rightId);
            addView(leftOfRight, params);
        }

        View divider = new View(getContext());
        divider.setBackgroundColor(ThemeConfigUtil.getColor("separator_color"));
        // dividerVisibility is passed straight to setVisibility, so it must be one of View's
        // visibility values.
        divider.setVisibility(builder.dividerVisibility);
        // The 1 px divider is added last, so it is drawn over the bottom edge of the other
        // children.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(divider, dividerParams);
    }

    private ImageView createIcon(String drawableName, int id, int padding) {
        ImageView icon = new ImageView(getContext());
        icon.setId(id);
        icon.setScaleType(ImageView.ScaleType.CENTER);
        icon.setPadding(padding, 0, padding, 0);
        // Both right-side icons use the right-button tint, whatever the drawable name.
        icon.setImageDrawable(ThemeConfigUtil.getDrawableWithColor(drawableName, "navBar_rightButtonTintColor"));
        return icon;
    }
}
