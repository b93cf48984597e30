/*
 * Builds and controls a title bar placed inside a caller-supplied RelativeLayout. A Builder
 * creates a HeaderController, and each Builder setter makes one view (back, close, title or right
 * button) and stores it on that controller. build wraps the controller in a Header and, unless
 * asked for the horizontal variant, lays those views out in a new inner row added to the
 * container. After that, Header's methods change those same views through the shared controller,
 * and each one does nothing for a view that was never built.
 */
package com.syvero.interactive.common;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.topline.R;
import com.syvero.topline.util.DensityUtil;

public final class Header {
    HeaderController mController;

    /**
     * Instances are created only by Builder.build, which passes the controller whose views have
     * already been laid out.
     */
    protected Header(HeaderController controller) {
        mController = controller;
    }

    public RelativeLayout getView() {
        return this.mController.mContainer;
    }

    public void setTitle(CharSequence title) {
        if (mController.mTitleView != null) {
            mController.mTitleView.setText(title);
        }
    }

    /**
     * Returns null when the builder had no setTitle call.
     */
    public TextView getTitle() {
        if (mController.mTitleView != null) {
            return mController.mTitleView;
        }

        return null;
    }

    public void setRightBtnBackground(int drawableRes) {
        if (mController.mRightButton != null) {
            mController.mRightButton.setBackgroundResource(drawableRes);
        }
    }

    public void setRightBtnText(int textId) {
        if (mController.mRightButton != null) {
            mController.mRightButton.setText(textId);
        }
    }

    /**
     * This hides the whole container, including any extra status-bar height added by
     * setPenetration.
     */
    public void hideHeader() {
        mController.mContainer.setVisibility(View.GONE);
    }

    public void showHeader() {
        mController.mContainer.setVisibility(View.VISIBLE);
    }

    public void setRightBtnVisibility(int visibleState) {
        if (mController.mRightButton != null) {
            mController.mRightButton.setVisibility(visibleState);
        }
    }

    public static class Builder {
        public Context mContext;
        HeaderController pHc;

        /**
         * The container is kept as given, and apply later removes all of its existing children.
         */
        public Builder(Context context, RelativeLayout container) {
            mContext = context;
            pHc = new HeaderController(context);
            pHc.mContainer = container;
        }

        /**
         * Equal padding on all four sides enlarges the touch area around the back icon.
         */
        public Builder setBackView(View.OnClickListener onClickListener) {
            ImageView imageView = new ImageView(mContext);
            imageView.setImageResource(R.drawable.interactive_base_btn_back);
            imageView.setOnClickListener(onClickListener);
            int padding = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_6);
            imageView.setPadding(padding, padding, padding, padding);
            pHc.mBackView = imageView;
            return this;
        }

        public Builder setCloseView(View.OnClickListener onClickListener) {
            ImageView imageView = new ImageView(mContext);
            imageView.setImageResource(R.drawable.interactive_base_btn_close);
            imageView.setOnClickListener(onClickListener);
            pHc.mCloseView = imageView;
            return this;
        }

        /**
         * This and setRightBtnText both replace the same right-button field, so whichever is
         * called last is the one laid out.
         */
        public Builder setRightBtnBackground(int bgRes, View.OnClickListener onClickListener) {
            TextView textView = new TextView(mContext);
            textView.setBackgroundResource(bgRes);
            textView.setOnClickListener(onClickListener);
            int padding = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_6);
            textView.setPadding(0, padding, padding, padding);
            pHc.mRightButton = textView;
            return this;
        }

        /**
         * Text size 17 uses TextView's default unit, scaled pixels.
         */
        public Builder setRightBtnText(int textId, View.OnClickListener onClickListener) {
            TextView textView = new TextView(mContext);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(17);
            textView.setText(textId);
            textView.setOnClickListener(onClickListener);
            int padding = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_6);
            textView.setPadding(0, padding, padding, padding);
            pHc.mRightButton = textView;
            return this;
        }

        public Builder setTitle(int textId) {
            // The resource id is resolved to a String here, so the title text is fixed at build
            // time.
            return this.setTitle(mContext.getResources().getString(textId));
        }

        public Builder setTitle(String text) {
            TextView textView = new TextView(mContext);
            textView.setText(text);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // The title is limited to 12 ems on one line, and longer text ends in an ellipsis.
            textView.setMaxEms(12);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
            pHc.mTitleView = textView;
            return this;
        }

        public Header build() {
            Header header = new Header(pHc);
            // build() is the same as build(false): the views are placed into the container.
            pHc.apply(false);
            return header;
        }

        public Header build(boolean isHorizontal) {
            Header header = new Header(pHc);
            // With true, apply does nothing: the views exist but are never added, and the
            // container keeps its old children.
            pHc.apply(isHorizontal);
            return header;
        }
    }


    private static class HeaderController {
        private ImageView mBackView;
        private ImageView mCloseView;
        private TextView mRightButton;
        private TextView mTitleView;
        private RelativeLayout mContainer;
        Context context;
        /**
         * This row from the previous apply is kept, so a repeated build can detach the old child
         * views first.
         */
        RelativeLayout relativeLayout;

        public HeaderController(Context pContext) {
            context = pContext;
        }

        public void apply(boolean isHorizontal) {
            if (!isHorizontal) {
                // Clearing the old row's children before creating a new one matters: Android's
                // addView throws if a child still has a parent, so rebuilding from the same
                // Builder would fail without it.
                mContainer.removeAllViews();
                if (relativeLayout != null) {
                    relativeLayout.removeAllViews();
                }
                relativeLayout = new RelativeLayout(context);
                // The row copies the container's horizontal padding but not its vertical padding.
                relativeLayout.setPadding(mContainer.getPaddingLeft(), 0, mContainer.getPaddingRight(), 0);
                // The row takes the container's height at build time and sits at the bottom. For a
                // container of height H, the row is H; after setPenetration the container becomes
                // H plus the status-bar height, and the extra space sits above the row.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        mContainer.getLayoutParams().height);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

                if (mBackView != null) {
                    // With no horizontal rule, the back view lines up at the left edge.
                    RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    backParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    relativeLayout.addView(mBackView, backParams);
                }
                if (mCloseView != null) {
                    RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    // The close view also starts at the left, and this margin moves it to the
                    // right of the back view.
                    closeParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.dimen_35);
                    relativeLayout.addView(mCloseView, closeParams);
                }
                if (mTitleView != null) {
                    // The title has a fixed width from dimen_200 and is centered in the row, so it
                    // stays centered whatever side buttons exist.
                    RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(context.getResources().getDimensionPixelOffset(R.dimen.dimen_200), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    mTitleView.setGravity(Gravity.CENTER);
                    relativeLayout.addView(mTitleView, titleParams);
                }
                if (mRightButton != null) {
                    RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    mRightButton.setGravity(Gravity.CENTER);
                    relativeLayout.addView(mRightButton, rightParams);
                }
                mContainer.addView(relativeLayout, layoutParams);
            }
        }
    }


    public void setPenetration(){
        // The status-bar height is added to the current height, so each call adds it again.
        // requestLayout makes the change take effect.
        mController.mContainer.getLayoutParams().height = mController.mContainer.getLayoutParams().height + DensityUtil.getStatusBarHeight(mController.context);
        mController.mContainer.requestLayout();
    }
}
