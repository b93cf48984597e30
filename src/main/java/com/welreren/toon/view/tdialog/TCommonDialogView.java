/*
 * Builds the whole dialog layout in code from a TCommonDialogBean: a white rounded vertical panel
 * with an optional title and body, a hairline, and a 45dp button row. The constructor must store
 * the bean and listener before createContentView, which reads both. The cancel flags come from
 * notCancel. Each button closes the dialog and then reports its own text to the listener. Closing
 * by back key or outside touch reaches only doDismiss.
 */
package com.welreren.toon.view.tdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welreren.toon.view.bean.TCommonDialogBean;

/**
 * 通用对话框：标题、正文和左右按钮。点左按钮回调doCancel，点右按钮回调doConfirm，
 * 关闭时都会回调doDismiss。
 */
public class TCommonDialogView extends Dialog {

    private final TCommonDialogBean mBean;

    private final TDialogListener mListener;

    public TCommonDialogView(Context context, TCommonDialogBean bean, TDialogListener listener) {
        super(context);
        mBean = bean;
        mListener = listener;
        // Must come before setContentView, because Dialog rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createContentView(context));
        // Both flags are the inverse of notCancel, so a false or unset notCancel leaves the dialog
        // cancellable by back key and outside tap.
        setCancelable(!bean.isNotCancel());
        setCanceledOnTouchOutside(!bean.isNotCancel());
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mListener != null) {
                    // Passes the body text, not a button label. It runs however the dialog closes,
                    // including after a button click.
                    mListener.doDismiss(mBean.getContent());
                }
            }
        });
    }

    private View createContentView(Context context) {
        // 20dp, used for the side padding, the gap above the title and the margin above the line;
        // the body gets half of it above.
        int padding = dp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setMinimumWidth(dp(context, 270));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 10));
        root.setBackground(background);

        // A null or empty title adds no view, so the body becomes the first row.
        if (!TextUtils.isEmpty(mBean.getTitle())) {
            TextView title = createText(context, mBean.getTitle(), mBean.getTitleColor(), 17);
            title.setPadding(padding, padding, padding, 0);
            root.addView(title);
        }
        if (!TextUtils.isEmpty(mBean.getContent())) {
            TextView content = createText(context, mBean.getContent(), Color.parseColor("#666666"), 15);
            content.setPadding(padding, padding / 2, padding, 0);
            root.addView(content);
        }

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // The height is 1 pixel, not 1dp, so the line stays a hairline at every density.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        lineParams.topMargin = padding;
        root.addView(line, lineParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(context, 45)));
        // The left button and its 1px divider are added only when there is left text. Otherwise
        // the right button alone fills the row through weight 1.
        if (!TextUtils.isEmpty(mBean.getLeftButText())) {
            TextView left = createText(context, mBean.getLeftButText(), mBean.getLeftButColor(), 17);
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mListener != null) {
                        mListener.doCancel(mBean.getLeftButText());
                    }
                }
            });
            // Width 0 with weight 1 on both buttons splits the row evenly after the divider's 1px.
            buttons.addView(left, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            View divider = new View(context);
            divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
            buttons.addView(divider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Added unconditionally, even with null text.
        TextView right = createText(context, mBean.getRightButText(), mBean.getRightButColor(), 17);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.doConfirm(mBean.getRightButText());
                }
            }
        });
        buttons.addView(right, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return root;
    }

    private TextView createText(Context context, String text, int color, int textSizeDp) {
        TextView textView = new TextView(context);
        textView.setText(text);
        // A colour of 0, the unset field value, falls back to the default. This also means fully
        // transparent black cannot be chosen.
        textView.setTextColor(color != 0 ? color : Color.parseColor("#333333"));
        // Sizes are set in dip units, so the 17 and 15 passed in do not follow the user's font
        // scale setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private static int dp(Context context, float value) {
        // The cast truncates. For example, 20dp at density 1.5 gives 30px, while 0.5dp at density
        // 1.5 gives 0.75 and then 0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * 对话框按钮与关闭的回调，参数为对应按钮的文字（关闭时为正文）
     */
    public interface TDialogListener {

        void doConfirm(String data);

        void doCancel(String data);

        void doDismiss(String data);
    }
}
