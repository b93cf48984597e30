/*
 * Shows a full-width, left-anchored dialog with a message and two buttons after a forum is
 * created. The constructor stores the context and the listener and reads the default display.
 * builder() then inflates the layout, styles the texts and creates the Dialog. Because the Dialog
 * exists only after builder(), setCancelable and setCanceledOnTouchOutside must be called after
 * it, while show and dismiss do nothing before it. The "know" button only closes the dialog. The
 * "to see" button first forwards the click to the listener and then closes the dialog.
 */
package com.syvero.forum.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvero.forum.R;
import com.welreren.content.business.listener.OnClickListenerThrottle;

/**
 * 圈子创建成功后的提示框
 * */
public class CreateForumSuccessDialogView {

    private Context context;
    private Dialog dialog;
    private TextView contentView, knowView, toSeeView;
    /**
     * Read once in the constructor and used in builder() to size the layout to the screen width.
     */
    private Display display;
    /**
     * May be null. The "to see" click then only dismisses the dialog.
     */
    private OnClickListenerThrottle mListener;

    public CreateForumSuccessDialogView(Context context, OnClickListenerThrottle listener) {
        this.context = context;
        // 获取窗口管理器
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            display = windowManager.getDefaultDisplay();
        }
        mListener = listener;
    }

    /**
     * Must be called before the setters and before show. It creates a new Dialog each time it is
     * called and returns this for chaining.
     */
    public CreateForumSuccessDialogView builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.content_item_trends_dialog_view, null);
        //映射dialog中的各元素
        contentView = (TextView) view.findViewById(R.id.tv_dialog_content);

        knowView = (TextView) view.findViewById(R.id.forum_create_success_know);
        knowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        toSeeView = (TextView) view.findViewById(R.id.forum_create_success_tosee);
        // The click is wrapped in a new OnClickListenerThrottle, which calls onClickBack. The
        // outer listener is called only through it.
        toSeeView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mListener != null) {
                    mListener.onClickBack(v);
                }
                dismiss();
            }
        });
        // Runs after the three text views are found, because it styles all three.
        setCustomStyle();
        // 布局宽度不小于屏幕宽度
        view.setMinimumWidth(display.getWidth());

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.transparentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        // Left gravity with zero x and y offsets, together with the minimum width, places the
        // dialog at the left edge, vertically centred.
        window.setGravity(Gravity.LEFT |
                Gravity.CENTER_VERTICAL);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;// 新位置X坐标
        lp.y = 0;// 新位置Y坐标
        window.setAttributes(lp);
        dialog.setContentView(view);

        // Both settings are on by default and can be changed later with the setters below.
        dialog.setCancelable(true);// 可以取消
        dialog.setCanceledOnTouchOutside(true);// 点击外部可以dismiss

        return this;
    }

    private void setCustomStyle() {
        if (context != null && context.getResources() != null) {
            Resources resources = context.getResources();
            // All three texts are 17 dp. The message uses c12, and both buttons use c1.
            contentView.setTextColor(resources.getColor(R.color.c12));
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

            knowView.setTextColor(resources.getColor(R.color.c1));
            knowView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

            toSeeView.setTextColor(resources.getColor(R.color.c1));
            toSeeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        }
    }

    public CreateForumSuccessDialogView setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        return this;
    }

    public CreateForumSuccessDialogView setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        return this;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
