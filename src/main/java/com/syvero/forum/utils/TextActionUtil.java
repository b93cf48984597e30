/*
 * Sets TextView text only when the string is non-empty. showView also makes the TextView and an
 * optional companion view visible or gone depending on whether the string has content.
 */
package com.syvero.forum.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 *  TextView相关操作类
 */
public class TextActionUtil {

    public static void showText(TextView textView,String str){
        // A null or empty string leaves the existing text in place.
        if(!TextUtils.isEmpty(str)) {
            if(textView != null) {
                textView.setText(str);
            }
        }
    }

    public static void showView(TextView textView, String str, View view) {
        if (textView == null) return;
        if (!TextUtils.isEmpty(str)) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            textView.setVisibility(View.VISIBLE);
            textView.setText(str);
        } else {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            // GONE removes both views from layout rather than just hiding them.
            textView.setVisibility(View.GONE);
        }
    }
}
