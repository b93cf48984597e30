/*
 * Draws one dot image per page inside this LinearLayout and, through the
 * PageGridView.PageIndicator callbacks, switches a dot between the selected and unselected
 * drawables.
 */
package com.syvero.customhomepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.customhomepage.R;

public class MyPageIndicator extends LinearLayout implements PageGridView.PageIndicator {
    public MyPageIndicator(Context context) {
        this(context, null);
    }

    public MyPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void InitIndicatorItems(int size) {
        // Clears the old dots first, so repeated calls leave exactly size dots, each with 10px of
        // horizontal padding.
        this.removeAllViews();
        for(int i = 0;i < size;i++){
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.dot_unselected);
            imageView.setPadding(10, 0, 10, 0);
            this.addView(imageView);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // An index outside the child range returns null and is ignored.
        ImageView imageView = (ImageView) this.getChildAt(position);
        if (imageView != null)
            imageView.setImageResource(R.drawable.dot_selected);
    }

    @Override
    public void onPageUnSelected(int position) {
        ImageView imageView = (ImageView) this.getChildAt(position);
        if (imageView != null)
            imageView.setImageResource(R.drawable.dot_unselected);
    }
}
