/*
 * Shows invoice entries the user can tick for invoicing, with one row per MuGetListInvoiceOutput
 * giving its subject, formatted amount and trade time. The checked flag is stored on each data
 * item, not on the row. Tapping a row's check icon flips that flag, tells the contract view
 * through onItemCheckedChange, then redraws the list so every icon is set again from its item's
 * flag.
 */
package com.syvero.transportation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.transportation.R;
import com.syvero.transportation.bean.MuGetListInvoiceOutput;
import com.syvero.transportation.contract.InvoiceChooseContract;
import com.syvero.transportation.utils.MuWalletUtils;
import com.syvero.tutils.ui.ViewHolder;
import com.syvero.transportation.view.InvoiceCheckImageView;

import java.util.List;

public class MuWalletInvoiceChooseAdapter extends BaseMuWalletAdapter {
    private static final String TAG = MuWalletInvoiceChooseAdapter.class.getSimpleName();
    private Context mContext;
    private List<MuGetListInvoiceOutput> data;
    /**
     * Receives onItemCheckedChange after each toggle and before the list is redrawn.
     */
    private InvoiceChooseContract.View mView;

    /**
     * Keeps the caller's list reference, so ticks made here change the same item objects the
     * caller holds.
     */
    public MuWalletInvoiceChooseAdapter(Context mContext, List<MuGetListInvoiceOutput> data, InvoiceChooseContract.View mView) {
        this.mContext = mContext;
        this.data = data;
        this.mView = mView;
    }

    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return data == null ? 0 : data.size();
    }

    public MuGetListInvoiceOutput getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list passes one in, and only a missing row is
        // inflated. Every field below is therefore overwritten on each bind.
        convertView = convertView == null ? View.inflate(mContext, R.layout.item_muwallet_invoice_choose, null) : convertView;
        if (null != data && data.size() > 0) {
            MuGetListInvoiceOutput itemData = data.get(position);
            InvoiceCheckImageView checkFlagIV = (InvoiceCheckImageView) ViewHolder.get(convertView, R.id.invoice_choose_check_flag);
            TextView titleTV = (TextView) ViewHolder.get(convertView, R.id.invoice_choose_item_title);
            TextView amountTV = (TextView) ViewHolder.get(convertView, R.id.invoice_choose_item_amount);
            TextView timeTV = (TextView) ViewHolder.get(convertView, R.id.invoice_choose_item_time);

            titleTV.setText(itemData.getSubject());
            amountTV.setText(mContext.getString(R.string.muwallet_common_many_yuan, MuWalletUtils.countShowAmount(itemData.getAmount())));
            timeTV.setText(itemData.getTradeTime());
            // The listener is replaced on every bind because a recycled row still carries the
            // listener of the position it showed before. This one captures the current position.
            checkFlagIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag on the model item itself, so the state survives row recycling
                    // and scrolling.
                    data.get(position).setChecked(!data.get(position).isChecked());
                    //返回结果
                    mView.onItemCheckedChange();
                    // Triggers a rebind so that setIconChecked below picks up the new flag.
                    notifyDataSetChanged();
                }
            });
            // The icon is always set from the item, so a recycled row never keeps the previous
            // row's tick.
            checkFlagIV.setIconChecked(itemData.isChecked());
        }
        return convertView;
    }
}
