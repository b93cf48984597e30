/*
 * Opens a date wheel in a popup anchored to a view and writes the confirmed date back into a
 * TextView. handleRegionCheck picks the wheel's starting date from a yyyy-MM-dd string and builds
 * the popup around the wheel's view. It then registers one MyClickListener as both the wheel's
 * finish listener and the popup's confirm listener. The wheel's onChange stores the latest date
 * string, and confirming copies it to the TextView and the optional callback before dismissing.
 */
package com.syvero.transportation.view.mudatewheel;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.transportation.card.interfaces.IWheelDataChangeCallback;
import com.syvero.transportation.view.MuCardSelectPopWindow;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MuDateCheckListener {

    /**
     * 默认日期, 格式 yyyy-MM-dd
     */
    private String DEFAULT_DATE;

    private final Activity context;


    public MuDateCheckListener(Activity context) {
        super();
        this.context = context;
        this.DEFAULT_DATE = "2017-10-10";
    }


    public MuDateCheckListener(Activity context , boolean setCurrentDate) {
        super();
        this.context = context;
        if(setCurrentDate){
            // Today's date in the same yyyy-MM-dd form the split in handleRegionCheck expects.
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            Date nowDate = new Date();
            DEFAULT_DATE = sf.format(nowDate);
        }else {
            this.DEFAULT_DATE = "2017-10-10";
        }
    }

    /**
     * 选择出生年月日
     *
     */
    public void handleRegionCheck(View view, TextView showView) {

        handleRegionCheck(view , showView , null , null);
    }


    public void handleRegionCheck(View view, TextView showView , String showText , IWheelDataChangeCallback iWheelDataChangeCallback) {
        if (view == null) {
            return;
        }
        MuDateWheel muDateWheel;
        // An empty showView replaces any passed showText with the default date; otherwise showText
        // is used as given, so the two-argument overload with a non-empty view reaches the no-date
        // MuDateWheel constructor.
        if(showView.getText() == null || TextUtils.isEmpty(showView.getText().toString())){
            showText = DEFAULT_DATE;
        }

        if (!TextUtils.isEmpty(showText) && showText.contains("-")) {
            // For example "2017-10-10" splits into 2017, 10 and 10, read as year, month and day
            // through the index constants.
            String[] initBirthday = showText.split("-");
            muDateWheel = new MuDateWheel(context, null,
                    Integer.parseInt(initBirthday[INDEX_YEAR]),
                    Integer.parseInt(initBirthday[INDEX_MONTH]),
                    Integer.parseInt(initBirthday[INDEX_DAY]));
        } else {
            muDateWheel = new MuDateWheel(context);
        }

        MuCardSelectPopWindow pw = new MuCardSelectPopWindow(context, view, muDateWheel.getTimeView());
        // One shared listener lets the date stored by onChange be the one read when the confirm
        // button is clicked.
        MyClickListener clickListener = new MyClickListener(pw, showView, iWheelDataChangeCallback);
        muDateWheel.setWheelFinishListener(clickListener);
        pw.setConfirmListener(clickListener);
    }



    class MyClickListener implements MuDateWheel.OnWheelFinishListener, View.OnClickListener {
        /**
         * 保存用户在滚轮上选择的日期 --> 显示到 TextView 上的内容
         */
        private String birthday;
        private final MuCardSelectPopWindow pw;
        private final TextView showView;
        private final IWheelDataChangeCallback iWheelDataChangeCallback;

        public MyClickListener(MuCardSelectPopWindow pw, TextView showView , IWheelDataChangeCallback iWheelDataChangeCallback) {
            this.pw = pw;
            this.showView = showView;
            this.iWheelDataChangeCallback = iWheelDataChangeCallback;
        }

        @Override
        public void onClick(View view) {
            // If the wheel never reported a change, birthday is still null, so confirming only
            // dismisses the popup.
            if (!TextUtils.isEmpty(birthday)) {
                if (showView != null) {
                    showView.setText(birthday);
                }
                if(iWheelDataChangeCallback != null) {
                    iWheelDataChangeCallback.wheelDataChangeCallback(birthday);
                }
            }
            pw.dismiss();
        }

        @Override
        public void onChange(String area) {
            this.birthday = area;
        }
    }

    /**
     * Positions of year, month and day in a yyyy-MM-dd string split on "-".
     */
    private static final int INDEX_YEAR = 0;
    private static final int INDEX_MONTH = 1;
    private static final int INDEX_DAY = 2;

}
