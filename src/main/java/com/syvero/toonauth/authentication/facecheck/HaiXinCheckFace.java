/*
 * Starts a liveness check by opening its start activity from the given activity.
 */
package com.syvero.toonauth.authentication.facecheck;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toonauth.authentication.view.activity.HaiXinStartActivity;

/**
 * 海鑫活体检测：随机三个动作
 */
public class HaiXinCheckFace extends AbstractLivingCheck {

    @Override
    public void startLivingCheck(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, HaiXinStartActivity.class);
        // The action count is passed as the string "3", not an int, so the receiving screen must
        // read it as a string extra.
        intent.putExtra("selectActionsNum", "3");
        activity.startActivity(intent);
    }
}
