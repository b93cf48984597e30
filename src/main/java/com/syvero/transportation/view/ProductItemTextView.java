/*
 * Provides a TextView for a product option: its text color shows whether the option is enabled,
 * and its background shows whether it is checked, using the app's color and drawable resources.
 */
package com.syvero.transportation.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.syvero.transportation.R;

public class ProductItemTextView extends AppCompatTextView{

    /**
     * Kept from construction so the color resources can be resolved later.
     */
    private Context context;

    public ProductItemTextView(Context context) {
        super(context);
        this.context=context;
    }

    public ProductItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public ProductItemTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    public void setProductEnable(boolean isEnabled){
        if(isEnabled){
            // Enabled options use color c12 and disabled ones use c8; nothing else, such as the
            // view's enabled flag, is changed.
            setTextColor(context.getResources().getColor(R.color.c12));
        }else{
            setTextColor(context.getResources().getColor(R.color.c8));
        }

    }

    public void setProduceChecked(boolean isChecked){
        if(isChecked){
            // Checked options get the red button shape and unchecked ones the gray rectangle.
            setBackgroundResource(R.drawable.shape_muwallet_btn_bg_red);
        }else{
            setBackgroundResource(R.drawable.shape_muwallet_btn_bg_gray_rect);
        }
    }
}
