/*
 * Runs a liveness check with a chosen number of actions and reports the result through the static
 * callback AbstractLivingCheck.mCallBack. Whoever starts the check must set that callback before
 * launching, because the screen has no other way to return the best image or the failure. The
 * screen closes on success, on failure and on cancel, but cancel reports nothing.
 */
package com.syvero.toonauth.authentication.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.facecheck.AbstractLivingCheck;

import cn.haixin.liveness.LivenessDetector;

/**
 * 海鑫活体检测页：按提示完成动作，检测结果交给发起检测的一方后关闭
 */
public class HaiXinStartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_haixin_start);
        // Three actions are used unless the "selectActionsNum" extra parses as an int. A missing
        // extra makes parseInt(null) throw NumberFormatException, which is caught, so the count
        // stays 3. "4" gives four.
        int actions = 3;
        try {
            actions = Integer.parseInt(getIntent().getStringExtra("selectActionsNum"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_liveness_tip)).setText(getString(R.string.facecheck_action_tip, actions));
        findViewById(R.id.tv_liveness_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LivenessDetector.detect(this, actions, new LivenessDetector.Callback() {
            @Override
            public void onSuccess(byte[] bestImage) {
                // The screen is finished before the callback runs, so the callback acts from a
                // closing activity and should not use it.
                finish();
                if (AbstractLivingCheck.mCallBack != null) {
                    AbstractLivingCheck.mCallBack.onSuccess(bestImage);
                }
            }

            @Override
            public void onFail(int code) {
                finish();
                if (AbstractLivingCheck.mCallBack != null) {
                    // The failure code from the detector is dropped; the callback only learns that
                    // the check failed.
                    AbstractLivingCheck.mCallBack.onFail();
                }
            }
        });
    }
}
