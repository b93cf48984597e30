/*
 * Starts HaiXinStartActivity from the given activity with the extra selectActionsNum set to the
 * String "1"; FaceCheckLogicForH5 uses it when a request asks for a single action.
 */
package com.syvero.toonauth.authentication.facecheck;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toonauth.authentication.view.activity.HaiXinStartActivity;

public class SingleActionHaiXin extends HaiXinCheckFace {

    @Override
    public void startLivingCheck(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, HaiXinStartActivity.class);
        intent.putExtra("selectActionsNum", "1");
        activity.startActivity(intent);
    }
}
