/*
 * Image view used as a two-state check icon: setIconChecked() stores the state and swaps between
 * the yes and no drawables, and isIconChecked() reports the stored flag.
 */
package com.syvero.transportation.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.syvero.transportation.R;

public class InvoiceCheckImageView extends AppCompatImageView {
    /**
     * Holds the last value passed to setIconChecked(), so it reads false until the first call; the
     * drawable is never read back to find the state.
     */
    private boolean isIconChecked;

    public InvoiceCheckImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public InvoiceCheckImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InvoiceCheckImageView(Context context) {
        super(context);
    }

    public void setIconChecked(boolean checked) {
        isIconChecked = checked;
        if (checked) {
            setImageResource(R.drawable.muwallet_invoice_check_yes);
        } else {
            setImageResource(R.drawable.muwallet_invoice_check_no);
        }
    }

    public boolean isIconChecked() {
        return isIconChecked;
    }

}
