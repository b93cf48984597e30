/*
 * A horizontal LinearLayout subclass that only exposes the standard code and XML constructors and
 * adds no behavior of its own.
 */
package com.garlatro.contact.selectcontact;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 选人页上选用我哪张名片的面板
 */
public class SelectCardsPanel extends LinearLayout {

    public SelectCardsPanel(Context context) {
        super(context);
    }

    public SelectCardsPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
