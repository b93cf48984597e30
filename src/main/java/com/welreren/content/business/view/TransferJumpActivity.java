/*
 * A blank activity that hands back the JumpActionBean it was started with as its result and
 * finishes. onCreate reads the bean from the "jumpResultAction" extra. When the window gains
 * focus, a posted task returns it under the same key with RESULT_OK.
 */
package com.welreren.content.business.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;

import com.welreren.content.business.bean.JumpActionBean;
import com.welreren.content.business.util.statusbar.Eyes;

import java.io.Serializable;

/**
 * 描    述：跳转临时activity，把传入的跳转动作作为结果返回
 */
public class TransferJumpActivity extends Activity{
    private JumpActionBean jumpActionBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.translucentStatusBar(this,false);
        // Read during onCreate, before the window gains focus, since the focus handler returns
        // whatever this stores.
        getData();
        View view = new View(this);
        setContentView(view);
    }

    protected void getData() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null){
            // A missing or wrongly typed extra leaves the field null, and null is then returned in
            // the result.
            Serializable  resultAction = intent.getExtras().getSerializable("jumpResultAction");
            if (resultAction != null && resultAction instanceof JumpActionBean){
                jumpActionBean = (JumpActionBean) resultAction;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus){
            // Posting runs the finish after the current focus callback returns rather than inside
            // it.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (jumpActionBean != null){
                        finishForResult(jumpActionBean);
                    }else {
                        finishForResult(null);
                    }
                }
            });
        }
    }

    protected void finishForResult(JumpActionBean mJumpActionBean ) {
        Intent intent1 = new Intent();
        Bundle b1 = new Bundle();
        b1.putSerializable("jumpResultAction", mJumpActionBean);
        intent1.putExtras(b1);
        // RESULT_OK is set even when the bean is null, so the caller must check the extra.
        setResult(Activity.RESULT_OK, intent1);
        finish();
    }
}
