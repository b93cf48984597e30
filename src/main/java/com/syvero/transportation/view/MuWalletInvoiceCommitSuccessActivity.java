/*
 * Confirms a submitted invoice application by showing the invoice title and amount taken from the
 * "title" and "amount" extras. The extras are read in initDataFromFront and written into the views
 * in initDataForActivity, after onCreateContentView has created those views. Both the confirm
 * button and the header back button just finish the screen.
 */
package com.syvero.transportation.view;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.transportation.R;
import com.syvero.transportation.common.ui.view.Header;
import com.syvero.transportation.utils.MuWalletUtils;

public class MuWalletInvoiceCommitSuccessActivity extends MuBaseTitleActivity implements View.OnClickListener {

    private View rootView;

    private TextView tvName;
    private TextView tvAmount;
    private Button btnConfirm;
    private String title;
    /**
     * Defaults to 0 when the "amount" extra is missing.
     */
    private int amount;


    @Override
    public Header onCreateHeader(RelativeLayout mFragmentContainer) {
        Header.Builder builder = new Header.Builder(this, mFragmentContainer);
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
        rootView = View.inflate(this, R.layout.activity_muwallet_invoice_commit_success, null);
        tvName = (TextView) rootView.findViewById(R.id.muwallet_invoice_commit_success_name);
        tvAmount = (TextView) rootView.findViewById(R.id.muwallet_invoice_commit_success_amount);
        btnConfirm = (Button) rootView.findViewById(R.id.muwallet_invoice_commit_success_confirm);

        btnConfirm.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            amount = getIntent().getIntExtra("amount", 0);
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The amount is formatted the same way as the totals on the commit screen.
        tvAmount.setText(getResources().getString(R.string.muwallet_common_many_yuan, MuWalletUtils.countShowAmount(amount)));
        // When the "title" extra is missing, title is null and the name line shows empty.
        tvName.setText(title);
    }

    @Override
    public void onClick(View v) {
        if (v == btnConfirm) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
