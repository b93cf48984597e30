/*
 * Abstract View base for loading animations that only passes its two constructors through. The
 * AttributeSet form is the one used when the view is inflated from layout XML.
 */
package com.welreren.content.business.dependencies.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可配置的加载动画视图, 具体类由字符串资源config_loading_class_path给出
 */
public abstract class ConfigLoadingView extends View {

    public ConfigLoadingView(Context context) {
        super(context);
    }

    public ConfigLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
