/*
 * Shows strings as clickable label views that flow left to right and wrap to a new row when the
 * next label does not fit. setLabels inflates one TextView per string, styles it from
 * selectedLabels and attaches a click handler that updates both the view and selectedLabels. In
 * single mode a click moves the one highlight and notifies labelListener; otherwise clicks toggle
 * labels freely without notifying. onMeasure predicts the row count with the same wrap rule that
 * onLayout then uses to place the children.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.configs.SkinColorConfig;
import com.welreren.content.business.util.ContentSkinUtil;
import com.welreren.content.business.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class LineBreakLayout extends ViewGroup {

    private List<String> selectedLabels = new ArrayList<>();
    private List<String> labels;
    private boolean isSingle = true;
    private TextView selectedLabelView;
    private LabelListener labelListener;

    /**
     * Horizontal gap between labels and vertical gap between rows, converted from dp to px once in
     * the constructor.
     */
    private int LEFT_RIGHT_SPACE;
    private int ROW_SPACE;

    interface LabelListener {
        void onSelected(String label);
    }

    public LineBreakLayout(Context context) {
        this(context, null);
    }

    public LineBreakLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineBreakLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ScreenUtils.init(context);
        LEFT_RIGHT_SPACE = ScreenUtils.dp2px(12);
        ROW_SPACE = ScreenUtils.dp2px(15);
    }

    public void setLabelListener(LabelListener labelListener) {
        this.labelListener = labelListener;
    }

    /**
     * With isAdd true the strings are appended and views are created only for the passed strings,
     * after the existing ones. With isAdd false the caller's list becomes the stored list, the old
     * list is first emptied in place unless it is that same object, and all views are removed.
     */
    public void setLabels(List<String> labels, boolean isAdd) {
        if (this.labels == null) {
            this.labels = new ArrayList<>();
        }

        if (isAdd) {//添加
            this.labels.addAll(labels);
        } else {//替换
            if (this.labels != labels) {
                this.labels.clear();
            }
            this.labels = labels;

            int childCount = getChildCount();
            if (childCount > 0) {
                removeAllViews();
            }
        }

        if (labels != null && labels.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());

            for (final String label : labels) {
                final TextView tv = (TextView) inflater.inflate(R.layout.item_label, null);
                tv.setText(label);

                // Selection is restored by string equality; if a string repeats, every copy is
                // shown selected and the last becomes selectedLabelView.
                if (selectedLabels.contains(label)) {
                    tv.setSelected(true);
                    setLabelStyle(tv, true);
                    if (isSingle) {
                        selectedLabelView = tv;
                    }
                } else {
                    tv.setSelected(false);
                    setLabelStyle(tv, false);
                }

                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isSingle) {
                            // Clicking the current single selection does nothing, so the listener
                            // fires only on a real change.
                            if (tv == selectedLabelView) {
                                return;
                            }
                            tv.setSelected(true);
                            setLabelStyle(tv, true);
                            if (selectedLabelView != null) {
                                selectedLabelView.setSelected(false);
                                setLabelStyle(selectedLabelView, false);
                            }
                            selectedLabelView = tv;

                            // In single mode selectedLabels is reduced to just this label before
                            // the listener sees it.
                            selectedLabels.clear();
                            selectedLabels.add(label);
                            if (labelListener != null) {
                                labelListener.onSelected(label);
                            }
                        } else {
                            // Multi mode toggles the label and its entry; remove drops the first
                            // equal string only, and the listener is not called.
                            tv.setSelected(!tv.isSelected());
                            if (tv.isSelected()) {
                                setLabelStyle(tv, true);
                                selectedLabels.add(label);
                            } else {
                                setLabelStyle(tv, false);
                                selectedLabels.remove(label);
                            }
                        }
                    }
                });

                addView(tv);
            }

        }
    }

    /**
     * Both states use 14sp text; selected tints the shape drawable with the skin's main button
     * colour, unselected builds a 3dp-radius shape with a 1dp stroke.
     */
    private void setLabelStyle(TextView tv, boolean selected) {
        if (selected) {
            tv.setTextColor(SkinColorConfig.getSkinColor("button_TextColor"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setBackground(ContentSkinUtil.getDrawableWithColor(getResources().getDrawable(R.drawable.shape_item_label_bg), SkinColorConfig.getSkinColor("button_MainColor")));
        } else {
            tv.setTextColor(SkinColorConfig.getSkinColor("button_text_LineColor"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setBackground(getDrawable(ScreenUtils.dp2px(3), SkinColorConfig.getSkinColor("backgroundColor"), ScreenUtils.dp2px(1), SkinColorConfig.getSkinColor("button_LineColor")));
        }
    }

    /**
     * 获取shape
     */
    private GradientDrawable getDrawable(int radius, int color, int widthStroke, int colorStroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        drawable.setStroke(widthStroke, colorStroke);

        return drawable;
    }

    /**
     * Returns the live list, so changes made by the caller or by later clicks show up in it.
     */
    public List<String> getSelectedLabels() {
        return selectedLabels;
    }

    /**
     * Replaces the list reference only; existing views keep their styling until the next setLabels
     * call.
     */
    public void setSelectedLabels(List<String> selectedLabels) {
        this.selectedLabels = selectedLabels;
    }

    /**
     * Width always takes the given size; height is computed only when not EXACTLY, using the first
     * child's height for every row and 0 when there are no children.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //对其childview进行测量
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int width = sizeWidth;
        int height;
        // wrap_content
        if (modeHeight != MeasureSpec.EXACTLY) {
            int childCount = getChildCount();
            int lines = 1;
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    View childView = getChildAt(i);
                    if (childView == null) {
                        continue;
                    }
                    int childViewWidth = childView.getMeasuredWidth();
                    // Example with width 300, 100px labels and a 12px gap: remaining goes 188,
                    // then 76; the third label does not fit, so lines becomes 2 and remaining
                    // resets to 188.
                    if (width >= childViewWidth) {//达到要求后不换行，剩余宽度减去此宽度
                        width -= childViewWidth;
                    } else {//达不到要求，满1行
                        lines++;//换一行
                        width = sizeWidth - childViewWidth;//换行后，剩余宽度为动态宽度减去现有childview的宽度
                    }
                    width -= LEFT_RIGHT_SPACE;//line后追加间距
                }
                if (getChildAt(0) != null) {
                    sizeHeight = getChildAt(0).getMeasuredHeight() * lines + ROW_SPACE * (lines - 1);
                } else {
                    sizeHeight = 0;
                }
            }else {
                sizeHeight = 0;
            }
        }
        setMeasuredDimension(sizeWidth, sizeHeight);
    }

    /**
     * A child starts a new row when its right edge would pass the width, the same condition as
     * onMeasure's remaining-width test, so given the same width both yield the same row count.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int lines = 0;
        int childCount = getChildCount();
        int left = 0, top, right, bottom;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView == null) {
                continue;
            }

            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            right = left + childWidth;
            // Row offset uses each child's own height, so rows line up only when labels share one
            // height.
            top = lines * childHeight + ROW_SPACE * lines;
            bottom = top + childHeight;
            if (right > width) {//换行
                lines++;
                top = lines * childHeight + ROW_SPACE * lines;
                bottom = top + childHeight;
                left = 0;
                right = left + childWidth;
            }
            childView.layout(right - childWidth, top, right, bottom);
            left += (childWidth + LEFT_RIGHT_SPACE);
        }
    }
}
