/*
 * Gives group topic list views based on LinearLayout all four standard view constructors and a
 * no-op onActivityResult, so subclasses implementing IGroupTopicListDecouple override only what
 * they need.
 */
package com.syvero.forum.protocols.forumcontent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class AbstractGroupTopicListView extends LinearLayout implements IGroupTopicListDecouple {
    public AbstractGroupTopicListView(Context context) {
        super(context);
    }

    public AbstractGroupTopicListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractGroupTopicListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21; the annotation silences
     * lint, so callers on older devices must avoid it.
     */
    @SuppressLint("NewApi")
    public AbstractGroupTopicListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Empty by default, so subclasses that ignore results need not override it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
