/*
 * ImageView that starts its own frame animation each time it draws, so an animated progress image
 * runs without a separate start call.
 */
package com.syvero.interactive.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class InteractiveProgressBar extends ImageView{
	public InteractiveProgressBar(Context context) {
		super(context);
	}
	public InteractiveProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public InteractiveProgressBar(Context context, AttributeSet attrs,
                int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		AnimationDrawable anim = null;
		// The image drawable takes precedence, and the background is checked only when no drawable
		// is set. Whichever one is used must be an AnimationDrawable or the cast throws. The
		// isRunning check keeps each redraw from restarting the animation from its first frame.
		if(getDrawable()!=null){
			anim = (AnimationDrawable)this.getDrawable();
			if (null != anim && !anim.isRunning()) {
				anim.start();
		    }
		}else if(getBackground()!=null){
			anim =  (AnimationDrawable)this.getBackground();
			if (null != anim && !anim.isRunning()) {
				anim.start();
		    }
		}
		
	}
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}
}
