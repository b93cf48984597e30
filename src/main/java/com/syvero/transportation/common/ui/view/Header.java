/*
 * Builds a title bar inside a RelativeLayout supplied by the caller. The Builder collects the
 * title, the back listener, an optional icon and an optional right text button. build() clears the
 * container and adds only the parts that were given: back on the left, title centred, and icon
 * then text in a row on the right. The Header it returns wraps the container and keeps the right
 * button so its colour can be changed later.
 */
package com.syvero.transportation.common.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.transportation.R;

/**
 * 标题栏：返回键、居中标题，右侧可放文字按钮与图标，由Builder在给出的容器里创建
 */
public class Header {

    /**
     * Holds the caller's container, which may be null. When it is null, getView returns null and
     * invalidate does nothing.
     */
    private final RelativeLayout mContainer;
    /**
     * Set by build() only when a right text resource was given, so setRightBtnColor has no effect
     * on headers without one.
     */
    private TextView mRightButton;

    /**
     * Private, so a Header is only created through Builder.build().
     */
    private Header(RelativeLayout container) {
        mContainer = container;
    }

    public View getView() {
        return mContainer;
    }

    public void invalidate() {
        if (mContainer != null) {
            mContainer.invalidate();
        }
    }

    public void setRightBtnColor(int color) {
        if (mRightButton != null) {
            mRightButton.setTextColor(color);
        }
    }

    /**
     * Every setter returns the Builder so calls can be chained; nothing is created until build()
     * runs.
     */
    public static class Builder {

        private final Activity mActivity;
        private final RelativeLayout mContainer;
        private String mTitle;
        private View.OnClickListener mBackListener;
        /**
         * A value of 0 means no icon; the same rule applies to mRightTextRes below.
         */
        private int mIconRes;
        private View.OnClickListener mIconListener;
        private int mRightTextRes;
        private View.OnClickListener mRightListener;

        public Builder(Activity activity, RelativeLayout container) {
            mActivity = activity;
            mContainer = container;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setBackButton(View.OnClickListener listener) {
            mBackListener = listener;
            return this;
        }

        /**
         * 右侧图标，isLeft为true时放在标题左边
         */
        public Builder setIcon(int resId, boolean isLeft, View.OnClickListener listener) {
            mIconRes = resId;
            mIconListener = listener;
            return this;
        }

        public Builder setRightButton(int textRes, View.OnClickListener listener) {
            mRightTextRes = textRes;
            mRightListener = listener;
            return this;
        }

        /**
         * The Header is created first so that a null container still yields a usable object with
         * no views.
         */
        public Header build() {
            Header header = new Header(mContainer);
            if (mContainer == null) {
                return header;
            }
            // Clears the container first, so building again into the same container replaces the
            // old bar instead of stacking a second one.
            mContainer.removeAllViews();
            // Horizontal padding of 12 dp converted to pixels, for example 24 px at density 2.0.
            // It is shared by the back, icon and right-button views.
            int padding = dp(12);
            // The back text is added only when a listener was set, so headers without one have no
            // back control.
            if (mBackListener != null) {
                TextView back = new TextView(mActivity);
                back.setId(R.id.mu_header_back);
                back.setText(R.string.muwallet_common_back);
                back.setTextColor(Color.parseColor("#333333"));
                back.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                back.setGravity(Gravity.CENTER_VERTICAL);
                back.setPadding(padding, 0, padding, 0);
                back.setOnClickListener(mBackListener);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mContainer.addView(back, params);
            }
            // A null or empty title adds no view; a title that is too long is shown on one line
            // and cut with an ellipsis.
            if (!TextUtils.isEmpty(mTitle)) {
                TextView title = new TextView(mActivity);
                title.setId(R.id.mu_header_title);
                title.setText(mTitle);
                title.setTextColor(Color.parseColor("#333333"));
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                title.setSingleLine(true);
                title.setEllipsize(TextUtils.TruncateAt.END);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                mContainer.addView(title, params);
            }
            // The icon is added before the text, so when both are set the icon sits to the left of
            // the right button.
            LinearLayout right = new LinearLayout(mActivity);
            right.setGravity(Gravity.CENTER_VERTICAL);
            if (mIconRes != 0) {
                ImageView icon = new ImageView(mActivity);
                icon.setId(R.id.mu_header_icon);
                icon.setImageResource(mIconRes);
                icon.setPadding(padding, 0, padding, 0);
                icon.setOnClickListener(mIconListener);
                right.addView(icon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            if (mRightTextRes != 0) {
                header.mRightButton = new TextView(mActivity);
                header.mRightButton.setId(R.id.mu_header_right);
                header.mRightButton.setText(mRightTextRes);
                header.mRightButton.setTextColor(Color.parseColor("#333333"));
                header.mRightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                header.mRightButton.setGravity(Gravity.CENTER_VERTICAL);
                header.mRightButton.setPadding(padding, 0, padding, 0);
                header.mRightButton.setOnClickListener(mRightListener);
                right.addView(header.mRightButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            // The right-side row is attached only when it holds at least one child, so no empty
            // layout is added.
            if (right.getChildCount() > 0) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mContainer.addView(right, params);
            }
            return header;
        }

        /**
         * Converts dp to pixels for the activity's display and truncates the result, for example
         * 12 dp at density 2.625 gives 31.5, stored as 31.
         */
        private int dp(int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    mActivity.getResources().getDisplayMetrics());
        }
    }
}
