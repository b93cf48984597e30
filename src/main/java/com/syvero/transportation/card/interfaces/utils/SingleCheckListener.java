/*
 * Shows a single-choice wheel in a popup anchored to a view and applies the choice when it is
 * confirmed. The wheel starts on the entry that matches the target TextView's current text.
 * Confirming writes the chosen string into that TextView, passes it to the callback and closes the
 * popup.
 */
package com.syvero.transportation.card.interfaces.utils;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.syvero.transportation.card.interfaces.IWheelDataChangeCallback;
import com.syvero.transportation.view.MuCardSelectPopWindow;

import java.util.List;

/**
 * 单项选择：弹出滚轮，确认后把选中项显示到TextView并回调
 */
public class SingleCheckListener {

    private final Activity context;

    public SingleCheckListener(Activity context) {
        this.context = context;
    }

    public void handleCheck(View view, final TextView showView, final List<String> data, final IWheelDataChangeCallback callback) {
        // A wheel needs at least one entry, because the maximum is size - 1, so a null anchor or
        // an empty list returns before anything is built.
        if (view == null || data == null || data.isEmpty()) {
            return;
        }
        final NumberPicker wheel = new NumberPicker(context);
        wheel.setId(com.syvero.transportation.R.id.mu_single_check_wheel);
        wheel.setDisplayedValues(data.toArray(new String[0]));
        wheel.setMinValue(0);
        wheel.setMaxValue(data.size() - 1);
        wheel.setWrapSelectorWheel(false);
        // Preselects the entry equal to the shown text. For data [A, B, C] and text "B" this gives
        // 1. Unmatched text or a null showView gives -1, which the next line turns into 0.
        int current = showView == null ? -1 : data.indexOf(showView.getText().toString());
        wheel.setValue(current < 0 ? 0 : current);
        final MuCardSelectPopWindow pw = new MuCardSelectPopWindow(context, view, wheel);
        pw.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is read when confirm is pressed, so it always lies in 0..size-1 and
                // indexes data directly.
                String checked = data.get(wheel.getValue());
                if (showView != null) {
                    showView.setText(checked);
                }
                if (callback != null) {
                    callback.wheelDataChangeCallback(checked);
                }
                // Dismisses only after the text and the callback have been updated.
                pw.dismiss();
            }
        });
    }
}
