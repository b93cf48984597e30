/*
 * A full-screen loading dialog that the user cannot cancel, showing a message and a spinning
 * image. show() starts a rotation animator on the image through AnimationForViewUtil, and
 * dismiss() and cancel() both go through clear(), which stops the view's own spin and cancels that
 * animator. The layout's starting text is saved at construction so that show(String) with no
 * message can put it back.
 */
package com.syvero.launcher.basic.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.TextView;

import com.syvero.launcher.uitls.AnimationForViewUtil;
import com.syvero.skin.R;

public class IssLoadingDialog extends Dialog {
    private TextView loadingText;
    private MoveRoundView loading_progress;

    private String def_txt_show;

    public IssLoadingDialog(Context context) {
        super(context, R.style.dialog_normal);
        setContentView(com.syvero.phoenix.R.layout.loading_tlauncher);
        setProperty();
        setCancelable(false);
        loadingText = (TextView) findViewById(R.id.loading_text);
        loading_progress = (MoveRoundView) findViewById(R.id.loading_progress);
        // Read right after the layout is inflated, before any message is set, so reset() always
        // restores the layout's own text.
        def_txt_show = loadingText.getText().toString();
    }

    /**
     * A null or empty message keeps whatever text is showing, which may be an earlier message;
     * only show(String) falls back to the default text.
     */
    public void setLoadingMessage(String message) {
        if (!TextUtils.isEmpty(message))
            loadingText.setText(message);
    }

    //旋转动画
    private ObjectAnimator objectAnimator;

    @Override
    public void show() {
        super.show();
        // Each call builds a new animator that turns 0 to 360 degrees every 2000 ms and repeats
        // until cancelled. It cancels and replaces the earlier objectAnimator.
        if (objectAnimator != null)
            objectAnimator.cancel();
        RotationParams params = new RotationParams(loading_progress);
        params.setDuration(2000);
        params.setStartDegrees(0);
        params.setEndDegrees(360);
        params.setRepeatCount(Animation.INFINITE);
        objectAnimator = AnimationForViewUtil.rotationAsy(params);
    }

    /**
     * The text is settled first, then the overriding show() below starts a new rotation animator.
     */
    public void show(String message) {
        super.show();
        if (!TextUtils.isEmpty(message))
            loadingText.setText(message);
        else
            reset();
        show();
    }

    private void reset() {
        loadingText.setText(def_txt_show);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        clear();
    }

    @Override
    public void cancel() {
        super.cancel();
        clear();
    }

    /**
     * objectAnimator is not set to null after cancelling, so the next show() cancels it again
     * harmlessly before replacing it.
     */
    private void clear(){
        loading_progress.stop();
        if(objectAnimator!=null) {
            if( Looper.myLooper() == null) {
                // 当前线程没有Looper，交给View所在线程取消
                loading_progress.post(new Runnable() {
                    @Override
                    public void run() {
                        objectAnimator.cancel();
                    }
                });
            }else{
                objectAnimator.cancel();
            }
        }
    }

    /**
     * 设置窗口属性
     *
     */
    private void setProperty() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        // Without a display the window keeps the size given by the dialog_normal style.
        if (d == null) {
            return;
        }
        // The window takes the display's full pixel height and width, so the dialog covers the
        // screen.
        p.height = 1 * d.getHeight(); // 高度设置为全屏
        p.width = 1 * d.getWidth(); // 宽度设置为全屏
        dialogWindow.setAttributes(p);
    }
}
