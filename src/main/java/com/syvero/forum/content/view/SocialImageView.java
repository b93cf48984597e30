/*
 * An ImageView subclass that adds no behaviour; each constructor only forwards to the matching
 * ImageView constructor, so it works from code and from layouts.
 */
package com.syvero.forum.content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

@Deprecated
public class SocialImageView extends ImageView {


	public SocialImageView(Context context) {
		super(context);
	}

	public SocialImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SocialImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
