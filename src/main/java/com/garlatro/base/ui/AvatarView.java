package com.garlatro.base.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.syvero.toon.view.ShapeImageView;

/**
 * 圆形头像
 */
public class AvatarView extends ShapeImageView {

    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
