/*
 * An ImageView that spins its image about its centre. A runnable that posts itself again adds 12
 * degrees every 40 ms until stop() or detaching from the window removes it.
 */
package com.syvero.launcher.basic.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syvero.skin.R;

public class MoveRoundView extends ImageView {
	
	private float degree = 0;
	private int time_step = 40;//每次旋转dgree 时间间隔 单位毫秒
	
	private Runnable refreshRunnable = new Runnable() {
		
		public void run() {
			// Steps run 0, 12, …, 360, and the next step (372) resets to 0, so one turn is 31
			// frames, about 1.24 s.
			degree += 12;
			if(degree>360){
				degree = 0;
			}
			postInvalidate();
			postDelayed(refreshRunnable, time_step);//time_step毫秒后运行refreshRunnable
		}
	};

	public MoveRoundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setImageResource(R.drawable.common_bg_loading);
	}
	
	
	public void start(){
		//显示转动图
		post(refreshRunnable);
	}
	
	public void stop(){
		//图停止转动
		removeCallbacks(refreshRunnable);
	}
	
	
	@Override
	protected void onDetachedFromWindow() {
		// Removing the callback before detaching stops the runnable from posting itself to a view
		// that is gone.
		stop();
		super.onDetachedFromWindow();
	}	

	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		// Rotating before super.onDraw draws the image turned, and restore() undoes the rotation
		// for later drawing.
		canvas.rotate(degree, getWidth()/2, getHeight()/2);
		super.onDraw(canvas);
		canvas.restore();
	}
}
