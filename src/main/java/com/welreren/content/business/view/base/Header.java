/*
 * Builds a navigation bar inside a RelativeLayout supplied by the page and returns a Header that
 * keeps references to the views it created. Builder only stores settings, and nothing touches the
 * container until build(). build() clears the container, then adds an optional back button on the
 * left, then a horizontal row on the right holding the icon items in the order they were added
 * followed by the optional text button. The title is added last, either centered or placed right
 * of the back button. Views that were not configured are never created, so every Header setter
 * checks for null before acting.
 */
package com.welreren.content.business.view.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.imageloader.ToonImageLoader;
import com.welreren.content.business.R;
import com.welreren.content.business.util.ContentSkinUtil;
import com.welreren.content.business.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏: 由Builder在页面给出的容器中创建返回键、标题、右侧按钮和右侧图标项
 */
public class Header {

    /**
     * The container passed to the Builder. It may be null, in which case build() leaves all view
     * fields null and the show and hide calls do nothing.
     */
    private final RelativeLayout mView;

    /**
     * Set by build() only when the container is non-null.
     */
    private TextView mTitleView;

    /**
     * Created only when a back listener was given to the Builder.
     */
    private TextView mBackButton;

    /**
     * Created only when right-button text was given. A null text means there is no right text
     * button.
     */
    private TextView mRightButton;

    /**
     * Keyed by each RightItem's order. If two items share an order, the later put replaces the
     * earlier holder here, but both item views stay in the bar.
     */
    private final SparseArray<TextIconItemHolder> mRightItems = new SparseArray<>();

    protected Header(RelativeLayout view) {
        mView = view;
    }

    public RelativeLayout getView() {
        return mView;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getBackButton() {
        return mBackButton;
    }

    public TextView getRightButton() {
        return mRightButton;
    }

    /**
     * Returns null for an order that was never added, or when build() ran with a null container.
     */
    public TextIconItemHolder getRightItemHolder(int order) {
        return mRightItems.get(order);
    }

    public void hideHeader() {
        if (mView != null) {
            mView.setVisibility(View.GONE);
        }
    }

    public void showHeader() {
        if (mView != null) {
            mView.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(CharSequence title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    public void setRightBtnEnable(boolean enable) {
        if (mRightButton != null) {
            mRightButton.setEnabled(enable);
            // A disabled button is drawn at 40% opacity so it looks greyed out. setEnabled(false)
            // also stops it from taking clicks.
            mRightButton.setAlpha(enable ? 1.0f : 0.4f);
        }
    }

    public void setRightButtonVisibility(int visibility) {
        if (mRightButton != null) {
            mRightButton.setVisibility(visibility);
        }
    }

    /**
     * 右侧图标项的装饰回调
     */
    public interface ItemDecor<T> {
        /**
         * createItem calls this after the holder's text and arrow have their defaults, so a
         * decorator can override them.
         */
        void decorate(T holder);
    }

    /**
     * 右侧图标项: 图标(可圆形/圆角), 可选文字, 可展开时带箭头
     */
    public static class TextIconItemHolder {
        /**
         * The whole row for the item. The item's click listener is attached here, not to the icon.
         */
        private final LinearLayout itemView;
        private final TitleBarIconView iconView;
        private final TextView textView;
        /**
         * Hidden unless the item was built as expandable. Its glyph comes from setExpand.
         */
        private final TextView arrowView;

        TextIconItemHolder(LinearLayout itemView, TitleBarIconView iconView, TextView textView, TextView arrowView) {
            this.itemView = itemView;
            this.iconView = iconView;
            this.textView = textView;
            this.arrowView = arrowView;
        }

        public View getItemView() {
            return itemView;
        }

        public TitleBarIconView getIconView() {
            return iconView;
        }

        public TextView getTextView() {
            return textView;
        }

        public void setIcon(Drawable drawable) {
            iconView.setImageDrawable(drawable);
        }

        public void setIcon(int resId) {
            iconView.setImageResource(resId);
        }

        public void setIcon(String url) {
            // Loads the URL into the icon view through the shared ToonImageLoader instance.
            ToonImageLoader.getInstance().displayImage(url, iconView);
        }

        public void setIconShape(TitleBarIconView.Shape shape) {
            // A null shape is ignored, so the icon keeps its current shape.
            if (shape != null) {
                iconView.setShape(shape);
            }
        }

        public void setText(CharSequence text) {
            textView.setText(text);
            // Empty or null text sets the view to GONE, so it takes no space next to the icon.
            textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }

        /**
         * 可展开项的箭头: 展开时向上, 收起时向下
         */
        public void setExpand(boolean expand) {
            // Up-pointing triangle when expanded, down-pointing triangle when collapsed.
            arrowView.setText(expand ? "\u25B2" : "\u25BC");
        }

        public void setVisibility(int visibility) {
            itemView.setVisibility(visibility);
        }
    }

    /**
     * Collects header settings; the setters only store values and return this so calls can be
     * chained.
     */
    public static class Builder {

        private final Context mContext;

        private final RelativeLayout mContainer;

        private CharSequence mTitle;

        /**
         * True centers the title in the container. False places it vertically centered to the
         * right of the back button.
         */
        private boolean mMiddleTitle = true;

        /**
         * 0 means "use the skin color navBar_centerTitleColor", so fully transparent black cannot
         * be requested as a title color.
         */
        private int mTitleColor = 0;

        /**
         * A null listener means build() creates no back button.
         */
        private View.OnClickListener mBackListener;

        /**
         * Null falls back to the content_header_back string resource.
         */
        private String mBackText;

        private CharSequence mRightText;

        private View.OnClickListener mRightListener;

        /**
         * Kept in the order the items were added. build() creates their views in this order, left
         * to right.
         */
        private final List<RightItem> mRightItems = new ArrayList<>();

        public Builder(Context context, RelativeLayout container) {
            mContext = context;
            mContainer = container;
        }

        public Builder setTitle(int textId) {
            // The string resource is resolved now, using the Builder's context.
            return setTitle(mContext.getString(textId));
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        /**
         * 居中的标题
         */
        public Builder setMiddleTitle(String title) {
            // Same as setTitle(String), but also forces the title to be centered.
            mTitle = title;
            mMiddleTitle = true;
            return this;
        }

        public Builder setTitleColor(int color) {
            mTitleColor = color;
            return this;
        }

        public Builder setBackButton(View.OnClickListener listener) {
            // Only replaces the listener. Any text set earlier by the two-argument overload is
            // kept.
            mBackListener = listener;
            return this;
        }

        /**
         * 返回键及其文字, 为null时用默认文字
         */
        public Builder setBackButton(String text, View.OnClickListener listener) {
            mBackText = text;
            mBackListener = listener;
            return this;
        }

        public Builder setRightButton(int textId, View.OnClickListener listener) {
            return setRightButton(mContext.getString(textId), listener);
        }

        public Builder setRightButton(String text, View.OnClickListener listener) {
            mRightText = text;
            mRightListener = listener;
            return this;
        }

        /**
         * 右侧的普通图标按钮
         */
        public Builder setNormalIcon(int drawableId, View.OnClickListener listener) {
            // The order is the list size plus one. After two earlier items, for example, this icon
            // gets order 3. If an earlier explicit addRightItem used that same number, this icon
            // replaces it in the Header's lookup map. The icon has a rectangle shape, no text, no
            // decorator, and no arrow.
            return addRightItem(mRightItems.size() + 1, listener, null, drawableId, null, TitleBarIconView.Shape.Rect,
                    false, false, false, false);
        }

        /**
         * 右侧图标项
         *
         * @param order     项的序号, 由Header.getRightItemHolder(order)取回
         * @param decor     创建后的装饰回调
         * @param iconId    默认图标
         * @param text      图标后的文字
         * @param shape     图标形状
         * @param expandable 是否带展开箭头
         * @param textFirst  文字是否在图标前
         * @param iconBorder 图标是否留边
         * @param hideIcon   是否隐藏图标只显示文字
         */
        public Builder addRightItem(int order, View.OnClickListener listener, ItemDecor<TextIconItemHolder> decor,
                                    int iconId, String text, TitleBarIconView.Shape shape, boolean expandable,
                                    boolean textFirst, boolean iconBorder, boolean hideIcon) {
            // Only records the arguments. Views are created later in build().
            RightItem item = new RightItem();
            item.order = order;
            item.listener = listener;
            item.decor = decor;
            item.iconId = iconId;
            item.text = text;
            item.shape = shape;
            item.expandable = expandable;
            item.textFirst = textFirst;
            item.iconBorder = iconBorder;
            item.hideIcon = hideIcon;
            mRightItems.add(item);
            return this;
        }

        public Header build() {
            Header header = new Header(mContainer);
            // With no container, the returned Header has every view null, and its setters become
            // no-ops.
            if (mContainer == null) {
                return header;
            }
            // Removes any previous views so that building again replaces the header instead of
            // stacking a second one.
            mContainer.removeAllViews();
            mContainer.setBackgroundColor(ContentSkinUtil.getColor("navBar_backgroundColor"));
            // 12dp padding on each side of the back and right text buttons. Icon items use half of
            // this per side.
            int padding = ScreenUtils.dp2px(12);
            if (mBackListener != null) {
                TextView back = new TextView(mContext);
                back.setId(R.id.content_header_back);
                back.setText(mBackText != null ? mBackText : mContext.getString(R.string.content_header_back));
                back.setTextColor(textColor("navBar_backButtonTintColor"));
                back.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                back.setGravity(Gravity.CENTER_VERTICAL);
                back.setPadding(padding, 0, padding, 0);
                back.setOnClickListener(mBackListener);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mContainer.addView(back, lp);
                header.mBackButton = back;
            }
            LinearLayout right = new LinearLayout(mContext);
            right.setOrientation(LinearLayout.HORIZONTAL);
            right.setGravity(Gravity.CENTER_VERTICAL);
            RelativeLayout.LayoutParams rightLp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rightLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The right row is added before the title. Because the title is added last, it is
            // drawn above the row wherever the two overlap.
            mContainer.addView(right, rightLp);
            for (RightItem item : mRightItems) {
                header.mRightItems.put(item.order, createItem(right, item, padding));
            }
            // Appended after every icon item, so the text button is the rightmost view.
            if (mRightText != null) {
                TextView rightButton = new TextView(mContext);
                rightButton.setId(R.id.content_header_right);
                rightButton.setText(mRightText);
                rightButton.setTextColor(textColor("navBar_rightButtonTintColor"));
                rightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                rightButton.setGravity(Gravity.CENTER_VERTICAL);
                rightButton.setPadding(padding, 0, padding, 0);
                rightButton.setOnClickListener(mRightListener);
                right.addView(rightButton, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                header.mRightButton = rightButton;
            }
            TextView title = new TextView(mContext);
            title.setId(R.id.content_header_title);
            title.setText(mTitle);
            // A nonzero explicit color wins; otherwise the skin color is used, falling back to
            // #333333.
            title.setTextColor(mTitleColor != 0 ? mTitleColor : textColor("navBar_centerTitleColor"));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.END);
            // Single line, at most 12 ems wide; a longer title is cut at the end with an ellipsis.
            title.setMaxEms(12);
            title.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (mMiddleTitle) {
                titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            } else {
                titleLp.addRule(RelativeLayout.CENTER_VERTICAL);
                // Anchored to the back button's id, which only exists in the container when a back
                // listener was set.
                titleLp.addRule(RelativeLayout.RIGHT_OF, R.id.content_header_back);
            }
            mContainer.addView(title, titleLp);
            header.mTitleView = title;
            return header;
        }

        /**
         * Builds one icon item row, adds it to the right row, and returns a holder for later
         * updates.
         */
        private TextIconItemHolder createItem(LinearLayout parent, RightItem item, int padding) {
            LinearLayout itemView = new LinearLayout(mContext);
            // Every item gets the same id, so items should be reached through their holders rather
            // than by id lookup.
            itemView.setId(R.id.content_header_item);
            itemView.setOrientation(LinearLayout.HORIZONTAL);
            itemView.setGravity(Gravity.CENTER_VERTICAL);
            // 6dp on each side, so two adjacent icons sit 12dp apart.
            itemView.setPadding(padding / 2, 0, padding / 2, 0);
            TitleBarIconView icon = new TitleBarIconView(mContext);
            // Bordered icons are 24dp square and others are 28dp. The border is a 1px padding
            // showing the white background.
            int iconSize = ScreenUtils.dp2px(item.iconBorder ? 24 : 28);
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (item.iconId != 0) {
                icon.setImageResource(item.iconId);
            }
            if (item.shape != null) {
                icon.setShape(item.shape);
            }
            if (item.iconBorder) {
                icon.setBackgroundColor(Color.WHITE);
                icon.setPadding(1, 1, 1, 1);
            }
            icon.setVisibility(item.hideIcon ? View.GONE : View.VISIBLE);
            TextView text = new TextView(mContext);
            text.setTextColor(textColor("navBar_rightButtonTintColor"));
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            TextView arrow = new TextView(mContext);
            arrow.setTextColor(textColor("navBar_rightButtonTintColor"));
            arrow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            arrow.setVisibility(item.expandable ? View.VISIBLE : View.GONE);
            // textFirst puts the text before the icon. The arrow always comes last.
            if (item.textFirst) {
                itemView.addView(text);
                itemView.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
            } else {
                itemView.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
                itemView.addView(text);
            }
            itemView.addView(arrow);
            itemView.setOnClickListener(item.listener);
            parent.addView(itemView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            TextIconItemHolder holder = new TextIconItemHolder(itemView, icon, text, arrow);
            // Hides the empty text view and starts with a down arrow before the decorator runs.
            holder.setText(item.text);
            holder.setExpand(false);
            if (item.decor != null) {
                item.decor.decorate(holder);
            }
            return holder;
        }

        private int textColor(String skinKey) {
            // A skin value of 0 is treated as missing and replaced with #333333.
            int color = ContentSkinUtil.getColor(skinKey);
            return color != 0 ? color : Color.parseColor("#333333");
        }
    }

    /**
     * Plain record of the arguments given to addRightItem, read once by createItem.
     */
    private static class RightItem {
        int order;
        View.OnClickListener listener;
        ItemDecor<TextIconItemHolder> decor;
        int iconId;
        String text;
        TitleBarIconView.Shape shape;
        boolean expandable;
        boolean textFirst;
        boolean iconBorder;
        boolean hideIcon;
    }
}
