/*
 * EditText whose right compound drawable acts as a clear button: it is shown only while the field
 * has focus and holds text, and a release over it empties the field. The icon comes from a right
 * drawable set in XML, or a default, and is hidden at start. After that, focus changes and text
 * changes decide its visibility. A static shake animation helper is also provided.
 */
package com.syvero.forum.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.syvero.forum.R;

/**
 * <p/>
 * EditText控件，带有一 个清除按钮
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {
	/**
	 * 删除按钮的引用
	 */
	private Drawable mClearDrawable;
	/**
	 * 控件是否有焦点
	 */
	private boolean mHasFoucs;
	/**
	 * Outside focus listener; onFocusChange forwards to it after updating the icon.
	 */
	private View.OnFocusChangeListener mOnFocusChangeListener;

	public ClearEditText(Context context) {
		super(context);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {

		//这里改变提示文字的颜色
		setHintTextColor(getResources().getColor(R.color.c8));
		// 获取mClearDrawable
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(R.drawable.common_close_gray);
		}
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// intrinsic size here.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
		// 默认设置隐藏图标
		setClearIconVisible(false);
		// 设置焦点改变的监听
		setOnFocusChangeListener(this);
		// 设置输入框里面内容发生改变的监听
		addTextChangedListener(this);
	}

	/**
	 * <p>
	 * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
	 * <p>
	 * 当我们按下的位置在 EditText的宽度 - 右侧总内边距 和 EditText的宽度 - 右侧内边距 之
	 * 间我们就算点击了删除控件
	 * <p>
	 * 当我们触摸控件松开的时候再清楚控件里面的内容
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Default handling runs first; this method then returns true for every event.
		super.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (getCompoundDrawables()[2] != null) {
				// The hit strip lies between the start of the right drawable column and the right
				// padding; e.g. width 600, padding 20, icon 40 and drawable padding 10 give a
				// total right padding of 70, so an x between 530 and 580 clears.
				boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
						&& (event.getX() < ((getWidth() - getPaddingRight())));
				if (touchable) {
					this.setText("");
				}
			}
		}
		return true;
	}

	/**
	 * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.mHasFoucs = hasFocus;
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
		if (mOnFocusChangeListener != null) {
			mOnFocusChangeListener.onFocusChange(v, hasFocus);
		}
	}

	/**
	 * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
	 * 
	 * @param visible
	 */
	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? mClearDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	/**
	 * 当输入框里面内容发生变化的时候回调的方法
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {
		// Text set while unfocused never shows the icon.
		if (mHasFoucs) {
			setClearIconVisible(s.length() > 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * 设置晃动动画
	 */
	public void setShakeAnimation(){
		this.setAnimation(shakeAnimation(5));
	}

	/**
	 * 晃动动画
	 * @param counts 晃动次数
     */
	public static Animation shakeAnimation(int counts){
		// Moves 0 to 10 px horizontally; CycleInterpolator swings that as a sine over counts
		// cycles in 500 ms, so 5 gives five 100 ms shakes between -10 and 10 px.
		Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(500);
		return translateAnimation;
	}

	@Override
	public void setOnFocusChangeListener(View.OnFocusChangeListener l) {
		// init registers this as the real listener while none is set, leaving the forward empty so
		// onFocusChange does not call itself; later calls store l only as the forward, and null
		// clears just the forward.
		if (l == null) {
			mOnFocusChangeListener = null;
		} else {
			if (getOnFocusChangeListener() == null) {
				super.setOnFocusChangeListener(this);
			} else {
				mOnFocusChangeListener = l;
			}
		}
	}
}
