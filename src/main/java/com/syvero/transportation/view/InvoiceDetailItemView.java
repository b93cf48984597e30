/*
 * Label-and-value row view: the constructor inflates its layout into itself, reads the label and
 * value attributes of MuWalletDetailView from XML and shows them, and setValue() later overwrites
 * only the value text.
 */
package com.syvero.transportation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.transportation.R;

public class InvoiceDetailItemView extends RelativeLayout {
    private TextView tvLabel;
    private TextView tvValue;

    public InvoiceDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.item_muwallet_invoice_detail_common, this, true);
        tvLabel = (TextView) findViewById(R.id.wallet_invoice_detail_label);
        tvValue = (TextView) findViewById(R.id.wallet_invoice_detail_value);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MuWalletDetailView);

        // An attribute left out of the XML comes back from getString as null, which leaves that
        // TextView empty.
        if (array != null) {
            String label = array.getString(R.styleable.MuWalletDetailView_label);
            String value = array.getString(R.styleable.MuWalletDetailView_value);

            tvLabel.setText(label);
            tvValue.setText(value);
        }
    }

    /**
     * Only the value changes here; the label keeps the text it got from XML.
     */
    public void setValue(String value) {
        this.tvValue.setText(value);
    }

}
