/*
 * Lists past invoice records as rows showing the invoice name, the formatted amount and the draw
 * time. Each row also has a send-mail link that opens the mail screen through
 * OpenMuWalletAssisent, passing that record's invoice flow number. The adapter only reads the
 * caller's list and changes no item state.
 */
package com.syvero.transportation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.transportation.R;
import com.syvero.transportation.bean.MuGetListInvoiceRecordOutput;
import com.syvero.transportation.mutual.OpenMuWalletAssisent;
import com.syvero.transportation.utils.MuWalletUtils;
import com.syvero.tutils.ui.ViewHolder;

import java.util.List;

public class MuWalletInvoiceHistoryAdapter extends BaseMuWalletAdapter {
    private static final String TAG = MuWalletInvoiceHistoryAdapter.class.getSimpleName();
    private Context mContext;
    private List<MuGetListInvoiceRecordOutput> data;

    public MuWalletInvoiceHistoryAdapter(Context mContext, List<MuGetListInvoiceRecordOutput> data) {
        this.mContext = mContext;
        this.data = data;
    }

    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row.
        return data == null ? 0 : data.size();
    }

    public MuGetListInvoiceRecordOutput getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is passed in. The text and listener set below replace
        // whatever it showed before.
        convertView = convertView == null ? View.inflate(mContext, R.layout.item_muwallet_invoice_history, null) : convertView;
        if (null != data && data.size() > 0) {
            // Declared final so the click listener can capture this bind's record. The listener is
            // replaced on each bind, so a recycled row opens the mail screen for its current
            // record and not an earlier one.
            final MuGetListInvoiceRecordOutput itemData = data.get(position);
            TextView titleTV = (TextView) ViewHolder.get(convertView, R.id.muwallet_invoice_history_title);
            TextView amountTV = (TextView) ViewHolder.get(convertView, R.id.muwallet_invoice_history_amount);
            TextView timeTV = (TextView) ViewHolder.get(convertView, R.id.muwallet_invoice_history_time);
            TextView sendMailTV = (TextView) ViewHolder.get(convertView, R.id.muwallet_invoice_history_send_mail);

            sendMailTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //去填写邮箱
                    OpenMuWalletAssisent.openSendMailActivity(mContext,itemData.getInvoiceFlowNo());
                }
            });
            titleTV.setText(itemData.getDrawInvoiceName());
            // The raw amount goes through MuWalletUtils.countShowAmount and is then placed into
            // the muwallet_common_many_yuan string resource.
            amountTV.setText(mContext.getString(R.string.muwallet_common_many_yuan, MuWalletUtils.countShowAmount(itemData.getAmount())));
            timeTV.setText(itemData.getDrawInvoiceTime());
        }
        return convertView;
    }
}
