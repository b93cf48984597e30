package com.welreren.toon.common.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏：由Builder在调用方给出的容器里创建返回键和标题
 */
public class Header {

    private RelativeLayout mContainer;

    protected Header(RelativeLayout container) {
        mContainer = container;
    }

    public void hideHeader() {
        mContainer.setVisibility(View.GONE);
    }

    public static class Builder {

        private Context mContext;

        private RelativeLayout mContainer;

        private CharSequence mTitle;

        private View.OnClickListener mBackListener;

        public Builder(Context context, RelativeLayout container) {
            mContext = context;
            mContainer = container;
        }

        public Builder setTitle(int textId) {
            return setTitle(mContext.getString(textId));
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        /**
         * 居中的标题，与setTitle相同
         */
        public Builder setMiddleTitle(String title) {
            return setTitle(title);
        }

        public Builder setBackButton(View.OnClickListener listener) {
            mBackListener = listener;
            return this;
        }

        public Header build() {
            Header header = new Header(mContainer);
            if (mContainer == null) {
                return header;
            }
            mContainer.removeAllViews();
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    mContext.getResources().getDisplayMetrics());
            if (mBackListener != null) {
                TextView back = new TextView(mContext);
                back.setText("返回");
                back.setTextColor(Color.parseColor("#333333"));
                back.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                back.setGravity(Gravity.CENTER_VERTICAL);
                back.setPadding(padding, 0, padding, 0);
                back.setOnClickListener(mBackListener);
                RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mContainer.addView(back, backParams);
            }
            if (!TextUtils.isEmpty(mTitle)) {
                TextView title = new TextView(mContext);
                title.setText(mTitle);
                title.setTextColor(Color.parseColor("#333333"));
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                title.setSingleLine(true);
                title.setEllipsize(TextUtils.TruncateAt.END);
                title.setMaxEms(12);
                title.setGravity(Gravity.CENTER);
                RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                mContainer.addView(title, titleParams);
            }
            return header;
        }
    }
}
