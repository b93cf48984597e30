/*
 * RelativeLayout subclass that adds no behaviour of its own. The one- and two-argument
 * constructors chain to the three-argument one with null attributes and default style 0.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ForumMainParentRelativeLayout extends RelativeLayout {

    public ForumMainParentRelativeLayout(Context context) {
        this(context, null);
    }

    public ForumMainParentRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForumMainParentRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
