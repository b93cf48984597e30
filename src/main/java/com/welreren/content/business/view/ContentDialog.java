/*
 * Builds a two-button dialog from values collected in a fluent Builder and reports which button
 * was tapped through a Resolve callback. Builder setters only store fields. createDialog passes
 * them all to the private constructor, which inflates the layout and then shows or hides and wires
 * each view. The left button reports 0 and the right button reports 1, and each dismisses the
 * dialog before the callback runs.
 */
package com.welreren.content.business.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solbeto.router.Resolve;
import com.welreren.content.business.R;

public class ContentDialog extends Dialog {
    /**
     * Read by both button listeners; if it is null, a tap only dismisses the dialog.
     */
    private final Resolve<Integer> mResolve;

    public static class Builder {
        Context context;
        boolean cancelable;
        CharSequence title;
        CharSequence message;
        Resolve<Integer> resolve;
        String leftText, rightText;
        /**
         * A color of 0 means none was given, and the layout's own text color is kept.
         */
        int leftColor, rightColor;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call builds a new dialog from the current field values; it is not shown here, so
         * the caller must call show().
         */
        public ContentDialog createDialog() {
            return new ContentDialog(context, title, message, leftText, leftColor, rightText, rightColor, cancelable, resolve);
        }

        public Builder setCancelable(boolean b) {
            this.cancelable = b;
            return this;
        }

        public Builder setResolve(Resolve<Integer> resolve) {
            this.resolve = resolve;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMsg(String msg) {
            this.message = msg;
            return this;
        }

        public Builder setLeftBtn(String leftBtn, int leftBtnColor) {
            this.leftText = leftBtn;
            this.leftColor = leftBtnColor;
            return this;
        }

        public Builder setRightBtn(String rightBtn, int rightBtnColor) {
            this.rightText = rightBtn;
            this.rightColor = rightBtnColor;
            return this;
        }
    }

    private ContentDialog(Context context, CharSequence title, CharSequence msg, String leftText, int leftTextColor, String rightText, int rightTextColor, boolean cancelable, Resolve<Integer> resolve) {
        super(context, R.style.dialog_normal);
        // The layout must be set before the findViewById lookups below, or they return null and
        // every view setup is skipped.
        setContentView(R.layout.content_dialog_common);
        setCancelable(cancelable);
        mResolve = resolve;
        TextView titleTv = (TextView) findViewById(R.id.content_dialog_title);
        if (titleTv != null) {
            // A null or empty title hides the view so the layout collapses instead of leaving a
            // blank line; the message view below follows the same rule.
            titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            titleTv.setText(title);
        }
        TextView msgTv = (TextView) findViewById(R.id.content_dialog_content);
        if (msgTv != null) {
            msgTv.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
            msgTv.setText(msg);
        }
        boolean hasLeftBtn = false;
        TextView cancelBtn = (TextView) findViewById(R.id.content_dialog_cancel);
        if (cancelBtn != null) {
            // A null or empty label hides the button and attaches no listener, so that side can
            // never be reported.
            hasLeftBtn = !TextUtils.isEmpty(leftText);
            cancelBtn.setVisibility(hasLeftBtn ? View.VISIBLE : View.GONE);
            if (hasLeftBtn) {
                cancelBtn.setText(leftText);
                // For example, setLeftBtn("Cancel", 0) keeps the layout's default color, while any
                // non-zero value replaces it.
                if (leftTextColor != 0) {
                    cancelBtn.setTextColor(leftTextColor);
                }
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismiss comes first, so the dialog is already closing when the callback
                        // runs.
                        dismiss();
                        if (mResolve != null) {
                            mResolve.call(0);
                        }
                    }
                });

            }
        }
        TextView confirmBtn = (TextView) findViewById(R.id.content_dialog_confirm);
        if (confirmBtn != null) {
            boolean hasRightBtn = !TextUtils.isEmpty(rightText);
            confirmBtn.setVisibility(hasRightBtn ? View.VISIBLE : View.GONE);
            if (hasRightBtn) {
                confirmBtn.setText(rightText);
                if (rightTextColor != 0) {
                    confirmBtn.setTextColor(rightTextColor);
                }
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        if (mResolve != null) {
                            // 1 marks the right button, against 0 for the left, so one callback
                            // can tell the two apart.
                            mResolve.call(1);
                        }
                    }
                });
            }
        }
    }
}
