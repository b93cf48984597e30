/*
 * Lets the user send an invoice to an email address. At setup the activity creates the presenter
 * and reads the invoice flow number from the "tradeFlowNo" intent extra. It fills the input with
 * the presenter's cached address when there is one. On confirm, the presenter checks the text. If
 * the check passes, a request carrying the email, the flow number and the stored card number goes
 * to the presenter. On success the activity opens the success screen and closes itself.
 */
package com.syvero.transportation.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.transportation.R;
import com.syvero.transportation.bean.MuSendInvoiceToMailInput;
import com.syvero.transportation.common.ui.view.Header;
import com.syvero.transportation.contract.InvoiceSendMailContract;
import com.syvero.transportation.mutual.OpenMuWalletAssisent;
import com.syvero.transportation.presenter.InvoiceSendMailPresenter;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;

public class MuWalletInvoiceSendMailActivity extends MuBaseTitleActivity implements View.OnClickListener
        ,InvoiceSendMailContract.View {
    private View rootView;
    private Button btnConfirm;
    private EditText etInput;
    private ImageView ivDel;
    private InvoiceSendMailContract.Presenter mPresenter;
    /**
     * Read from the "tradeFlowNo" intent extra; stays null when that extra is absent.
     */
    private String flowNo; // 代开票订单号

    @Override
    public Header onCreateHeader(RelativeLayout rlContainer) {
        Header.Builder builder = new Header.Builder(this, rlContainer);
        builder.setTitle(getResources().getString(R.string.muwallet_invoice_commit_title));
        builder.setBackButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        rootView = View.inflate(this, R.layout.activity_muwallet_invoice_send_mail, null);
        btnConfirm = (Button) rootView.findViewById(R.id.muwallet_invoice_send_mail_confirm);
        etInput = (EditText) rootView.findViewById(R.id.muwallet_invoice_send_mail_et);
        ivDel = (ImageView) rootView.findViewById(R.id.muwallet_invoice_send_mail_del);
        btnConfirm.setOnClickListener(this);
        ivDel.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Created here so that initDataForActivity can read the cached address from it.
        mPresenter = new InvoiceSendMailPresenter(this);
        if (getIntent() != null) {
            flowNo = getIntent().getStringExtra("tradeFlowNo");
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The field is filled only when the cached address is non-empty; otherwise it keeps the
        // content from its layout.
        String address = mPresenter.getCachedMailAddress();
        if (!TextUtils.isEmpty(address)) {
            etInput.setText(address);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the two views that had this listener registered on
        // them.
        if (v == btnConfirm) {
            String input = etInput.getText().toString();
            // Nothing is sent unless the presenter's check accepts the entered text.
            if (mPresenter.checkInput(input)) {
                MuSendInvoiceToMailInput param = new MuSendInvoiceToMailInput();
                param.setEmail(etInput.getText().toString());
                param.setInvoiceFlowNo(flowNo);
                // The card number comes from the same shared-preferences source that the invoice
                // history screen uses.
                param.setVcardNo(JTCXSharedPreferencesUtil.getInstance().getToonNo());
                mPresenter.sendMail(param);
            }
        } else if (v == ivDel) {
            // The delete icon only empties the input field.
            etInput.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void onSendSuccess() {
        // 接口调用成功
        OpenMuWalletAssisent.openSendMailSuccessActivity(this);
        // Finishing right after launching the success screen takes this form out of the back
        // stack.
        finish();
    }

    @Override
    public void onSendFail() {
        // 接口调用失败
    }

    @Override
    public Context getContext() {
        return this;
    }
}
