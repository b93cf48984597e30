/*
 * Full-screen, non-cancelable loading dialog whose layout holds a text line and a MoveRoundView
 * that a repeating rotation animator spins while the dialog shows. The constructor sizes the
 * window and keeps the layout's initial text as the default message. The show variants set the
 * text and start the animator, and dismiss or cancel stop the view and cancel the animator.
 */
package com.welreren.content.business.dependencies.widgets;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvero.tutils.animations.AnimationForViewUtil;
import com.syvero.tutils.animations.RotationParams;
import com.welreren.content.business.R;
import com.welreren.content.business.dependencies.view.MoveRoundView;

public class IssLoadingDialog extends Dialog {

	private TextView loadingText;
	/**
	 * Text the layout holds at construction; reset puts it back when show(String) gets a null or
	 * empty message.
	 */
	private String def_txt_show ;
	private MoveRoundView loading_progress;
	private ObjectAnimator objectAnimator;

	public IssLoadingDialog(Context context) {
		super(context, R.style.dialog_normal);
		setContentView(R.layout.content_loading);
		setProperty();
		setCancelable(false);
		loadingText = (TextView) findViewById(R.id.loading_text);
		loading_progress = (MoveRoundView) findViewById(R.id.loading_progress);
		def_txt_show = loadingText.getText().toString();
	}

    public void setLoadingMessage(String message) {
        if (!TextUtils.isEmpty(message )) {
            loadingText.setText(message);
        }
    }

    @Override
	public void show() {
		super.show();
        // One full 0 to 360 degree turn every 2000 ms, repeated until the animator is cancelled.
        RotationParams rotationParams = new RotationParams(loading_progress);
        rotationParams.setDuration(2000);
        rotationParams.setStartDegrees(0);
        rotationParams.setEndDegrees(360);
        rotationParams.setRepeatCount(ValueAnimator.INFINITE);
        // Any animator from an earlier show is cancelled before the field is replaced, so no older
        // rotation keeps running unreferenced.
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        objectAnimator = AnimationForViewUtil.rotationAsy(rotationParams);
	}

	/**
	 * 弹出
	 *
	 * @param showMessage  加载信息
	 */
	public void show(String showMessage) {
		super.show();
		if(!TextUtils.isEmpty(showMessage)) {
			loadingText.setText(showMessage);
		}else {
			reset();
		}
		// Calls the no-argument show, which starts the rotation after the text has been chosen.
		show();
	}
	
	/**
	 * 加载信息默认化
	 */
	private void reset() {
		loadingText.setText(def_txt_show);
	}

	@Override
	public void dismiss() {
		// 关闭动画播放
		super.dismiss();
		clear();
	}

	@Override
	public void cancel() {
		super.cancel();
		clear();
	}

	private void clear() {
		loading_progress.stop();
		if (objectAnimator != null) {
			// On a thread without a Looper, the cancel is posted to the progress view's message
			// queue instead of being called directly.
			if (Looper.myLooper() == null){
				loading_progress.post(new Runnable() {
					@Override
					public void run() {
						objectAnimator.cancel();
					}
				});
			}else {
				objectAnimator.cancel();
			}
		}
	}

	private void setProperty(){
		Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        // Multiplying by 1 keeps the display's full pixel height and width, so the dialog window
        // covers the screen.
        params.height = d.getHeight() * 1; // 高度设置为屏幕高度
        params.width = d.getWidth() * 1; // 宽度设置为屏幕宽度
        window.setAttributes(params);
	}

}
