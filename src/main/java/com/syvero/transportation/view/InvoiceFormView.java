/*
 * Labelled text input row: the constructor inflates its layout into itself, then applies the
 * label, hint and initial input text from the MuWalletFormView attributes, with the hint color
 * fixed to R.color.c8. Callers read or replace the typed text through getInputText() and
 * setInputText(), or take the EditText itself through getInputET().
 */
package com.syvero.transportation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.transportation.R;

public class InvoiceFormView extends RelativeLayout {
    private TextView tvLabel;
    private EditText etInput;

    public InvoiceFormView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.item_muwallet_invoice_form_common, this, true);
        tvLabel = (TextView) findViewById(R.id.wallet_invoice_form_label);
        etInput = (EditText) findViewById(R.id.wallet_invoice_form_input);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MuWalletFormView);

        if (array != null) {
            String lable = array.getString(R.styleable.MuWalletFormView_label_text);
            String inputText = array.getString(R.styleable.MuWalletFormView_input_text);
            String inputHintText = array.getString(R.styleable.MuWalletFormView_input_hint_text);

            tvLabel.setText(lable);
            etInput.setHint(inputHintText);
            etInput.setHintTextColor(getResources().getColor(R.color.c8));
            etInput.setText(inputText);
        }
    }

    public String getInputText() {
        // toString() takes a snapshot of the current content, so later typing does not change a
        // String already returned.
        return etInput.getText().toString();
    }

    public EditText getInputET() {
        return etInput;
    }

    public void setInputText(String text) {
        etInput.setText(text);
    }
}
