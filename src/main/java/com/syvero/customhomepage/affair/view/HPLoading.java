/*
 * Loading placeholder that inflates hp_content_loading into itself; each constructor chains to the
 * three-argument one, so the layout is inflated once whether the view comes from XML or from code.
 */
package com.syvero.customhomepage.affair.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.syvero.customhomepage.R;

public class HPLoading extends FrameLayout {

    public HPLoading(@NonNull Context context) {
        this(context, null);
    }

    public HPLoading(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HPLoading(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.hp_content_loading, this);
    }
}
