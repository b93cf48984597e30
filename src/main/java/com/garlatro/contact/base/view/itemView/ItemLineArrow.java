/*
 * Builds one clickable row in code: a left label that takes the spare width and a ">" marker on
 * the right. A Builder collects text, colours, top margin, a code and a listener. build() then
 * makes new views from those values. A tap reports the row and the code to the listener.
 */
package com.garlatro.contact.base.view.itemView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.tutils.ui.ScreenUtil;

/**
 * 一行: 左边文字, 右边箭头
 */
public class ItemLineArrow {

    /**
     * Gets the tapped row and the code set through setCode, which may be null.
     */
    public interface OnItemArrowViewClickListener {
        void onItemClick(View v, String code);
    }

    public static class Builder {
        private final Context mContext;
        private String mLeftText;
        private String mCode;
        /**
         * Default colours; each setter below overrides one of them.
         */
        private int mLeftTextColor = 0xFF222222;
        private int mRightTextColor = 0xFF999999;
        private int mBackgroundColor = 0xFFFFFFFF;
        /**
         * Left at 0 unless set, so rows sit flush with the view above.
         */
        private int mMarginTop;
        private OnItemArrowViewClickListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setLeftText(String text) {
            mLeftText = text;
            return this;
        }

        public Builder setCode(String code) {
            mCode = code;
            return this;
        }

        public Builder setLeftTextColor(int color) {
            mLeftTextColor = color;
            return this;
        }

        public Builder setRightTextColor(int color) {
            mRightTextColor = color;
            return this;
        }

        public Builder setBackgroudColor(int color) {
            mBackgroundColor = color;
            return this;
        }

        public Builder setMarginTop(int marginTop) {
            mMarginTop = marginTop;
            return this;
        }

        public Builder setOnItemClickListener(OnItemArrowViewClickListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Each call makes a fresh row, so one Builder can produce several. The click handler reads
         * mListener and mCode when tapped, so later setter calls on the same Builder also affect
         * rows already built.
         */
        public View build() {
            LinearLayout row = new LinearLayout(mContext);
            int padding = ScreenUtil.dp2px(16);
            // 16dp padding on all four sides.
            row.setPadding(padding, padding, padding, padding);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setBackgroundColor(mBackgroundColor);
            // LinearLayout params carry the top margin, so the margin applies only when the row's
            // parent is a LinearLayout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = mMarginTop;
            row.setLayoutParams(params);
            TextView left = new TextView(mContext);
            left.setText(mLeftText);
            left.setTextColor(mLeftTextColor);
            // Width 0 with weight 1 pushes the arrow to the right edge.
            row.addView(left, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            TextView arrow = new TextView(mContext);
            arrow.setText(">");
            arrow.setTextColor(mRightTextColor);
            row.addView(arrow);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing.
                    if (mListener != null) {
                        mListener.onItemClick(v, mCode);
                    }
                }
            });
            return row;
        }
    }
}
