/*
 * Confirmation screen for a QR login started from a PC, built in code as a title above confirm and
 * cancel buttons. Either button sends the key from the launching intent with status "confirmed" or
 * "canceled" through SettingModel. The request runs on the io scheduler and its result is handled
 * on the main thread. A reply closes the screen. An RxError shows the message mapped from its code
 * and leaves the screen open.
 */
package com.welreren.tuser.login.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.tutils.ui.ToastUtil;
import com.welreren.tuser.R;
import com.welreren.tuser.common.base.view.BaseTitleActivity;
import com.welreren.tuser.common.tnp.PcToLoginInput;
import com.welreren.tuser.common.tnp.PcToLoginOutput;
import com.welreren.tuser.common.utils.errorcode.ErrorCodeUtil;
import com.welreren.tuser.network.exception.RxError;
import com.welreren.tuser.setting.model.SettingModel;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * PC 扫码登录的确认页，extra "key" 为二维码 key：确认或取消这个 key 的登录
 */
public class PCToLoginActivity extends BaseTitleActivity {

    @Override
    public View onCreateContentView() {
        // Children are stacked vertically in the order title, confirm, cancel.
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.pc_to_login);
        content.addView(title);
        Button confirm = new Button(this);
        confirm.setText(R.string.pc_to_login_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStatus("confirmed");
            }
        });
        content.addView(confirm);
        Button cancel = new Button(this);
        cancel.setText(R.string.pc_to_login_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStatus("canceled");
            }
        });
        content.addView(cancel);
        return content;
    }

    private void changeStatus(String status) {
        PcToLoginInput input = new PcToLoginInput();
        // A missing "key" extra yields null, which is sent as is.
        input.setKey(getIntent().getStringExtra("key"));
        input.setStatus(status);
        // The request runs on io to stay off the main thread, and results come back on the main
        // thread because finish and toasts touch the UI.
        new SettingModel().changeQrCodeKeyStatus(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PcToLoginOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors that are not RxError show nothing.
                        if (e instanceof RxError) {
                            // The string code is parsed by ErrorCodeUtil, so a non-numeric code
                            // shows the message for -1.
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(PcToLoginOutput output) {
                        // Any reply closes the screen; its content is not read.
                        finish();
                    }
                });
    }
}
