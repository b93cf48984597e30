/*
 * A RelativeLayout that reports every measure pass to its KeyboardWatcher. The watcher calls its
 * listener on each pass after the first, since a re-measure such as a window resize is taken as a
 * keyboard change.
 */
package com.syvero.forum.widget.input;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KeyboardLayout extends RelativeLayout{

	private final KeyboardWatcher mWatcher = new KeyboardWatcher();
	public KeyboardLayout(Context context) {
		super(context);
	}

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(21)
	public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Called before super.onMeasure; mIsMeasured only turns true after the first pass, so the
		// first measure notifies nobody.
		mWatcher.onBeforeMeasure();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mWatcher.onAfterMeasured();
	}

	public final KeyboardWatcher getKeyboardWatcher()
	{
		return mWatcher;
	}
}
