/*
 * Builds a row of three NumberPicker wheels for year, month and day, and reports the picked date
 * as a yyyy-MM-dd string. The constructor lays the wheels out, sets their ranges and starting
 * values, and then attaches one shared change listener. Each change first recomputes the month and
 * day limits, so no day after today can be picked, and then passes getDate to the listener set
 * through setWheelFinishListener. The caller places getTimeView in its own container.
 */
package com.syvero.transportation.view.mudatewheel;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.syvero.transportation.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 年、月、日三列滚轮，选中值变化时回调 yyyy-MM-dd；不能选今天以后的日期
 */
public class MuDateWheel {

    /**
     * Lowest year on the year wheel. The upper limit is the current year, or START_YEAR itself if
     * the clock reads an earlier year.
     */
    private static final int START_YEAR = 2017;

    private final LinearLayout timeView;
    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private OnWheelFinishListener wheelFinishListener;

    public MuDateWheel(Activity context) {
        // Starts on today, with the 0-based Calendar.MONTH shifted to the 1-based month that the
        // wheels use.
        this(context, null, Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    /**
     * @param parent 未使用，滚轮视图由 getTimeView 取出后放入弹窗
     */
    public MuDateWheel(Activity context, View parent, int year, int month, int day) {
        timeView = new LinearLayout(context);
        timeView.setOrientation(LinearLayout.HORIZONTAL);
        yearWheel = wheel(context, R.id.mu_date_wheel_year);
        monthWheel = wheel(context, R.id.mu_date_wheel_month);
        dayWheel = wheel(context, R.id.mu_date_wheel_day);
        Calendar now = Calendar.getInstance();
        yearWheel.setMinValue(START_YEAR);
        yearWheel.setMaxValue(Math.max(START_YEAR, now.get(Calendar.YEAR)));
        yearWheel.setValue(year);
        monthWheel.setMinValue(1);
        dayWheel.setMinValue(1);
        // Ranges are set before each value. The first call limits the month wheel for the chosen
        // year, and the second recomputes the day limit for the month just set.
        updateRanges();
        monthWheel.setValue(month);
        updateRanges();
        dayWheel.setValue(day);
        NumberPicker.OnValueChangeListener changed = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges();
                if (wheelFinishListener != null) {
                    wheelFinishListener.onChange(getDate());
                }
            }
        };
        yearWheel.setOnValueChangedListener(changed);
        monthWheel.setOnValueChangedListener(changed);
        dayWheel.setOnValueChangedListener(changed);
    }

    private NumberPicker wheel(Activity context, int id) {
        NumberPicker picker = new NumberPicker(context);
        picker.setId(id);
        picker.setWrapSelectorWheel(false);
        // Zero width with weight 1 splits the row into three equal columns.
        timeView.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * 月、日的范围随所选年月变化，且不超过今天
     */
    private void updateRanges() {
        Calendar now = Calendar.getInstance();
        boolean thisYear = yearWheel.getValue() == now.get(Calendar.YEAR);
        monthWheel.setMaxValue(thisYear ? now.get(Calendar.MONTH) + 1 : 12);
        Calendar month = Calendar.getInstance();
        month.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
        boolean thisMonth = thisYear && monthWheel.getValue() == now.get(Calendar.MONTH) + 1;
        // When the year and month are the current ones, the day wheel stops at today, so on the
        // 15th it ends at 15. Otherwise it ends at the real length of the month, counted from its
        // first day, for example 29 for a leap-year February.
        dayWheel.setMaxValue(thisMonth ? now.get(Calendar.DAY_OF_MONTH) : month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public String getDate() {
        // Pads to four and two digits, so month 3 and day 5 come out as -03-05.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", yearWheel.getValue(), monthWheel.getValue(), dayWheel.getValue());
    }

    public View getTimeView() {
        return timeView;
    }

    public void setWheelFinishListener(OnWheelFinishListener listener) {
        wheelFinishListener = listener;
    }

    public interface OnWheelFinishListener {
        /**
         * @param date yyyy-MM-dd
         */
        void onChange(String date);
    }
}
