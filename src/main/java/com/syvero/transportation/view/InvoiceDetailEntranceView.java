/*
 * Row view that inflates its own label layout into itself and fills the label from the
 * MuWalletDetailView label attribute set in XML; setLable() replaces that text at run time.
 */
package com.syvero.transportation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.transportation.R;

public class InvoiceDetailEntranceView extends RelativeLayout {
    private TextView tvLabel;

    public InvoiceDetailEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Passing this with attach set to true makes the inflated layout a child of this
        // RelativeLayout, which is what lets findViewById below find the label.
        LayoutInflater.from(context).inflate(R.layout.item_muwallet_invoice_detail_entrance, this, true);
        tvLabel = (TextView) findViewById(R.id.wallet_invoice_detail_label);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MuWalletDetailView);

        if (array != null) {
            String label = array.getString(R.styleable.MuWalletDetailView_label);
            tvLabel.setText(label);
        }
    }

    public void setLable(String lable) {
        this.tvLabel.setText(lable);
    }

}
